/*
 * Gives the rest of the app one object for cache writes, reads, expiry checks and cleanup. Nearly
 * every call is forwarded to a single NativeCacheMgr rooted at the directory returned by
 * KwDirs.getDir(4). getCachedFilePath is the exception: it finds the file itself by listing that
 * directory plus the relative path and matching names against a pattern built from the key's hash
 * code.
 */
package cn.zenrevik.base.cache;

import cn.zenrevik.jx.base.log.LogMgr;
import cn.zenrevik.jx.base.utils.KwDirs;
import cn.zenrevik.jx.base.utils.KwFileUtils;
import cn.zenrevik.show.base.utils.KwDate;

import java.io.File;

public final class CacheManagerImpl {
    private static final String TAG = "CacheMgrImpl";
    /**
     * Resolved once, when the class initializes, and shared by all instances. Both the native
     * cache and the regex search in findCacheFile start from this directory.
     */
    private static final String CACHE_DIR = KwDirs.getDir(4);
    /**
     * Building this field first initializes NativeCacheMgr, whose static block loads the native
     * library before nativeInitCache runs in its constructor.
     */
    private NativeCacheMgr nativeCacheMgr = new NativeCacheMgr(CACHE_DIR);

    public int cacheBytes(String relativePath, int categoryCode, int lifeDays, String offlineKey, byte[] data) {
        return nativeCacheMgr.cacheBytes(relativePath, categoryCode, lifeDays, offlineKey, data);
    }

    public int cacheBytesByKeys(String relativePath, int categoryCode, int lifeDays, String[] offlineKeys, byte[] data) {
        return nativeCacheMgr.cacheBytesByKeys(relativePath, categoryCode, lifeDays, offlineKeys, data);
    }

    public void cacheFile(String relativePath, int categoryCode, int lifeDays, String offlineKey, String data) {
        nativeCacheMgr.cacheFile(relativePath, categoryCode, lifeDays, offlineKey, data);
    }

    public byte[] readBytes(String relativePath, String offlineKey) {
        return nativeCacheMgr.readBytes(relativePath, offlineKey);
    }

    public String getFile(String relativePath, String offlineKey) {
        return nativeCacheMgr.getFile(relativePath, offlineKey);
    }

    public String getFileByKeys(String relativePath, String[] offlineKeys) {
        return nativeCacheMgr.getFileByKeys(relativePath, offlineKeys);
    }

    public String[] getAllFilesByKeys(String relativePath, String[] offlineKeys) {
        return nativeCacheMgr.getAllFilesByKeys(relativePath, offlineKeys);
    }

    /**
     * Returns the path only when a matching file was found and KwFileUtils still reports it
     * present, and null otherwise. A null offlineKey throws NullPointerException in
     * buildFileRegex.
     */
    public String getCachedFilePath(String relativePath, String offlineKey) {
        File cacheFile = findCacheFile(relativePath, offlineKey);
        return cacheFile != null && KwFileUtils.isExist(cacheFile.getPath()) ? cacheFile.getPath() : null;
    }

    private File findCacheFile(String relativePath, String offlineKey) {
        // relativePath is appended to CACHE_DIR with no separator inserted between them. When
        // several files match, the first element of the returned array is used.
        File[] files = KwFileUtils.getFilesByRegex(CACHE_DIR + relativePath, buildFileRegex(offlineKey), null);
        return files != null && files.length > 0 ? files[0] : null;
    }

    // Cache file name: key hash code, then a date-time suffix, ending in .dat
    private String buildFileRegex(String offlineKey) {
        // \Q...\E makes the hash literal, including a leading minus for negative hash codes. For
        // key "abc" (hash 96354) a name must start with "96354." and a digit, then any text, then
        // an underscore and four digits, then five groups of underscore plus two digits, then
        // ".dat".
        return "\\Q" + offlineKey.hashCode() + "\\E\\.\\d.+_\\d{4}(_\\d{2}){5}+\\.dat";
    }

    public long getCacheSize(String relativePath) {
        return 0L;
    }

    public long getAvailableSize(String relativePath) {
        return 0L;
    }

    public boolean isOutOfTime(String relativePath, String offlineKey) {
        return nativeCacheMgr.isOutOfTime(relativePath, offlineKey);
    }

    public boolean isOutOfTimeByKeys(String relativePath, String[] offlineKeys) {
        return nativeCacheMgr.isOutOfTimeByKeys(relativePath, offlineKeys);
    }

    public KwDate getExpireDate(String relativePath, String offlineKey) {
        return nativeCacheMgr.getExpireDate(relativePath, offlineKey);
    }

    public boolean isExist(String relativePath, String offlineKey) {
        return nativeCacheMgr.isExist(relativePath, offlineKey);
    }

    public void delete(String relativePath, String offlineKey) {
        nativeCacheMgr.delete(relativePath, offlineKey);
    }

    public void deleteByKeys(String relativePath, String[] offlineKeys) {
        nativeCacheMgr.deleteByKeys(relativePath, offlineKeys);
    }

    public void cleanOutOfDate() {
        nativeCacheMgr.cleanOutOfDate();
    }

    public void cleanOutOfDateInCategory(String relativePath) {
        nativeCacheMgr.cleanOutOfDateInCategory(relativePath);
    }

    public void cleanCategory(String relativePath) {
        nativeCacheMgr.cleanCategory(relativePath);
    }

    public void cleanDelayDeleteFiles() {
        LogMgr.d(TAG, "enter clean delay");

        // Times the native cleanup by taking two KwDate readings and logging the difference of
        // their getTime() values.
        KwDate kwDate = new KwDate();
        nativeCacheMgr.cleanDelayDeleteFiles();
        long spent = new KwDate().getTime() - kwDate.getTime();

        LogMgr.d(TAG, String.format("leave clean delay: %d", Long.valueOf(spent)));
    }
}
