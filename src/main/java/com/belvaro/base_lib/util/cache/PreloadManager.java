/*
 * Downloads videos ahead of playback into a video-cache folder under the app cache, one at a time
 * on a single background thread, and returns a local path once a file is complete. Each URL maps
 * to a file named by its MD5 hex digest. Downloads write to a .download sibling and are renamed at
 * the end, so the cache file exists only for finished downloads. mTasks, guarded by the instance
 * lock, records queued or running downloads so the same URL is not queued twice. Each download
 * removes its own entry when it ends, so a failed URL can be queued again.
 */
package com.belvaro.base_lib.util.cache;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * 视频预加载：列表滑到某个视频时在后台把它下载到缓存目录，播放时有完整缓存就播本地文件
 */
public class PreloadManager {

    private static final String TAG = "PreloadManager";

    private static PreloadManager sPreloadManager;

    private final File mCacheDir;
    /**
     * A single worker, so queued downloads run one after another in submission order.
     */
    private final ExecutorService mExecutorService = Executors.newSingleThreadExecutor();
    /**
     * 正在进行的预加载：视频地址 → 任务
     */
    private final Map<String, Future<?>> mTasks = new LinkedHashMap<>();

    private PreloadManager(Context context) {
        // Only the cache directory is kept from the context, not the context itself.
        mCacheDir = new File(context.getApplicationContext().getCacheDir(), "video-cache");
    }

    public static PreloadManager getInstance(Context context) {
        if (sPreloadManager == null) {
            synchronized (PreloadManager.class) {
                if (sPreloadManager == null) {
                    sPreloadManager = new PreloadManager(context);
                }
            }
        }
        return sPreloadManager;
    }

    /**
     * 开始预加载一个视频；已缓存或已在加载的不重复加载
     *
     * @param position 视频在列表中的位置
     */
    public synchronized void addPreloadTask(String rawUrl, int position) {
        // Skips empty URLs, URLs already queued or running, and URLs already fully cached.
        if (TextUtils.isEmpty(rawUrl) || mTasks.containsKey(rawUrl) || cacheFile(rawUrl).exists()) {
            return;
        }
        // The position is only logged.
        Log.i(TAG, "addPreloadTask: " + position);
        mTasks.put(rawUrl, mExecutorService.submit(() -> download(rawUrl)));
    }

    /**
     * 取消一个视频的预加载
     */
    public synchronized void removePreloadTask(String rawUrl) {
        Future<?> task = mTasks.remove(rawUrl);
        if (task != null) {
            // Interrupts a running download, which stops at its next buffer; a queued download
            // never starts.
            task.cancel(true);
        }
    }

    /**
     * 播放地址：完整缓存过的视频返回本地文件路径，否则返回原地址
     */
    public String getPlayUrl(String rawUrl) {
        if (TextUtils.isEmpty(rawUrl)) {
            return rawUrl;
        }
        File file = cacheFile(rawUrl);
        // A partly written download still has the .download name, so only finished files are
        // returned here.
        return file.exists() ? file.getAbsolutePath() : rawUrl;
    }

    private File cacheFile(String rawUrl) {
        return new File(mCacheDir, md5(rawUrl));
    }

    private void download(String rawUrl) {
        File target = cacheFile(rawUrl);
        File temp = new File(mCacheDir, target.getName() + ".download");
        HttpURLConnection connection = null;
        try {
            // The folder is created on first use; if that fails, the download is abandoned.
            if (!mCacheDir.exists() && !mCacheDir.mkdirs()) {
                return;
            }
            connection = (HttpURLConnection) new URL(rawUrl).openConnection();
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(temp)) {
                byte[] buffer = new byte[8192];
                int len;
                while ((len = in.read(buffer)) != -1) {
                    // Set by cancel(true); returning here lets the finally block delete the
                    // partial file.
                    if (Thread.currentThread().isInterrupted()) {
                        return;
                    }
                    out.write(buffer, 0, len);
                }
            }
            // The rename makes the file appear complete in one step; if it fails, the temp file is
            // deleted below.
            if (!temp.renameTo(target)) {
                Log.e(TAG, "download: rename failed " + target);
            }
        } catch (Exception e) {
            Log.e(TAG, "download: " + e.getMessage());
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
            // After a successful rename the temp file no longer exists, so this only clears
            // partial or failed downloads.
            if (temp.exists()) {
                temp.delete();
            }
            // Takes the same lock as addPreloadTask, so the map is never changed concurrently.
            synchronized (this) {
                mTasks.remove(rawUrl);
            }
        }
    }

    private static String md5(String text) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            // The digest as a positive number in hex. Leading zeros are dropped, but each URL
            // still gets one fixed name.
            return new BigInteger(1, digest.digest(text.getBytes("UTF-8"))).toString(16);
        } catch (Exception e) {
            // Falls back to the string's hash code if MD5 or UTF-8 is unavailable.
            return String.valueOf(text.hashCode());
        }
    }
}
