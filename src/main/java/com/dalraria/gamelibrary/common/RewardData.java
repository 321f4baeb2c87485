package com.dalraria.gamelibrary.common;

/**
 * 激励视频结果，rewardCode 为0表示看完，-1表示未看完
 */
public class RewardData extends GameData {
    public int rewardCode;

    public int getRewardCode() {
        return rewardCode;
    }

    public void setRewardCode(int rewardCode) {
        this.rewardCode = rewardCode;
    }
}
