package com.galnevel.xiaosdk.xxUtils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.provider.Settings;

/**
 * 设备号：取 ANDROID_ID（新系统上应用不能读取 IMEI）
 */
public class XXGetRootUtils {
    @SuppressLint("HardwareIds")
    public static String getIMEI(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }
}
