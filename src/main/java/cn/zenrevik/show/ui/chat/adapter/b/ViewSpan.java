/*
 * Renders an Android view inline in text. The view is measured and laid out once when the span is
 * built, then drawn at the span's position, centered vertically in the line.
 */
package cn.zenrevik.show.ui.chat.adapter.b;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.style.ReplacementSpan;
import android.view.View;

public class ViewSpan  extends ReplacementSpan {
    View view;
    int extraWidth;

    public ViewSpan(View view,int width,int height) {
        this.view = view;
        // The width and height arguments go straight to measure, so they must be measure specs.
        // Setting the bounds by hand gives the detached view a size to draw at.
        view.measure(width, height);
        view.setLeft(0);
        view.setTop(0);
        view.setRight(view.getMeasuredWidth());
        view.setBottom(view.getMeasuredHeight());
    }

    public ViewSpan(View view, int width, int height, int extraWidth) {
        this(view, width, height);
        this.extraWidth = extraWidth;
    }

    @Override public int getSize(Paint paint, CharSequence text, int start, int end,
                                 Paint.FontMetricsInt fontMetricsInt) {
        // Shrinks the span's metrics to an ascent of -1 and a descent of 0, so the view adds
        // almost nothing to the line height. The reserved width is the measured width plus
        // extraWidth, which stays 0 with the three-argument constructor.
        if(fontMetricsInt != null) {
            fontMetricsInt.ascent = -1;
            fontMetricsInt.descent = 0;
            fontMetricsInt.top = fontMetricsInt.ascent;
            fontMetricsInt.bottom =0;
        }
        return view.getMeasuredWidth() + extraWidth;
    }

    @Override public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        canvas.save();
        // Centers by measured height: a 30-pixel view in a line from 0 to 50 is drawn 10 pixels
        // down.
        canvas.translate(x , top + (bottom - top - view.getMeasuredHeight())/2);
        view.draw(canvas);
        canvas.restore();
    }
}
