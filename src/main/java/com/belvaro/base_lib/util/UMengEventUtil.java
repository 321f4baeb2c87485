/*
 * Reports analytics events to the Umeng SDK through MobclickAgent.onEventObject, one method per
 * kind of user action. Every method returns early when SPUtils.isLogin is false, so nothing is
 * sent for logged-out users. Otherwise it fills a new HashMap with its parameters and a formatted
 * time and hands it off under a fixed event id. All methods except setUserBaseEvent also send the
 * viewer's id, read via SPUtils.get with key "id" and default "". The methods share no state and
 * can be called in any order.
 */
package com.belvaro.base_lib.util;

import android.content.Context;
import android.util.Log;

import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

/**
 * UMeng的所有事件添加都放在这里
 */
public class UMengEventUtil {

    private static final String TAG = "UMengEventUtil";

    /**
     * 页面的基本事件
     */
    public static void setUserBaseEvent(Context context, String viewPageName, String viewEventName) {
        //未登录不统计
        if (!SPUtils.isLogin(context)) {
            return;
        }
        Map<String, Object> map = new HashMap<>();
        //当前访问的页面
        map.put("page_name", viewPageName);
        //事件名称
        map.put("event_name", viewEventName);
        //时间
        String times = TimeUtils.timestampToStr(System.currentTimeMillis() / 1000);
        map.put("time", times);
        // Only the page and event names tell BaseEvent calls apart, since this event carries no
        // user id.
        MobclickAgent.onEventObject(context, "BaseEvent", map);
    }

    /**
     * 个人中心的主要事件
     *
     * @param context
     * @param viewUserId  被访问者ID
     * @param avatar      头像
     * @param viewUseName 用户名
     */
    public static void setUseCenterEvent(Context context, String viewUserId, String avatar, String viewUseName) {
        //未登录不统计
        if (!SPUtils.isLogin(context)) {
            return;
        }
        Map<String, Object> map = new HashMap<>();
        //被访问个人ID
        map.put("viewUserId", viewUserId);
        //头像
        map.put("avatar", avatar);
        //用户名
        map.put("nickName", viewUseName);
        //查阅者ID
        map.put("userId", SPUtils.get("id", ""));
        //浏览时间
        String viewTime = TimeUtils.timestampToStr(System.currentTimeMillis() / 1000);
        map.put("time", viewTime);
        MobclickAgent.onEventObject(context, "userCenterPageClickEvent", map);
    }

    /**
     * 统计帖子浏览事件
     *
     * @param context
     * @param postId     帖子ID
     * @param postUserId 帖子创建者ID
     */
    public static void userPostViewCountEvent(Context context, String postId, String postUserId) {
        //未登录不统计
        if (!SPUtils.isLogin(context)) {
            return;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("userId", SPUtils.get("id", ""));
        map.put("postUserId", postUserId);
        map.put("postId", postId);
        String postTime = TimeUtils.timestampToStr(System.currentTimeMillis() / 1000);
        map.put("time", postTime);
        // postViewEvent, postThumbsEvent and postClickEvent send identical fields, so only the
        // event id separates them in reports.
        MobclickAgent.onEventObject(context, "postViewEvent", map);
    }

    /**
     * 统计帖子的点赞事件
     *
     * @param context
     * @param postId     帖子ID
     * @param postUserId 帖子创建者ID
     */
    public static void userThumbsCountEvent(Context context, String postId, String postUserId) {
        //未登录不统计
        if (!SPUtils.isLogin(context)) {
            return;
        }
        // These log lines run only for logged-in users, because they come after the early return.
        // They write the raw ids to Logcat under this class's tag.
        Log.i(TAG, "userThumbsCountEvent: " + postId);
        Log.i(TAG, "userThumbsCountEvent: " + postUserId);
        Map<String, Object> map = new HashMap<>();
        map.put("userId", SPUtils.get("id", ""));
        map.put("postUserId", postUserId);
        map.put("postId", postId);
        String postTime = TimeUtils.timestampToStr(System.currentTimeMillis() / 1000);
        map.put("time", postTime);
        MobclickAgent.onEventObject(context, "postThumbsEvent", map);
    }

    /**
     * 帖子点击事件的统计
     *
     * @param context
     * @param postId     帖子ID
     * @param postUserId 帖子创建者ID
     */
    public static void userPostClickEvent(Context context, String postId, String postUserId) {
        //未登录不统计
        if (!SPUtils.isLogin(context)) {
            return;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("userId", SPUtils.get("id", ""));
        map.put("postUserId", postUserId);
        map.put("postId", postId);
        String postTime = TimeUtils.timestampToStr(System.currentTimeMillis() / 1000);
        map.put("time", postTime);
        MobclickAgent.onEventObject(context, "postClickEvent", map);
    }

    /**
     * 小说的点击事件
     *
     * @param context
     * @param novelName 小说名称
     * @param novelId   小说ID
     */
    public static void novelClickEvent(Context context, String novelName, String novelId) {
        //未登录不统计
        if (!SPUtils.isLogin(context)) {
            return;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("userId", SPUtils.get("id", ""));
        // The method takes the name before the id, unlike the order used for the map keys.
        // Swapping the arguments at a call site would mislabel both fields.
        map.put("novelId", novelId);
        map.put("novelName", novelName);
        String postTime = TimeUtils.timestampToStr(System.currentTimeMillis() / 1000);
        map.put("time", postTime);
        MobclickAgent.onEventObject(context, "novelClickEvent", map);
    }

    /**
     * 任务的点击事件
     *
     * @param context
     * @param missionName 任务的名称
     */
    public static void missionClickEvent(Context context, String missionName) {
        //未登录不统计
        if (!SPUtils.isLogin(context)) {
            return;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("userId", SPUtils.get("id", ""));
        map.put("missionName", missionName);
        String postTime = TimeUtils.timestampToStr(System.currentTimeMillis() / 1000);
        map.put("time", postTime);
        // missionClickEvent carries only the viewer id, the mission name and the time.
        MobclickAgent.onEventObject(context, "missionClickEvent", map);
    }
}
