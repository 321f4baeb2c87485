package com.galnevel.xiaosdk.xxBean;

/**
 * SDK 初始化返回的广告位配置
 */
public class XXAdBean {
    private String bannerAd;
    private String insertAd;
    private String videoAd;

    public String getBannerAd() {
        return bannerAd;
    }

    public String getInsertAd() {
        return insertAd;
    }

    public String getVideoAd() {
        return videoAd;
    }
}
