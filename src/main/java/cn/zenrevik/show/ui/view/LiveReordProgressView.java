/*
 * Draws a circular progress ring: a faint full circle as the track and, over it, an arc whose
 * sweep follows the progress value, both stroked with diagonal gradients. Paint setup is deferred
 * to the first onDraw through the initialized flag. Changing the stroke width clears that flag, so
 * the next draw rebuilds the paint, gradients and bounds, while onSizeChanged rebuilds only the
 * gradients and bounds. The ring fits the square of side min(width, height) anchored at the
 * top-left corner.
 */
package cn.zenrevik.show.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

/**
 * 环形进度
 */
public class LiveReordProgressView extends View {
    /**
     * Stroke width in pixels; half of it, by integer division, insets the arc so the stroke stays
     * inside the square (16 gives an 8 px inset).
     */
    private int strokeWidth = 16;
    private float progress = 0;

    private RectF arcBounds;
    private LinearGradient primaryGradient;
    private LinearGradient secondaryGradient;
    private Paint paint;

    /**
     * The secondary colors are the primary ones with alpha 0x4c, so the background track is a
     * faint copy of the arc.
     */
    private int primaryStartColor = 0xffd170ff;
    private int primaryEndColor = 0xffff8282;
    private int secondaryStartColor = 0x4cd170ff;
    private int secondaryEndColor = 0x4cff8282;
    private int size;

    private boolean initialized = false;

    public LiveReordProgressView(Context context) {
        super(context);
    }

    public LiveReordProgressView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LiveReordProgressView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public int getStrokeWidthInPx() {
        return this.strokeWidth;
    }

    public void setStrokeWidthInPx(int strokeWidth) {
        this.strokeWidth = strokeWidth;
        initialized = false;
        invalidate();
    }

    public float getProgress() {
        return this.progress;
    }

    public void setProgress(float progress) {
        this.progress = progress;
        invalidate();
    }

    private void initPaint() {
        if (!this.initialized) {
            initialized = true;
            if (paint == null) {
                paint = new Paint();
            }
            paint.setAntiAlias(true);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(strokeWidth);
            updateGradientsAndBounds();
        }
    }

    private void updateGradientsAndBounds() {
        size = Math.min(this.getWidth(), this.getHeight());
        primaryGradient = new LinearGradient(getWidth() / 2, 0, this.getWidth(), this.getHeight(), primaryStartColor, primaryEndColor, Shader.TileMode.CLAMP);
        secondaryGradient = new LinearGradient(getWidth() / 2, 0, this.getWidth(), this.getHeight(), secondaryStartColor, secondaryEndColor, Shader.TileMode.CLAMP);
        // For a 200 x 300 view with stroke 16, size is 200 and the bounds run from 8 to 192 on
        // both axes.
        arcBounds = new RectF(strokeWidth / 2, strokeWidth / 2, size - (strokeWidth / 2), size - (strokeWidth / 2));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        updateGradientsAndBounds();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        initPaint();
        /**
         * 1. start with background
         */
        canvas.save();
        paint.setShader(secondaryGradient);
        canvas.drawCircle(arcBounds.left + arcBounds.width() / 2f, arcBounds.top + arcBounds.height() / 2f,
                arcBounds.width() / 2f, paint);

        /**
         * 2. primary arc
         */
        paint.setShader(primaryGradient);
        // Rotating -90 degrees about the square's center makes angle 0 point up, so the arc grows
        // clockwise from twelve o'clock; restore below undoes the rotation.
        canvas.rotate(-90, size / 2, size / 2);
        // Sweep is progress * 3.6 degrees, so progress reads as a percent: 25 sweeps 90 degrees
        // and 100 a full circle.
        canvas.drawArc(arcBounds, 0, progress * 3.6f, false, paint);
        canvas.restore();
    }
}
