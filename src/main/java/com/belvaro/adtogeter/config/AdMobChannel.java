/*
 * Ad networks the weighted draw can return, each with an integer code; setCHANNEL changes that
 * code for every user of the constant.
 */
package com.belvaro.adtogeter.config;

/**
 * 广告渠道
 */
public enum  AdMobChannel {

    GDT(1),CSJ(0),OTHER(-1);
    private int CHANNEL = 1;

    public int getCHANNEL() {
        return CHANNEL;
    }

    public void setCHANNEL(int CHANNEL) {
        this.CHANNEL = CHANNEL;
    }

    AdMobChannel(int CHANNEL) {
        this.CHANNEL = CHANNEL;
    }
}
