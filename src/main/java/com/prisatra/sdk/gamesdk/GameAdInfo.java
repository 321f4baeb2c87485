/*
 * Carries the client id and secret, the app id, the game-center host, and a list of per-platform
 * AdInfo entries. PrisatraGameSdk receives this object from the host app in jzInitGame and again
 * as the data of the init response, and it runs platform setup over the list.
 */
package com.prisatra.sdk.gamesdk;

import java.util.ArrayList;
import java.util.List;

public class GameAdInfo {

    /**
     * 客户信息id
     */
    private String clientId;
    /**
     * 应用appId
     */
    private String appId;
    /**
     * 游戏中心域名
     */
    private String host;
    /**
     * 客户信息密钥
     */
    private String clientSecret;

    /**
     * 广告平台配置信息
     */
    private List<AdInfo> adInfoList = new ArrayList<>();

    /**
     * Returns the live list, not a copy, so a caller that adds to it changes this object.
     */
    public List<AdInfo> getAdInfoList() {
        return adInfoList;
    }

    public String getAppId() {
        return appId;
    }

    public String getClientId() {
        return clientId;
    }

    public String getClientSecret() {
        return clientSecret;
    }

    public String getHost() {
        return host;
    }

    /**
     * Appends rather than replaces: two calls with two entries each leave four. A null argument
     * throws from addAll.
     */
    public void setAdInfoList(List<AdInfo> adInfoList) {
        if (this.adInfoList == null)
            this.adInfoList = new ArrayList<>();
        this.adInfoList.addAll(adInfoList);
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    public void setClientSecret(String clientSecret) {
        this.clientSecret = clientSecret;
    }

    public void setHost(String host) {
        this.host = host;
    }

    @Override
    public String toString() {
        // The host appears under the label url here.
        return "GameAdInfo{" +
                "clientId='" + clientId + '\'' +
                ", appId='" + appId + '\'' +
                ", url='" + host + '\'' +
                ", clientSecret='" + clientSecret + '\'' +
                ", infoArrayList=" + adInfoList +
                '}';
    }
}
