/*
 * Animates bursts of small bitmaps that fly out from a point and fade away over DURATION ms.
 * launch adds particles with random velocities and starts a repeating ValueAnimator, which only
 * acts as a frame clock that calls invalidate. onDraw places each particle using wall-clock time
 * and removes finished ones. The animator cancels itself once the shared list is empty.
 */
package com.belvaro.base_lib.weight.slike;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

/**
 * 点赞动画层：在点击处向上散出几张小图，边飞边淡出
 */
public class SuperLikeLayout extends View {

    private static final int COUNT = 6;
    private static final long DURATION = 800;

    private final List<Particle> mParticles = new ArrayList<>();
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Random mRandom = new Random();
    private BitmapProvider mProvider;
    private ValueAnimator mAnimator;

    public SuperLikeLayout(Context context) {
        super(context);
    }

    public SuperLikeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SuperLikeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setProvider(BitmapProvider provider) {
        mProvider = provider;
    }

    /**
     * 从 (x, y) 散出一组小图；没有图片来源时不动
     */
    public void launch(int x, int y) {
        if (mProvider == null) {
            return;
        }
        long now = System.currentTimeMillis();
        for (int i = 0; i < COUNT; i++) {
            Particle particle = new Particle();
            particle.bitmap = mProvider.getRandomBitmap();
            particle.x = x;
            particle.y = y;
            // The horizontal spread is symmetric around the tap; at density 2, dx lies between
            // -160 and 160 px over the full lifetime.
            particle.dx = (mRandom.nextFloat() - 0.5f) * getResources().getDisplayMetrics().density * 160;
            // Particles always move up; at density 2, dy lies between -200 and -600 px over the
            // lifetime.
            particle.dy = -(0.5f + mRandom.nextFloat()) * getResources().getDisplayMetrics().density * 200;
            particle.start = now;
            mParticles.add(particle);
        }
        // A running animator already redraws every frame, so a new burst only adds particles. A
        // fresh animator is built only after the previous one has stopped.
        if (mAnimator == null || !mAnimator.isRunning()) {
            mAnimator = ValueAnimator.ofFloat(0, 1);
            mAnimator.setDuration(DURATION);
            // The animator repeats until the listener finds no particles left; its animated value
            // is never read.
            mAnimator.setRepeatCount(ValueAnimator.INFINITE);
            mAnimator.addUpdateListener(animation -> {
                if (mParticles.isEmpty()) {
                    animation.cancel();
                }
                invalidate();
            });
            mAnimator.start();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        long now = System.currentTimeMillis();
        Iterator<Particle> iterator = mParticles.iterator();
        while (iterator.hasNext()) {
            Particle p = iterator.next();
            // t is the fraction of lifetime used, based on wall-clock time, so motion does not
            // depend on the animator's progress.
            float t = (now - p.start) / (float) DURATION;
            if (t >= 1) {
                iterator.remove();
                continue;
            }
            // The fade is linear: at t = 0.5 the alpha is 127.
            mPaint.setAlpha((int) (255 * (1 - t)));
            Bitmap bitmap = p.bitmap;
            // Each particle moves in a straight line with its bitmap centered on the current
            // point.
            float left = p.x + p.dx * t - bitmap.getWidth() / 2f;
            float top = p.y + p.dy * t - bitmap.getHeight() / 2f;
            canvas.drawBitmap(bitmap, left, top, mPaint);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        // Cancelling and clearing here leaves nothing to draw; a later launch starts a new
        // animator.
        mParticles.clear();
    }

    private static class Particle {
        Bitmap bitmap;
        float x;
        float y;
        float dx;
        float dy;
        long start;
    }
}
