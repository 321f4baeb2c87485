/*
 * Checks and requests the two external-storage permissions. Callers test needRequestPermission
 * first and, when it returns true, call requestStoragePermissions; the result arrives in the
 * activity's permission callback under REQUEST_CODE.
 */
package com.mivoto.sdk.core.util;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;

/**
 * 阅读器缓存章节需要的存储权限
 */
public class PermissionUtil2 {

    /** 与 MivoToActivity.onRequestPermissionsResult 中的请求码一致 */
    public static final int REQUEST_CODE = 0;

    private static final String[] STORAGE_PERMISSIONS = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE
    };

    /**
     * Returns true as soon as either permission is missing. Below API 23 permissions are granted
     * at install, so it returns false there.
     */
    public static boolean needRequestPermission(Activity activity) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return false;
        }
        for (String permission : STORAGE_PERMISSIONS) {
            if (activity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                return true;
            }
        }
        return false;
    }

    public static void requestStoragePermissions(Activity activity) {
        // The guard is needed because Activity.requestPermissions exists only from API 23.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            activity.requestPermissions(STORAGE_PERMISSIONS, REQUEST_CODE);
        }
    }
}
