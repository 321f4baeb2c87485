/*
 * parse turns response text into a code, a message and a data object. getJson exposes data as it
 * is, and getData maps it into a GameAdInfo that holds one AdInfo per advertiser. Malformed text
 * makes parse throw JSONException, while everything after parsing tolerates missing fields.
 */
package com.prisatra.sdk.gamesdk.net;

import com.prisatra.sdk.gamesdk.AdInfo;
import com.prisatra.sdk.gamesdk.GameAdInfo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 服务器返回：{"code":0,"message":"","data":{...}}
 */
public class GameResult {

    private int code;
    private String message;
    private JSONObject json;

    public static GameResult parse(String text) throws JSONException {
        JSONObject object = new JSONObject(text);
        GameResult result = new GameResult();
        // A missing code reads as -1 and a missing message as an empty string.
        result.code = object.optInt("code", -1);
        result.message = object.optString("message", "");
        result.json = object.optJSONObject("data");
        // A missing or non-object data value is replaced by an empty object, so getJson and
        // getData never work on null.
        if (result.json == null) {
            result.json = new JSONObject();
        }
        return result;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    /**
     * data 原文
     */
    public JSONObject getJson() {
        return json;
    }

    /**
     * data 中的客户端及广告平台配置
     */
    public GameAdInfo getData() {
        // A new GameAdInfo is built on each call, so changes to the returned object do not affect
        // this result.
        GameAdInfo info = new GameAdInfo();
        // optString with a null fallback leaves absent fields null rather than empty.
        info.setClientId(json.optString("clientId", null));
        info.setAppId(json.optString("appId", null));
        info.setHost(json.optString("host", null));
        info.setClientSecret(json.optString("clientSecret", null));
        List<AdInfo> list = new ArrayList<>();
        JSONArray array = json.optJSONArray("adInfoList");
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                JSONObject item = array.optJSONObject(i);
                // Entries that are not objects are skipped, so the list can be shorter than the
                // array.
                if (item == null) {
                    continue;
                }
                AdInfo adInfo = new AdInfo();
                // A missing or non-numeric advertiserId becomes 0.
                adInfo.setAdvertiserId(item.optInt("advertiserId"));
                adInfo.setAppName(item.optString("appName", null));
                adInfo.setAppId(item.optString("appId", null));
                adInfo.setRewardVideoHorizontalId(item.optString("rewardVideoHorizontalId", null));
                adInfo.setRewardVideoVerticalId(item.optString("rewardVideoVerticalId", null));
                adInfo.setFullVideoHorizontalId(item.optString("fullVideoHorizontalId", null));
                adInfo.setFullVideoVerticalId(item.optString("fullVideoVerticalId", null));
                adInfo.setNativebannerId(item.optString("nativebannerId", null));
                adInfo.setInterId(item.optString("interId", null));
                adInfo.setLoadingNativeId(item.optString("loadingNativeId", null));
                list.add(adInfo);
            }
        }
        // A list is always set; it is empty when adInfoList is absent or is not an array.
        info.setAdInfoList(list);
        return info;
    }
}
