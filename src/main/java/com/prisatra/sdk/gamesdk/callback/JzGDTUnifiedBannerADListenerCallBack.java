package com.prisatra.sdk.gamesdk.callback;

/**
 * 广点通 banner 广告监听回调，由接入方通过 PrisatraGameSdk.setJzGDTUnifiedBannerADListenerCallBack 设置
 */
public interface JzGDTUnifiedBannerADListenerCallBack {
}
