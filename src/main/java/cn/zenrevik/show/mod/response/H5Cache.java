/*
 * Holds two in-memory string maps: a page cache with no limits and an H5 cache capped at 200
 * entries and at values shorter than 8192 characters. start and release follow ModuleLifecycle.
 * After release, the put methods recreate their map, while get, remove and clear treat a released
 * map as empty. The App-named methods forward to the H5 methods, and resetPay clears only the page
 * cache.
 */
package cn.zenrevik.show.mod.response;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

import cn.zenrevik.show.manager.ModuleLifecycle;
import cn.zenrevik.show.base.utils.ToastUtil2;

public class H5Cache implements ModuleLifecycle {
    private Map<String, String> cache = new HashMap<String, String>();
    private Map<String, String> h5Cache = new HashMap<String, String>();

    /**
     * H5缓存的条目数上限和单条长度上限
     */
    private static final int MAX_ENTRIES = 200;
    /**
     * 8*1024 = 8192, and the check below uses >=, so a value of exactly 8192 characters is already
     * rejected.
     */
    private static final int MAX_VALUE_LENGTH = 8*1024;

    public H5Cache() {
    }

    @Override
    public void start() {
        if (cache == null) {
            cache = new HashMap<String, String>();
        }
        if (h5Cache == null) {
            h5Cache = new HashMap<String, String>();
        }
    }

    /**
     * The maps are nulled here, so getters return null until start or a put recreates them.
     */
    @Override
    public void release() {
        if (cache != null) {
            cache.clear();
            cache = null;
        }
        if (h5Cache != null) {
            h5Cache.clear();
            h5Cache = null;
        }
    }

    /**
     * 添加缓存
     */
    public void putCache(String key, String data) {
        if (cache == null) {
            cache = new HashMap<String, String>();
        }
        // Empty keys or values are dropped silently; a repeated key overwrites the old value.
        if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(data)) {
            cache.put(key, data);
        }
    }

    /**
     * 获取缓存
     */
    public String getCache(String key) {
        if (cache != null) {
            return cache.get(key);
        }
        return null;
    }

    /**
     * 清除缓存
     */
    public void clearCache() {
        if (cache != null) {
            cache.clear();
        }
    }

    /**
     * 缓存H5信息
     */
    public void putH5Cache(String key, String data) {
        if (h5Cache == null) {
            h5Cache = new HashMap<String, String>();
        }
        if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(data)) {
            int curEntries = h5Cache.size();
            // The count is checked before put, so once 200 entries are held even overwriting an
            // existing key is refused.
            if(curEntries>= MAX_ENTRIES){
                ToastUtil2.showToast("H5缓存记录已经达到上线");
                return;
            }
            if(data.length()>= MAX_VALUE_LENGTH){
                ToastUtil2.showToast("H5缓存记录过长");
                return;
            }
            h5Cache.put(key, data);
        }
    }


    public void removeH5Cache(String key) {
        if (h5Cache == null) {
            return;
        }
        if (TextUtils.isEmpty(key)) {
            return;
        }
        h5Cache.remove(key);
    }

    /**
     * 获取缓存
     */
    public String getH5Cache(String key) {
        if (h5Cache != null) {
            return h5Cache.get(key);
        }
        return null;
    }

    /**
     * 清除缓存
     */
    public void clearH5Cache() {
        if (h5Cache != null) {
            h5Cache.clear();
        }
    }

    // Other names the callers use for the same calls

    public void putAppCache(String key, String data) {
        putH5Cache(key, data);
    }

    public String getAppCache(String key) {
        return getH5Cache(key);
    }

    public void removeAppCache(String key) {
        removeH5Cache(key);
    }

    public void clearAppCache() {
        clearH5Cache();
    }

    /** Entering another room drops the page cache of the last one. */
    public void resetPay() {
        clearCache();
    }
}
