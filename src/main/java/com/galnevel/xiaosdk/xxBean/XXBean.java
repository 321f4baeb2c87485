package com.galnevel.xiaosdk.xxBean;

import java.math.BigDecimal;

/**
 * 里程碑奖励任务：看满 finishNum 秒可领 decimal 金币，看视频可翻 multiple 倍
 */
public class XXBean {
    private long rewardId;
    private long taskId;
    private int finishNum;
    private BigDecimal decimal;
    private BigDecimal multiple;

    public long getRewardId() {
        return rewardId;
    }

    public long getTaskId() {
        return taskId;
    }

    public int getFinishNum() {
        return finishNum;
    }

    public BigDecimal getDecimal() {
        return decimal;
    }

    public BigDecimal getMultiple() {
        return multiple;
    }
}
