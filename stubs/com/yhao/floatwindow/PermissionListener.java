/*
 * Stand-in for FloatWindow (com.yhao.floatwindow), which is not served: a view floated over other
 * apps through the WindowManager, shown only when the overlay permission is granted.
 */
package com.yhao.floatwindow;

public interface PermissionListener {
    void onSuccess();

    void onFail();
}
