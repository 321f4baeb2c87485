/*
 * Stand-in for the Pangle (CSJ) ad SDK, which is not served: an ad service that fills every request
 * with a plain placeholder ad (one solid box with the word 广告), answered on the main thread after a
 * request's round trip.
 */
package com.bytedance.sdk.openadsdk;

import android.view.View;

/** A splash ad. */
public interface TTSplashAd {
    View getSplashView();

    int getInteractionType();

    void setSplashInteractionListener(AdInteractionListener listener);

    void setDownloadListener(TTAppDownloadListener listener);

    interface AdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onAdSkip();

        void onAdTimeOver();
    }
}
