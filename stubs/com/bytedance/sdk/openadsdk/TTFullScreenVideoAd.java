/*
 * Stand-in for the Pangle (CSJ) ad SDK, which is not served: an ad service that fills no request.
 * Every load answers on the main thread through the listener's own error path, so the app goes on
 * the way it does when no ad is filled.
 */
package com.bytedance.sdk.openadsdk;

import android.app.Activity;

/** A full-screen video. The stand-in service fills no request, so no instance is ever handed out. */
public interface TTFullScreenVideoAd {
    void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener listener);

    void setDownloadListener(TTAppDownloadListener listener);

    int getInteractionType();

    void showFullScreenVideoAd(Activity activity);

    void showFullScreenVideoAd(Activity activity, TTAdConstant.RitScenes scene, String customScene);

    interface FullScreenVideoAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onSkippedVideo();
    }
}
