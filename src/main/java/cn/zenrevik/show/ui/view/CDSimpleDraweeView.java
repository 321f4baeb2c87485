/*
 * Turns the drawee's rotation property through a full circle every ten seconds, without end, while
 * it plays. One animator is created lazily and reused. stopRotate pauses it so the angle is kept,
 * and startRotate resumes it. Detaching from the window cancels and drops it, so the next start
 * builds a fresh one from 0°.
 */
package cn.zenrevik.show.ui.view;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.LinearInterpolator;

import com.facebook.drawee.view.SimpleDraweeView;

/**
 * 唱片式封面：播放时匀速旋转，停止时停在当前角度。
 */
public class CDSimpleDraweeView extends SimpleDraweeView {
    /**
     * Milliseconds per full turn.
     */
    private static final long ROUND_DURATION = 10000;

    private ObjectAnimator rotateAnimator;

    public CDSimpleDraweeView(Context context) {
        super(context);
    }

    public CDSimpleDraweeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void startRotate() {
        if (rotateAnimator == null) {
            rotateAnimator = ObjectAnimator.ofFloat(this, "rotation", 0f, 360f);
            rotateAnimator.setDuration(ROUND_DURATION);
            rotateAnimator.setInterpolator(new LinearInterpolator());
            rotateAnimator.setRepeatCount(ValueAnimator.INFINITE);
            rotateAnimator.start();
        } else if (rotateAnimator.isPaused()) {
            rotateAnimator.resume();
        } else if (!rotateAnimator.isRunning()) {
            rotateAnimator.start();
        }
    }

    public void stopRotate() {
        if (rotateAnimator != null && rotateAnimator.isRunning()) {
            rotateAnimator.pause();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (rotateAnimator != null) {
            rotateAnimator.cancel();
            rotateAnimator = null;
        }
        super.onDetachedFromWindow();
    }
}
