/*
 * Supplies the full-screen ad activity with a view, its layout parameters and the underlying
 * splash ad object.
 */
package com.prisatra.sdk.gamesdk;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.TTSplashAd;

/**
 * 全屏广告界面 FullScreenAdActivity 展示的内容
 */
public interface AdActivityContent {

    View getView(Context context);

    FrameLayout.LayoutParams getLayoutParams();

    TTSplashAd getSplashAd();
}
