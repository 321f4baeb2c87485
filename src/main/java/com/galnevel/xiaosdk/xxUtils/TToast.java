package com.galnevel.xiaosdk.xxUtils;

import android.content.Context;
import android.widget.Toast;

/**
 * 短提示
 */
public class TToast {
    public static void show(Context context, String msg) {
        Toast.makeText(context.getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
    }
}
