/*
 * Runs the loading panel of a live room: the constructor finds its views, loads an optional
 * background image and builds a frame animation plus a pair of translation animators for the logo,
 * and setPageVisibility starts all of them when the page becomes VISIBLE and stops them otherwise.
 * The two ObjectAnimators restart each other through their listeners, so stopping must detach
 * those listeners first, and releaseAnimators drops the animators for good. With a null root every
 * field stays null, and the null checks in setTipText, setPageVisibility and getLayoutParams make
 * those calls no-ops.
 */
package cn.zenrevik.show.ui.livebase;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zenrevik.lib.R;
import cn.zenrevik.show.base.utils.ImageLoader2;

import com.facebook.drawee.view.SimpleDraweeView;

public class LiveLoadingPage {
    private View pageView = null;
    private SimpleDraweeView backgroundView;
    private View loadingLayout;
    private ImageView logoImage = null;
    private AnimationDrawable logoAnimation;
    private TextView tipText = null;
    private ObjectAnimator riseAnimator;
    private ObjectAnimator fallAnimator;
    private Animator.AnimatorListener riseListener;
    private Animator.AnimatorListener fallListener;

    public LiveLoadingPage(View root, String pageImgUrl, boolean isShareLink) {
        if (root != null) {
            pageView = root.findViewById(R.id.page_live_loading);
            backgroundView = (SimpleDraweeView) root.findViewById(R.id.loading_bkgrd);
            logoImage = (ImageView) pageView.findViewById(R.id.logo_loading);
            tipText = (TextView) pageView.findViewById(R.id.txt_loading_tip);
            loadingLayout = pageView.findViewById(R.id.ll_loading);
            // The logo's drawable is cast here, so it must be an AnimationDrawable.
            logoAnimation = (AnimationDrawable) logoImage.getDrawable();
            if (!TextUtils.isEmpty(pageImgUrl)) {
                // An empty URL skips loading and leaves the background as laid out; otherwise the
                // drawable resource is passed to ImageLoader2 along with the URL.
                ImageLoader2.loadImage(backgroundView, pageImgUrl, R.drawable.kwjx_loading_bg);
            }
            // One bounce cycle: fallAnimator waits 300 ms, then moves the logo from 0 to -30 px
            // translationY (upward) over 1500 ms; its end starts riseAnimator, which brings the
            // logo back from -30 to 0 in 500 ms and then starts fallAnimator again, so a cycle
            // takes 2300 ms.
            riseAnimator = ObjectAnimator.ofFloat(logoImage, "translationY", new float[]{-30.0f, 0.0f});
            riseAnimator.setDuration(500);
            fallAnimator = ObjectAnimator.ofFloat(logoImage, "translationY", new float[]{0.0f, -30.0f});
            fallAnimator.setDuration(1500);
            fallAnimator.setStartDelay(300);
            // The two animators start each other when they end, so the logo keeps bouncing
            fallListener = new Animator.AnimatorListener() {
                @Override
                public void onAnimationCancel(Animator animator) {
                }

                @Override
                public void onAnimationEnd(Animator animator) {
                    riseAnimator.start();
                }

                @Override
                public void onAnimationRepeat(Animator animator) {
                }

                @Override
                public void onAnimationStart(Animator animator) {
                }
            };
            fallAnimator.addListener(fallListener);
            riseListener = new Animator.AnimatorListener() {
                @Override
                public void onAnimationCancel(Animator animator) {
                }

                @Override
                public void onAnimationEnd(Animator animator) {
                    fallAnimator.start();
                }

                @Override
                public void onAnimationRepeat(Animator animator) {
                }

                @Override
                public void onAnimationStart(Animator animator) {
                }
            };
            riseAnimator.addListener(riseListener);
        }
    }

    /**
     * No placeholder drawable is passed here, and an empty URL keeps the current image.
     */
    public void loadBackground(String loadingUrl) {
        if (!TextUtils.isEmpty(loadingUrl)) {
            ImageLoader2.loadImage(backgroundView, loadingUrl);
        }
    }

    private void startAnimations() {
        if (logoAnimation != null) {
            logoAnimation.start();
        }
        // Only fallAnimator is started; riseAnimator runs when the first fall ends.
        if (fallAnimator != null) {
            fallAnimator.start();
        }
    }

    public void setTipText(String text) {
        if (tipText != null) {
            tipText.setText(text);
        }
    }

    private void stopAnimations() {
        if (logoAnimation != null) {
            logoAnimation.stop();
        }
        // Both animators are cancelled with their own listener detached, so neither end restarts
        // the other; the listeners are attached again for the next start.
        if (fallAnimator != null) {
            fallAnimator.removeListener(fallListener);
            fallAnimator.cancel();
            fallAnimator.addListener(fallListener);
        }
        if (riseAnimator != null) {
            riseAnimator.removeListener(riseListener);
            riseAnimator.cancel();
            riseAnimator.addListener(riseListener);
        }
    }

    public void setPageVisibility(int visibility) {
        if (pageView != null) {
            pageView.setVisibility(visibility);
            // Any value other than VISIBLE, so INVISIBLE as well as GONE, stops the animations.
            if (visibility == View.VISIBLE) {
                startAnimations();
            } else {
                stopAnimations();
            }
        }
    }

    public ViewGroup.LayoutParams getLayoutParams() {
        if (pageView != null) {
            return this.pageView.getLayoutParams();
        }
        return null;
    }

    /**
     * Listeners are removed before the references are dropped so an animator that is still running
     * cannot restart the other when it ends; afterwards startAnimations and stopAnimations skip
     * both through their null checks, while logoAnimation is still started and stopped.
     */
    public void releaseAnimators() {
        if (fallAnimator != null) {
            fallAnimator.removeAllListeners();
            fallAnimator = null;
        }
        if (riseAnimator != null) {
            riseAnimator.removeAllListeners();
            riseAnimator = null;
        }
    }

    /**
     * loadingLayout is only set when the constructor received a non-null root.
     */
    public void setLoadingLayoutVisibility(int visibility) {
        this.loadingLayout.setVisibility(visibility);
    }
}
