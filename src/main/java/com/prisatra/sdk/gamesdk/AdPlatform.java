/*
 * Integer codes that AdInfo advertiserId values are compared with to choose which platform setup
 * initAdPlatforms runs.
 */
package com.prisatra.sdk.gamesdk;

public class AdPlatform {

    /**
     * 头条广告
     */
    public  static final int PLATFORM_AD_TOUTIAO = 1;
    /**
     * 腾讯广告
     */
    public  final static  int PLATFORM_AD_GDT = 2;

    /**
     * 百度广告
     */
    public  final static  int PLATFORM_AD_BAIDU = 3;
}
