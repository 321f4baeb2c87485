package com.belvaro.adtogeter.listener;

/**
 * 激励视频广告监听
 */
public interface RewardVideoListener {
    /**
     * 显示成功
     */
    void onShowVideoListener();

    /**
     * 完成观看
     */
    void onCompleteListener();

    /**
     * 错误事件
     */
    void onErrorListener(String message);
}
