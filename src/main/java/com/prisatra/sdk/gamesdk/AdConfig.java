/*
 * Static accessors over one private SharedPreferences file; string reads default to an empty
 * string and all writes use apply. Ad-position configs are stored per advertiser as serialized
 * text under "adInfo_" plus the id. Pending ad statuses build up as one comma-joined string until
 * they are cleared. saveGameConfig copies selected fields of an init response into the same file.
 */
package com.prisatra.sdk.gamesdk;

import android.content.Context;
import android.content.SharedPreferences;

import com.prisatra.sdk.gamesdk.net.GameResult;

import org.json.JSONObject;

/**
 * 广告及客户端配置的本地存储
 */
public class AdConfig {

    private static final String SP_NAME = "jz_game_sdk";

    /**
     * Called on every access; the platform caches SharedPreferences instances by name, so each
     * call returns the same object.
     */
    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    private static String get(Context context, String key) {
        return sp(context).getString(key, "");
    }

    private static void put(Context context, String key, String value) {
        sp(context).edit().putString(key, value).apply();
    }

    /**
     * 按广告商id保存广告位配置
     */
    public static void saveAdInfo(Context context, AdInfo info) {
        // The key comes from the advertiser id, so saving a second config for the same advertiser
        // overwrites the first.
        put(context, "adInfo_" + info.getAdvertiserId(), AdInfo.createStringFromObject(info));
    }

    public static AdInfo getAdInfo(Context context, String advertiserId) {
        String value = get(context, "adInfo_" + advertiserId);
        // An empty string means nothing was saved for this advertiser, so null is returned instead
        // of parsing.
        if (value.length() == 0) {
            return null;
        }
        return AdInfo.createAdInfoFromString(value);
    }

    public static void saveClientSecret(Context context, String clientSecret) {
        put(context, "clientSecret", clientSecret);
    }

    public static String getClientSecret(Context context) {
        return get(context, "clientSecret");
    }

    public static void saveHost(Context context, String host) {
        put(context, "host", host);
    }

    public static String getHost(Context context) {
        return get(context, "host");
    }

    public static void saveClientId(Context context, String clientId) {
        put(context, "clientId", clientId);
    }

    public static String getClientId(Context context) {
        return get(context, "clientId");
    }

    public static void saveToken(Context context, String token) {
        put(context, "token", token);
    }

    public static String getToken(Context context) {
        return get(context, "token");
    }

    /**
     * 未上报的广告播放状态，以逗号分隔；没有时为 "default"
     */
    public static String getAdStatus(Context context) {
        // "default" is a sentinel for no pending statuses and differs from an empty string.
        return sp(context).getString("adStatus", "default");
    }

    public static void addAdStatus(Context context, String status) {
        String old = getAdStatus(context);
        // The first add replaces the sentinel rather than appending to it. Adding "a" and then "b"
        // stores "a,b".
        sp(context).edit().putString("adStatus", "default".equals(old) ? status : old + "," + status).apply();
    }

    public static void clearAdStatus(Context context) {
        // Removing the key makes the next read return the "default" sentinel again.
        sp(context).edit().remove("adStatus").apply();
    }

    /**
     * 关闭游戏时的广告方式：0 直接关闭，1 打开互动广告页，2 播放一次广告
     */
    public static int getBackMode(Context context) {
        // Returns 0 when no mode has been saved.
        return sp(context).getInt("backMode", 0);
    }

    public static void saveBackMode(Context context, int backMode) {
        sp(context).edit().putInt("backMode", backMode).apply();
    }

    /**
     * 关闭游戏时的广告信息（JSON）
     */
    public static String getBackAdInfo(Context context) {
        return get(context, "backAdInfo");
    }

    public static void saveBackAdInfo(Context context, String adInfo) {
        put(context, "backAdInfo", adInfo);
    }

    /**
     * 游戏内 openAd 的广告商顺序（JSON数组）
     */
    public static String getOpenAdJson(Context context) {
        return get(context, "openAdJson");
    }

    public static void saveOpenAdJson(Context context, String json) {
        put(context, "openAdJson", json);
    }

    /**
     * 保存 /init 返回的游戏配置：token、关闭游戏时的广告方式与信息、openAd 顺序
     */
    public static void saveGameConfig(Context context, GameResult result) {
        // getJson is never null because GameResult.parse substitutes an empty object when data is
        // missing.
        JSONObject data = result.getJson();
        // Each key is copied only when it is present. An init response without backMode, for
        // example, leaves the previously saved mode in place.
        if (data.has("token")) {
            saveToken(context, data.optString("token"));
        }
        if (data.has("backMode")) {
            // optInt turns a non-numeric backMode into 0.
            saveBackMode(context, data.optInt("backMode"));
        }
        if (data.has("backAdInfo")) {
            saveBackAdInfo(context, data.optString("backAdInfo"));
        }
        if (data.has("openAd")) {
            // If openAd is a JSON array, optString returns its JSON text, and getOpenAdJson later
            // hands that text back unchanged.
            saveOpenAdJson(context, data.optString("openAd"));
        }
    }
}
