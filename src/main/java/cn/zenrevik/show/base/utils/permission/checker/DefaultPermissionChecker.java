/*
 * hasPermission asks ContextCompat for the grant state and answers false for a null context.
 * hasPermissions runs it over each name and stops at the first missing one, so an empty list
 * counts as all granted.
 */
package cn.zenrevik.show.base.utils.permission.checker;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

/**
 * 按系统授权状态检查权限
 */
public class DefaultPermissionChecker implements PermissionChecker2 {

    @Override
    public boolean hasPermission(Context context, String permission) {
        return context != null
                && ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    @Override
    public boolean hasPermissions(Context context, String... permissions) {
        for (String permission : permissions) {
            if (!hasPermission(context, permission)) {
                return false;
            }
        }
        return true;
    }
}
