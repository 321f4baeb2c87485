/*
 * Stand-in for the Pangle (CSJ) ad SDK, which is not served: a reward video that shows the
 * placeholder box over the screen, then reports it watched to the end, the reward verified and
 * the ad closed.
 */
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.app.Dialog;

final class RewardVideoAd implements TTRewardVideoAd {
    private final AdSlot slot;
    private RewardAdInteractionListener listener;
    private TTAppDownloadListener downloadListener;

    RewardVideoAd(AdSlot slot) {
        this.slot = slot;
    }

    @Override
    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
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
    public void showRewardVideoAd(Activity activity) {
        final Dialog dialog = PlaceholderAd.showFullScreen(activity);
        if (listener != null) {
            listener.onAdShow();
        }
        PlaceholderAd.later(new Runnable() {
            @Override
            public void run() {
                dialog.dismiss();
                if (listener != null) {
                    listener.onVideoComplete();
                    // The reward is always verified, with the amount and name the slot asked for.
                    // The real SDK reports what its server confirms, which can be a refusal.
                    listener.onRewardVerify(true, slot.getRewardAmount(), slot.getRewardName());
                    listener.onAdClose();
                }
            }
        });
    }

    @Override
    public void showRewardVideoAd(Activity activity, TTAdConstant.RitScenes scene, String customScene) {
        showRewardVideoAd(activity);
    }
}
