/*
 * Wraps the app's default SharedPreferences with typed put and get, plus remove, clear, contains
 * and dump. Every method fetches the preferences again from the instance's context. It then stores
 * them and a fresh editor in static fields, so all SPUtil instances share and overwrite the same
 * two references. BelvaRo uses put with APPID to save the GDT app id.
 */
package com.belvaro.adtogeter.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

import java.util.Map;

public class SPUtil {
    private static final String TAG = "SharedPreference";
    private static SharedPreferences preferences;
    private static SharedPreferences.Editor editor;
    /**
     * Key under which BelvaRo.initTencentSetting stores the GDT app id.
     */
    public final static String APPID = "gdt_appId";
    private Context mContext;

    public SPUtil(Context context) {

        this.mContext = context;
    }

    /**
     * 存入
     */
    public void put(String key, Object object) {
        preferences = PreferenceManager.getDefaultSharedPreferences(mContext);
        editor = preferences.edit();
        if (editor != null) {
            if (object instanceof String) {
                editor.putString(key, (String) object);
            } else if (object instanceof Integer) {
                editor.putInt(key, (Integer) object);
            } else if (object instanceof Boolean) {
                editor.putBoolean(key, (Boolean) object);
            } else if (object instanceof Float) {
                editor.putFloat(key, (Float) object);
            } else if (object instanceof Long) {
                editor.putLong(key, (Long) object);
            } else {
                editor.putString(key, object.toString());
            }

            editor.apply();
        } else {
            Log.e(TAG, "请重试");
        }

    }

    /**
     * 取出
     */
    public Object get(String key, Object defaultObject) {
        editor = (preferences = PreferenceManager.getDefaultSharedPreferences(mContext)).edit();
        if (preferences != null) {
            if (defaultObject instanceof String) {
                return preferences.getString(key, (String) defaultObject);
            } else if (defaultObject instanceof Integer) {
                return preferences.getInt(key, (Integer) defaultObject);
            } else if (defaultObject instanceof Boolean) {
                return preferences.getBoolean(key, (Boolean) defaultObject);
            } else if (defaultObject instanceof Float) {
                return preferences.getFloat(key, (Float) defaultObject);
            } else if (defaultObject instanceof Long) {
                return preferences.getLong(key, (Long) defaultObject);
            }
            return preferences.getString(key, null);
        } else {
            Log.e(TAG, "请重试");
            return null;
        }

    }


    /**
     * 移除
     */
    public void remove(String key) {
        preferences = PreferenceManager.getDefaultSharedPreferences(mContext);
        editor = preferences.edit();
        if (editor != null) {
            editor.remove(key);
            editor.commit();
        } else {
            Log.e(TAG, "请重试");

        }
    }

    /**
     * 清空
     */
    public void clear() {
        preferences = PreferenceManager.getDefaultSharedPreferences(mContext);
        editor = preferences.edit();
        if (editor != null) {
            editor.clear();
            editor.commit();
        } else {
            Log.e(TAG, "请重试");

        }
    }

    /**
     * 查询某个key是否存在
     */
    public Boolean contain(String key) {
        editor = (preferences = PreferenceManager.getDefaultSharedPreferences(mContext)).edit();
        if (preferences != null) {
            return preferences.contains(key);
        } else {
            Log.e(TAG, "请重试");

            return false;
        }

    }

    /**
     * 返回所有的键值对
     */
    public Map<String, ?> getAll() {
        editor = (preferences = PreferenceManager.getDefaultSharedPreferences(mContext)).edit();
        if (preferences != null) {
            return preferences.getAll();
        } else {
            Log.e(TAG, "请重试");

            return null;
        }

    }

}
