/*
 * Plain record of three ints read from page JSON. fromJson uses SdkUtils.getInt, so missing or
 * non-numeric fields become 0 instead of throwing, and toString gives a readable form for logs.
 */
package com.prisatra.sdk.gamesdk.model;

import com.prisatra.sdk.gamesdk.SdkUtils;

import org.json.JSONObject;

/**
 * 页面传来的广告请求/游戏打开数据
 */
public class AdRecord {

    public int adType;
    public int advertiserId;
    public int gameId;

    public static AdRecord fromJson(JSONObject json) {
        AdRecord record = new AdRecord();
        record.adType = SdkUtils.getInt(json, "adType");
        record.advertiserId = SdkUtils.getInt(json, "advertiserId");
        record.gameId = SdkUtils.getInt(json, "gameId");
        return record;
    }

    @Override
    public String toString() {
        return "AdRecord{adType=" + adType + ", advertiserId=" + advertiserId + ", gameId=" + gameId + '}';
    }
}
