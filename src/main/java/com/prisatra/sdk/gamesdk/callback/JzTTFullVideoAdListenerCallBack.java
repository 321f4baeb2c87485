/*
 * Full-screen video ad callbacks for load errors, load and cache completion, then show, bar click,
 * close, completion and skip.
 */
package com.prisatra.sdk.gamesdk.callback;

public interface JzTTFullVideoAdListenerCallBack {

    void onError(int code, String message);
    void onFullScreenVideoAdLoad();
    void onFullScreenVideoCached();
    void  onAdShow();

    void onAdVideoBarClick();
    void onAdClose();
    void onVideoComplete();
    void onSkippedVideo();

}
