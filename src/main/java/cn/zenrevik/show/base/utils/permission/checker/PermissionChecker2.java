/*
 * Answers whether one permission, or every one of several, is granted to a context.
 */
package cn.zenrevik.show.base.utils.permission.checker;

import android.content.Context;

/**
 * 权限检查
 */
public interface PermissionChecker2 {

    boolean hasPermission(Context context, String permission);

    boolean hasPermissions(Context context, String... permissions);
}
