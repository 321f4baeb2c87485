// Stand-in for the Curtain guide library (com.qw.curtain.lib), which is not served: a rounded
// rectangle with the given corner radius in pixels.
package com.qw.curtain.lib.shape;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

public class RoundShape implements Shape {
    private final float radius;

    public RoundShape(float radius) {
        this.radius = radius;
    }

    @Override
    public void drawShape(Canvas canvas, Paint paint, RectF bounds) {
        canvas.drawRoundRect(bounds, radius, radius, paint);
    }
}
