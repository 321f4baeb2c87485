package cn.zenrevik.show.base.utils;

import android.graphics.Bitmap;
import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.ImageView;

import com.facebook.common.executors.UiThreadImmediateExecutorService;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.facebook.imagepipeline.image.CloseableBitmap;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.postprocessors.IterativeBoxBlurPostProcessor;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

/**
 * 图片加载门面：SimpleDraweeView 走 Fresco 控制器，普通 ImageView 走 Fresco 图片管线取位图。
 * 地址为空时显示默认图（有的话）。
 */
public final class ImageLoader2 {

    /**
     * Controller listener of load(view, url, listener).
     */
    public static class ImageLoadListener extends BaseControllerListener<Object> {

        @Override
        public void onFinalImageSet(String id, Object imageInfo, android.graphics.drawable.Animatable animatable) {
            if (imageInfo instanceof com.facebook.imagepipeline.image.ImageInfo) {
                onImageInfoSet(id, (com.facebook.imagepipeline.image.ImageInfo) imageInfo, animatable);
            }
        }

        /**
         * The final image of a load with its size information; empty here, for listeners that
         * size their views to the image.
         */
        public void onImageInfoSet(String id, com.facebook.imagepipeline.image.ImageInfo imageInfo,
                                   android.graphics.drawable.Animatable animatable) {
        }
    }

    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    private ImageLoader2() {
    }

    // ---------------------------------------------------------------- url

    public static void loadImage(ImageView view, String url) {
        show(view, url, 0, null);
    }

    public static void loadImage(ImageView view, String url, int defaultResId) {
        show(view, url, defaultResId, null);
    }

    public static void load(ImageView view, String url) {
        show(view, url, 0, null);
    }

    public static void load(ImageView view, String url, int defaultResId) {
        show(view, url, defaultResId, null);
    }

    public static void load(ImageView view, String url, ImageLoadListener listener) {
        show(view, url, 0, listener);
    }

    public static void display(ImageView view, String url) {
        show(view, url, 0, null);
    }

    public static void display(ImageView view, String url, int defaultResId) {
        show(view, url, defaultResId, null);
    }

    public static void displayImage(ImageView view, String url, int defaultResId) {
        show(view, url, defaultResId, null);
    }

    public static void displayUrl(ImageView view, String url) {
        show(view, url, 0, null);
    }

    public static void loadUrl(ImageView view, String url) {
        show(view, url, 0, null);
    }

    public static void showUrl(ImageView view, String url) {
        show(view, url, 0, null);
    }

    public static void showImage(ImageView view, String url, int defaultResId) {
        show(view, url, defaultResId, null);
    }

    public static void loadImageWithDefault(ImageView view, String url, int defaultResId) {
        show(view, url, defaultResId, null);
    }

    public static void loadUrlWithDefault(ImageView view, String url, int defaultResId) {
        show(view, url, defaultResId, null);
    }

    // ---------------------------------------------------------------- resources

    public static void loadResource(ImageView view, int resId) {
        showRes(view, resId);
    }

    public static void loadUrl(ImageView view, int resId) {
        showRes(view, resId);
    }

    public static void showResource(ImageView view, int resId) {
        showRes(view, resId);
    }

    public static void displayResource(ImageView view, int resId) {
        showRes(view, resId);
    }

    public static void displayDrawable(ImageView view, int resId) {
        showRes(view, resId);
    }

    public static void loadResImage(ImageView view, int resId) {
        showRes(view, resId);
    }

    public static void loadImageRes(ImageView view, int resId) {
        showRes(view, resId);
    }

    public static void loadDefaultImage(ImageView view, int resId) {
        showRes(view, resId);
    }

    /**
     * A resource that may be an animated image (gif / webp): played when it is.
     */
    public static void loadAnimatedResource(ImageView view, int resId) {
        if (view instanceof SimpleDraweeView) {
            SimpleDraweeView drawee = (SimpleDraweeView) view;
            drawee.setController(Fresco.newDraweeControllerBuilder()
                    .setUri(resUri(view, resId))
                    .setAutoPlayAnimations(true)
                    .setOldController(drawee.getController())
                    .build());
        } else {
            showRes(view, resId);
        }
    }

    public static void loadDynamicResource(ImageView view, int resId) {
        loadAnimatedResource(view, resId);
    }

    // ---------------------------------------------------------------- blur

    /**
     * Shows url blurred: iterations passes of a box blur of radius blurRadius.
     */
    public static void loadBlurImage(ImageView view, String url, int iterations, int blurRadius) {
        if (view == null) {
            return;
        }
        if (TextUtils.isEmpty(url) || !(view instanceof SimpleDraweeView)) {
            show(view, url, 0, null);
            return;
        }
        ImageRequest request = ImageRequestBuilder.newBuilderWithSource(Uri.parse(url))
                .setPostprocessor(new IterativeBoxBlurPostProcessor(iterations, blurRadius))
                .build();
        SimpleDraweeView drawee = (SimpleDraweeView) view;
        drawee.setController(Fresco.newDraweeControllerBuilder()
                .setImageRequest(request)
                .setOldController(drawee.getController())
                .build());
    }

    public static void loadBlurredImage(ImageView view, String url, int iterations, int blurRadius) {
        loadBlurImage(view, url, iterations, blurRadius);
    }

    // ---------------------------------------------------------------- bitmaps

    /**
     * Decodes url through the image pipeline and hands a copy of the bitmap to callback on the
     * main thread; nothing is called when it fails.
     */
    public static void loadBitmap(String url, final BitmapCallback callback) {
        if (TextUtils.isEmpty(url) || callback == null || !Fresco.hasBeenInitialized()) {
            return;
        }
        DataSource<CloseableReference<CloseableImage>> source =
                Fresco.getImagePipeline().fetchDecodedImage(ImageRequest.fromUri(url), null);
        source.subscribe(new BaseBitmapDataSubscriber() {
            @Override
            protected void onNewResultImpl(Bitmap bitmap) {
                if (bitmap == null) {
                    return;
                }
                final Bitmap copy = bitmap.copy(bitmap.getConfig() == null ? Bitmap.Config.ARGB_8888 : bitmap.getConfig(), false);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onBitmapLoaded(copy);
                    }
                });
            }

            @Override
            protected void onFailureImpl(DataSource<CloseableReference<CloseableImage>> dataSource) {
            }
        }, UiThreadImmediateExecutorService.getInstance());
    }

    /**
     * A copy of url's bitmap when it is in the memory cache, else null.
     */
    public static Bitmap getCachedBitmap(String url) {
        if (TextUtils.isEmpty(url) || !Fresco.hasBeenInitialized()) {
            return null;
        }
        DataSource<CloseableReference<CloseableImage>> source =
                Fresco.getImagePipeline().fetchImageFromBitmapCache(ImageRequest.fromUri(url), null);
        try {
            CloseableReference<CloseableImage> ref = source.getResult();
            if (ref == null) {
                return null;
            }
            try {
                CloseableImage image = ref.get();
                if (image instanceof CloseableBitmap) {
                    Bitmap bitmap = ((CloseableBitmap) image).getUnderlyingBitmap();
                    return bitmap.copy(bitmap.getConfig() == null ? Bitmap.Config.ARGB_8888 : bitmap.getConfig(), false);
                }
                return null;
            } finally {
                CloseableReference.closeSafely(ref);
            }
        } finally {
            source.close();
        }
    }

    /**
     * The cached bitmap of url; when it is not cached yet, the fetch into the cache is started and
     * null is returned, so a later call finds it.
     */
    public static Bitmap getBitmap(String url) {
        Bitmap bitmap = getCachedBitmap(url);
        if (bitmap == null && !TextUtils.isEmpty(url) && Fresco.hasBeenInitialized()) {
            Fresco.getImagePipeline().prefetchToBitmapCache(ImageRequest.fromUri(url), null);
        }
        return bitmap;
    }

    // ---------------------------------------------------------------- internals

    private static void show(final ImageView view, String url, int defaultResId, ImageLoadListener listener) {
        if (view == null) {
            return;
        }
        if (view instanceof SimpleDraweeView) {
            SimpleDraweeView drawee = (SimpleDraweeView) view;
            if (defaultResId != 0 && drawee.hasHierarchy()) {
                drawee.getHierarchy().setPlaceholderImage(defaultResId);
                drawee.getHierarchy().setFailureImage(defaultResId);
            }
            if (!Fresco.hasBeenInitialized()) {
                if (defaultResId != 0) {
                    view.setImageResource(defaultResId);
                }
                return;
            }
            PipelineDraweeControllerBuilder builder = Fresco.newDraweeControllerBuilder()
                    .setUri(TextUtils.isEmpty(url) ? null : Uri.parse(url))
                    .setAutoPlayAnimations(true)
                    .setOldController(drawee.getController());
            if (listener != null) {
                builder.setControllerListener(listener);
            }
            drawee.setController(builder.build());
            return;
        }
        if (defaultResId != 0) {
            view.setImageResource(defaultResId);
        }
        view.setTag(url);
        if (TextUtils.isEmpty(url)) {
            return;
        }
        final String wanted = url;
        loadBitmap(url, new BitmapCallback() {
            @Override
            public void onBitmapLoaded(Bitmap bitmap) {
                // A view reused for another url in the meantime keeps that one.
                if (wanted.equals(view.getTag())) {
                    view.setImageBitmap(bitmap);
                }
            }
        });
    }

    private static void showRes(ImageView view, int resId) {
        if (view == null) {
            return;
        }
        if (view instanceof SimpleDraweeView && Fresco.hasBeenInitialized()) {
            ((SimpleDraweeView) view).setImageURI(resUri(view, resId));
        } else {
            view.setImageResource(resId);
        }
    }

    private static Uri resUri(ImageView view, int resId) {
        return new Uri.Builder().scheme("res").authority(view.getContext().getPackageName())
                .path(String.valueOf(resId)).build();
    }

    // ---------------------------------------------------------------- resized

    /**
     * Loads the url decoded at about width x height (a grid cell), with the default image as
     * placeholder and failure image.
     */
    public static void loadImage(ImageView view, String url, int defaultResId, int width, int height) {
        showResized(view, url, defaultResId, width, height);
    }

    public static void loadUrl(ImageView view, String url, int defaultResId, int width, int height) {
        showResized(view, url, defaultResId, width, height);
    }

    private static void showResized(ImageView view, String url, int defaultResId, int width, int height) {
        if (!(view instanceof SimpleDraweeView) || !Fresco.hasBeenInitialized() || TextUtils.isEmpty(url)
                || width <= 0 || height <= 0) {
            show(view, url, defaultResId, null);
            return;
        }
        SimpleDraweeView drawee = (SimpleDraweeView) view;
        if (defaultResId != 0 && drawee.hasHierarchy()) {
            drawee.getHierarchy().setPlaceholderImage(defaultResId);
            drawee.getHierarchy().setFailureImage(defaultResId);
        }
        ImageRequest request = ImageRequestBuilder.newBuilderWithSource(Uri.parse(url))
                .setResizeOptions(new com.facebook.imagepipeline.common.ResizeOptions(width, height))
                .build();
        drawee.setController(Fresco.newDraweeControllerBuilder()
                .setImageRequest(request)
                .setAutoPlayAnimations(true)
                .setOldController(drawee.getController())
                .build());
    }
}
