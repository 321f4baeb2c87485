package com.galnevel.xiaosdk;

import android.content.Context;

import com.galnevel.xiaosdk.xxListener.XXListener;

/**
 * 页面使用的小象SDK入口：初始化后把结果交给页面的 xxInitType
 */
public class XXWanSDK {

    private static final XXWanSDK INSTANCE = new XXWanSDK();

    public static XXWanSDK getInstance() {
        return INSTANCE;
    }

    public <T extends Context & XXListener> void init(final T host) {
        XXSdk.getInstance().init(host, new XXSdk.InitCallback() {
            @Override
            public void onResult(int code) {
                host.xxInitType(code);
            }
        });
    }
}
