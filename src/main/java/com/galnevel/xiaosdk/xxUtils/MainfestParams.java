package com.galnevel.xiaosdk.xxUtils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * 读取清单 meta-data 中的小象参数：XX_APPID（渠道方 ID）、XX_CHANNEL（渠道号）、XX_KEY（签名密钥）
 */
public class MainfestParams {

    private static String meta(Context context, String name) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle data = info.metaData;
            Object value = data == null ? null : data.get(name);
            return value == null ? "" : String.valueOf(value);
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static String getXXAppId(Context context) {
        return meta(context, "XX_APPID");
    }

    public static String getXXChannel(Context context) {
        return meta(context, "XX_CHANNEL");
    }

    public static String getXiao(Context context) {
        return meta(context, "XX_KEY");
    }
}
