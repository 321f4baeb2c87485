/*
 * Draws a bar with round ends: a translucent background across the full width and a filled part
 * sized to progress/max of the width. The setters clamp their input and call postInvalidate, which
 * queues a redraw from any thread. That is why progress can be pushed from a worker thread while
 * onDraw reads the two fields.
 */
package com.bratalin.moneybao.wiget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 圆角横向进度条，进度 0~max，可以在子线程里设置
 */
public class ZzHorizontalProgressBar extends View {

    private final Paint mBgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mProgressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * One rectangle is reused for both shapes on every draw, so onDraw allocates nothing.
     */
    private final RectF mRect = new RectF();
    private int mMax = 100;
    private int mProgress;

    public ZzHorizontalProgressBar(Context context) {
        this(context, null);
    }

    public ZzHorizontalProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ZzHorizontalProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mBgPaint.setColor(Color.parseColor("#33FFFFFF"));
        mProgressPaint.setColor(Color.parseColor("#FFC107"));
    }

    public int getMax() {
        return mMax;
    }

    public void setMax(int max) {
        // Max stays at least 1 so the division in onDraw never divides by zero; 0 or -5 become 1.
        mMax = max > 0 ? max : 1;
        postInvalidate();
    }

    public int getProgress() {
        return mProgress;
    }

    public void setProgress(int progress) {
        // Progress is clamped into 0..max; with max 100, a value of 150 becomes 100 and -3 becomes
        // 0.
        mProgress = Math.max(0, Math.min(progress, mMax));
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // A corner radius of half the height gives fully rounded ends.
        float radius = getHeight() / 2f;
        mRect.set(0, 0, getWidth(), getHeight());
        canvas.drawRoundRect(mRect, radius, radius, mBgPaint);
        // Fill width is width*progress/max; a 300 px wide bar with progress 40 and max 100 fills
        // 120 px, and the float cast keeps the fraction.
        mRect.set(0, 0, getWidth() * mProgress / (float) mMax, getHeight());
        canvas.drawRoundRect(mRect, radius, radius, mProgressPaint);
    }
}
