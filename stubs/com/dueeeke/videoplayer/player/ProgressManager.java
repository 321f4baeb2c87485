// Stand-in for the DKPlayer library (com.dueeeke.videoplayer, not served): saves play positions.
package com.dueeeke.videoplayer.player;

/**
 * 播放进度的保存与读取，由应用实现
 */
public abstract class ProgressManager {
    public abstract void saveProgress(String url, long progress);

    public abstract long getSavedProgress(String url);
}
