/*
 * Image span that draws only bitmap-backed drawables, optionally desaturated to look greyed out.
 * draw makes a copy of the bitmap scaled to the drawable's bounds and centres it vertically in the
 * line. getSize reports the bounds' right edge as the width and reshapes the line's font metrics
 * around the image. setGray and isGray toggle the desaturation for the next draw.
 */
package cn.zenrevik.jx.chat.widget.span;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

public class GrayImageSpan extends ImageSpan {
    private boolean gray = false;
    public GrayImageSpan(Context context, int resourceId) {
        super(context, resourceId);
    }

    public GrayImageSpan(Drawable drawable) {
        super(drawable);
    }
    public void setGray(boolean g){
        gray = g;
    }

    public boolean isGray(){
        return gray;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text,
                     int start, int end, float x,
                     int top, int y, int bottom, Paint paint) {
        Drawable drawable = getDrawable();

        // Non-bitmap drawables and recycled bitmaps are silently not drawn, but the width from
        // getSize is still reserved.
        if (drawable == null) {
            return;
        }
        // 只绘制位图
        if (!(drawable instanceof BitmapDrawable)) {
            return;
        }
        Bitmap b = ((BitmapDrawable)drawable).getBitmap();
        if (b == null || b.isRecycled())
            return;

        if(isGray()){
            ColorMatrix matrix = new ColorMatrix();
            // Saturation 0.15 keeps 15% of the original colour. The filter is set on the paint
            // passed in by the text layout.
            matrix.setSaturation(0.15f);
            paint.setColorFilter(new ColorMatrixColorFilter(matrix));
        }

        // A scaled copy is made on every draw at bounds.right x bounds.bottom. Bounds are
        // therefore expected to start at 0,0 with positive size; createScaledBitmap rejects a zero
        // width or height.
        Bitmap bmp = Bitmap.createScaledBitmap(b,
                drawable.getBounds().right, drawable.getBounds().bottom, true);
        canvas.save();
        // Vertical centring: a line from top 0 to bottom 60 with a drawable bottom of 40 gives (60
        // - 40) / 2 + 0 = 10.
        int transY = bottom - top - drawable.getBounds().bottom;
        transY /= 2;
        transY += top;
        canvas.translate(x, transY);
        canvas.drawBitmap(bmp,  0, 0, paint);
        canvas.restore();
    }

    @Override
    public int getSize(Paint paint, CharSequence text,
                       int start, int end,
                       Paint.FontMetricsInt fm) {
        // The font metrics are set so the line is as tall as the image, with the baseline a
        // quarter of the font height below its centre. Font height 40 and image height 48 give top
        // 14 and bottom 34, so ascent is -34 and descent is 14.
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
