/*
 * Schedules the room's guide bubbles and reports their height so the chat area can move up. start
 * arms a timer that, after 20 seconds, shows the message guide to logged-in users and the login
 * guide to everyone else. showAfterLogin shows the gift guide. Every bubble goes through show,
 * which replaces any current bubble, measures the new one and sends its height to the listener.
 * Dismissal sends 0. release stops the timer, closes the bubble and drops the listener.
 */
package cn.zenrevik.show.ui.room.control;

import android.app.Activity;
import android.view.View;
import android.widget.PopupWindow;

import cn.zenrevik.show.base.utils.CountDownTimer2;
import cn.zenrevik.show.manager.Modules;
import cn.zenrevik.show.ui.room.widget.GuideGiftPopup;
import cn.zenrevik.show.ui.room.widget.GuideLoginPopup;
import cn.zenrevik.show.ui.room.widget.GuideMessagePopup;

/**
 * 进房后的引导气泡：未登录的观众看到登录引导，已登录的看到发言引导，登录后再看到送礼引导。
 * 气泡显示和消失时把它的高度告诉监听方，聊天区据此上移，避免被挡住。
 */
public class PopupController {

    /**
     * Receives the bubble's measured height in pixels, or 0 when the bubble closes.
     */
    public interface OnHeightChangeListener {
        void onHeightChanged(int height);
    }

    /** 进房后多久出现第一个引导（毫秒） */
    private static final int GUIDE_DELAY = 20 * 1000;

    private final Activity activity;
    private final View rootView;
    private OnHeightChangeListener listener;
    private CountDownTimer2 guideTimer;
    private PopupWindow currentPopup;
    /**
     * 10 dp in pixels, added as a gap above a bubble's height.
     */
    private final int margin;

    public PopupController(Activity activity, View rootView) {
        this.activity = activity;
        this.rootView = rootView;
        this.margin = (int) (10 * activity.getResources().getDisplayMetrics().density);
    }

    public void setListener(OnHeightChangeListener listener) {
        this.listener = listener;
    }

    /**
     * 气泡高度换算成聊天区需要让出的距离；没有气泡时为 0。
     */
    public int getOffset(int height) {
        // At density 3 the margin is 30 px, so a 120 px bubble gives 150; a height of 0 or less
        // gives 0.
        return height > 0 ? height + margin : 0;
    }

    /** 进房后开始计时，到点显示第一个引导 */
    public void start() {
        // Stops any earlier timer, so calling start twice does not schedule two guides.
        stopTimer();
        guideTimer = new CountDownTimer2(new CountDownTimer2.TimerCallback() {
            @Override
            public void onTick(CountDownTimer2 timer) {
                // Login state is read when the timer fires, not when start was called.
                if (Modules.getLiveModule().isLogin()) {
                    show(new GuideMessagePopup(activity, rootView));
                } else {
                    show(new GuideLoginPopup(activity, 1));
                }
            }
        });
        guideTimer.start(GUIDE_DELAY, 1);
    }

    /** 登录完成后显示送礼引导 */
    public void showAfterLogin() {
        show(new GuideGiftPopup(activity, rootView));
    }

    private void show(PopupWindow popup) {
        // Nothing is shown while the activity is finishing or the root view has no window token,
        // since a popup cannot be attached then.
        if (activity.isFinishing() || rootView.getWindowToken() == null) {
            return;
        }
        // Only one bubble at a time. Dismissing the old one fires its listener, which reports 0
        // before the new height is sent.
        dismissCurrent();
        currentPopup = popup;
        popup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                notifyHeight(0);
            }
        });
        // Each guide type has its own show(View), so the call is dispatched by class; any other
        // type is never shown and then reports no height.
        if (popup instanceof GuideMessagePopup) {
            ((GuideMessagePopup) popup).show(rootView);
        } else if (popup instanceof GuideGiftPopup) {
            ((GuideGiftPopup) popup).show(rootView);
        } else if (popup instanceof GuideLoginPopup) {
            ((GuideLoginPopup) popup).show(rootView);
        }
        if (popup.isShowing() && popup.getContentView() != null) {
            View content = popup.getContentView();
            // Measured with unspecified specs because the popup's own layout may not have run yet;
            // this measured height is what the listener receives.
            content.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
            notifyHeight(content.getMeasuredHeight());
        }
    }

    private void notifyHeight(int height) {
        if (listener != null) {
            listener.onHeightChanged(height);
        }
    }

    private void dismissCurrent() {
        if (currentPopup != null && currentPopup.isShowing()) {
            currentPopup.dismiss();
        }
        // Cleared even when the popup had already closed by itself.
        currentPopup = null;
    }

    private void stopTimer() {
        if (guideTimer != null) {
            guideTimer.stop();
            guideTimer = null;
        }
    }

    public void release() {
        stopTimer();
        dismissCurrent();
        // The listener is dropped only after dismissCurrent, so it still receives the final 0.
        listener = null;
    }
}
