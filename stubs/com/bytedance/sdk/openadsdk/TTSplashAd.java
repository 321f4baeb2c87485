/*
 * Stand-in for the Pangle (CSJ) ad SDK, which is not served: an ad service that fills no request.
 * Every load answers on the main thread through the listener's own error path, so the app goes on
 * the way it does when no ad is filled.
 */
package com.bytedance.sdk.openadsdk;

import android.view.View;

/** A splash ad. The stand-in service fills no request, so no instance is ever handed out. */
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
