/*
 * Drives a gift combo banner. setGift binds a GiftCountTracker and fills in the sender and gift
 * fields. slideIn then moves the banner in, and after that flyGiftImage slides the gift icon
 * beside it. pulseGiftNum then repeatedly consumes pending counts, bumping the " X" number and
 * replaying a frame animation. Once nothing is pending, a countdown timer waits; its callback
 * either resumes pulsing or closes the tracker and fades the banner out, then reports the end to
 * the caller's listener. The tracker, the timer and the two listener holders are shared across
 * these steps, so setGift must come before slideIn, and reset clears the tracker between uses.
 */
package cn.zenrevik.show.ui.chat.view;

import android.animation.Animator;
import android.animation.Animator.AnimatorListener;
import android.animation.AnimatorListenerAdapter;
import android.animation.TimeInterpolator;
import android.content.res.Resources;
import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.view.ViewPropertyAnimator;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zenrevik.lib.R;
import cn.zenrevik.show.base.utils.ImageLoader2;
import cn.zenrevik.show.base.utils.ErrorReporter;
import cn.zenrevik.show.base.utils.CountDownTimer2;
import cn.zenrevik.show.ui.chat.c.GiftCommand;
import cn.zenrevik.show.ui.chat.gift.ChatUser;
import cn.zenrevik.show.ui.chat.gift.GiftCountTracker;

import com.facebook.drawee.view.SimpleDraweeView;

public class GiftAnimShowView {
    private static final int SLIDE_DURATION = 300;
    private static final int GIFT_IMG_DURATION = 400;
    private static final int SCALE_DURATION = 50;
    private static final int HIDE_DELAY = 5000;
    private static final int FADE_DURATION = 500;

    /**
     * Every step after slideIn reads this tracker's pending count, so setGift must bind it before
     * the animation chain starts.
     */
    private GiftCountTracker queue;

    private View rootView;
    private SimpleDraweeView userHeadView;
    private TextView userNameView;
    private TextView giftDescView;
    private TextView giftNumView;
    private ImageView giftAnimView;
    private SimpleDraweeView giftImageView;
    private View giftInfoView;

    private TimeInterpolator interpolator = new BounceInterpolator();

    /**
     * Hide timer. While it runs, a new count cancels it and restarts pulsing instead of letting
     * the banner fade.
     */
    private CountDownTimer2 timer;

    /**
     * These two callbacks live as long as the view. They carry the caller's listener, stored by
     * slideIn and pulseGiftNum, into timer and count events.
     */
    private AnimDismissCallback dismissCallback = new AnimDismissCallback();
    private AnimGiftCountListener countListener = new AnimGiftCountListener();

    public GiftAnimShowView(View contentView) {
        rootView = contentView;

        userNameView = (TextView) rootView.findViewById(R.id.txt_user_name);
        giftAnimView = (ImageView) rootView.findViewById(R.id.img_gift_anim);
        giftInfoView = rootView.findViewById(R.id.layout_gift_info);
        giftInfoView.setBackgroundResource(R.drawable.kwjx_pc_gift_show_view_bg_1_9);

        giftDescView = (TextView) rootView.findViewById(R.id.txt_gift_desc);
        giftNumView = (TextView) rootView.findViewById(R.id.txt_gift_num);
        userHeadView = (SimpleDraweeView) rootView.findViewById(R.id.img_user_head);
        giftImageView = (SimpleDraweeView) rootView.findViewById(R.id.img_gift);

        // Starts hidden. slideIn sets only position and alpha, so the caller has to make the
        // banner visible.
        rootView.setVisibility(View.INVISIBLE);

        timer = new CountDownTimer2(dismissCallback);
    }

    public void setGift(GiftCountTracker queue) {
        this.queue = queue;
        // Registers the count listener so that counts arriving during the hide wait can interrupt
        // the timer.
        this.queue.setListener(countListener);

        setBackgroundForCount(this.queue.getTotal());

        GiftCommand command = this.queue.getGift();
        ChatUser user = command.getSender();
        String name = user.getDisplayName();
        String userHead = user.getPicUrl();
        // A sender whose onlineStatus is 0 is shown under a fixed anonymous name. An empty head
        // URL is passed along with the default user icon resource.
        if (command.getSender() != null && command.getSender().onlineStatus == 0) {
            name = "神秘人";
            userHead = "";
        }
        userNameView.setText(name);
        giftDescView.setText(buildDescText(command));
        ImageLoader2.loadImageWithDefault(userHeadView, userHead, R.drawable.kwjx_def_user_icon);

        ImageLoader2.loadImage(giftImageView, command.getGiftIcon());
    }


    /**
     * 根据不同的连送，设置不同的背景
     */
    private void setBackgroundForCount(int count) {
        if(giftInfoView == null)
            return;
        // Picks the banner background from count thresholds. For example, 250 is at least 99 and
        // below 520, giving bg_99_519, while 1314 and above take bg_1314.
        if (count < 10)
            giftInfoView.setBackgroundResource(R.drawable.kwjx_pc_gift_show_view_bg_10_98);
        else if (count < 99)
            giftInfoView.setBackgroundResource(R.drawable.kwjx_pc_gift_show_view_bg_10_98);
        else if (count < 520)
            giftInfoView.setBackgroundResource(R.drawable.kwjx_pc_gift_show_view_bg_99_519);
        else if (count < 999)
            giftInfoView.setBackgroundResource(R.drawable.kwjx_pc_gift_show_view_bg_520_998);
        else if (count < 1314)
            giftInfoView.setBackgroundResource(R.drawable.kwjx_pc_gift_show_view_bg_999_1313);
        else
            giftInfoView.setBackgroundResource(R.drawable.kwjx_pc_gift_show_view_bg_1314);
    }

    public void setVisibility(int visibility) {
        rootView.setVisibility(visibility);
    }

    public GiftCountTracker getQueue() {
        // Checked through ErrorReporter because the tracker is null before setGift and after
        // reset.
        ErrorReporter.checkNotNull(queue);
        return queue;
    }

    public void reset() {
        // Cancels a pending hide countdown first, because its callback reads the tracker that is
        // about to be set to null.
        if (timer != null && timer.isRunning())
            timer.cancel();
        queue = null;
    }

    public ViewPropertyAnimator slideIn(float dest, AnimatorListener listener) {
        // place view at left of begin pos
        int rootViewWidth = rootView.getWidth();
        // Places the banner one full width left of dest so it slides in from outside. With dest 40
        // and a width of 300, it starts at x = -260.
        rootView.setX(dest - rootViewWidth);
        rootView.setAlpha(1.0f);

        giftImageView.setVisibility(View.INVISIBLE);
        // The combo number restarts at X1 for each banner; later pulses overwrite it with consumed
        // counts.
        giftNumView.setText(String.format(" X%d", 1));
        // Saves the caller's listener so a count change during the hide wait can resume pulsing
        // with it.
        countListener.setListener4(listener);

        final ViewPropertyAnimator moveAnimator = rootView.animate();
        moveAnimator.x(dest).setDuration(SLIDE_DURATION).setStartDelay(0)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        listener.onAnimationStart(animation);
                        rootView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // The listener is detached first because animate() returns the same
                        // animator that fadeOut reuses later, and without this the slide callbacks
                        // would fire again.
                        moveAnimator.setListener(null);
                        rootView.setLayerType(View.LAYER_TYPE_NONE, null);
                        // The icon flight is chained after the slide rather than run alongside it.
                        flyGiftImage(listener);
                    }
                });

        return moveAnimator;
    }

    private void flyGiftImage(final AnimatorListener listener) {
        // adjust begin pos
        int left = rootView.getLeft();
        // getLeft ignores the slide's translation. The icon starts one icon width left of the
        // banner's layout edge and flies to the info block's right edge plus the margin dimension.
        giftImageView.setX(left - giftImageView.getWidth());
        giftImageView.setVisibility(View.VISIBLE);

        int rightEdge = giftInfoView.getRight();
        Resources r = rootView.getContext().getResources();
        int targetXPos = rightEdge + r.getDimensionPixelOffset(R.dimen.gift_show_gift_img_margin_left);

        final ViewPropertyAnimator moveAnimator = giftImageView.animate();
        moveAnimator.x(targetXPos).setDuration(GIFT_IMG_DURATION)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        giftImageView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        moveAnimator.setListener(null);
                        giftImageView.setLayerType(View.LAYER_TYPE_NONE, null);
                        // Pulsing starts only when counts are pending; with none pending, this
                        // branch does not arm the hide timer.
                        if (queue.getPending() > 0)
                            pulseGiftNum(listener);
                    }
                }).start();
    }

    private void pulseGiftNum(final AnimatorListener listener) {
        //刷新礼物连送的数量
        int count = queue.consume();
        setBackgroundForCount(count);
        giftNumView.setText(String.format(" X%d", count));
        // Scale is reset so each pulse grows from normal size to 1.7x and back, in two
        // SCALE_DURATION steps of 50.
        giftNumView.setScaleX(1.0f);
        giftNumView.setScaleY(1.0f);

        ViewPropertyAnimator animator = giftNumView.animate();
        animator.scaleX(1.7f);
        animator.scaleY(1.7f);
        animator.setDuration(SCALE_DURATION);
        animator.setListener(new AnimatorListenerAdapter() {

            @Override
            public void onAnimationEnd(Animator animation) {
                if (giftAnimView != null) {
                    if (!giftAnimView.isShown())
                        giftAnimView.setVisibility(View.VISIBLE);
                    // The drawable is reset and stopped before start, because start on an
                    // AnimationDrawable that is already running does not restart it. This way each
                    // pulse replays the animation from its first frame.
                    giftAnimView.clearAnimation();
                    giftAnimView.setImageResource(R.drawable.kwjx_pc_gift_anim);
                    AnimationDrawable anim = (AnimationDrawable) giftAnimView.getDrawable();
                    if (anim != null) {
                        anim.stop();
                        anim.start();
                    }
                }

                giftNumView.animate().scaleX(1.0f).scaleY(1.0f)
                        .setDuration(SCALE_DURATION)
                        .setListener(new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationStart(Animator animation) {
                                giftNumView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
                            }

                            @Override
                            public void onAnimationEnd(Animator animation) {
                                giftNumView.setLayerType(View.LAYER_TYPE_NONE, null);
                                // Pulses keep chaining while counts are pending. Otherwise the
                                // caller's listener is handed to the dismiss callback and the hide
                                // wait begins.
                                if (queue.getPending() > 0)
                                    pulseGiftNum(listener);
                                else {
                                    dismissCallback.setListener5(listener);
                                    timer.start(HIDE_DELAY, 1);
                                }
                            }
                        });
            }
        });
    }

    private void fadeOut(final AnimatorListener endListener) {
        final ViewPropertyAnimator fadeAnimator = rootView.animate();
        fadeAnimator.alpha(0.0f).setDuration(FADE_DURATION)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        rootView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        fadeAnimator.setListener(null);
                        rootView.setLayerType(View.LAYER_TYPE_NONE, null);
                        // The caller hears the end only here, after the fade completes.
                        ErrorReporter.checkNotNull(endListener);
                        if (endListener != null)
                            endListener.onAnimationEnd(animation);
                    }

                }).start();
    }

    /**
     * Piecewise bounce curve made of four parabolic segments over [0,1]. Input 0.2 falls in the
     * first segment and maps to 7.5625 × 0.04 = 0.3025. Input 1 gives 1.015625 − 7.5625 × 0.0455²
     * = 1.0.
     */
    private static class BounceInterpolator implements TimeInterpolator {

        @Override
        public float getInterpolation(float input) {
            if (input < 1 / 2.75f)
                return 7.5625f * input * input;
            if (input < 2 / 2.75f) {
                input -= 1.5f / 2.75f;
                return 1.25f - 7.5625f * input * input;
            }
            if (input < 2.5 / 2.75) {
                input -= 2.25f / 2.75f;
                return 7.5625f * input * input + .9375f;
            }
            input -= 2.625f / 2.75f;
            return 1.015625f - 7.5625f * input * input;
        }
    }

    private String buildDescText(GiftCommand cmd) {
        // Joins "送", the sender's signature and the gift name with no separators.
        return "送".concat(cmd.getSender().getSignature()).concat(cmd.getGiftName());
    }

    private class AnimDismissCallback implements CountDownTimer2.TimerCallback {
        private AnimatorListener listener;

        public void setListener5(AnimatorListener listener) {
            this.listener = listener;
        }

        @Override
        public void onTimer(CountDownTimer2 source) {
            // If counts are pending when the timer expires, pulsing resumes. Otherwise the tracker
            // is closed before the fade hands the stored listener to fadeOut.
            if (queue.getPending() > 0)
                pulseGiftNum(listener);
            else {
                queue.close();
                fadeOut(listener);
            }
        }

    }

    private class AnimGiftCountListener implements GiftCountTracker.CountListener {
        private AnimatorListener listener;

        public void setListener4(AnimatorListener listener) {
            this.listener = listener;
        }

        @Override
        public void onCountChanged(int count) {
            // Acts only during the hide wait. While a pulse chain runs, the chain itself picks up
            // pending counts, so pulsing here as well would run two chains.
            if (count > 0 && timer.isRunning()) {
                timer.cancel();
                pulseGiftNum(listener);
            }
        }
    }
}
