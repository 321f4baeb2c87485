/*
 * Clears Glide's memory and disk caches, picking the thread for each, since Glide requires memory
 * clearing on the main thread and disk clearing off it.
 */
package com.bratalin.moneybao.util;

import android.content.Context;
import android.os.Looper;

import com.bumptech.glide.Glide;

/**
 * 清理 Glide 的内存缓存和磁盘缓存（换头像后避免显示旧图）
 */
public class GlideCacheUtil {
    private static GlideCacheUtil instance;

    public static GlideCacheUtil getInstance() {
        if (instance == null) {
            instance = new GlideCacheUtil();
        }
        return instance;
    }

    /**
     * 内存缓存只能在主线程清理
     */
    public void clearImageMemoryCache(Context context) {
        // Called off the main thread, this does nothing.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Glide.get(context).clearMemory();
        }
    }

    /**
     * 磁盘缓存不能在主线程清理，在主线程时另开线程
     */
    public void clearImageDiskCache(final Context context) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    Glide.get(context).clearDiskCache();
                }
            }).start();
        } else {
            Glide.get(context).clearDiskCache();
        }
    }

    public void clearImageAllCache(Context context) {
        // Disk clearing starts first, possibly on a new thread, so it may still be running after
        // this method returns.
        clearImageDiskCache(context);
        clearImageMemoryCache(context);
    }
}
