/*
 * Stand-in for the Pangle (CSJ) ad SDK, which is not served: an ad service that fills every request
 * with a plain placeholder ad (one solid box with the word 广告), answered on the main thread after a
 * request's round trip.
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads ads for one context. The stand-in service fills every request with the placeholder ad: each load
 * answers once, on the main thread, after a request's round trip, or with the timeout for a splash whose
 * time runs out first.
 */
public class TTAdNative {
    private final Context context;

    TTAdNative(Context context) {
        this.context = context;
    }

    public void loadBannerExpressAd(AdSlot slot, NativeExpressAdListener listener) {
        answerExpress(slot, listener);
    }

    public void loadInteractionExpressAd(AdSlot slot, NativeExpressAdListener listener) {
        answerExpress(slot, listener);
    }

    public void loadNativeExpressAd(AdSlot slot, NativeExpressAdListener listener) {
        answerExpress(slot, listener);
    }

    public void loadExpressDrawFeedAd(AdSlot slot, NativeExpressAdListener listener) {
        answerExpress(slot, listener);
    }

    public void loadRewardVideoAd(final AdSlot slot, final RewardVideoAdListener listener) {
        PlaceholderAd.later(new Runnable() {
            @Override
            public void run() {
                listener.onRewardVideoAdLoad(new RewardVideoAd(slot));
                // Cached is reported right after load, since there is no video to download. In the
                // real SDK it comes later, once the video is stored.
                listener.onRewardVideoCached();
            }
        });
    }

    public void loadFullScreenVideoAd(AdSlot slot, final FullScreenVideoAdListener listener) {
        PlaceholderAd.later(new Runnable() {
            @Override
            public void run() {
                listener.onFullScreenVideoAdLoad(new FullScreenVideoAd());
                listener.onFullScreenVideoCached();
            }
        });
    }

    public void loadSplashAd(AdSlot slot, SplashAdListener listener) {
        answerSplash(listener);
    }

    public void loadSplashAd(final AdSlot slot, final SplashAdListener listener, int timeout) {
        if (timeout < PlaceholderAd.ROUND_TRIP_MS) {
            // Only a timeout shorter than the 500 ms round trip ever times out. For example, 300
            // gives onTimeout after 300 ms, while 3000 gives the ad after 500 ms and no timeout.
            PlaceholderAd.later(new Runnable() {
                @Override
                public void run() {
                    listener.onTimeout();
                }
            }, Math.max(timeout, 0));
        } else {
            answerSplash(listener);
        }
    }

    /** As many ads as the slot asks for (at least one), each the placeholder box at the slot's size. */
    private void answerExpress(final AdSlot slot, final NativeExpressAdListener listener) {
        PlaceholderAd.later(new Runnable() {
            @Override
            public void run() {
                List<TTNativeExpressAd> ads = new ArrayList<>();
                // A count of 0 or less still gives one ad, and no upper limit is applied to the
                // count asked.
                for (int i = 0; i < Math.max(slot.getAdCount(), 1); i++) {
                    ads.add(new ExpressAd(context, slot));
                }
                listener.onNativeExpressAdLoad(ads);
            }
        });
    }

    private void answerSplash(final SplashAdListener listener) {
        PlaceholderAd.later(new Runnable() {
            @Override
            public void run() {
                listener.onSplashAdLoad(new SplashAd(context));
            }
        });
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
