/*
 * Wraps the app's default SharedPreferences as static helpers. It provides key name constants,
 * typed put and get chosen by the runtime type of the value or the default, Gson round trips for
 * whole objects, and removal, clearing and lookup. Every method fetches the preferences from the
 * application instance again and reassigns the shared static fields. Checks such as isLogin and
 * showGame are thin reads built on get, and isLogin also opens the login screen when the flag is
 * off.
 */
package com.belvaro.base_lib.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

import com.alibaba.android.arouter.launcher.ARouter;
import com.belvaro.base_lib.MyApp;
import com.google.gson.Gson;

import java.util.Map;

/**
 * SharedPreferences 的封装
 */
public class SPUtils {
    /**
     * These string constants are the preference keys that callers pass to put and get; login, id
     * and the show flags are also read by this class's own helpers.
     */
    public static final String login = "login";    // 是否是登录状态
    public static final String user_avatar = "user_avatar";
    public static final String user_sex = "user_sex";
    public static final String user_age = "user_age";//用户年龄
    public static final String user_score = "user_score";//用户积分
    public static final String nickname = "nickname";
    public static final String id = "id";
    public static final String birthday = "birthday";
    public static final String city = "city";
    /**
     * latitude and longitude each use their own key, separate from permission.
     */
    public static final String latitude = "latitude";
    public static final String longitude = "longitude";
    public static final String signature = "signature";
    public static final String videoDuration = "videoDuration";
    public static final String videoType = "videoType";
    public static final String expCount = "expCount";
    public static final String treasureBox = "treasureBox";
    public static final int is_star = 0;
    public static final int is_verify = 0;
    public static final int is_id_edit = 0;
    public static final int is_robot = 0;
    public static final int visit_count = 0;
    public static final String create_time = "create_time";
    public static final String update_time = "update_time";
    public static final String user_redit = "user_redit";
    public static final String user_thumb = "user_thumb";
    public static final String user_fans = "user_fans";//粉丝数
    public static final String user_observe = "user_observe";//关注数
    public static final String user_num = "user_num";
    public static final String create_at = "create_at";//注册时间
    public static final int medal_logo = 0;//勋章
    public static final int examin_count = 0;//答题次数
    public static final Object is_prohibit = "is_prohibit";//禁评状态
    public static final String login_type = "login_type";//登录方式
    public static final String username = "username";
    public static final Object password = "password";
    public static final String wifi_auto = "wifi_auto";
    public static final String mobile_auto = "mobile_auto";
    public static final String store_money = "store_money";
    public static final String location = "location";
    public static final String invite_code = "invite_code";

    public static final Object my_job = "my_job";
    public static final String inviteCode = "inviteCode";//分享码
    public static final Object decration_name = "decration_name";
    public static final Object avatar_decorate_id = "avatar_decorate_id";
    public static final Object avatar_decorate_url = "avatar_decorate_url";
    public static final String showGame = "showGame";
    public static final String showLiving = "showLiving";
    public static final String showNovel = "showNovel";
    public static final String open = "open";
    public static final String opencalendar = "opencalendar";//日历是否开启
    public static final String permission = "permission";


    private static final String TAG = "SharedPreference";
    private static boolean loggedIn;
    /**
     * Reassigned at the start of every method from the application instance, so these hold only
     * the objects of the latest call.
     */
    private static SharedPreferences preferences;
    private static SharedPreferences.Editor editor;


    /**
     * Reads the login flag, which defaults to false when it was never stored. When the flag is
     * false, the method also navigates to the /home/login route before returning, so a plain check
     * has a visible side effect.
     */
    public static boolean isLogin(Context context) {
        loggedIn = (boolean) SPUtils.get(login, false);
        if (loggedIn) {
            return true;
        }else {
            ARouter.getInstance().build("/home/login").navigation();
            return false;
        }
    }

    public static String getUserId() {
        // The cast assumes the id was stored as a String; an id that was never set returns an
        // empty string.
        String userId = (String) get(id, "");
        return userId;
    }


    /**
     * 存储数据
     */
    public static void put(String key, Object value) {
        preferences = PreferenceManager.getDefaultSharedPreferences(MyApp.getInstance());
        editor = preferences.edit();
        // The branch taken follows the value's runtime type, so an int written here must be read
        // back with an Integer default. Any other non-null type is stored as its toString text,
        // and a null value falls to that branch and throws.
        if (editor != null) {
            if (value instanceof String) {
                editor.putString(key, (String) value);
            } else if (value instanceof Integer) {
                editor.putInt(key, (Integer) value);
            } else if (value instanceof Boolean) {
                editor.putBoolean(key, (Boolean) value);
            } else if (value instanceof Float) {
                editor.putFloat(key, (Float) value);
            } else if (value instanceof Long) {
                editor.putLong(key, (Long) value);
            } else {
                editor.putString(key, value.toString());
            }
            // apply updates the in-memory preferences at once and writes to disk in the
            // background, so a following get sees the new value.
            editor.apply();
        } else {
            Log.e(TAG, "请重试");
        }
    }

    /**
     * 存储对象
     */
    public static void putObjectToJson(String key, Object value) {
        preferences = PreferenceManager.getDefaultSharedPreferences(MyApp.getInstance());
        editor = preferences.edit();
        if (editor != null) {
            // The object is stored as JSON text under a string key; read it back with
            // getJsonToObject and the same class.
            editor.putString(key, new Gson().toJson(value));
            editor.apply();
        } else {
            Log.e(TAG, "请重试");
        }
    }

    /**
     * 读取gson存储的对象
     */
    public static Object getJsonToObject(String key, Class mClass) {
        preferences = PreferenceManager.getDefaultSharedPreferences(MyApp.getInstance());
        editor = preferences.edit();
        if (preferences != null) {
            Gson gson = new Gson();
            // The stored text is parsed into mClass, so the class must match the one written by
            // putObjectToJson.
            return gson.fromJson(preferences.getString(key, ""), mClass);
        }
        Log.e(TAG, "请重试");
        return null;
    }


    /**
     * 获取保存的数据
     */
    public static Object get(String key,
                             Object defaultStr) {
        preferences = PreferenceManager.getDefaultSharedPreferences(MyApp.getInstance());
        editor = preferences.edit();
        if (preferences != null) {
            boolean login = preferences.getBoolean(SPUtils.login, false);
            // The default's type picks which typed getter runs, so it must match the stored type;
            // reading a key saved as a String through an Integer default makes SharedPreferences
            // throw ClassCastException. For example, get(login, false) returns a Boolean, while a
            // null default or any other type reads a String with null as the fallback.
            if (defaultStr instanceof String) {
                return preferences.getString(key, (String) defaultStr);
            } else if (defaultStr instanceof Integer) {
                return preferences.getInt(key, (Integer) defaultStr);
            } else if (defaultStr instanceof Boolean) {
                return preferences.getBoolean(key, (Boolean) defaultStr);
            } else if (defaultStr instanceof Float) {
                return preferences.getFloat(key, (Float) defaultStr);
            } else if (defaultStr instanceof Long) {
                return preferences.getLong(key, (Long) defaultStr);
            } else {
                return preferences.getString(key, null);
            }
        }
        Log.e(TAG, "请重试");
        return null;
    }

    /**
     * 移除某个key值已经对应的值
     */
    public static void remove(String key) {
        preferences = PreferenceManager.getDefaultSharedPreferences(MyApp.getInstance());
        editor = preferences.edit();
        if (editor != null) {
            editor.remove(key);
            editor.apply();
        } else {
            Log.e(TAG, "请重试");
        }
    }

    /**
     * 清除所有数据
     */
    public static void clear() {
        preferences = PreferenceManager.getDefaultSharedPreferences(MyApp.getInstance());
        editor = preferences.edit();
        if (editor != null) {
            editor.clear();
            // Removes every key, login and id included, and commit writes synchronously, so the
            // cleared state is on disk when this returns.
            editor.commit();
        } else {
            Log.e(TAG, "请重试");
        }
    }

    /**
     * 查询某个key是否存在
     */
    public static Boolean contain(String key) {
        preferences = PreferenceManager.getDefaultSharedPreferences(MyApp.getInstance());
        editor = preferences.edit();
        if (preferences != null) {
            // True when the key holds any stored value, whatever its type.
            return preferences.contains(key);
        }
        Log.e(TAG, "请重试");
        return false;
    }

    /**
     * 返回所有的键值对
     */
    public static Map<String, ?> getAll() {
        preferences = PreferenceManager.getDefaultSharedPreferences(MyApp.getInstance());
        editor = preferences.edit();
        if (preferences != null) {
            return preferences.getAll();
        }
        Log.e(TAG, "请重试");
        return null;
    }

    public static boolean showLiving() {
        // The feature switches default to false until a true value is stored under their key, and
        // the cast needs that key to hold a Boolean.
        return (boolean) get(showLiving, false);
    }

    public static boolean showNovel() {
        return (boolean) get(showNovel, false);
    }

    public static boolean showGame() {
        return (boolean) get(showGame, false);
    }
}
