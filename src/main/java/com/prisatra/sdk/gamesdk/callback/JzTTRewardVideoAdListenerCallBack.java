/*
 * Reward video ad callbacks for load errors, load and cache completion, show and bar clicks,
 * reward verification carrying a transaction id, close, completion, playback error and skip.
 */
package com.prisatra.sdk.gamesdk.callback;

public interface JzTTRewardVideoAdListenerCallBack {
    void onRewardVideoError(int code, String message);
    void onRewardVideoAdLoad();
    void onRewardVideoCached();
    void onAdShow();
    void onAdVideoBarClick();
    void onRewardVerify(String trans_id);
    void onAdClose();
    void onVideoComplete();
    void onVideoError();
    void onSkippedVideo();

}
