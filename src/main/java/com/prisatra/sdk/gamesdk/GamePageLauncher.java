/*
 * Two static entry points that build explicit intents for game activities, add the caller's flags
 * and start them from the given context.
 */
package com.prisatra.sdk.gamesdk;

import android.content.Context;
import android.content.Intent;

import com.prisatra.sdk.gamesdk.page.MyGameActivity;

import org.json.JSONObject;

/**
 * 页面（JS）要求的跳转：打开游戏中心玩游戏、打开“我的游戏”页；
 * flags 为调用方要加的 Intent 标志（不在 Activity 中启动时为 NEW_TASK）
 */
public class GamePageLauncher {

    public static void openGameCenter(Context context, int flags, String gameUrl, String gameIcon, String gameId) {
        Intent intent = new Intent(context, GameCenterActivity.class);
        intent.addFlags(flags);
        intent.putExtra("game_url", gameUrl);
        intent.putExtra("gameIcon", gameIcon);
        intent.putExtra("gameId", gameId);
        context.startActivity(intent);
    }

    public static void openMyGame(Context context, int flags, Object data) {
        try {
            // data must be a JSON string with a url field. A non-string value, malformed JSON or a
            // missing url throws and is only logged, so nothing opens. A missing title becomes an
            // empty string.
            JSONObject obj = new JSONObject((String) data);
            Intent intent = new Intent(context, MyGameActivity.class);
            intent.addFlags(flags);
            intent.putExtra("url", obj.getString("url"));
            intent.putExtra("webHeadTitle", obj.optString("title"));
            context.startActivity(intent);
        } catch (Exception e) {
            Logger.log("openMygameView " + e.getMessage());
        }
    }
}
