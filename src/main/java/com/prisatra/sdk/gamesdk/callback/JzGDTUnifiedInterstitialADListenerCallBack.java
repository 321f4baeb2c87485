/*
 * Interstitial ad event callbacks: load success or a no-ad error string, then exposure, click,
 * open, close and app-leave events.
 */
package com.prisatra.sdk.gamesdk.callback;

public interface JzGDTUnifiedInterstitialADListenerCallBack {

    void onIntersADReceive();

    void onIntersNoAD(String error);

    void onIntersADExposure();

    void onIntersADClicked();

    void onIntersADOpened();

    void onIntersADClosed();

    void onIntersADLeftApplication();
}
