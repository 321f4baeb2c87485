/*
 * Image span that starts with a placeholder drawable and swaps in an image fetched from a URL
 * through Fresco. Until the first successful load, each getDrawable call starts a fetch. On
 * success a copy of the bitmap is wrapped in a BitmapDrawable sized by setWH. It is written into
 * the platform span's internal drawable fields, and the host view is invalidated once. draw
 * centres the current drawable vertically and guards against recycled bitmaps and draw failures.
 * getSize sizes the line around the drawable's bounds.
 */
package cn.zenrevik.jx.chat.widget.span;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.style.DynamicDrawableSpan;
import android.text.style.ImageSpan;
import android.view.View;

import cn.zenrevik.jx.R;

import com.facebook.common.executors.UiThreadImmediateExecutorService;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.request.ImageRequest;

import java.lang.reflect.Field;

/**
 * 可动态改变图片的ImageSpan.
 *
 */
public class UrlImageSpan extends ImageSpan {
    /**
     * Stays false until a fetch succeeds; while false, every call from draw or getSize starts
     * another fetch.
     */
    private boolean picShowed;
    private final String url;
    /**
     * The view redrawn when the image arrives; its context also supplies resources. A null view
     * makes the callback drop every result.
     */
    private final View tv;
    /**
     * Default to 0, so setWH must be called before the image arrives or the loaded drawable has
     * zero-size bounds.
     */
    private int width;
    private int height;

    public UrlImageSpan(Context context, String url, View scrollView) {
        // Without a placeholder id, the default image is shown until loading finishes.
        super(context, R.drawable.imagespan_default_pic);
        this.url = url;
        this.tv = scrollView;
    }

    public UrlImageSpan(Context context, String url, View tv, int placeId) {
        super(context, placeId);
        this.url = url;
        this.tv = tv;
    }

    @Override
    public Drawable getDrawable() {
        if (!this.picShowed) {
            ImageRequest request = ImageRequest.fromUri(this.url);
            DataSource<CloseableReference<CloseableImage>> dataSource = Fresco.getImagePipeline().fetchDecodedImage(
                    request, null);
            dataSource.subscribe(new BaseBitmapDataSubscriber() {
                @Override
                protected void onNewResultImpl(Bitmap bitmap) {
                    try {
                        if (UrlImageSpan.this.tv != null
                                && bitmap != null && !bitmap.isRecycled()) {
                            // The pipeline's bitmap is only valid inside this callback, so a copy
                            // is kept; a null config falls back to ARGB_8888.
                            Bitmap.Config config = bitmap.getConfig() == null ? Bitmap.Config.ARGB_8888 : bitmap.getConfig();
                            bitmap = bitmap.copy(config, bitmap.isMutable());
                            Resources resources = UrlImageSpan.this.tv.getContext().getResources();
                            Drawable drawable = new BitmapDrawable(resources,
                                    bitmap);
                            drawable.setBounds(0, 0,
                                    width, height);
                            // Setting mDrawable replaces what ImageSpan returns, and clearing
                            // mDrawableRef drops DynamicDrawableSpan's cached copy. If either
                            // field is missing, the exception is printed and the placeholder
                            // stays.
                            Field field = ImageSpan.class
                                    .getDeclaredField("mDrawable");
                            field.setAccessible(true);
                            field.set(UrlImageSpan.this, drawable);

                            field = DynamicDrawableSpan.class
                                    .getDeclaredField("mDrawableRef");
                            field.setAccessible(true);
                            field.set(UrlImageSpan.this, null);
                            // Only the first success invalidates. Other fetches already in flight
                            // may still replace the drawable later without a redraw.
                            // postInvalidate redraws the view without re-running its text layout.
                            if (!UrlImageSpan.this.picShowed)
                                UrlImageSpan.this.tv.postInvalidate();
                            UrlImageSpan.this.picShowed = true;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }

                @Override
                protected void onFailureImpl(
                        DataSource<CloseableReference<CloseableImage>> dataSource1) {
                }
            }, UiThreadImmediateExecutorService.getInstance());

        }
        return super.getDrawable();
    }

    /**
     * Sets the bounds used for the fetched image only; the placeholder keeps its own size.
     */
    public void setWH(int w, int h) {
        width = w;
        height = h;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text,
                     int start, int end, float x,
                     int top, int y, int bottom, Paint paint) {
        Drawable drawable = getDrawable();

        if (drawable == null) {
            return;
        }

        // Only bitmap drawables are checked for a recycled bitmap; other drawables are drawn as
        // they are.
        if (drawable instanceof BitmapDrawable) {
            Bitmap b = ((BitmapDrawable) drawable).getBitmap();
            if (b == null || b.isRecycled())
                return;
        }

        canvas.save();
        // Vertical centring: a line from top 0 to bottom 60 with a drawable bottom of 40 draws at
        // 10.
        int transY = bottom - top - drawable.getBounds().bottom;
        transY /= 2;
        transY += top;
        canvas.translate(x, transY);
        // An exception while drawing is printed and swallowed, so the canvas is still restored and
        // the rest of the text is drawn.
        try {
            drawable.draw(canvas);
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
        canvas.restore();
    }

    @Override
    public int getSize(Paint paint, CharSequence text,
                       int start, int end,
                       Paint.FontMetricsInt fm) {
        // The width is the drawable's right bound: the placeholder's size before loading and the
        // setWH width after. The metrics make the line as tall as the drawable.
        Rect rect = getDrawable().getBounds();
        if (fm != null) {
            Paint.FontMetricsInt fmPaint = paint.getFontMetricsInt();
            int fontHeight = fmPaint.bottom - fmPaint.top;
            int drHeight = rect.bottom - rect.top;

            int top = drHeight / 2 - fontHeight / 4;
            int bottom = drHeight / 2 + fontHeight / 4;

            fm.ascent = -bottom;
            fm.top = -bottom;
            fm.bottom = top;
            fm.descent = top;
        }

        return rect.right;
    }
}
