package com.belvaro.base_lib.weight;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 金币计时圆环：进度从 0 到 maxProgress，每次进度变化回调 OnCircleProgressInter
 */
public class CircleProgress extends View {
    private final Paint mBgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    private float mMaxProgress = 100;
    private float mProgress;
    private ValueAnimator mAnimator;
    private OnCircleProgressInter mOnCircleProgressInter;

    public interface OnCircleProgressInter {
        /**
         * @param max         最大进度
         * @param cur         当前进度
         * @param curProgress 当前进度占比（0~1）
         */
        void progress(float max, float cur, float curProgress);
    }

    public CircleProgress(Context context) {
        this(context, null);
    }

    public CircleProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        float stroke = 3 * getResources().getDisplayMetrics().density;
        mBgPaint.setStyle(Paint.Style.STROKE);
        mBgPaint.setStrokeWidth(stroke);
        mBgPaint.setColor(0x66FFFFFF);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(stroke);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mPaint.setColor(Color.parseColor("#FFE224"));
    }

    public void setOnCircleProgressInter(OnCircleProgressInter onCircleProgressInter) {
        mOnCircleProgressInter = onCircleProgressInter;
    }

    public void setMaxProgress(long maxProgress) {
        mMaxProgress = maxProgress;
        invalidate();
    }

    public float getMaxProgress() {
        return mMaxProgress;
    }

    public float getProgress() {
        return mProgress;
    }

    public void setProgress(long progress, boolean anim) {
        float target = Math.min(progress, mMaxProgress);
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        if (!anim) {
            update(target);
            return;
        }
        mAnimator = ValueAnimator.ofFloat(mProgress, target);
        mAnimator.setDuration(300);
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mProgress = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        final float end = target;
        mAnimator.addListener(new android.animation.AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(android.animation.Animator animation) {
                update(end);
            }
        });
        mAnimator.start();
    }

    private void update(float progress) {
        mProgress = progress;
        invalidate();
        if (mOnCircleProgressInter != null) {
            mOnCircleProgressInter.progress(mMaxProgress, mProgress, mMaxProgress == 0 ? 0 : mProgress / mMaxProgress);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float half = mPaint.getStrokeWidth() / 2;
        mRect.set(half, half, getWidth() - half, getHeight() - half);
        canvas.drawArc(mRect, 0, 360, false, mBgPaint);
        float sweep = mMaxProgress == 0 ? 0 : 360f * mProgress / mMaxProgress;
        canvas.drawArc(mRect, -90, sweep, false, mPaint);
    }
}
