/*
 * Static helpers shared by the game SDK. The account id is kept in the same preference file that
 * AdConfig uses. postRequest sends through HttpClient to ApiConfig.baseUrl, and on failure it
 * appends any openAdStatus parameter to AdConfig's pending list so the status can be resent once
 * canReportAdStatus allows. reportEvent stamps type and time on the parameters before passing them
 * to postRequest.
 */
package com.prisatra.sdk.gamesdk;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import com.prisatra.sdk.gamesdk.net.GameResult;
import com.prisatra.sdk.gamesdk.net.HttpClient;
import com.prisatra.sdk.gamesdk.net.HttpRequest;
import com.prisatra.sdk.gamesdk.net.ResponseListener;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;
import java.util.UUID;

/**
 * 游戏SDK工具方法：参数编码、游戏账号、广告状态、数据上报
 */
public class SdkUtils {

    /**
     * 参数编码为 a=1&b=2 形式
     */
    public static StringBuilder encodeParams(Map<String, String> params, String encode) {
        // For example, {a=1, b=null} becomes "a=1&b=". Entry order follows the map's iteration
        // order, and an unsupported encoding stops at the first entry, returning what was built so
        // far.
        StringBuilder sb = new StringBuilder();
        try {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                if (sb.length() > 0) {
                    sb.append('&');
                }
                String value = entry.getValue() == null ? "" : entry.getValue();
                sb.append(URLEncoder.encode(entry.getKey(), encode)).append('=').append(URLEncoder.encode(value, encode));
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return sb;
    }

    /**
     * 本机的游戏账号id，首次使用时生成并保存
     */
    public static String getGameAccountId(Context context) {
        // Same preference file name as AdConfig's SP_NAME, so both classes share one store.
        SharedPreferences sp = context.getSharedPreferences("jz_game_sdk", Context.MODE_PRIVATE);
        String id = sp.getString("gameAccountId", "");
        if (TextUtils.isEmpty(id)) {
            // A random UUID without hyphens, 32 hex characters long; it lasts until the app's data
            // is cleared.
            id = UUID.randomUUID().toString().replace("-", "");
            sp.edit().putString("gameAccountId", id).apply();
        }
        return id;
    }

    /**
     * 已初始化客户端且有网络时才上报积存的广告状态
     */
    public static boolean canReportAdStatus(Context context) {
        // Both a saved clientId and an active connection are required.
        return !TextUtils.isEmpty(AdConfig.getClientId(context)) && isNetworkAvailable(context);
    }

    /**
     * SDK 是否已初始化（jzInitGame 已调用）
     */
    public static boolean isReady() {
        return ApiConfig.gameAdInfo != null;
    }

    /**
     * 一条广告状态：广告商、广告类型、状态（0 展示 1 失败 2 缓存 3 加载失败）
     */
    public static String buildAdStatus(int advertiserId, int adType, int status) {
        JSONObject json = new JSONObject();
        try {
            json.put("advertiserId", advertiserId);
            json.put("adType", adType);
            json.put("status", status);
            json.put("time", getTime());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }

    /**
     * Seconds since the epoch as a decimal string, as used in status and event payloads.
     */
    public static String getTime() {
        return String.valueOf(System.currentTimeMillis() / 1000);
    }

    public static int getInt(JSONObject json, String key) {
        try {
            // getString also accepts numbers, so both 3 and "3" give 3. Missing keys, non-numeric
            // text and decimals such as "3.5" give 0.
            return Integer.parseInt(json.getString(key));
        } catch (Exception e) {
            return 0;
        }
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing connectivity service counts as offline.
        if (cm == null) {
            return false;
        }
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * 上报数据；广告状态上报失败时存下，下次初始化时补报
     */
    public static void postRequest(final Context context, String path, final Map<String, String> params) {
        HttpRequest request = new HttpRequest(new ResponseListener<GameResult>() {
            @Override
            public void onSuccess(GameResult result) {
                Logger.log("report ok " + result.getCode());
            }

            @Override
            public void onFailure(int code, String message) {
                Logger.log("report fail " + code + " " + message);
                // Only the openAdStatus parameter is kept for retry; other failed reports are
                // dropped after logging.
                if (params.containsKey("openAdStatus")) {
                    AdConfig.addAdStatus(context, params.get("openAdStatus"));
                }
            }
        });
        request.setBaseUrl(ApiConfig.baseUrl).setPath(path).setParams(params);
        HttpClient.getInstance().execute(request);
    }

    /**
     * 上报统计事件，eventId 即上报路径
     */
    public static void reportEvent(Context context, String eventId, Map<String, String> params) {
        // params is changed in place, and any existing type or time is overwritten. For example,
        // eventId "/click" posts to path "/click" with type "click".
        params.put("type", eventId.startsWith("/") ? eventId.substring(1) : eventId);
        params.put("time", getTime());
        postRequest(context, eventId, params);
    }
}
