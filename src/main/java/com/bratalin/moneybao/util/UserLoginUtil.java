/*
 * Checks the boolean login flag stored under "login", which is false when absent. If the flag is
 * not set, it opens LoginActivity and returns false.
 */
package com.bratalin.moneybao.util;

import android.content.Context;
import android.content.Intent;

import com.belvaro.base_lib.MyApp;
import com.belvaro.base_lib.util.SPUtils;
import com.bratalin.moneybao.activity.LoginActivity;

public class UserLoginUtil {
    public static boolean checkLoginStatus() {
        if (!(boolean) SPUtils.get("login", false)) {
            Intent intent = new Intent(MyApp.getInstance(), LoginActivity.class);
            // Starting an activity from the application context rather than an Activity requires
            // FLAG_ACTIVITY_NEW_TASK.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            MyApp.getInstance().startActivity(intent);
            return false;
        }
        return true;
    }

    public static boolean checkLoginStatus(Context context) {
        if (!(boolean) SPUtils.get("login", false)) {
            context.startActivity(new Intent(context, LoginActivity.class));
            return false;
        }
        return true;
    }
}
