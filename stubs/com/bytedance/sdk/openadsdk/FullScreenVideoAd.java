/*
 * Stand-in for the Pangle (CSJ) ad SDK, which is not served: a full-screen video that shows the
 * placeholder box over the screen, then reports it watched to the end and closed.
 */
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.app.Dialog;

final class FullScreenVideoAd implements TTFullScreenVideoAd {
    private FullScreenVideoAdInteractionListener listener;
    private TTAppDownloadListener downloadListener;

    @Override
    public void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener listener) {
        this.listener = listener;
    }

    @Override
    public void setDownloadListener(TTAppDownloadListener listener) {
        downloadListener = listener;
    }

    @Override
    public int getInteractionType() {
        return TTAdConstant.INTERACTION_TYPE_BROWSER;
    }

    @Override
    public void showFullScreenVideoAd(Activity activity) {
        final Dialog dialog = PlaceholderAd.showFullScreen(activity);
        if (listener != null) {
            listener.onAdShow();
        }
        // After the 500 ms round trip the box closes and the video is reported complete. The real
        // ad plays a video and lets the user skip it, which here never happens.
        PlaceholderAd.later(new Runnable() {
            @Override
            public void run() {
                dialog.dismiss();
                if (listener != null) {
                    listener.onVideoComplete();
                    listener.onAdClose();
                }
            }
        });
    }

    @Override
    public void showFullScreenVideoAd(Activity activity, TTAdConstant.RitScenes scene, String customScene) {
        showFullScreenVideoAd(activity);
    }
}
