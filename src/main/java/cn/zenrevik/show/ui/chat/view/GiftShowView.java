/*
 * Shows a gift banner for a GiftCounter. setGift binds the counter and fills in the sender and
 * gift fields, and slideIn moves the banner in over a full second. flyGiftImage then slides the
 * gift icon beside the banner, and pulseGiftNum consumes remaining counts into the " X" number
 * with a quick scale pulse. When none remain, a countdown timer waits; its callback either resumes
 * pulsing or stops the counter and fades the banner out before calling the caller's end listener.
 * The counter, the timer and the two listener holders are shared across these steps, so setGift
 * must come before slideIn, and reset clears the counter.
 */
package cn.zenrevik.show.ui.chat.view;

import android.animation.Animator;
import android.animation.Animator.AnimatorListener;
import android.animation.AnimatorListenerAdapter;
import android.animation.TimeInterpolator;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewPropertyAnimator;
import android.widget.TextView;

import cn.zenrevik.lib.R;
import cn.zenrevik.show.base.utils.ImageLoader2;
import cn.zenrevik.show.base.utils.ErrorReporter;
import cn.zenrevik.show.base.utils.CountDownTimer2;
import cn.zenrevik.show.ui.chat.c.GiftCommand;
import cn.zenrevik.show.ui.chat.gift.ChatUser;
import cn.zenrevik.show.ui.chat.gift.GiftCounter;

import com.facebook.drawee.view.SimpleDraweeView;

/**
 * 礼物显示
 *
 */
public class GiftShowView {
    // 动画时长(ms)
    private static final int SLIDE_DURATION = 1000;
    private static final int GIFT_IMG_DURATION = 400;
    private static final int SCALE_DURATION = 40;
    private static final int HIDE_DELAY = 2500;
    private static final int FADE_DURATION = 500;

    /**
     * Bound by setGift. flyGiftImage, pulseGiftNum and the timer callback all read its remaining
     * count, so it must be set before slideIn.
     */
    private GiftCounter counter;

    private View rootView;
    private SimpleDraweeView userHeadView;
    private TextView userNameView;
    private TextView giftDescView;
    private TextView giftNumView;
    private SimpleDraweeView giftImageView;
    private View giftInfoView;

    private TimeInterpolator interpolator = new BounceInterpolator();

    /**
     * Hide timer. While it runs, a new count cancels it and resumes pulsing.
     */
    private CountDownTimer2 timer;

    /**
     * These two callbacks carry the caller's listener into timer expiry and count-change events.
     */
    private DismissCallback dismissCallback = new DismissCallback();
    private GiftCountListener countListener = new GiftCountListener();

    public GiftShowView(View contentView) {
        rootView = contentView;

        userNameView = (TextView) rootView.findViewById(R.id.txt_user_name);
        giftInfoView = rootView.findViewById(R.id.layout_gift_info);

        giftDescView = (TextView) rootView.findViewById(R.id.txt_gift_desc);
        giftNumView = (TextView) rootView.findViewById(R.id.txt_gift_num);
        userHeadView = (SimpleDraweeView) rootView
                .findViewById(R.id.img_user_head);
        giftImageView = (SimpleDraweeView) rootView.findViewById(R.id.img_gift);

        // Starts hidden; the caller shows it, since slideIn changes only position and alpha.
        rootView.setVisibility(View.INVISIBLE);

        timer = new CountDownTimer2(dismissCallback);
    }

    public void setGift(GiftCounter counter) {
        this.counter = counter;
        this.counter.setListener(countListener);

        GiftCommand command = this.counter.getTarget();
        ChatUser user = command.getSender();
        String name = user.getDisplayName();
        String userHead = user.getPicUrl();
        // Senders with onlineStatus 0 are shown under a fixed anonymous name, with an empty head
        // URL passed alongside the default icon resource.
        if (command.getSender() != null
                && command.getSender().onlineStatus == 0) {
            name = "神秘人";
            userHead = "";
        }
        userNameView.setText(name);
        giftDescView.setText(buildDescText(command));
        ImageLoader2.loadImageWithDefault(userHeadView, userHead, R.drawable.kwjx_def_user_icon);

        ImageLoader2.loadImage(giftImageView, command.getGiftIcon());
    }

    public void setVisibility(int visibility) {
        rootView.setVisibility(visibility);
    }

    public GiftCounter getQueue() {
        // Checked through ErrorReporter because the counter is null before setGift and after
        // reset.
        ErrorReporter.checkNotNull(counter);
        return counter;
    }

    public void reset() {
        // Cancels the countdown first, so onTimer cannot read the counter after it is set to null.
        if (timer != null && timer.isRunning())
            timer.cancel();
        counter = null;
    }

    public ViewPropertyAnimator slideIn(float dest, AnimatorListener listener) {
        // place view at left of begin pos
        int rootViewWidth = rootView.getWidth();
        // Starts one banner width left of dest. With dest 0 and a width of 320, it begins at x =
        // -320 and slides right over 1000.
        rootView.setX(dest - rootViewWidth);
        rootView.setAlpha(1.0f);

        giftImageView.setVisibility(View.INVISIBLE);
        giftNumView.setText(String.format(" X%d", 1));
        // Stored so a count change during the hide wait can resume pulsing with the caller's
        // listener.
        countListener.setListener2(listener);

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
                        // animate() returns the same animator that fadeOut reuses, so the slide
                        // listener is removed before the next step.
                        moveAnimator.setListener(null);
                        rootView.setLayerType(View.LAYER_TYPE_NONE, null);
                        flyGiftImage(listener);
                    }

                });

        return moveAnimator;
    }

    private void flyGiftImage(final AnimatorListener listener) {
        // adjust begin pos
        int left = rootView.getLeft();
        // The icon starts one icon width left of the banner's layout left edge and flies to the
        // info block's right edge plus a margin dimension.
        giftImageView.setX(left - giftImageView.getWidth());
        giftImageView.setVisibility(View.VISIBLE);

        int rightEdge = giftInfoView.getRight();
        Resources r = rootView.getContext().getResources();
        int targetXPos = rightEdge
                + r.getDimensionPixelOffset(R.dimen.gift_show_gift_img_margin_left);

        final ViewPropertyAnimator moveAnimator = giftImageView.animate();
        moveAnimator.x(targetXPos).setDuration(GIFT_IMG_DURATION)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        giftImageView.setLayerType(View.LAYER_TYPE_HARDWARE,
                                null);
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        moveAnimator.setListener(null);
                        giftImageView.setLayerType(View.LAYER_TYPE_NONE, null);
                        // Pulsing starts only when counts remain; with none remaining, this branch
                        // does not arm the hide timer.
                        if (counter.getRemaining() > 0)
                            pulseGiftNum(listener);
                    }
                }).start();
    }

    private void pulseGiftNum(final AnimatorListener listener) {
        // Each pulse consumes from the counter and shows the returned value, so 3 shows " X3". The
        // banner background stays as it was.
        int count = counter.consume();

        giftNumView.setText(String.format(" X%d", count));
        giftNumView.setScaleX(1.0f);
        giftNumView.setScaleY(1.0f);

        ViewPropertyAnimator animator = giftNumView.animate();
        // Grows to 1.7x and back, in two SCALE_DURATION steps of 40.
        animator.scaleX(1.7f);
        animator.scaleY(1.7f);
        animator.setDuration(SCALE_DURATION);
        animator.setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                giftNumView.animate().scaleX(1.0f).scaleY(1.0f)
                        .setDuration(SCALE_DURATION)
                        .setListener(new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationStart(Animator animation) {
                                giftNumView.setLayerType(
                                        View.LAYER_TYPE_HARDWARE, null);
                            }

                            @Override
                            public void onAnimationEnd(Animator animation) {
                                giftNumView.setLayerType(View.LAYER_TYPE_NONE,
                                        null);
                                // Pulses keep chaining while counts remain. Otherwise the caller's
                                // listener is stored in the dismiss callback and the 2500 hide
                                // wait begins.
                                if (counter.getRemaining() > 0)
                                    pulseGiftNum(listener);
                                else {
                                    dismissCallback.setListener3(listener);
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
                        ErrorReporter.checkNotNull(endListener);
                        // The caller's end listener fires only after the fade completes.
                        if (endListener != null)
                            endListener.onAnimationEnd(animation);
                    }

                }).start();
    }

    /**
     * Four-segment parabolic bounce over [0,1]. Input 0.2 maps to 7.5625 × 0.04 = 0.3025, and
     * input 1 ends at exactly 1.0.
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
        // The text always reads one of the gift, whatever the counter later reaches.
        StringBuilder desc = new StringBuilder("送了");
        desc.append("1个" + cmd.getGiftName());
        return desc.toString();
    }

    private class DismissCallback implements CountDownTimer2.TimerCallback {
        private AnimatorListener listener;

        public void setListener3(AnimatorListener listener) {
            this.listener = listener;
        }

        @Override
        public void onTimer(CountDownTimer2 source) {
            // Counts remaining at expiry resume pulsing. Otherwise the counter is stopped and the
            // banner fades, passing the stored listener on.
            if (counter.getRemaining() > 0)
                pulseGiftNum(listener);
            else {
                counter.stop();
                fadeOut(listener);
            }
        }

    }

    private class GiftCountListener implements GiftCounter.CounterListener {
        private AnimatorListener listener;

        public void setListener2(AnimatorListener listener) {
            this.listener = listener;
        }

        @Override
        public void onCountChanged(int count) {
            // Acts only during the hide wait, because an active pulse chain already checks the
            // remaining count after each pulse.
            if (count > 0 && timer.isRunning()) {
                timer.cancel();
                pulseGiftNum(listener);
            }
        }
    }
}
