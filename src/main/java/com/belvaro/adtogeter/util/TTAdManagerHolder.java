/*
 * Guards a one-time initialization of the CSJ SDK with a static flag. init builds the SDK
 * configuration and initializes the SDK on the first call only. get returns the SDK's ad manager
 * only after that has happened and throws otherwise. The ad loaders call get, so init must run
 * before any ad is loaded.
 */
package com.belvaro.adtogeter.util;

import android.content.Context;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdSdk;

/**
 * 穿山甲 SDK 的初始化与获取
 */
public class TTAdManagerHolder {

    /**
     * Static for the whole process. It is set only after TTAdSdk.init returns, so an init that
     * throws leaves it false and a later init tries again.
     */
    private static boolean sInit;

    /**
     * 必须先调用 init，否则抛出异常
     */
    public static TTAdManager get() {
        if (!sInit) {
            throw new RuntimeException("TTAdSdk is not init, please check.");
        }
        return TTAdSdk.getAdManager();
    }

    public static void init(Context context, String appId, String appName) {
        doInit(context, appId, appName);
    }

    //step1:接入网盟广告sdk的初始化操作，只初始化一次
    private static void doInit(Context context, String appId, String appName) {
        // Once initialized, later calls with a different appId or appName are ignored.
        if (!sInit) {
            TTAdSdk.init(context, buildConfig(appId, appName));
            sInit = true;
        }
    }

    private static TTAdConfig buildConfig(String appId, String appName) {
        return new TTAdConfig.Builder()
                .appId(appId)
                .useTextureView(true) //使用TextureView控件播放视频,默认为SurfaceView
                .appName(appName)
                .titleBarTheme(TTAdConstant.TITLE_BAR_THEME_DARK)
                .allowShowNotify(true) //是否允许sdk展示通知栏提示
                .allowShowPageWhenScreenLock(true) //是否在锁屏场景支持展示广告落地页
                .debug(false)
                .directDownloadNetworkType(TTAdConstant.NETWORK_STATE_WIFI, TTAdConstant.NETWORK_STATE_3G) //允许直接下载的网络状态集合
                .supportMultiProcess(false) //是否支持多进程
                .build();
    }
}
