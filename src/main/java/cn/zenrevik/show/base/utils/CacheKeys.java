/*
 * Fixed string names for caches, gathered in one interface so every caller uses the same key
 * values.
 */
package cn.zenrevik.show.base.utils;

public interface CacheKeys {
    public static final String QUKU_CACHE_KEY = "QUKU_CACHE";
    public static final String SMALLPIC_CACHE_KEY = "SMALLPIC_CACHE";
    public static final String GIFT_CACHE_KEY = "GIFT_CACHE";
    public static final String GIFT_LIST_CACHE_KEY = "GIFT_LIST_CACHE";
    public static final String SHOW_CACHE_KEY = "SHOW_CACHE";
}
