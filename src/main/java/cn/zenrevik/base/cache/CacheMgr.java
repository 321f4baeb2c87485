/*
 * Lazily created singleton that wraps CacheManagerImpl. Every call turns into a no-op or a miss
 * when the native backing could not be linked. String writes are encoded through StringUtils
 * (UTF-8 by default) before cacheBytes, and readString decodes them back. File entries go through
 * cacheStringWithMeta and getCacheFilePath instead.
 */
package cn.zenrevik.base.cache;

import cn.zenrevik.jx.base.log.LogMgr;
import cn.zenrevik.jx.base.utils.StringUtils;

/**
 * Process-wide cache over CacheManagerImpl: a cache name is the category path, a version is the
 * entry key; strings are kept as bytes. The cache lives in the module's native library; where that
 * library cannot be loaded the cache is empty: nothing is kept and every read misses.
 */
public final class CacheMgr {
    /**
     * volatile so that the double-checked locking in getInstance publishes a fully built instance
     * to other threads.
     */
    private static volatile CacheMgr instance;

    /**
     * Null when the native library failed to link; every method checks it before use.
     */
    private final CacheManagerImpl impl = openCache();

    private CacheMgr() {
    }

    public static CacheMgr getInstance() {
        if (instance == null) {
            synchronized (CacheMgr.class) {
                if (instance == null) {
                    instance = new CacheMgr();
                }
            }
        }
        return instance;
    }

    private static CacheManagerImpl openCache() {
        try {
            return new CacheManagerImpl();
        } catch (LinkageError e) {
            LogMgr.e("CacheMgr", "native cache not loaded: " + e);
            return null;
        }
    }

    public int cacheString(String cacheName, int infoId, int cacheTime, String version, String value) {
        return cacheBytes(cacheName, infoId, cacheTime, version, StringUtils.strToByte(value));
    }

    public int cacheBytes(String cacheName, int infoId, int cacheTime, String version, byte[] value) {
        // -1 signals that nothing was stored because no backing cache exists.
        return impl == null ? -1 : impl.cacheBytes(cacheName, infoId, cacheTime, version, value);
    }

    /**
     * The value is a file path: the cache keeps a copy of that file.
     */
    public void cacheStringWithMeta(String cacheName, int infoId, int cacheTime, String version, String value) {
        if (impl != null) {
            impl.cacheFile(cacheName, infoId, cacheTime, version, value);
        }
    }

    public String readString(String cacheName, String version) {
        byte[] data = impl == null ? null : impl.readBytes(cacheName, version);
        // A miss returns null, not the empty string that byteToStr gives for null data.
        return data == null ? null : StringUtils.byteToStr(data);
    }

    public String getCacheFilePath(String cacheName, String version) {
        return impl == null ? null : impl.getCachedFilePath(cacheName, version);
    }

    public boolean exists(String cacheName, String version) {
        return impl != null && impl.isExist(cacheName, version);
    }

    public boolean isOutOfDate(String cacheName, String version) {
        // Without a backing cache every entry counts as out of date, so a caller that checks this
        // treats it as stale.
        return impl == null || impl.isOutOfTime(cacheName, version);
    }

    public void clearCache() {
        if (impl != null) {
            impl.cleanOutOfDate();
            impl.cleanDelayDeleteFiles();
        }
    }
}
