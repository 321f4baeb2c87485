package com.galnevel.xiaosdk;

/**
 * 当前登录的小象用户（进程内保存）
 */
public class XXUserSession {
    private static String xxUserId = "";
    private static String xxDxToken = "";
    private static String xxTotalAmount = "";

    public static String getXxUserId() {
        return xxUserId;
    }

    public static void setXxUserId(String userId) {
        xxUserId = userId;
    }

    public static String getXxDxToken() {
        return xxDxToken;
    }

    public static void setXxDxToken(String dxToken) {
        xxDxToken = dxToken;
    }

    /** 本次登录以来累计得到的金币 */
    public static String getXxTotalAmount() {
        return xxTotalAmount;
    }

    public static void setXxTotalAmount(String totalAmount) {
        xxTotalAmount = totalAmount;
    }
}
