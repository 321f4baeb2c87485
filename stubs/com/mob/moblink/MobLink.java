// Stand-in for MobSDK MobLink (com.mob.moblink, not served). There is no MobLink service here: a mob id can't be issued, so getMobID
// answers with its error callback, and a link intent carries no scene to restore.
package com.mob.moblink;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

public class MobLink {
    private static RestoreSceneListener sRestoreSceneListener;

    public static void setRestoreSceneListener(RestoreSceneListener listener) {
        sRestoreSceneListener = listener;
    }

    public static RestoreSceneListener getRestoreSceneListener() {
        return sRestoreSceneListener;
    }

    public static void getMobID(Scene scene, ActionListener<String> listener) {
        getMobID(scene, null, listener);
    }

    public static void getMobID(Scene scene, String source, final ActionListener<String> listener) {
        if (listener == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onError(new IllegalStateException("MobLink service unavailable"));
            }
        });
    }

    /**
     * 把新的启动 intent 交给 MobLink；没有服务时 intent 中不会有可还原的场景
     */
    public static void updateNewIntent(Intent intent, Activity activity) {
        if (intent == null || activity == null) {
            return;
        }
        activity.setIntent(intent);
    }
}
