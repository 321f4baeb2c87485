/*
 * Draws an inline drawable centred vertically within its line instead of on the baseline, and
 * reshapes the line's font metrics so the line is exactly as tall as the drawable.
 */
package cn.zenrevik.jx.chat.widget.span;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

/**
 * 图片使用居中模式的ImageSpan
 */
public class CenteredImageSpan extends ImageSpan {
    public CenteredImageSpan(Drawable b, int verticalAlignment) {
        super(b, verticalAlignment);
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top,
                     int y, int bottom, Paint paint) {
        Drawable b = getDrawable();
        // The translation is undone by the matching restore, so text and spans drawn after this
        // one keep their own origin.
        canvas.save();
        //此处计算时取得y为处于bottom-top的中间位置，再减去放置图片高度的一半
        int transY = (bottom - top - b.getBounds().bottom) / 2 + top;
        // Example: top 0, bottom 60 and a drawable 40 high give (60 - 0 - 40) / 2 + 0 = 10,
        // leaving 10 pixels above and below.
        canvas.translate(x, transY);
        b.draw(canvas);
        canvas.restore();
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        Drawable d = getDrawable();
        Rect rect = d.getBounds();
        if (fm != null) {
            Paint.FontMetricsInt fmPaint = paint.getFontMetricsInt();
            int fontHeight = fmPaint.bottom - fmPaint.top;
            // Example: an image 40 high and a font 20 high give half-height 20, descent 20 - 5 =
            // 15 and ascent -(20 + 5) = -25, so the line spans 40, lifted by a quarter of the font
            // height.
            int realfontheight = (rect.bottom - rect.top) / 2;
            int drawH = realfontheight - fontHeight / 4;
            fm.top = fm.ascent = -(realfontheight + fontHeight / 4);
            fm.bottom = drawH;
            fm.descent = drawH;
        }
        // The width is taken from the right edge alone, which equals the drawable width only while
        // its bounds start at 0.
        return rect.right;
    }
}
