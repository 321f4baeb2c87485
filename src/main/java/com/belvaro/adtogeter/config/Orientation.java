/*
 * Maps the two playback orientations to the CSJ SDK's orientation constants, which RewardVideoView
 * passes into its ad request.
 */
package com.belvaro.adtogeter.config;

import com.bytedance.sdk.openadsdk.TTAdConstant;

/**
 * 激励视频播放方向
 */
public enum Orientation {
    VERTICAL(TTAdConstant.VERTICAL),
    HORIZONTAL(TTAdConstant.HORIZONTAL);

    private final int value;

    Orientation(int value) {
        this.value = value;
    }

    /**
     * 穿山甲 AdSlot 使用的方向值
     */
    public int getValue() {
        return value;
    }
}
