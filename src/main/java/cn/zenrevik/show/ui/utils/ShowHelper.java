/*
 * Static helpers for entering a live room: a session check, a room-open check, a room-type lookup,
 * entry-intent and parameter building, user-list extraction, and a shared static currentUser. In
 * the bodies shown, each method returns a fixed value: both checks return false, the room type is
 * 1, the intent and the list are null, buildParams gives an empty map, and clearSession does
 * nothing.
 */
package cn.zenrevik.show.ui.utils;

import android.content.Context;
import android.content.Intent;

import cn.zenrevik.show.base.model.LiveRoom;
import cn.zenrevik.show.navigation.NavigationParams;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 帮助类
 */
public class ShowHelper {
    public static final int MODE_0 = 0;
    public static final int MODE_1 = 1;

    public static final int MODE_2 = 2;
    public static final int MODE_3 = 3;
    public static final int MODE_4 = 4;

    public static LiveRoom currentUser;

    public static boolean isSessionValid(Context context) {
       return false;
    }

    /**
     * Returns false early when the session check fails, and the path past that check also returns
     * false.
     */
    public static boolean canOpenRoom(Context context, String roomid, String ownerid) {
        if (!isSessionValid(context)) {
            return false;
        }
        return false;
    }

    public static int getRoomType(NavigationParams params) {
       return 1;
    }

    private static Map<String, String> buildParams(NavigationParams params) {
       return new HashMap<>();
    }

    public static Intent buildEnterIntent(Context context, boolean isSwitch, LiveRoom user) {
        return null;
    }

    public static void clearSession(Context context) {
    }

    public static ArrayList<LiveRoom> getUserList(NavigationParams params) {
        return null;
    }
}
