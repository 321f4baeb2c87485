/*
 * Shows short toasts from anywhere using the application instance as context, with at most one
 * toast owned here at a time.
 */
package com.bratalin.moneybao.util;

import android.widget.Toast;

import com.belvaro.base_lib.MyApp;

/**
 * 全局提示：用应用的 Context 弹出，不需要页面传入
 */
public class ToastUtil {

    private static Toast mToast;

    public static void showToastError(String msg) {
        // Cancelling the previous toast makes a new message replace it at once instead of waiting
        // behind it.
        if (mToast != null) {
            mToast.cancel();
        }
        mToast = Toast.makeText(MyApp.getInstance(), msg, Toast.LENGTH_SHORT);
        mToast.show();
    }
}
