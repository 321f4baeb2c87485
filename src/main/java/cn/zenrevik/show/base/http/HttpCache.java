/*
 * Single shared instance. get only reads: it looks up the string stored under a request key and
 * returns it as UTF-8 bytes.
 */
package cn.zenrevik.show.base.http;

import cn.zenrevik.base.cache.CacheMgr;
import cn.zenrevik.show.base.utils.crypto.Md5Utils;

/**
 * Offline copies of http responses, kept in the "HTTP_CACHE" category of CacheMgr under the url
 * (and the md5 of the post body, if any).
 */
public final class HttpCache {
    private static final String CACHE_NAME = "HTTP_CACHE";
    private static final HttpCache instance = new HttpCache();

    public static class CacheResult {
        public boolean success;
        public byte[] data;
    }

    private HttpCache() {
    }

    public static HttpCache getInstance() {
        return instance;
    }

    public CacheResult get(String url, byte[] postData) {
        CacheResult result = new CacheResult();
        // With no url, success stays false and data stays null.
        if (url == null) {
            return result;
        }
        // The same url with different bodies gives different keys: the url, then "#", then the md5
        // hex of the body.
        String key = postData == null ? url : url + "#" + Md5Utils.md5Hex(new String(postData));
        try {
            String data = CacheMgr.getInstance().readString(CACHE_NAME, key);
            if (data != null) {
                result.data = data.getBytes("utf-8");
                result.success = true;
            }
        } catch (Throwable t) {
            // Any read or encoding failure is treated as a miss.
            result.success = false;
        }
        return result;
    }
}
