/*
 * Static helpers that forward cache writes, reads, existence and expiry checks, file-path lookup
 * and clearing to the CacheMgr singleton. The same class also fronts three native helpers:
 * crash-capture setup, reading title, artist and album tags from a media file, and a pinyin
 * converter. Every cache method takes a cache name and a version string. The write methods also
 * take an info id and a cache time, which they pass through unchanged. initPinyin and toPinyin
 * work on one static converter instance that both of them share.
 */
package cn.zenrevik.show.base.utils;

import android.content.Context;

import cn.zenrevik.base.cache.CacheMgr;
import cn.zenrevik.base.natives.KwJniCrashCapture;
import cn.zenrevik.base.natives.MediaFormat;
import cn.zenrevik.base.natives.NativePinyin;
import cn.zenrevik.show.KuwoLiveSdk;

import java.util.HashMap;

public class CacheUtil {

    /**
     * This single instance is shared by initPinyin and toPinyin, so both act on the same converter
     * for the whole process.
     */
    private static NativePinyin pinyin = new NativePinyin();

    public static void putString(String cacheName, int infoId, int cacheTime, String version, String value) {
        CacheMgr.getInstance().cacheString(cacheName, infoId, cacheTime, version, value);
    }

    public static void putBytes(String cacheName, int infoId, int cacheTime, String version, byte[] value) {
        CacheMgr.getInstance().cacheBytes(cacheName, infoId, cacheTime, version, value);
    }

    /**
     * A lookup needs only the name and version; the infoId and cacheTime given at write time play
     * no part in it.
     */
    public static String getString(String cacheName, String version) {
        return CacheMgr.getInstance().readString(cacheName, version);
    }

    public static String getCacheFile(String cacheName, String version) {
        return CacheMgr.getInstance().getCacheFilePath(cacheName, version);
    }

    public static void clearCache() {
        CacheMgr.getInstance().clearCache();
    }

    /**
     * Writes through CacheMgr's meta-aware variant rather than cacheString; putCache forwards
     * here.
     */
    public static void putStringWithMeta(String cacheName, int infoId, int cacheTime, String version, String value) {
        CacheMgr.getInstance().cacheStringWithMeta(cacheName, infoId, cacheTime, version, value);
    }

    public static boolean exists(String cacheName, String version) {
        return CacheMgr.getInstance().exists(cacheName, version);
    }

    public static boolean isOutOfDate(String cacheName, String version) {
        return CacheMgr.getInstance().isOutOfDate(cacheName, version);
    }

    public static void initCrashCapture(Context context, String stdErrPath) {
        KwJniCrashCapture.init(context, stdErrPath);
    }

    /**
     * Returns a map with title, artist and album keys when the file opens. If open fails, the map
     * is empty, and the MediaFormat is closed only on the success path.
     */
    public static HashMap<String, String> readMediaMetadata(String filePath) {
        HashMap<String, String> metaData = new HashMap<String, String>();
        MediaFormat media = new MediaFormat();
        boolean ret = media.open(filePath);
        if (ret) {
            metaData.put("title", media.title());
            metaData.put("artist", media.artist());
            metaData.put("album", media.album());
            media.close();
        }
        return metaData;
    }

    /**
     * 初始化Pinyin
     */
    public static boolean initPinyin(Context context, String asset) {
        return pinyin.initWithAsset(KuwoLiveSdk.getContext(), asset);
    }

    public static String[] toPinyin(char wc, int format) {
        return pinyin.toHanyuPinyinStringArray(wc, format);
    }

    // value is a file path whose copy the cache keeps (see CacheMgr.cacheStringWithMeta)
    public static void putCache(String cacheName, int infoId, int cacheTime, String version, String value) {
        putStringWithMeta(cacheName, infoId, cacheTime, version, value);
    }

    // the cache's upkeep on the first pause: out-of-date entries and delayed deletions go
    public static void saveToDisk() {
        clearCache();
    }
}
