package com.belvaro.adtogeter.listener;

import com.belvaro.adtogeter.config.AdMobChannel;

/**
 * 广告切换监听
 */
public interface AdMobLisener {
    /**
     * 广告时间结束
     */
    void onTimeOver(AdMobChannel admobTarget);

    /**
     * 用户自动点击跳过
     */
    void onSkipListener(AdMobChannel admobTarget);

    /**
     * 错误事件监听
     */
    void onErrorListener(String message);

}
