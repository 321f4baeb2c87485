package com.galnevel.xiaosdk.xxBean;

/**
 * 提现记录
 */
public class WithdrawalDetailBean {
    private String amount;
    private int status;
    private String createTime;

    public String getAmount() {
        return amount;
    }

    public int getStatus() {
        return status;
    }

    public String getCreateTime() {
        return createTime;
    }
}
