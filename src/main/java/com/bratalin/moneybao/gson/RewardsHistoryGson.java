/*
 * One entry of the user's score history from queryUserScoreHistory: a reward name, an amount and a
 * creation time, all kept as strings.
 */
package com.bratalin.moneybao.gson;

import java.io.Serializable;

/**
 * 金币记录
 */
public class RewardsHistoryGson implements Serializable {

    private String id;
    private String reward_name;
    /**
     * The amount stays a string as sent; any arithmetic needs an explicit parse, which fails on
     * non-numeric text.
     */
    private String reward_coin;
    private String create_at;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getReward_name() {
        return reward_name;
    }

    public void setReward_name(String reward_name) {
        this.reward_name = reward_name;
    }

    public String getReward_coin() {
        return reward_coin;
    }

    public void setReward_coin(String reward_coin) {
        this.reward_coin = reward_coin;
    }

    public String getCreate_at() {
        return create_at;
    }

    public void setCreate_at(String create_at) {
        this.create_at = create_at;
    }

}
