/*
 * Starts the app from any context by asking the package manager for the app's own launch intent.
 */
package com.bellebex.xesf.yundwq.receiver;

import android.content.Context;
import android.content.Intent;

/**
 * Starts the app at its launcher activity in a new task.
 */
public class AppStarter {

    /**
     * Does nothing when the package has no launcher activity.
     */
    public static void start(Context context) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (intent == null) {
            return;
        }
        // FLAG_ACTIVITY_NEW_TASK is required when the context is not an activity, such as a
        // receiver or service. Without it, startActivity throws.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
