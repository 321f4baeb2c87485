/*
 * Reads this app's own versionCode from the package manager.
 */
package com.bratalin.moneybao.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * 应用版本信息
 */
public class VersionUtil {

    /**
     * 版本号，取不到时返回 0
     */
    public static int getAppVersionCode(Context context) {
        try {
            // Flags 0 asks only for basic package info. NameNotFoundException is checked, so it is
            // caught and mapped to 0, which callers can treat as unknown.
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return 0;
        }
    }
}
