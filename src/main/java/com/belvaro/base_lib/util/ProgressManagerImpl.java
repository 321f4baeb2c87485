/*
 * Keeps playback positions for the video player in one static LRU cache shared by every instance,
 * keyed by the URL's hash code. At most 100 videos are remembered, and the least recently used
 * drop out first.
 */
package com.belvaro.base_lib.util;

import android.util.LruCache;

import com.dueeeke.videoplayer.player.ProgressManager;

/**
 * 播放进度保存在内存里（最多 100 个地址），同一视频再次播放时从上次的位置继续
 */
public class ProgressManagerImpl extends ProgressManager {

    private static final LruCache<Integer, Long> mCache = new LruCache<>(100);

    @Override
    public void saveProgress(String url, long progress) {
        if (android.text.TextUtils.isEmpty(url)) {
            return;
        }
        // A position of 0 removes the entry instead of storing it, so a later lookup returns 0.
        if (progress == 0) {
            clearSavedProgressByUrl(url);
            return;
        }
        // Keys are hash codes, so two URLs with the same hash share one entry.
        mCache.put(url.hashCode(), progress);
    }

    @Override
    public long getSavedProgress(String url) {
        if (android.text.TextUtils.isEmpty(url)) {
            return 0;
        }
        Long pro = mCache.get(url.hashCode());
        return pro == null ? 0 : pro;
    }

    public void clearAllSavedProgress() {
        mCache.evictAll();
    }

    public void clearSavedProgressByUrl(String url) {
        mCache.remove(url.hashCode());
    }
}
