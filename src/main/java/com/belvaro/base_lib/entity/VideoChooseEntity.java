/*
 * Carries one int, the chosen content type, from the poster to its subscribers.
 */
package com.belvaro.base_lib.entity;

/**
 * EventBus 事件：用户切换了首页视频的内容类型
 */
public class VideoChooseEntity {
    private int type;

    public VideoChooseEntity(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
