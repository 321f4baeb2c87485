/*
 * Lazily created singleton over one private SharedPreferences file that holds the ad config text,
 * a chapter-turn counter and a last-turn timestamp. Setters write with apply, which updates the
 * in-memory values at once, so a read right after a write sees the new value.
 */
package com.mivoto.sdk.core.util.cache;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 广告配置与翻章计数的本地存储。广告配置由 MivoToSdk.init 从服务端取得后保存。
 */
public class AdConfigSource {

    private static AdConfigSource instance;
    private final SharedPreferences prefs;

    private AdConfigSource(Context context) {
        // Using the application context keeps the singleton from holding on to an Activity for the
        // life of the process.
        prefs = context.getApplicationContext().getSharedPreferences("xsy_adconfig", Context.MODE_PRIVATE);
    }

    public static synchronized AdConfigSource getInstance(Context context) {
        // The synchronized getInstance ensures that only one instance is created when several
        // threads call it for the first time at once.
        if (instance == null) {
            instance = new AdConfigSource(context);
        }
        return instance;
    }

    public void saveAdInfo(String data) {
        prefs.edit().putString("adinfo", data).apply();
    }

    /** 没有保存过时为空串 */
    public String getCachedAdInfo() {
        return prefs.getString("adinfo", "");
    }

    /** -1 表示本轮还没有翻章广告 */
    public int getChapterTurnCounter() {
        return prefs.getInt("chapterturncounter", -1);
    }

    public void setChapterTurnCounter(int counter) {
        prefs.edit().putInt("chapterturncounter", counter).apply();
    }

    /** 上次看激励视频免广告的时间，0 表示没有 */
    public Long getLastTurnTime() {
        return prefs.getLong("lastturntime", 0L);
    }

    public void setLastTurnTime(Long time) {
        prefs.edit().putLong("lastturntime", time).apply();
    }
}
