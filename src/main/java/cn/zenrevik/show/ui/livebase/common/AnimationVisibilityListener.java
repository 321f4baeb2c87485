/*
 * Animation listener that shows one or two views when an animation starts. When the animation
 * ends, it leaves them visible or sets them GONE, according to the flag given at construction. It
 * also tracks whether an animation is running, which callers can read through isAnimating or
 * override through setAnimating.
 */
package cn.zenrevik.show.ui.livebase.common;

import android.view.View;
import android.view.animation.Animation;

public class AnimationVisibilityListener implements android.view.animation.Animation.AnimationListener {
    private boolean visibleAfterAnimation;
    private View firstView;
    private View secondView;
    private boolean animating;

    /**
     * secondView is null here, and every callback skips null views.
     */
    public AnimationVisibilityListener(boolean visibleAfterAnimation, View firstView) {
        this(visibleAfterAnimation, firstView, null);
    }

    public AnimationVisibilityListener(boolean visibleAfterAnimation, View firstView, View secondView) {
        this.visibleAfterAnimation = visibleAfterAnimation;
        this.firstView = firstView;
        this.secondView = secondView;
    }

    public boolean isAnimating() {
        return this.animating;
    }

    public void setAnimating(boolean animating) {
        this.animating = animating;
    }

    public void onAnimationRepeat(Animation animation) {
    }

    /**
     * Both views become VISIBLE even for a hiding animation, so the animation can be seen before
     * the views are removed.
     */
    public void onAnimationStart(Animation animation) {
        this.animating = true;
        if (this.firstView != null)
            this.firstView.setVisibility(View.VISIBLE);
        if (this.secondView != null) {
            this.secondView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * GONE rather than INVISIBLE, so hidden views also give up their layout space.
     */
    public void onAnimationEnd(Animation animation) {
        this.animating = false;
        if (this.visibleAfterAnimation) {
            if (this.secondView != null)
                this.secondView.setVisibility(View.VISIBLE);
            if (this.firstView != null)
                this.firstView.setVisibility(View.VISIBLE);
        } else {
            if (this.secondView != null)
                this.secondView.setVisibility(View.GONE);
            if (this.firstView != null)
                this.firstView.setVisibility(View.GONE);
        }
    }
}
