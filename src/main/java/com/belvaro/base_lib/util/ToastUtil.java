/*
 * Shows an Android Toast with the given text, always at the short duration.
 */
package com.belvaro.base_lib.util;

import android.content.Context;
import android.widget.Toast;

public class ToastUtil {
    /**
     * 统一使用短Toast
     *
     * @param context
     * @param string
     */
    public static void showToast(Context context, String string) {
        Toast.makeText(context, string, Toast.LENGTH_SHORT).show();
    }
}
