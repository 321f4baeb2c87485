/*
 * Three-dot loading view. An infinite 900 ms linear animator sweeps mFraction from 0 to 1, and
 * onDraw sizes each dot from a sine of its phase, spaced a third of a cycle apart. The animator
 * exists only while the view is attached and visible. show, hide and the smooth variants only
 * change visibility, which starts or stops the animator through onVisibilityChanged.
 */
package com.belvaro.base_lib.weight.loadingview;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

/**
 * 加载动画：三个依次缩放的圆点，可见时才运行动画
 */
public class AVLoadingIndicatorView extends View {
    private static final int DEFAULT_SIZE_DP = 40;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ValueAnimator mAnimator;
    /**
     * Read by onDraw; while no animator runs, it keeps its last value.
     */
    private float mFraction;

    public AVLoadingIndicatorView(Context context) {
        this(context, null);
    }

    public AVLoadingIndicatorView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AVLoadingIndicatorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mPaint.setColor(Color.parseColor("#FFE224"));
        mPaint.setStyle(Paint.Style.FILL);
    }

    public void setIndicatorColor(int color) {
        mPaint.setColor(color);
        invalidate();
    }

    public void show() {
        setVisibility(VISIBLE);
    }

    public void hide() {
        setVisibility(GONE);
    }

    public void smoothToShow() {
        show();
    }

    public void smoothToHide() {
        hide();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Asks for 40 dp by 20 dp; resolveSize lets exact or smaller limits from the parent
        // override that.
        int size = (int) (DEFAULT_SIZE_DP * getResources().getDisplayMetrics().density);
        setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size / 2, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float space = getWidth() / 3f;
        // Each dot's largest radius is 80% of half its cell, bounded by the height; for example,
        // 120×60 px gives cells of 40 and a radius of 16.
        float maxRadius = Math.min(space, getHeight()) / 2f * 0.8f;
        for (int i = 0; i < 3; i++) {
            float phase = (mFraction + i / 3f) % 1f;
            // The scale runs from 0.4 to 1.0. At mFraction 0 the phases are 0, 1/3 and 2/3, giving
            // scales of 0.4, about 0.92 and about 0.92.
            float scale = 0.4f + 0.6f * (float) Math.abs(Math.sin(Math.PI * phase));
            canvas.drawCircle(space * i + space / 2, getHeight() / 2f, maxRadius * scale, mPaint);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        startAnimation();
    }

    @Override
    protected void onDetachedFromWindow() {
        stopAnimation();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // The attach check keeps a detached view from starting an animator that
        // onDetachedFromWindow would not cancel.
        if (visibility == VISIBLE && isAttachedToWindow()) {
            startAnimation();
        } else {
            stopAnimation();
        }
    }

    private void startAnimation() {
        // The null check stops a second animator from starting when the attach and visibility
        // callbacks both fire.
        if (mAnimator != null || getVisibility() != VISIBLE) {
            return;
        }
        mAnimator = ValueAnimator.ofFloat(0f, 1f);
        mAnimator.setDuration(900);
        mAnimator.setRepeatCount(ValueAnimator.INFINITE);
        mAnimator.setInterpolator(new LinearInterpolator());
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mFraction = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        mAnimator.start();
    }

    private void stopAnimation() {
        if (mAnimator != null) {
            mAnimator.cancel();
            mAnimator = null;
        }
    }
}
