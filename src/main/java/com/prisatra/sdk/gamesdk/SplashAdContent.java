/*
 * Lets a splash ad fill the AdActivityContent role. The view comes from the ad itself and fills
 * its parent in both directions, and getSplashAd returns the same ad object.
 */
package com.prisatra.sdk.gamesdk;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.TTSplashAd;

/**
 * 开屏广告交给 FullScreenAdActivity 展示
 */
public class SplashAdContent implements AdActivityContent {
    private final TTSplashAd ad;

    public SplashAdContent(TTSplashAd ad) {
        this.ad = ad;
    }

    @Override
    public View getView(Context context) {
        // Returns whatever view the ad supplies; the context argument is not used.
        return ad.getSplashView();
    }

    @Override
    public FrameLayout.LayoutParams getLayoutParams() {
        return new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
    }

    @Override
    public TTSplashAd getSplashAd() {
        return ad;
    }
}
