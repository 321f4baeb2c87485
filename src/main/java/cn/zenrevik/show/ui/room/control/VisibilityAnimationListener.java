/*
 * Switches a pair of views' visibility around an animation and tracks whether the animation is
 * running. In enter mode the primary view is shown and the secondary hidden; otherwise the
 * reverse. The same visibilities are applied at start and again at end, and running is true
 * between the two callbacks.
 */
package cn.zenrevik.show.ui.room.control;

import android.view.View;
import android.view.animation.Animation;

public class VisibilityAnimationListener implements Animation.AnimationListener {
    private boolean enterMode;
    /**
     * Set to true in onAnimationStart and false in onAnimationEnd. setRunning lets a caller
     * overwrite it directly.
     */
    private boolean running;
    private View primaryView;
    private View secondaryView;

    public VisibilityAnimationListener(boolean enterMode, View primaryView) {
        this(enterMode, primaryView, null);
    }

    public VisibilityAnimationListener(boolean enterMode, View primaryView, View secondaryView) {
        this.enterMode = enterMode;
        this.primaryView = primaryView;
        this.secondaryView = secondaryView;
    }

    public boolean getRunning() {
        return running;
    }

    public void setRunning(boolean value) {
        running = value;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        running = true;
        // At start, nothing changes when there is no primary view, even if a secondary view was
        // given. At end, each view is handled on its own.
        if (primaryView != null) {
            if (!enterMode) {
                if (secondaryView != null)
                    secondaryView.setVisibility(View.VISIBLE);
                primaryView.setVisibility(View.GONE);
            } else {
                if (secondaryView != null)
                    secondaryView.setVisibility(View.GONE);
                primaryView.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        running = false;
        if (enterMode) {
            if (secondaryView != null)
                secondaryView.setVisibility(View.GONE);
            if (primaryView != null)
                primaryView.setVisibility(View.VISIBLE);
        } else {
            if (secondaryView != null)
                secondaryView.setVisibility(View.VISIBLE);
            if (primaryView != null)
                primaryView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
