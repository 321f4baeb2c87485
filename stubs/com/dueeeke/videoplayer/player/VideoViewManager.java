// Stand-in for the DKPlayer library (com.dueeeke.videoplayer, not served): holds the global config
// and the VideoViews registered under a tag.
package com.dueeeke.videoplayer.player;

import java.util.LinkedHashMap;

public class VideoViewManager {
    private static VideoViewManager sInstance;
    private static VideoViewConfig sConfig;

    private final LinkedHashMap<String, VideoView> mVideoViews = new LinkedHashMap<>();
    private boolean mPlayOnMobileNetwork;

    private VideoViewManager() {
        mPlayOnMobileNetwork = getConfig().mPlayOnMobileNetwork;
    }

    public static void setConfig(VideoViewConfig config) {
        if (sConfig == null) {
            synchronized (VideoViewConfig.class) {
                if (sConfig == null) {
                    sConfig = config == null ? VideoViewConfig.newBuilder().build() : config;
                }
            }
        }
    }

    public static VideoViewConfig getConfig() {
        setConfig(null);
        return sConfig;
    }

    public static VideoViewManager instance() {
        if (sInstance == null) {
            synchronized (VideoViewManager.class) {
                if (sInstance == null) {
                    sInstance = new VideoViewManager();
                }
            }
        }
        return sInstance;
    }

    public boolean playOnMobileNetwork() {
        return mPlayOnMobileNetwork;
    }

    public void setPlayOnMobileNetwork(boolean playOnMobileNetwork) {
        mPlayOnMobileNetwork = playOnMobileNetwork;
    }

    /**
     * 按 tag 登记 VideoView，同一 tag 的旧播放器先释放
     */
    public void add(VideoView videoView, String tag) {
        VideoView old = mVideoViews.get(tag);
        // A view added again under its own tag is kept running here, unlike the library's add,
        // which releases whatever view already sits under the tag.
        if (old != null && old != videoView) {
            old.release();
        }
        mVideoViews.put(tag, videoView);
    }

    public VideoView get(String tag) {
        return mVideoViews.get(tag);
    }

    public void remove(String tag) {
        mVideoViews.remove(tag);
    }

    public void removeAll() {
        mVideoViews.clear();
    }

    public void releaseByTag(String tag) {
        VideoView videoView = get(tag);
        if (videoView != null) {
            videoView.release();
            remove(tag);
        }
    }

    public boolean onBackPress(String tag) {
        VideoView videoView = get(tag);
        return videoView != null && videoView.onBackPressed();
    }
}
