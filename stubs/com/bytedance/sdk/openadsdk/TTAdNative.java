/*
 * Stand-in for the Pangle (CSJ) ad SDK, which is not served: an ad service that fills no request.
 * Every load answers on the main thread through the listener's own error path, so the app goes on
 * the way it does when no ad is filled.
 */
package com.bytedance.sdk.openadsdk;

import android.os.Handler;
import android.os.Looper;

import java.util.List;

/**
 * Loads ads for one context. The stand-in service has no ad to give: each load answers once, on the
 * main thread, with the service's no-ad error (code 20001), or with the timeout for a splash whose
 * time runs out first.
 */
public class TTAdNative {
    static final int NO_AD = TTAdConstant.ERROR_CODE_NO_AD;
    static final String NO_AD_MSG = "no ad to show";

    private final Handler handler = new Handler(Looper.getMainLooper());

    TTAdNative() {
    }

    public void loadBannerExpressAd(AdSlot slot, NativeExpressAdListener listener) {
        answerNoAd(listener);
    }

    public void loadInteractionExpressAd(AdSlot slot, NativeExpressAdListener listener) {
        answerNoAd(listener);
    }

    public void loadNativeExpressAd(AdSlot slot, NativeExpressAdListener listener) {
        answerNoAd(listener);
    }

    public void loadExpressDrawFeedAd(AdSlot slot, NativeExpressAdListener listener) {
        answerNoAd(listener);
    }

    public void loadRewardVideoAd(AdSlot slot, RewardVideoAdListener listener) {
        answerNoAd(listener);
    }

    public void loadFullScreenVideoAd(AdSlot slot, FullScreenVideoAdListener listener) {
        answerNoAd(listener);
    }

    public void loadSplashAd(AdSlot slot, SplashAdListener listener) {
        answerNoAd(listener);
    }

    public void loadSplashAd(final AdSlot slot, final SplashAdListener listener, int timeout) {
        if (timeout <= 0) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onTimeout();
                }
            });
        } else {
            answerNoAd(listener);
        }
    }

    /** The answer comes after a request's round trip (one second), as the service's does. */
    private void answerNoAd(final ErrorListener listener) {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                listener.onError(NO_AD, NO_AD_MSG);
            }
        }, 1000);
    }

    interface ErrorListener {
        void onError(int code, String message);
    }

    public interface NativeExpressAdListener extends ErrorListener {
        void onError(int code, String message);

        void onNativeExpressAdLoad(List<TTNativeExpressAd> ads);
    }

    public interface RewardVideoAdListener extends ErrorListener {
        void onError(int code, String message);

        void onRewardVideoAdLoad(TTRewardVideoAd ad);

        void onRewardVideoCached();
    }

    public interface FullScreenVideoAdListener extends ErrorListener {
        void onError(int code, String message);

        void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad);

        void onFullScreenVideoCached();
    }

    public interface SplashAdListener extends ErrorListener {
        void onError(int code, String message);

        void onTimeout();

        void onSplashAdLoad(TTSplashAd ad);
    }
}
