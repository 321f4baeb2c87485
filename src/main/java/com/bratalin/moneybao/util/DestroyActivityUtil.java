/*
 * Keeps activities by name in a static map until destoryActivity finishes them and removes them
 * from the map.
 */
package com.bratalin.moneybao.util;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

/**
 * 按名字登记页面，流程结束时（如发布完成）把登记的页面一起关掉
 */
public class DestroyActivityUtil {

    private static final Map<String, Activity> destoryMap = new HashMap<>();

    public static void addDestoryActivityToMap(Activity activity, String activityName) {
        // Registering a name again replaces the earlier activity without finishing it.
        destoryMap.put(activityName, activity);
    }

    /**
     * 关闭以该名字登记的页面并移除登记
     */
    public static void destoryActivity(String activityName) {
        Activity activity = destoryMap.remove(activityName);
        // An unknown name does nothing. An activity that is already finishing is only removed from
        // the map.
        if (activity != null && !activity.isFinishing()) {
            activity.finish();
        }
    }
}
