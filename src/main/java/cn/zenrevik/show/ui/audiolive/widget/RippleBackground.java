/*
 * Draws three concentric, fading circles behind its children while a looping animator runs.
 * startRippleAnimation moves a 0..1 progress value every frame and invalidates, and onDraw offsets
 * that value for each ring. stopRippleAnimation and detaching cancel the animator and null it,
 * which is what makes onDraw draw nothing.
 */
package cn.zenrevik.show.ui.audiolive.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.animation.LinearInterpolator;
import android.widget.RelativeLayout;

/**
 * 麦位说话时头像外一圈圈向外扩散、逐渐变淡的波纹。
 */
public class RippleBackground extends RelativeLayout {
    private static final int RIPPLE_COUNT = 3;
    private static final long DURATION = 1500;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ValueAnimator animator;
    private float progress;

    public RippleBackground(Context context) {
        this(context, null);
    }

    public RippleBackground(Context context, AttributeSet attrs) {
        super(context, attrs);
        // ViewGroups skip onDraw by default, so without this no ripple appears.
        setWillNotDraw(false);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.WHITE);
    }

    public void startRippleAnimation() {
        // Stops a second animator from stacking on one that is already running.
        if (animator != null && animator.isRunning()) {
            return;
        }
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(DURATION);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                progress = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    public void stopRippleAnimation() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        progress = 0;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // A null animator means stopped, so nothing is drawn even if progress was left nonzero.
        if (animator == null) {
            return;
        }
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float maxRadius = Math.min(cx, cy);
        for (int i = 0; i < RIPPLE_COUNT; i++) {
            // Rings sit a third of a cycle apart and wrap at 1. With progress 0.5 the rings get p
            // 0.5, 0.83 and 0.17, giving alpha 60, 20 and 100 and radii of 75%, 92% and 58% of
            // maxRadius.
            float p = (progress + (float) i / RIPPLE_COUNT) % 1f;
            paint.setAlpha((int) (120 * (1f - p)));
            // The radius grows from half of maxRadius at p 0 to the full maxRadius at p 1, while
            // alpha falls from 120 to 0.
            canvas.drawCircle(cx, cy, maxRadius * (0.5f + 0.5f * p), paint);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the infinite animator so it no longer keeps invalidating a view that is off the
        // window.
        stopRippleAnimation();
        super.onDetachedFromWindow();
    }
}
