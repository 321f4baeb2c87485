/*
 * Fades out the top edge of the wrapped content. Each child is drawn into an offscreen layer, then
 * a rectangle is painted over its top drawSize pixels with a black-to-transparent gradient in
 * DST_OUT mode, which removes destination alpha in proportion to the paint's alpha. The top row is
 * fully cleared and transparency fades to none at drawSize. The gradient shader is built in
 * onSizeChanged, and the cached width sets the rectangle's extent.
 */
package cn.zenrevik.show.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public class EdgeTransparentView extends FrameLayout{

    private Paint paint;
    private float drawSize;
    private int drawMode;
    private int flagMask = 1;

    private int viewWidth;
    private int viewHeight;

    private int[] gradientColors = new int[] { Color.BLACK, Color.TRANSPARENT};;
    private float[] gradientPositions = new float[] { 0, 1.0f};;


    public EdgeTransparentView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initPaint(context, attrs);
    }

    public EdgeTransparentView(Context context){
        this(context, null);
    }

    public EdgeTransparentView(Context context, AttributeSet attrs){
        this(context, attrs, 0);
    }


    private void initPaint(Context context, AttributeSet attrs){
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.FILL);
        // DST_OUT keeps the child's pixels only where the paint is transparent, so the gradient's
        // black end erases and its transparent end preserves.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
        drawMode = 0;
        drawSize = 150;
    }

    public void setDrawSize(float size){
        this.drawSize = size;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        updateShader();
        viewWidth = getWidth();
        viewHeight = getHeight();
    }

    private void updateShader(){
        // The gradient runs vertically from y 0 to the drawSize current when this runs; CLAMP
        // keeps everything below drawSize fully transparent, so nothing there is erased.
        Shader shader = new LinearGradient(0, 0, 0, drawSize, gradientColors, gradientPositions, Shader.TileMode.CLAMP);
        paint.setShader(shader);
    }

    @Override
    protected boolean drawChild(Canvas canvas, View child, long drawingTime) {
        // The offscreen layer makes DST_OUT erase only this child's pixels rather than whatever is
        // already on the canvas beneath; restoreToCount composites the faded result back.
        int saveCount = canvas.saveLayer(0, 0, getWidth(), getHeight(), null, Canvas.ALL_SAVE_FLAG);
        boolean more = super.drawChild(canvas, child, drawingTime);
        // The edge is drawn when drawMode is 0 or has the flagMask bit set.
        if (drawMode == 0 || (drawMode & flagMask) != 0){
            canvas.drawRect(0, 0, viewWidth, drawSize, paint);
        }

        canvas.restoreToCount(saveCount);

        return more;
    }
}
