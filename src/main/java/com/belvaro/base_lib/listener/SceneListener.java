/*
 * Sends every MobLink scene restore to UserInviteActivity, whatever its path. The other two
 * callbacks only log the scene path, printing null when no scene is given.
 */
package com.belvaro.base_lib.listener;

import android.app.Activity;
import android.util.Log;

import com.belvaro.base_lib.activity.UserInviteActivity;
import com.mob.moblink.RestoreSceneListener;
import com.mob.moblink.Scene;

/**
 * MobLink 场景还原：邀请链接打开 App 后进入邀请页，由它保存邀请人
 */
public class SceneListener implements RestoreSceneListener {
    private static final String TAG = "SceneListener";

    @Override
    public Class<? extends Activity> willRestoreScene(Scene scene) {
        return UserInviteActivity.class;
    }

    @Override
    public void notFoundScene(Scene scene) {
        // Only logged; no fallback screen is opened when a scene is not found.
        Log.i(TAG, "notFoundScene: " + (scene == null ? null : scene.path));
    }

    @Override
    public void completeRestore(Scene scene) {
        Log.i(TAG, "completeRestore: " + (scene == null ? null : scene.path));
    }
}
