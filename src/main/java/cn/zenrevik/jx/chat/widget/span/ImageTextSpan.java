/*
 * Inline badge that draws a remote image with a short text label painted over it. The constructor
 * fixes the label text, colour, 8sp size and gaps, and pre-builds a single-line StaticLayout.
 * getDrawable starts a Fresco fetch of imageUrl on every call and returns whatever drawable the
 * span holds, which is the placeId placeholder until a fetch succeeds. When a bitmap arrives, a
 * copy is wrapped in a 38x16dp BitmapDrawable and written into the platform span's internal
 * drawable fields. The next draw or measure then picks it up. Both draw and getSize call
 * getDrawable, so each layout or draw pass issues a fetch.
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
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.style.DynamicDrawableSpan;
import android.text.style.ImageSpan;

import cn.zenrevik.jx.base.utils.DensityUtil;
import cn.zenrevik.jx.base.utils.StringUtils;

import com.facebook.common.executors.UiThreadImmediateExecutorService;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.request.ImageRequest;

import java.lang.reflect.Field;

public class ImageTextSpan extends ImageSpan {

    private final float verticalGap;
    private final float horizontalGap;
    private final int textSize;
    private final TextPaint textPaint;
    private String imageUrl;
    private final StaticLayout labelLayout;
    /**
     * Used when the text argument is null or empty.
     */
    private String labelText = "真爱";
    /**
     * A colour argument of 0 leaves this at 0, which as an ARGB int is fully transparent.
     */
    private int textColor = 0;

    public ImageTextSpan(Context context, String text, int color, String imageUrl, int placeId) {
        super(context, placeId);
        if (StringUtils.isNotEmpty(text)) {
            labelText = text;
        }
        if (color != 0) {
            textColor = color;
        }
        // Kept for the fetch callback, which needs resources and dp conversion after construction.
        this.context = context;
        this.imageUrl = imageUrl;
        textSize = DensityUtil.sp2px(context, 8f);

        // The image is drawn at x, and the label starts at x plus twice this gap.
        horizontalGap = DensityUtil.dip2px(context, 9f);
        verticalGap = DensityUtil.dip2px(context, 3f);
        // 定义文字画笔
        textPaint = new TextPaint();
        textPaint.setAntiAlias(true);
        textPaint.setColor(textColor);
        // Text size must be set before measuring below. The layout width is the measured width
        // plus one pixel, so truncating the float cannot make the layout narrower than the text
        // and wrap it.
        textPaint.setTextSize(textSize);
        // 计算文字宽度
        float textWidth = Layout.getDesiredWidth(labelText, 0,labelText.length(), textPaint);
        // 用于绘制文字
        labelLayout = new StaticLayout(labelText, textPaint,(int) textWidth + 1, Layout.Alignment.ALIGN_NORMAL, 1.0F, 0.0F, false);
    }


    private Context context;

    @Override
    public void draw(Canvas canvas, CharSequence text,
                     int start, int end, float x,
                     int top, int y, int bottom, Paint paint) {
        Drawable drawable = getDrawable();

        if (drawable == null) {
            return;
        }

        canvas.save();
        // Centres the image vertically in the line. With bottom - top = 60 and a drawable bottom
        // of 40, the image starts 10 below top.
        int transY = bottom - top - drawable.getBounds().bottom;
        transY /= 2;
        transY += top;
        canvas.translate(x, transY);

        drawable.draw(canvas);
        canvas.restore();

        Rect textBounds = new Rect();
        // The label height is measured with the line's paint, not textPaint, so the offset follows
        // the surrounding text size even though the label is drawn with textPaint.
        paint.getTextBounds(labelText,0,labelText.length(), textBounds);
        int textHeight = textBounds.height();
        canvas.save();
        // With a line height of 60, a text height of 20 and a verticalGap of 6, the label starts
        // (60 - 20 + 6) / 2 = 23 below top.
        float textVerticalOffset = (bottom - top - textHeight + verticalGap) / 2.0f;
        canvas.translate(x + horizontalGap * 2, top + textVerticalOffset);
        labelLayout.draw(canvas);
        canvas.restore();
    }

    @Override
    public Drawable getDrawable() {
        // A new request is made on every call; no flag stops repeat fetches once the image has
        // loaded.
        ImageRequest request = ImageRequest.fromUri(imageUrl);
        DataSource<CloseableReference<CloseableImage>> dataSource = Fresco.getImagePipeline().fetchDecodedImage(request,null);

        dataSource.subscribe(new BaseBitmapDataSubscriber() {

            @Override
            protected void onNewResultImpl(Bitmap bitmap) {
                try {
                    if (bitmap != null && !bitmap.isRecycled()) {
                        // The pipeline's bitmap is only valid inside this callback, so a copy is
                        // kept. A null config falls back to ARGB_8888 so copy has a format to use.
                        Bitmap.Config config = bitmap.getConfig() == null ? Bitmap.Config.ARGB_8888 : bitmap.getConfig();
                        bitmap = bitmap.copy(config, bitmap.isMutable());
                        Resources resources = context.getResources();
                        Drawable drawable = new BitmapDrawable(resources,bitmap);
                        // Bounds are fixed at 38x16dp whatever the bitmap's size; getSize and draw
                        // use these bounds.
                        drawable.setBounds(0, 0, DensityUtil.dip2px(context, 38),DensityUtil.dip2px(context, 16));
                        // Setting mDrawable replaces what ImageSpan returns. Clearing mDrawableRef
                        // drops DynamicDrawableSpan's cached drawable so the new one is read on
                        // the next use. If either field is absent, the exception is printed and
                        // the placeholder stays.
                        Field field = ImageSpan.class.getDeclaredField("mDrawable");
                        field.setAccessible(true);
                        field.set(ImageTextSpan.this, drawable);
                        field = DynamicDrawableSpan.class.getDeclaredField("mDrawableRef");
                        field.setAccessible(true);
                        field.set(ImageTextSpan.this, null);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // A failed fetch is ignored and the placeholder remains.
            @Override
            protected void onFailureImpl(
                    DataSource<CloseableReference<CloseableImage>> dataSource1) {
            }
        }, UiThreadImmediateExecutorService.getInstance());
        // This returns the drawable held at this moment, which is the placeholder until some fetch
        // has completed.
        return super.getDrawable();
    }

    @Override
    public int getSize(Paint paint, CharSequence text,
                       int start, int end,
                       Paint.FontMetricsInt fm) {
        // A null drawable makes the span zero-width; otherwise the width is the drawable's right
        // bound.
        Drawable drawable = getDrawable();
        if (drawable == null) {
            return 0;
        }
        Rect rect = drawable.getBounds();
        // Same metric shaping as the other image spans: the line takes the image's height, with
        // the baseline a quarter of the font height below the image centre.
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
