/*
 * Shows a splash ad in a full-screen container and closes once the ad ends or none is available.
 * The canJump flag is set by onResume and cleared by onPause. It makes dismissal wait while the
 * user is away, for example on a clicked ad's page, and the screen then finishes on return.
 */
package com.dalraria.gamelibrary.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.FrameLayout;

import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.util.AdError;
import com.dalraria.gamelibrary.GameBoxImpl;

import ads.hall.GameLogger;

/**
 * 腾讯开屏广告页：广告结束、被跳过或没有广告时关闭，回到游戏
 * extras: pos_id 广告位；need_logo、need_start_demo_list、custom_skip_btn 由大厅传 false
 */
public class SplashActivity extends BaseFragmentActivity implements SplashADListener {

    public static final int FETCH_DELAY = 3000;

    public FrameLayout container;
    public boolean canJump = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        container = new FrameLayout(this);
        setContentView(container);
        Intent intent = getIntent();
        String posId = intent.getStringExtra("pos_id");
        // The app id comes from the shared GameBoxImpl config and the ad slot from the intent's
        // pos_id extra.
        SplashAD splashAD = new SplashAD(this, GameBoxImpl.mConfig.getAppId(), posId, this, FETCH_DELAY);
        splashAD.fetchAndShowIn(container);
    }

    /**
     * 离开页面（如点击广告）后回来时才关闭，不打断正在展示的落地页
     */
    public void next() {
        // In the foreground canJump is already true after onResume, so a dismissal finishes at
        // once. After onPause it is false, so a dismissal only sets it, and the next onResume
        // finishes the screen.
        if (canJump) {
            finish();
        } else {
            canJump = true;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        canJump = false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (canJump) {
            next();
        }
        // The flag is set after the check, so the first resume only arms it.
        canJump = true;
    }

    @Override
    public void onADDismissed() {
        GameLogger.log("ad_splash", "onADDismissed");
        next();
    }

    @Override
    public void onNoAD(AdError adError) {
        GameLogger.log("ad_splash", "onNoAD " + (adError == null ? "" : adError.getErrorCode()));
        // With no ad there is nothing to wait for, so the screen finishes without going through
        // next.
        finish();
    }

    @Override
    public void onADPresent() {
        GameLogger.log("ad_splash", "onADPresent");
    }

    @Override
    public void onADClicked() {
        GameLogger.log("ad_splash", "onADClicked");
    }

    @Override
    public void onADTick(long millisUntilFinished) {
    }

    @Override
    public void onADExposure() {
        GameLogger.log("ad_splash", "onADExposure");
    }

    @Override
    public void onADLoaded(long expireTimestamp) {
        GameLogger.log("ad_splash", "onADLoaded");
    }
}
