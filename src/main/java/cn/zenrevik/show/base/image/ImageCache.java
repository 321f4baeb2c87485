/*
 * Keeps decoded BitmapDrawables in one process-wide LRU map bounded by bytes and keyed by string,
 * plus a soft-reference map as a second tier. getInstance creates the singleton lazily and sizes
 * it once from the app's memory class: one eighth of that class, clamped to a range that depends
 * on the Android version. Every operation synchronizes on the static LOCK. The LRU callbacks keep
 * the cached flag of each RecyclingBitmapDrawable in step with whether it is in the map.
 */
package cn.zenrevik.show.base.image;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;

import androidx.collection.LruCache;

import cn.zenrevik.jx.base.log.LogMgr;
import cn.zenrevik.show.KuwoLiveSdk;

import java.lang.ref.SoftReference;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * 图片内存缓存管理类,并提供相关操作缓存方法
 *
 */
public final class ImageCache {
    private static final String TAG = "ImageCache";

    private LruCache<String, BitmapDrawable> memoryCache;
    @Deprecated
    private final Map<String, SoftReference<BitmapDrawable>> softCache = Collections
            .synchronizedMap(new HashMap<String, SoftReference<BitmapDrawable>>());
    /**
     * 4 MiB is the floor below Android 3.0. The other limits are 8 MiB, the floor on 3.0+ and the
     * ceiling below it, and 24 MiB, the ceiling on 3.0+.
     */
    private static final int MIN_CACHE_SIZE = 2 * 2 * 1024 * 1024;
    private static final int LARGE_MEMORY_MIN_SIZE = 4 * 2 * 1024 * 1024;
    private static final int NORMAL_MEMORY_MAX_SIZE = 4 * 2 * 1024 * 1024;
    private static final int LARGE_MEMORY_MAX_SIZE = 12 * 2 * 1024 * 1024;
    private static final Object LOCK = new Object();
    /**
     * volatile so the double-checked lookup in getInstance sees a fully initialised instance.
     */
    private static volatile ImageCache INSTANCE;

    private ImageCache() {
    }

    public static ImageCache getInstance() {
        if (INSTANCE == null) {
            synchronized (LOCK) {
                if (INSTANCE == null) {
                    ImageCache instance = new ImageCache();
                    // initCache runs before INSTANCE is published, so any caller that gets the
                    // instance from here sees a non-null memoryCache.
                    instance.initCache();
                    INSTANCE = instance;
                }
            }
        }
        return INSTANCE;
    }

    /**
     * 应用可用内存/8，作为Lru内存缓存
     */
    private int calculateCacheSize() {
        final ActivityManager am = (ActivityManager) KuwoLiveSdk.getContext()
                .getSystemService(Context.ACTIVITY_SERVICE);
        // This is the per-app heap limit in MB. When the app declares largeHeap, the larger limit
        // is used instead.
        int memoryClass = am.getMemoryClass();
        if (ImageUtils.supportsHoneycomb() && isLargeHeap(KuwoLiveSdk.getContext())) {
            memoryClass = am.getLargeMemoryClass();
        }
        // 可用内存的1/8
        final int size = 1024 * 1024 * memoryClass / 8;
        // For example, a memoryClass of 192 gives 24 MiB, and a large-heap class of 512 gives 64
        // MiB before clamping.
        return size;
    }

    private static boolean isLargeHeap(Context context) {
        final ApplicationInfo appinfo = context.getApplicationInfo();
        return (appinfo.flags & ApplicationInfo.FLAG_LARGE_HEAP) != 0;
    }

    private void initCache() {
        final int size = calculateCacheSize();
        int cacheSize = MIN_CACHE_SIZE;
        // On 3.0+ the size is clamped to 8 to 24 MiB, so 64 MiB becomes 24 and 6 MiB becomes 8.
        // Below 3.0 the range is 4 to 8 MiB.
        if (ImageUtils.supportsHoneycomb()) {
            // Android 3.0以上
            if (size > LARGE_MEMORY_MAX_SIZE) {
                cacheSize = LARGE_MEMORY_MAX_SIZE;
            } else {
                cacheSize = size;
            }
            // 最小内存应该为LARGE_MEMORY_MIN_SIZE
            cacheSize = (cacheSize < LARGE_MEMORY_MIN_SIZE) ? LARGE_MEMORY_MIN_SIZE : cacheSize;
        } else {
            if (size > NORMAL_MEMORY_MAX_SIZE) {
                cacheSize = NORMAL_MEMORY_MAX_SIZE;
            } else {
                cacheSize = size;
            }
            // 最小内存应该为MIN_CACHE_SIZE
            cacheSize = (cacheSize < MIN_CACHE_SIZE) ? MIN_CACHE_SIZE : cacheSize;
        }
        LogMgr.d(TAG, "ImageCache [init] LruCache size is " + cacheSize / (1024 * 1024) + "M");
        // maxSize is in bytes because sizeOf below reports each entry's byte count.
        memoryCache = new LruCache<String, BitmapDrawable>(cacheSize) {

            // 缓存项被移除或替换时调用
            @Override
            protected void entryRemoved(final boolean evicted, String key, BitmapDrawable oldValue,
                    BitmapDrawable newValue) {
                // Called on eviction, replacement and explicit removal alike. The evicted flag is
                // not checked, so any entry that leaves the map is marked not cached.
                onEntryEvicted(evicted, key, oldValue, newValue);
            }

            @Override
            protected int sizeOf(String key, BitmapDrawable value) {
                return sizeOfEntry(key, value);
            }

            protected void onEntryEvicted(boolean evicted, String key, BitmapDrawable oldValue,
                    BitmapDrawable newValue) {
                if (RecyclingBitmapDrawable.class.isInstance(oldValue)) {
                    // 标记可回收的旧项已不在缓存中
                    ((RecyclingBitmapDrawable) oldValue).setCached(false);
                }
            }

            /**
             * 计算给定的bitmap item占用内存数量
             */
            protected int sizeOfEntry(String key, BitmapDrawable value) {
                final int bitmapSize = BitmapUtils.getBitmapSize(value);
                // A zero size is counted as 1 so that every entry still uses some of the budget.
                return bitmapSize == 0 ? 1 : bitmapSize;
            }

        };
    }

    /**
     * 将value放入key对应的缓存中
     *
     * @param key
     * @param value
     */
    public void put(String key, BitmapDrawable value) {
        synchronized (LOCK) {
            if (TextUtils.isEmpty(key) || value == null) {
                return;
            }

            // An existing key is left in place, and the new value is neither stored nor marked
            // cached.
            if (memoryCache.get(key) == null) {
                // 可回收的需要标志已经置入缓存中
                if (RecyclingBitmapDrawable.class.isInstance(value)) {
                    ((RecyclingBitmapDrawable) value).setCached(true);
                }
                LogMgr.d(TAG, "ImageCache [put] success");
                // 此处有可能导致调用onEntryEvicted
                memoryCache.put(key, value);
            } else {
                LogMgr.d(TAG, "ImageCache [put] has in memory, not need put again");
            }
        }
    }

    public BitmapDrawable get(String key) {
        synchronized (LOCK) {
            if (TextUtils.isEmpty(key) || memoryCache == null)
                return null;

            // Returns null for an empty key or a miss. A hit also makes the entry most recently
            // used.
            return memoryCache.get(key);
        }
    }

    protected void removeEntry(String key) {
        synchronized (LOCK) {
            if (TextUtils.isEmpty(key) || memoryCache == null) {
                return;
            }

            // Triggers entryRemoved, which clears the cached flag of a RecyclingBitmapDrawable.
            memoryCache.remove(key);

        }
    }

    @Deprecated
    protected void putSoftReference(String key, BitmapDrawable bitmapDrawable) {
        synchronized (LOCK) {
            // Nothing is stored below Android 3.0.
            if (TextUtils.isEmpty(key) || bitmapDrawable == null || !ImageUtils.supportsHoneycomb()) {
                return;
            }

            // A key is written once: a key that already maps to a non-null SoftReference keeps
            // that reference even after its referent has been cleared.
            if (!softCache.containsKey(key)) {
                softCache.put(key, new SoftReference<BitmapDrawable>(bitmapDrawable));
                LogMgr.d(TAG, "ImageCache [putSoftReference] success:" + key);
            } else {
                // 已存在该key但对应引用为空时重新放入
                if (softCache.get(key) == null) {
                    softCache.put(key, new SoftReference<BitmapDrawable>(bitmapDrawable));
                    LogMgr.d(TAG, "ImageCache [putSoftReference] has recycle, so put again:" + key);
                }
            }
        }
    }

    @Deprecated
    protected BitmapDrawable getSoftReference(String key) {
        synchronized (LOCK) {
            if (!TextUtils.isEmpty(key) && softCache.containsKey(key)) {
                SoftReference<BitmapDrawable> softReference = softCache.get(key);
                if (softReference != null) {
                    // Returns null once the collector has cleared the referent, and that entry
                    // stays in the map. The removal branch runs only for a key mapped to a null
                    // reference.
                    return softReference.get();
                } else {
                    softCache.remove(key);
                    LogMgr.d(TAG, "ImageCache [getSoftReference] has recycle, so remove:" + key);
                }
            }
            return null;
        }
    }

    /**
     * 清除所有<code>BitmapDrawable</code>
     */
    protected void clear() {
        // Empties only the LRU tier; softCache keeps its entries.
        synchronized (LOCK) {
            if (memoryCache != null) {
                // 会触发entryRemoved
                memoryCache.evictAll();
            }
        }
    }

}
