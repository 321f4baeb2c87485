// Stand-in for the Curtain guide library (com.qw.curtain.lib), which is not served: the outline
// cut out of the guide's dim layer around a highlighted view.
package com.qw.curtain.lib.shape;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

public interface Shape {
    void drawShape(Canvas canvas, Paint paint, RectF bounds);
}
