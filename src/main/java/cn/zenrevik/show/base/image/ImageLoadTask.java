/*
 * Loads one URL's image for one image view on a worker thread. It waits while the shared loader
 * parameters say loading is paused, tries the on-disk cache, downloads into that cache when needed
 * (retrying once after a request error), decodes at the view's target size and stores the drawable
 * in the loader's memory cache. Listener calls and the final view update are handed to
 * ObserverManager.asyncRun. cancel() sets an atomic flag that the later stages check. The result
 * is applied only if the view's tag still equals this URL, so a recycled view doesn't show another
 * URL's image.
 */
package cn.zenrevik.show.base.image;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;

import cn.zenrevik.jx.base.log.LogMgr;
import cn.zenrevik.show.base.http.HttpResponse;
import cn.zenrevik.show.base.http.HttpSession;
import cn.zenrevik.show.base.utils.CacheUtil;
import cn.zenrevik.show.base.utils.NetworkStateUtil;
import cn.zenrevik.show.observer.ObserverManager;

import java.io.File;
import java.util.concurrent.atomic.AtomicBoolean;

public final class ImageLoadTask implements Runnable {

    private static final String TAG = "ImageLoader";
    private static final int THUMBNAIL_SIZE = 72;
    private static final String SEPARATOR = File.separator;

    private String url;
    private int targetWidth;
    private int targetHeight;
    private DisplayOptions options;
    private ImageLoadListener listener;
    private ImageLoader2.LoaderParams loaderContext;
    private final AtomicBoolean cancelled;
    // 要显示图片的控件包装类
    private ImageViewAware imageAware;
    private Resources resources;
    private String errorMessage;

    // 构造函数
    public ImageLoadTask(String url, ImageViewAware imageView, DisplayOptions options, ImageLoadListener listener,
                         ImageLoader2.LoaderParams loaderParams) {
        this.url = url;
        this.options = options;
        this.listener = listener;
        this.loaderContext = loaderParams;
        cancelled = new AtomicBoolean();

        this.imageAware = imageView;
        resources = loaderParams.getResources();
        // A null or empty URL becomes "", which keeps the later url.equals call from failing on
        // null and, being empty, skips the download.
        if (TextUtils.isEmpty(this.url)) {
            this.url = "";
        }
        errorMessage = "";
        // The target size is fixed here from the view's max or layout size, so later layout
        // changes don't affect this task.
        targetWidth = ImageUtils.getTargetWidth(imageAware, options);
        targetHeight = ImageUtils.getTargetHeight(imageAware, options);
    }

    @Override
    public void run() {
        if (listener != null) {
            ObserverManager.asyncRun(new ObserverManager.Callback2() {

                @Override
                public void call() {
                    listener.onLoadStarted(url, imageAware.getImageView());
                }
            });
        }

        // Blocks while the loader is flagged as loading; ListImageLoader sets this flag during
        // scrolling and notifies all waiters when the list goes idle. Interrupts are swallowed and
        // the loop checks the flag again.
        synchronized (loaderContext.getLock()) {
            while (loaderContext.isLoading() && !isCancelled()) {
                try {
                    loaderContext.getLock().wait();
                } catch (InterruptedException e) {
                }
            }
        }

        Bitmap localBitmap = null;
        // 读取缓存中的图片
        String cachePath = buildCachePath("SMALLPIC_CACHE", url);
        cachePath = CacheUtil.getString(cachePath, url);
        if (!TextUtils.isEmpty(cachePath)) {
            File file = new File(cachePath);
            if (file.exists() && !isCancelled()) {
                try {
                    localBitmap = BitmapUtils.decodeSampledFile(cachePath, targetWidth, targetHeight);
                } catch (OutOfMemoryError e) {
                    e.printStackTrace();
                    errorMessage = "decodeSampledBitmapFromFile OOM";
                    LogMgr.d(TAG, errorMessage + "-->" + url);
                    // Returning here skips the final update, so neither the view nor the listener
                    // hears of this failure.
                    return;
                }
            }
        }

        if (!TextUtils.isEmpty(url) && localBitmap == null) {
            int hasDownloaded = downloadFromNetwork();
            // A result of 1 means the bytes are now in the disk cache and are decoded from there.
            // A result of -1 (request failed) gets exactly one retry, and 0 (cancelled or offline)
            // gives up.
            if (hasDownloaded == 1) {
                localBitmap = decodeCachedBitmap(localBitmap);
            } else if (hasDownloaded == -1) {
                LogMgr.d(TAG, "startHttpSession again:" + url);
                hasDownloaded = downloadFromNetwork();
                if (hasDownloaded == 1) {
                    localBitmap = decodeCachedBitmap(localBitmap);
                }
            }
        }
        BitmapDrawable drawable = null;
        if (localBitmap != null) {
            // Before API 11 the bitmap is wrapped in RecyclingBitmapDrawable, which recycles it
            // once no cache or display count references it.
            if (ImageUtils.supportsHoneycomb()) {
                drawable = new BitmapDrawable(resources, localBitmap);
            } else {
                drawable = new RecyclingBitmapDrawable(resources, localBitmap);
            }
            String key = ImageUtils.buildCacheKey(url, imageAware, options);
            // animate selects the strong memory cache; otherwise legacyFlag selects the
            // soft-reference slot. With neither set, the drawable is only shown and not cached.
            if (loaderContext.getMemoryCache() != null && options.animate) {
                loaderContext.getMemoryCache().put(key, drawable);
            } else if (loaderContext.getMemoryCache() != null && options.legacyFlag) {
                loaderContext.getMemoryCache().putSoftReference(key, drawable);
            }
        }
        final BitmapDrawable result = drawable;

        ObserverManager.asyncRun(new ObserverManager.Callback2() {
            @Override
            public void call() {
                // The tag comparison catches a view that was reused for another URL while this
                // task ran.
                if (!isCancelled() && url.equals(imageAware.getTag())) {
                    if (result == null) {
                        LogMgr.d(TAG, errorMessage + "-->" + url);
                        if (listener != null) {
                            listener.onLoadFailed(url, imageAware.getImageView());
                        }
                    } else {
                        if (options.loadedScaleType != null) {
                            imageAware.setScaleType(options.loadedScaleType);
                        }
                        imageAware.setDrawable(result);
                        if (listener != null) {
                            listener.onLoadComplete(url, imageAware.getImageView());
                            // onLoadBitmap receives the same bitmap that the drawable displays.
                            listener.onLoadBitmap(url, imageAware.getImageView(), result.getBitmap());
                        }

                    }
                }
            }
        });

    }

    /**
     * 下载图片
     *
     * @return: 0->没有网络或者不允许wifi时不允许加载; -1->获取图片过程中出现异常; 1->下载成功
     */
    private int downloadFromNetwork() {
        // Runs only for an uncancelled task with a connection, and each call makes a fresh request
        // with an 8-second timeout. On success the body is written to the URL's bucket and 1 is
        // returned. On a failed response, errorMessage takes the response URL.
        if (!isCancelled() && NetworkStateUtil.isConnected()) {
            final HttpSession hs = new HttpSession();
            hs.setTimeout(1000 * 8);
            HttpResponse response = hs.request(url);
            if (response != null && response.isSuccess()) {
                String localPath = buildCachePath("SMALLPIC_CACHE", url);
                CacheUtil.putBytes(localPath, 3600, 72, url,
                        response.data);
                return 1;
            } else {
                if (response != null) {
                    errorMessage = response.url;
                }
                return -1;
            }
        } else {
            errorMessage = "no network or onlyWifi";
            return 0;
        }
    }

    /**
     * The parameter is returned unchanged when the task is cancelled or decoding runs out of
     * memory. The path is looked up again because the download has just written it.
     */
    private Bitmap decodeCachedBitmap(Bitmap result) {
        if (!isCancelled()) {
            // 从缓存中读取图片
            String cachePath = buildCachePath("SMALLPIC_CACHE", url);
            cachePath = CacheUtil.getString(cachePath, url);
            try {
                result = BitmapUtils.decodeSampledFile(cachePath, targetWidth, targetHeight);
            } catch (OutOfMemoryError e) {
                e.printStackTrace();
                errorMessage = "decodeSampledBitmapFromFile OOM";
            }
        }
        return result;
    }

    public void cancel() {
        // Only sets the flag; a task already waiting on the lock sees it the next time it is
        // woken.
        cancelled.set(true);
    }

    public boolean isCancelled() {
        return cancelled.get();
    }

    // 创建缓存路径
    public static String buildCachePath(String pre, String url) {
        if (!pre.endsWith(SEPARATOR)) {
            pre = pre + SEPARATOR;
        }
        // Picks bucket |hashCode| % 30, e.g. a hash of -45 gives "SMALLPIC_CACHE/15".
        // Integer.MIN_VALUE is handled separately because Math.abs leaves it negative, which would
        // give a negative bucket.
        int hashCode = url.hashCode();
        if (hashCode == Integer.MIN_VALUE) {
            return pre + "0";
        } else {
            return pre + Math.abs(hashCode) % 30;
        }
    }

}
