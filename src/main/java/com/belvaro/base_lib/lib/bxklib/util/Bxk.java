/*
 * Both keys live in static fields and stay null until init is called.
 */
package com.belvaro.base_lib.lib.bxklib.util;

/**
 * 组件服务的初始化：保存 appKey 与 appSecret，请求时用 appSecret 签名
 */
public class Bxk {
    public static String appKey;
    public static String appSecret;

    public static void init(String key, String secret) {
        appKey = key;
        appSecret = secret;
    }
}
