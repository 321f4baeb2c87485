/*
 * Shows queued headline orders one at a time as an animated banner with a per-headline countdown
 * of up to 180 seconds. addHeadline queues an order and, if the loop is idle, posts run. run then
 * acts as a one-second tick that re-posts itself: each tick takes a waiting headline if there is
 * one, otherwise it counts down one second. A headline first appears full width with a slide-in;
 * four seconds into its time the banner shrinks to a compact avatar-and-timer form, and at zero it
 * hides and the loop stops. The current order is kept as the view tag, which touch handling uses
 * to open a popup.
 */
package cn.zenrevik.show.ui.theheadlines;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.OvershootInterpolator;
import android.widget.Chronometer;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import cn.zenrevik.jx.base.log.LogMgr;
import cn.zenrevik.jx.base.utils.StringUtils;
import cn.zenrevik.lib.R;
import cn.zenrevik.show.base.model.GiftInfo;
import cn.zenrevik.show.base.model.RoomState;
import cn.zenrevik.show.base.utils.DeviceInfo;
import cn.zenrevik.show.base.utils.ImageLoader2;
import cn.zenrevik.show.base.utils.ScreenUtility;
import cn.zenrevik.show.manager.Modules;
import cn.zenrevik.show.mod.response.RoomNotifier;

import com.facebook.drawee.view.SimpleDraweeView;

import java.io.UnsupportedEncodingException;
import java.util.Deque;
import java.util.LinkedList;

/**
 * 大头条布局
 */
public class HeadLineLayout extends LinearLayout implements Runnable {
    private String logTag = "headline";

    /**
     * Created on the first openPopup and reused; while it is showing, each newly displayed
     * headline is rebound into it.
     */
    private HeadlinePopup popup;
    private LinearLayout contentLayout;
    private CardView cardView;
    private TextView titleText;
    private TextView subtitleText;
    private SimpleDraweeView contentImage;
    private TextView rewardText;
    private TextView timeText;
    private SimpleDraweeView picView;

    private ImageView arrowIcon;
    private ImageView starIcon;

    private Chronometer chronometer;
    private ObjectAnimator moveAnimator;
    private ValueAnimator widthAnimator;
    private AnimatorSet starAnimator;

    /**
     * 最大时间为180s
     */
    private final int DISPLAY_SECONDS = 60 * 3;
    /**
     * 保存的消息集合
     */
    private Deque<HeadlineOrder> queue = new LinkedList<HeadlineOrder>();

    /**
     * Whether is running animation of headerline
     */
    private boolean running = false;

    /**
     * Queue cap; when it is exceeded the oldest waiting headline is dropped.
     */
    private static final int MAX_QUEUE_SIZE = 20;
    /**
     * 控件的完全显示的宽度，也是入场动画的距离
     */
    private int fullWidth = 0;

    /**
     * Compact width of 150dp used in countdown mode; initAnimators sets it together with the full
     * width.
     */
    private int shrunkWidth = 0;

    /**
     * 最后一次显示的头条时间
     */
    private long lastMessageTime = 0;
    /**
     * 剩余显示时间(秒)
     */
    private int remainingSeconds;

    private final int BULLET_SPACING = 4;
    /**
     * Prefix in front of the seconds in timeText: "•" in full mode, and "• 剩余" once the banner
     * switches to countdown.
     */
    private String bullet = "•";

    protected void initAnimators() {
        // Widths are measured once, and the cast requires the parent to give FrameLayout
        // parameters. E.g. a short screen side of 1080 with 20 px margins on each side gives a
        // full width of 1040.
        if (fullWidth == 0) {
            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) getLayoutParams();
            fullWidth = (DeviceInfo.screenShortSide - lp.leftMargin - lp.rightMargin);
            LogMgr.d(logTag, "oldWidth:" + fullWidth);
            shrunkWidth = ScreenUtility.dpToPx(getContext(), 150);
        }

        // Animators are built once, reused, and capture the widths at that moment, so the widths
        // must be computed first.
        if (moveAnimator == null) {
            LogMgr.d(logTag, "init Animation");
            // Slides in from one full width off the left edge to its resting place in 560 ms,
            // overshooting slightly.
            moveAnimator = ObjectAnimator.ofFloat(this, "translationX", -fullWidth, 0);
            moveAnimator.setInterpolator(new OvershootInterpolator(1.5f));
            moveAnimator.setDuration(560);
        }

        if (widthAnimator == null) {
            widthAnimator = new ValueAnimator();
            widthAnimator.setInterpolator(new OvershootInterpolator(1.5f));
            widthAnimator.setDuration(560);
            // "scaleX" is only a key here: the update listener reads the interpolated int and
            // writes it to the layout width. So this animates the width from full to compact, not
            // the scale.
            PropertyValuesHolder holder = PropertyValuesHolder.ofInt("scaleX", fullWidth,
                    shrunkWidth);
            widthAnimator.setValues(holder);
            widthAnimator
                    .addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

                        @Override
                        public void onAnimationUpdate(ValueAnimator anim) {
                            Integer value = (Integer) anim
                                    .getAnimatedValue("scaleX");
                            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) getLayoutParams();
                            lp.width = value;
                            setLayoutParams(lp);
                        }
                    });
        }


        if (starAnimator == null) {
            starAnimator = new AnimatorSet();
            ObjectAnimator anim1 = ObjectAnimator.ofFloat(starIcon,
                    "translationX", 0, fullWidth);

            // One repeat makes the star cross the banner twice. The set's 700 ms duration applies
            // to the child, and the run begins after 800 ms.
            anim1.setRepeatCount(1);
            ObjectAnimator anim2 = ObjectAnimator.ofFloat(starIcon, "alpha",
                    0, 1);
            starAnimator.setDuration(700);
            starAnimator.setStartDelay(800);
            starAnimator.playTogether(anim1);
            // The star is visible only while its sweep runs.
            anim1.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                    starIcon.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    starIcon.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
        }
    }

    public HeadLineLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    public HeadLineLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public HeadLineLayout(Context context) {
        super(context);
        initViews(context);
    }

    /**
     * Inflates the banner into this layout and caches its children; every constructor calls it.
     */
    private void initViews(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.kwjx_layout_headline2, this);
        cardView = (CardView) findViewById(R.id.cardview_headline);
        contentLayout = (LinearLayout) findViewById(R.id.ll_headline_content);
        titleText = (TextView) findViewById(R.id.tv_headline_content1);
        subtitleText = (TextView) findViewById(R.id.tv_headline_content2);
        contentImage = (SimpleDraweeView) findViewById(R.id.iv_headline_content);
        rewardText = (TextView) findViewById(R.id.tv_headline_content3);
        timeText = (TextView) findViewById(R.id.tv_headline_time);
        picView = (SimpleDraweeView) findViewById(R.id.iv_headline_pic);
        starIcon = (ImageView) findViewById(R.id.iv_headline_star);
        arrowIcon = (ImageView) findViewById(R.id.iv_headline_arrows);
    }

    /**
     * 重置头条的布局
     */
    private void resetLayout() {
        // On the first headline fullWidth is still 0, so the width is left alone and initAnimators
        // below measures it.
        if (fullWidth != 0) {
            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) getLayoutParams();
            lp.width = fullWidth;
            setLayoutParams(lp);
        }

        // Restores the full-mode look, since a previous headline may have left the banner in
        // countdown form.
        picView.setVisibility(View.GONE);
        contentLayout.setVisibility(View.VISIBLE);
        arrowIcon.setVisibility(View.VISIBLE);

        timeText.setTextColor(getResources()
                .getColor(R.color.color_headline_time));
        bullet = "•";

        initAnimators();
    }

    /**
     * 重新设置时间
     */
    private void setNextTime(int totalSeconds) {
        // E.g. bullet "•" and 175 give "•175s".
        timeText.setText(bullet + totalSeconds + "s");
    }

    /**
     * Called from run whenever a new headline replaces a visible one, so it must be set before
     * that happens.
     */
    private StateListener stateListener;


    @Override
    public void run() {
        // A headline is polled on every tick, so one that arrives during a countdown replaces the
        // current headline at the next tick.
        HeadlineOrder info = queue.pollFirst();
        if (info != null) {
            LogMgr.d(logTag, "收到一条新头条" + getMeasuredWidth());
            HeadlineInfo headLineInfo = info.getInfo();
            // Elapsed time is server time minus the headline's time, checked against the 180 s
            // limit; e.g. an elapsed 50 leaves 130 seconds.
            long duration = (int) (Modules.getRoomModule().getRoomState()
                    .getCurrentServerTime() - headLineInfo.time);
            LogMgr.d(logTag, "消息的经历的时长" + duration);
            // Skipped are headlines older than the limit and a repeat of the last shown timestamp.
            // A skipped poll does not decrement, so that tick leaves the count unchanged.
            if (duration > DISPLAY_SECONDS
                    || lastMessageTime == headLineInfo.time) {
                // 3分钟的经过时间判断
                // 同一条消息展示一次
            } else {// 可以显示
                lastMessageTime = headLineInfo.time;
                remainingSeconds = DISPLAY_SECONDS - (int) duration;
                // A headline stamped ahead of server time gives a negative elapsed value; e.g. -5
                // would give 185 and is capped to 180.
                if (remainingSeconds > DISPLAY_SECONDS) {
                    remainingSeconds = DISPLAY_SECONDS;
                }
                LogMgr.d(logTag, "剩余时间" + remainingSeconds);
                resetLayout();

                // 设置头像
                String fromPic = headLineInfo.fromPic;
                // The sender's picture is used only when fromOnlineStatus is 1.
                if (headLineInfo.fromOnlineStatus != 1) {
                    fromPic = "";
                }
                ImageLoader2.load(picView, fromPic, R.drawable.show_lib_default);
                titleText.setText(getDisplayText(headLineInfo.fromName,
                        headLineInfo.fromOnlineStatus));
                subtitleText.setText(getDisplayText(headLineInfo.toName,
                        headLineInfo.toOnlineStatus));
                RoomState roomState = Modules.getRoomModule().getRoomState();
                // The 抢得头条 suffix is added only when the headline's room id, as text, equals the
                // current anchor id.
                if (roomState != null
                        && StringUtils.isNotEmpty(roomState.getAnchorId())
                        && roomState.getAnchorId().equals(headLineInfo.roomId + "")) {
                    rewardText.setText("×" + headLineInfo.count + " 抢得头条");
                } else {
                    rewardText.setText("×" + headLineInfo.count);
                }
                ImageLoader2.load(contentImage,
                        GiftInfo.getIconUrl(headLineInfo.giftId), R.drawable.show_lib_default);

                // The tag is the current order, read by onTouchEvent and openPopup.
                setTag(info);

                // A visible banner means one headline replaces another: the listener gets
                // STATE_NONE and the second background is used. Otherwise the view is made visible
                // with the first background.
                if (isShown()) {
                    stateListener.onCountdown(STATE_NONE);
                    cardView.setBackgroundResource(R.drawable.kwjx_headline_bg2);
                } else {
                    cardView.setBackgroundResource(R.drawable.kwjx_headline_bg1);
                    setVisibility(View.VISIBLE);
                }

                // Within the first 4 seconds (more than 176 left) the banner slides in at full
                // width. A headline that arrives later, e.g. with 130 left, goes straight to
                // compact form without animation.
                if (remainingSeconds > (DISPLAY_SECONDS - 4)) {
                    if (moveAnimator != null) {
                        moveAnimator.cancel();
                        moveAnimator.start();
                    }
                } else {
                    switchToCountdown(true);
                }
                if (popup != null && popup.isShowing()) {
                    popup.bindData(headLineInfo);
                }
            }

        } else {
            // No new headline on this tick, so one second of the current one passes.
            remainingSeconds--;
        }

        if (remainingSeconds > 0) {
            // A headline starting with 180 left reaches 176 four ticks later and then shrinks with
            // animation.
            if (remainingSeconds == (DISPLAY_SECONDS - 4)) {
                switchToCountdown(false);
            }
            // 每6秒播放一次星星动画
            if (remainingSeconds % 6 == 0) {
                if (starAnimator != null) {
                    starAnimator.cancel();
                    starAnimator.start();
                }
            }
            setNextTime(remainingSeconds);
            postDelayed(this, 1000);
        } else {
            // Clearing running lets the next addHeadline post run again; headlines still queued
            // wait until then.
            running = false;
            setVisibility(GONE);
            removeCallbacks(this);
        }
        // Reported on every tick, including the final value of zero or less.
        RoomNotifier.notifyHeadlineCountdown(remainingSeconds);
    }

    /**
     * fast applies the compact width at once, for a headline that arrives already past its first 4
     * seconds; otherwise widthAnimator shrinks it.
     */
    private void switchToCountdown(boolean fast) {
        if (fast) {
            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) getLayoutParams();
            lp.width = shrunkWidth;
            setLayoutParams(lp);
        } else {

            if (widthAnimator != null) {
                widthAnimator.cancel();
                widthAnimator.start();
            }
        }
        picView.setVisibility(View.VISIBLE);
        contentLayout.setVisibility(View.GONE);
        arrowIcon.setVisibility(View.GONE);

        // 该为白色
        timeText.setTextColor(getResources()
                .getColor(R.color.white));
        bullet = "• 剩余";
    }

    /**
     * 清空头条队列
     */
    public void clearQueue() {
        if (queue != null && !queue.isEmpty()) {
            queue.clear();
        }
    }

    public void addHeadline(HeadlineOrder headline) {
        // The queue is locked while adding and trimming; e.g. a 21st waiting headline evicts the
        // oldest. The running check then posts run to the view's message queue only when no tick
        // loop is active.
        synchronized (queue) {
            queue.add(headline);
            if (queue.size() > MAX_QUEUE_SIZE) {
                queue.removeFirst();
            }
        }
        if (!running) {
            running = true;
            post(this);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops all animation and the tick loop and drops waiting headlines, so a reattached
        // banner starts only with new addHeadline calls.
        if (moveAnimator != null) {
            moveAnimator.cancel();
        }

        if (widthAnimator != null) {
            widthAnimator.cancel();
        }

        if (starAnimator != null) {
            starAnimator.cancel();
        }

        removeCallbacks(this);
        running = false;
        clearQueue();
        super.onDetachedFromWindow();
    }

    /**
     * Value passed to onCountdown when a new headline takes over a visible banner.
     */
    public final static int STATE_NONE = 0;

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The press is consumed only inside a room with a headline on display; otherwise default
        // handling applies.
        if (event.getAction() == MotionEvent.ACTION_DOWN
                && Modules.getRoomModule().getCurrentRoom() != null
                && getTag() != null) {
            openPopup();
            return true;
        }
        return super.onTouchEvent(event);
    }

    /**
     * 打开头条弹窗
     */
    public void openPopup() {
        if (getTag() != null) {
            HeadlineOrder info = (HeadlineOrder) getTag();
            // One popup instance is reused across opens.
            if (popup == null) {
                popup = new HeadlinePopup(getContext());
            }
            popup.show(this, info.getInfo());
        }
    }

    public void setOnStateChangedListener(StateListener listener) {
        this.stateListener = listener;
    }

    public static interface StateListener {
        public void onCountdown(int remaining);
    }

    /**
     * Decodes the URL-encoded name as UTF-8 and returns it only for status 1. Any other status
     * gives the fixed 神秘人 text, and a decoding exception gives an empty string.
     */
    private static String getDisplayText(String name, long status) {
        try {
            name = StringUtils.decodeUrl(name, "utf-8");
            return status == 1 ? name : "神秘人";
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return "";
    }
}
