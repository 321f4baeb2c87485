/*
 * Draws three dots in a row whose size pulses while a ValueAnimator moves mProgress from 0 to 3,
 * repeating every 900 ms. start replaces any running animator, and stop, a non-visible
 * setVisibility and detaching all cancel it, so the infinite animator does not outlive the visible
 * view. onMeasure gives a default size so wrap_content works, and onDraw sizes each dot by its
 * distance from mProgress.
 */
package com.bratalin.moneybao.wiget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

/**
 * 加载中动画：三个圆点依次放大缩小，start 开始，脱离窗口或隐藏时停止
 */
public class LoadingView extends View {

    private static final int DOT_COUNT = 3;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Null whenever no animation runs; stop resets it so the next start builds a fresh animator.
     */
    private ValueAnimator mAnimator;
    /**
     * Animated position along the row in [0, 3]; each update redraws the view.
     */
    private float mProgress;

    public LoadingView(Context context) {
        this(context, null);
    }

    public LoadingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mPaint.setColor(Color.parseColor("#FFC107"));
    }

    /**
     * 开始播放加载动画
     */
    public void start() {
        // Stopping first keeps two animators from driving mProgress together when start is called
        // repeatedly, as the load-more footer does on each bind.
        stop();
        mAnimator = ValueAnimator.ofFloat(0f, DOT_COUNT);
        mAnimator.setDuration(900);
        // Repeats until stop, and the linear interpolator keeps the pulse moving at an even speed
        // across the dots.
        mAnimator.setRepeatCount(ValueAnimator.INFINITE);
        mAnimator.setInterpolator(new LinearInterpolator());
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mProgress = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        mAnimator.start();
    }

    public void stop() {
        if (mAnimator != null) {
            mAnimator.cancel();
            mAnimator = null;
        }
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        // Only hiding stops the animation; showing the view again does not restart it, so callers
        // must call start.
        if (visibility != VISIBLE) {
            stop();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Cancelling here releases the infinite animator, which would otherwise keep calling back
        // and invalidating a view no longer on screen.
        stop();
        super.onDetachedFromWindow();
    }

    /**
     * 默认大小：三个圆点一行（宽 60dp、高 20dp），wrap_content 时不占满整页
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        // At density 2 the default is 120 by 40 px plus padding; resolveSize then takes an EXACTLY
        // size or caps the default at an AT_MOST limit.
        int width = Math.max((int) (60 * density + 0.5f), getSuggestedMinimumWidth()) + getPaddingLeft() + getPaddingRight();
        int height = Math.max((int) (20 * density + 0.5f), getSuggestedMinimumHeight()) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Each dot owns a third of the width, and the largest radius is a quarter of the smaller
        // of that slot and the height.
        float slot = getWidth() / (float) DOT_COUNT;
        float maxRadius = Math.min(slot, getHeight()) / 4f;
        for (int i = 0; i < DOT_COUNT; i++) {
            // 当前点离动画进度越近越大
            float distance = Math.abs(mProgress - i - 0.5f);
            // Example: at mProgress 1.5, dot 1 is at distance 0 (scale 1), and dots 0 and 2 are at
            // distance 1, where 1 - 1/3 × 2 ≈ 0.33 is raised to the 0.4 floor.
            float scale = Math.max(0.4f, 1f - distance / DOT_COUNT * 2f);
            canvas.drawCircle(slot * i + slot / 2f, getHeight() / 2f, maxRadius * scale, mPaint);
        }
    }
}
