// Stand-in for MobSDK MobLink (com.mob.moblink, not served; its service can't be had). A small working replacement in
// this process: getMobID issues an id for a scene and keeps the scene (path, params, source); an activity of the app
// created with a link that carries such an id (query parameter "mobid"), as the SDK sees it once a RestoreSceneListener
// is set, or a link handed to updateNewIntent, asks that listener which activity restores it, hands the kept scene to
// that activity (SceneRestorable.onReturnSceneData; another activity is started with the link and gets it once
// created) and reports completeRestore; an id it never issued goes to notFoundScene.
package com.mob.moblink;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class MobLink {
    private static RestoreSceneListener sRestoreSceneListener;
    /** the scenes issued, by mob id */
    private static final Map<String, Scene> scenes = new ConcurrentHashMap<>();
    private static final SecureRandom random = new SecureRandom();
    /** the last id issued (the start command opens the app with its link) */
    private static volatile String lastMobId;
    private static Application watched;

    public static void setRestoreSceneListener(RestoreSceneListener listener) {
        sRestoreSceneListener = listener;
        // as the SDK once started: each activity of the app created with a link hands it on (an id issued: its scene)
        Application app = android.app.ActivityThread.currentApplication();
        if (app != null && app != watched) {
            watched = app;
            app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
                @Override
                public void onActivityCreated(Activity created, Bundle state) {
                    if (state == null) {
                        updateNewIntent(created.getIntent(), created);
                    }
                }

                @Override
                public void onActivityStarted(Activity a) {
                }

                @Override
                public void onActivityResumed(Activity a) {
                }

                @Override
                public void onActivityPaused(Activity a) {
                }

                @Override
                public void onActivityStopped(Activity a) {
                }

                @Override
                public void onActivitySaveInstanceState(Activity a, Bundle state) {
                }

                @Override
                public void onActivityDestroyed(Activity a) {
                }
            });
        }
    }

    public static String lastMobId() {
        return lastMobId;
    }

    public static RestoreSceneListener getRestoreSceneListener() {
        return sRestoreSceneListener;
    }

    public static void getMobID(Scene scene, ActionListener<String> listener) {
        getMobID(scene, null, listener);
    }

    public static void getMobID(Scene scene, String source, final ActionListener<String> listener) {
        final Scene kept = new Scene();
        kept.path = scene.path;
        kept.params = scene.params == null ? new HashMap<String, Object>() : new HashMap<>(scene.params);
        kept.source = source;
        String id;
        do {
            // Ids are made here rather than by MobLink's server: a random value below 36^6 =
            // 2176782336, written in base 36, so an id has at most six characters; a clash with a
            // kept id draws again.
            id = Long.toString(Math.abs(random.nextLong() % 2176782336L), 36);
        } while (scenes.putIfAbsent(id, kept) != null);
        final String mobId = id;
        lastMobId = id;
        if (listener == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onResult(mobId);
            }
        });
    }

    /**
     * 把新的启动 intent 交给 MobLink：链接里带着发出过的 mobid 时还原它的场景
     */
    public static void updateNewIntent(Intent intent, Activity activity) {
        if (intent == null || activity == null) {
            return;
        }
        activity.setIntent(intent);
        Uri link = intent.getData();
        String mobId = link == null || !link.isHierarchical() ? null : link.getQueryParameter("mobid");
        final RestoreSceneListener listener = sRestoreSceneListener;
        if (mobId == null || listener == null) {
            return;
        }
        final Scene scene = scenes.get(mobId);
        if (scene == null) {
            Scene unknown = new Scene();
            unknown.params = new HashMap<>();
            listener.notFoundScene(unknown);
            return;
        }
        final Class<? extends Activity> target = listener.willRestoreScene(scene);
        if (target == null) {
            listener.notFoundScene(scene);
        } else if (target.isInstance(activity)) {
            restore(activity, scene, listener);
        } else {
            activity.startActivity(new Intent(activity, target).setData(link));
        }
    }

    private static void restore(Activity activity, Scene scene, RestoreSceneListener listener) {
        if (activity instanceof SceneRestorable) {
            ((SceneRestorable) activity).onReturnSceneData(scene);
        }
        listener.completeRestore(scene);
    }
}
