/*
 * Draws a bitmap in place of a run of text, scaled to a fixed width and height and centered
 * vertically in the line.
 */
package cn.zenrevik.show.ui.chat.adapter.b;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.style.ReplacementSpan;

public class BitmapSpan extends ReplacementSpan {
    private Bitmap bitmap;
    private Drawable drawable;
    private int width;
    private int height;

    public BitmapSpan(Bitmap bitmap,int width,int height){
        this.bitmap = bitmap;
        this.width = width;
        this.height = height;
        drawable = new BitmapDrawable(bitmap);
        drawable.setBounds(0,0,width,height);
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fontMetricsInt) {
        // Only the fixed width sets the space taken in the line. The font metrics are left as they
        // are.
        return width;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        canvas.save();
        // Centers the bitmap vertically: for a line with top 0 and bottom 60 and a height of 40,
        // the bitmap starts 10 pixels down.
        canvas.translate(x,top+(bottom-top-height)/2);
        canvas.drawBitmap(bitmap,null,new RectF(0,0,width,height),null);
        canvas.restore();
    }
}
