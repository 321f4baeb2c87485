/*
 * Receives the control bar's playback-time events: current position, pause and completion.
 */
package com.belvaro.base_lib.weight.video;

/**
 * 播放计时回调：播放中按进度回调已播放的毫秒数，暂停和播放完成各回调一次
 */
public interface VideoPlayTimerCallback {
    void onPlay(long duration);

    void onComplete();

    void onPause();
}
