/*
 * Keeps one shared GL texture id in a static array and uploads bitmaps from several sources into
 * it: app resources, the ImageLoader2 cache, or an image memory cache and disk cache with an
 * asynchronous download as fallback. Each loader obtains a bitmap and hands it to createTexture,
 * which binds the shared id, sets mipmapped filtering and edge clamping, uploads the bitmap and
 * returns the id. Because every upload reuses that one id, a new upload replaces the previous
 * image. While an image is still loading, the cache and remote loaders return 0 or a negative
 * code, and only a later call uploads it.
 */
package cn.zenrevik.show.ui.chat.gift.glgift;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.opengl.GLES20;
import android.opengl.GLUtils;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.zenrevik.jx.base.log.LogMgr;
import cn.zenrevik.jx.base.utils.StringUtils;
import cn.zenrevik.lib.R;
import cn.zenrevik.show.KuwoLiveSdk;
import cn.zenrevik.show.base.image.BitmapUtils;
import cn.zenrevik.show.base.image.DisplayOptions;
import cn.zenrevik.show.base.image.ImageCache;
import cn.zenrevik.show.base.image.ImageLoadTask;
import cn.zenrevik.show.base.image.ImageUtils;
import cn.zenrevik.show.base.image.ImageViewAware;
import cn.zenrevik.show.base.image.ListImageLoader;
import cn.zenrevik.show.base.model.GiftInfo;
import cn.zenrevik.show.base.utils.CacheUtil;
import cn.zenrevik.show.base.utils.ImageLoader2;
import cn.zenrevik.show.base.utils.ScreenUtility;

import java.io.File;

public class TextureHelper {
    private static final String TAG = "TextureHelper";
    /**
     * Consecutive misses in loadFromCache. It is shared by all picture ids and reset to 0 on any
     * successful load.
     */
    private static int loadRetries;
    /**
     * Url of the last asynchronous request in loadRemote, kept so that repeated calls for the same
     * url do not start another load. It is cleared on a cache hit.
     */
    private static String lastUrl;
    private static ListImageLoader imageLoader;
    /**
     * A detached 40dp ImageView wrapper, created once and reused as the target for both cache-key
     * building and loading.
     */
    private static ImageViewAware imageTarget;

    /**
     * The single shared texture id. The array is null after release, and element 0 equal to 0
     * means no id has been generated yet.
     */
    private static int[] textureIds;

    /**
     * textureObjectIds aliases textureIds, so glGenTextures writes straight into the shared array.
     * An id is generated only when none exists.
     */
    public static void init() {
        if (textureIds == null) {
            textureIds = new int[1];
        }
        if (textureIds[0] == 0) {
//            创建一个纹理对象
            int[] textureObjectIds = textureIds;
            GLES20.glGenTextures(1, textureObjectIds, 0);
            LogMgr.i(TAG, "init textureObjectIds[0]=" + textureObjectIds[0]);
        }
    }

    /**
     * Deletes the GL texture and drops the array, so the next init or createTexture generates a
     * fresh id.
     */
    public static void release() {
        if (textureIds != null) {
            GLES20.glDeleteTextures(1, textureIds, 0);
            textureIds = null;
        }
    }

    public static int loadResource(Context context, int resourceId) {
//        load bitmap from resource
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inScaled = false;//不缩放
        // A bitmap decoded here belongs to this method, so createTexture is told to recycle it
        // after the upload.
        final Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), resourceId, options);
        if (bitmap == null || bitmap.isRecycled()) {
            return 0;
        }
        return createTexture(bitmap, true);
    }

    /**
     * Return codes: -1 for an empty id, -2 while the bitmap is still loading and another request
     * was made, 0 after 10 consecutive misses, otherwise the texture id. Ten missing calls return
     * -2; the eleventh returns 0 and so does every later miss until a hit resets the counter.
     */
    public static int loadFromCache(String picId, boolean isResource) {
        int textureId;
        if (TextUtils.isEmpty(picId)) {
            textureId = -1;
        } else {
            Bitmap bitmap = ImageLoader2.getBitmap(picId);
            if (bitmap != null) {
                loadRetries = 0;
                // The bitmap comes from ImageLoader2, so it is uploaded without being recycled.
                textureId = createTexture(bitmap, false);
                LogMgr.i(TAG, "load texture" + textureId);
            } else {
                LogMgr.i(TAG, "getFrescoBitmap LoadbitmapCount=" + loadRetries);
                //图片尚未就绪时请求加载，最多重试10次
                if (loadRetries < 10) {
                    ImageLoader2.getBitmap(picId);
                    textureId = -2;
                    loadRetries++;
                } else {
                    textureId = 0;
                }
            }
        }
        return textureId;
    }

    public static int loadLocal(String picId) {
        return loadFromCache(picId, false);
    }

    /**
     * The argument is parsed as an integer and turned into the image url by GiftInfo.formatPrice.
     * Any exception, including one from a non-numeric argument, is printed and 0 is returned.
     */
    public static int loadRemote(String url) {
        try {
            url = GiftInfo.formatPrice(Integer.parseInt(url));
            DisplayOptions options = DisplayOptions.centerCrop(R.drawable.quku_default_200);
            if (imageTarget == null) {
                ImageView view = new ImageView(KuwoLiveSdk.getContext());
                ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ScreenUtility.dpToPx(40.0F), ScreenUtility.dpToPx(40.0F));
                view.setLayoutParams(params);
                imageTarget = new ImageViewAware(view);
            }
            // The same target and options are later given to the loader, so the key is built from
            // the same inputs the loader receives.
            String tag = ImageUtils.buildCacheKey(url, imageTarget, options);
            BitmapDrawable cacheDrawable = ImageCache.getInstance().get(tag);
            Bitmap cacheBitmap = cacheDrawable != null ? cacheDrawable.getBitmap() : null;
            // A memory-cache bitmap stays owned by the cache and is not recycled. A bitmap decoded
            // from the disk file below is recycled after upload.
            if (cacheBitmap != null) {
                lastUrl = null;
                return createTexture(cacheBitmap, false);
            }
            //从本地缓存获取图片
            if (cacheBitmap == null) {
                // The disk path is looked up from a cache record keyed by the url, and the file is
                // decoded down to the 40dp target size.
                final String cachePath = CacheUtil.getString(ImageLoadTask.buildCachePath("SMALLPIC_CACHE", url), url);
                if (!TextUtils.isEmpty(cachePath) && (new File(cachePath)).exists()) {
                    cacheBitmap = BitmapUtils.decodeSampledFile(cachePath, ImageUtils.getTargetWidth(imageTarget, options), ImageUtils.getTargetHeight(imageTarget, options));
                }
                if (cacheBitmap != null) {
                    lastUrl = null;
                    return createTexture(cacheBitmap, true);
                }
            }
            if (imageLoader == null) {
                imageLoader = new ListImageLoader(KuwoLiveSdk.getContext());
            }
            //异步请求图片
            if (StringUtils.isNotEmpty(lastUrl) && lastUrl.equals(url)) {
                // Returns 0 without a second request while the same url is pending. The image is
                // uploaded only when a later call finds it in a cache.
                return 0;
            }
            // Records the url before the load starts, so the next call for it returns early.
            lastUrl = url;
            imageLoader.display(url, imageTarget.getImageView(), options);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Uploads the bitmap into the shared texture id, replacing whatever image was there, and
     * returns that id. It returns 0 when the bitmap is null or recycled, or when no id could be
     * generated.
     */
    public static int createTexture(Bitmap bitmap, boolean isReycle) {
        if (bitmap == null || bitmap.isRecycled()) {
            return 0;
        }
        // Generates an id on demand after release or before the first init.
        if (textureIds == null || textureIds[0] == 0) {
            init();
        }
        // A 0 id means generation produced no texture, so nothing is uploaded.
        if (textureIds[0] == 0) {
            return 0;
        }
//        使我们的textureIds[0]在glbindtexture变量中引用的函数应用于随后的texture调用函数
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureIds[0]);
//        缩小使用三段线性插型，放大使用线性插值
        GLES20.glTexParameteri(
                GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR_MIPMAP_LINEAR);
        // The minification filter set just above samples mipmaps, which is why glGenerateMipmap
        // runs after the upload. Without those mipmaps the texture would be incomplete when drawn
        // smaller than its size.
        GLES20.glTexParameteri(
                GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
//        设置纹理压响模式为边缘 CLAMP_TO_EDGE
        GLES20.glTexParameteri(
                GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glTexParameteri(
                GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
//        加载bitmap到纹理对象中
        GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, bitmap, 0);
        //        生成MIP贴图
        GLES20.glGenerateMipmap(GLES20.GL_TEXTURE_2D);
        // Recycling happens after the upload, once GL holds its own copy. A caller must not use a
        // bitmap it passed with true.
        if (isReycle) {
//            释放掉bitmap
            bitmap.recycle();
        }
        //        解绑纹理
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
        // Returns the shared id, or 0 if the array has been released.
        if (textureIds == null) {
            return 0;
        } else {
            return textureIds[0];
        }
    }
}
