/*
 * Static helpers build slide and fade animations for a chat view. Each wraps the caller's listener
 * so the caller still hears start and end, while the helper sets the view's layer type around the
 * run. The two slide-out helpers return the view's own ViewPropertyAnimator, which moves the view
 * by one view height over 100 ms. The slide-in helper returns an AnimatorSet that the caller must
 * start.
 */
package cn.zenrevik.show.ui.chat.animation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.ViewPropertyAnimator;
import android.view.animation.DecelerateInterpolator;

import cn.zenrevik.lib.R;

import java.util.Random;

public class ChatAnimator {

    private static final String TAG = "chat-animator";

    private static Random random = new Random(System.currentTimeMillis());

    /**
     * Moves the view down by its own height over 100 ms; for example, a view at y=300 with height
     * 80 ends at y=380. The listener must be non-null, because both callbacks call it without a
     * check.
     */
    public static ViewPropertyAnimator slideOutDown(final View view, final Animator.AnimatorListener listener) {
        final float beginY = view.getY();
        final float targetY = beginY + view.getHeight();
        final ViewPropertyAnimator animator = view.animate();
        animator.y(targetY).setDuration(100).setListener(new AnimatorListenerAdapter() {

            @Override
            public void onAnimationStart(Animator animation) {
                // A hardware layer is held only for the run and is dropped again in
                // onAnimationEnd.
                view.setLayerType(View.LAYER_TYPE_HARDWARE, null);
                // Resets y to the value captured when this method was called, so the slide starts
                // from that position even if the view moved in between.
                view.setY(beginY);
                listener.onAnimationStart(animation);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                view.setLayerType(View.LAYER_TYPE_NONE, null);
                // view.animate() returns the same animator each time for a given view, so without
                // this a later animation on the view would fire these callbacks again.
                animator.setListener(null);
                listener.onAnimationEnd(animation);
            }

        });
        return animator;
    }

    /**
     * Mirrors slideOutDown with a target of y minus height: y=300 with height 80 ends at y=220.
     * Unlike slideOutDown, it does not reset y at start.
     */
    public static ViewPropertyAnimator slideOutUp(final View view, final Animator.AnimatorListener listener) {
        final float targetY = view.getY() - view.getHeight();
        final ViewPropertyAnimator animator = view.animate();
        animator.y(targetY).setDuration(100).setListener(new AnimatorListenerAdapter() {

            @Override
            public void onAnimationStart(Animator animation) {
                view.setLayerType(View.LAYER_TYPE_NONE, null);
                listener.onAnimationStart(animation);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                view.setLayerType(View.LAYER_TYPE_NONE, null);
                animator.setListener(null);
                listener.onAnimationEnd(animation);
            }

        });
        return animator;
    }

    /**
     * Slides the view in from x = -width to the left padding dimension over 500 ms, slowing as it
     * arrives. The alpha animation is scheduled 4500 ms after the set begins, so the view stays
     * opaque, then fades from 1 to 0 and finishes at about 5000 ms.
     */
    public static Animator slideInWithFade(final View view, final Animator.AnimatorListener listener) {
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(view, "x", -view.getWidth(), view.getContext().getResources().getDimension(
                R.dimen.chat_frame_left_padding));
        objectAnimator.setDuration(500).setInterpolator(new DecelerateInterpolator());

        ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(view, "alpha", 1, 0);
        alphaAnimator.setDuration(500);

        AnimatorSet set = new AnimatorSet();
        set.play(objectAnimator);
        set.play(alphaAnimator).after(4500);
        set.addListener(new AnimatorListenerAdapter() {

            @Override
            public void onAnimationStart(Animator animation) {
                // Alpha is set back to 1 first, so a view left transparent by an earlier fade is
                // visible while it slides in.
                view.setAlpha(1);
                view.setLayerType(View.LAYER_TYPE_HARDWARE, null);
                listener.onAnimationStart(animation);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                view.setLayerType(View.LAYER_TYPE_NONE, null);
                listener.onAnimationEnd(animation);
            }

        });
        return set;
    }

}
