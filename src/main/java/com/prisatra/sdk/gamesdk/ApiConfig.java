package com.prisatra.sdk.gamesdk;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * 游戏SDK全局配置
 */
public class ApiConfig {

    /**
     * 服务器地址，由 PrisatraGameSdk.testImp 设置
     */
    public static String baseUrl;

    /**
     * 客户端id（页面取 appid 时用的也是它）
     */
    public static String clientId;

    /**
     * 初始化时传入的广告配置
     */
    public static GameAdInfo gameAdInfo;

    /**
     * 打开的游戏页面，互动广告页离开时关闭
     */
    public static List<Activity> activityList = new ArrayList<>();

    /**
     * 服务器没有下发 openAd 配置时的展示顺序：广告商1的各类广告
     */
    public static String defaultOpenAdJson = "[{\"advertiserId\":\"1\",\"adType\":\"1\"},{\"advertiserId\":\"1\",\"adType\":\"2\"},"
            + "{\"advertiserId\":\"1\",\"adType\":\"3\"},{\"advertiserId\":\"1\",\"adType\":\"4\"},{\"advertiserId\":\"1\",\"adType\":\"5\"},"
            + "{\"advertiserId\":\"1\",\"adType\":\"6\"},{\"advertiserId\":\"1\",\"adType\":\"7\"}]";
}
