/*
 * Tracks a banner through three steps: login, verify and done. setSigned moves from login to
 * verify only when it gets true while in login. onVerified jumps to done and hides the view, and
 * reset returns to login and shows the view again. isShowing is true only when the view exists and
 * is visible and the state is not done.
 */
package cn.zenrevik.show.ui.room.control;

import android.view.View;

/**
 * 直播间的任务横幅：未登录时引导登录，登录后引导手机验证，验证完成后收起。
 */
public class BannerController {
    public static final int STATE_LOGIN = 0;
    public static final int STATE_VERIFY = 1;
    public static final int STATE_DONE = 2;

    private final View bannerView;
    /**
     * Starts at login; only setSigned, onVerified and reset change it.
     */
    private int state = STATE_LOGIN;

    public BannerController(View bannerView) {
        this.bannerView = bannerView;
    }

    public View getBannerView() {
        return bannerView;
    }

    public int getState() {
        return state;
    }

    public boolean isShowing() {
        return bannerView != null && bannerView.getVisibility() == View.VISIBLE && state != STATE_DONE;
    }

    /** 登录成功：进入验证步骤 */
    public void setSigned(boolean signed) {
        // A false argument, or a call in verify or done, changes nothing; only reset brings the
        // state back to login.
        if (signed && state == STATE_LOGIN) {
            state = STATE_VERIFY;
        }
    }

    public boolean needVerify() {
        return state == STATE_VERIFY;
    }

    /** 验证完成：横幅收起 */
    public void onVerified() {
        // Set even when bannerView is null, so needVerify and isShowing change regardless of the
        // view.
        state = STATE_DONE;
        if (bannerView != null) {
            bannerView.setVisibility(View.GONE);
        }
    }

    public void reset() {
        state = STATE_LOGIN;
        if (bannerView != null) {
            bannerView.setVisibility(View.VISIBLE);
        }
    }
}
