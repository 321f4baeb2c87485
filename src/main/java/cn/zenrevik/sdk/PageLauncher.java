/*
 * Static helpers that start MainActivity with a Bundle of extras telling it which page to show.
 * Each helper builds a fresh Intent and sets PageType to one of LiveSdk's PAGE_ names and channel
 * to CHANNEL_ID. It adds the page's own extras under LiveSdk's KEY_ names, then calls
 * startActivity on the given context. No intent flags are set.
 */
package cn.zenrevik.sdk;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.zenrevik.show.live.activities.MainActivity;

public class PageLauncher {
    public static final String DEFAULT_TITLE = "语音直播";
    public static final String EXIT_LIVE_ACTION = "audioExitTheLive";
    /**
     * Sent as the channel extra by every helper in this class.
     */
    private static final String CHANNEL_ID = "6700000001";

    /**
     * roomId is put into the bundle as given, with no check.
     */
    public static void openLiveRoom(Context context, String roomId) {
        Intent intent = new Intent(context, MainActivity.class);
        Bundle extras = new Bundle();
        extras.putString(LiveSdk.KEY_PAGE_TYPE, LiveSdk.PAGE_LIVE_ROOM);
        extras.putString(LiveSdk.KEY_CHANNEL, CHANNEL_ID);
        extras.putString(LiveSdk.KEY_ROOM_ID, roomId);
        intent.putExtras(extras);
        context.startActivity(intent);
    }

    public static void openDefaultLiveRoom(Context context) {
        Intent intent = new Intent(context, MainActivity.class);
        Bundle extras = new Bundle();
        extras.putString(LiveSdk.KEY_PAGE_TYPE, LiveSdk.PAGE_LIVE_ROOM);
        extras.putString(LiveSdk.KEY_CHANNEL, CHANNEL_ID);
        // Uses LiveSdk.DefaultRoomIds.ROOM_ID_DEFAULT in place of a caller-supplied id.
        extras.putString(LiveSdk.KEY_ROOM_ID, LiveSdk.DefaultRoomIds.ROOM_ID_DEFAULT);
        intent.putExtras(extras);
        context.startActivity(intent);
    }

    public static void openWebPage(Context context, String title, String url) {
        Intent intent = new Intent(context, MainActivity.class);
        Bundle extras = new Bundle();
        extras.putString(LiveSdk.KEY_PAGE_TYPE, LiveSdk.PAGE_WEB);
        extras.putString(LiveSdk.KEY_CHANNEL, CHANNEL_ID);
        extras.putString(LiveSdk.KEY_URL, url);
        extras.putString(LiveSdk.KEY_TITLE, title);
        // The web page always opens with its title shown and an opaque background.
        extras.putBoolean(LiveSdk.KEY_SHOW_TITLE, true);
        extras.putBoolean(LiveSdk.KEY_BG_TRANSPARENT, false);
        intent.putExtras(extras);
        context.startActivity(intent);
    }

    public static void openUserCentre(Context context) {
        Intent intent = new Intent(context, MainActivity.class);
        Bundle extras = new Bundle();
        extras.putString(LiveSdk.KEY_PAGE_TYPE, LiveSdk.PAGE_USER_CENTRE);
        extras.putString(LiveSdk.KEY_CHANNEL, CHANNEL_ID);
        intent.putExtras(extras);
        context.startActivity(intent);
    }

    public static void openAudioRanking(Context context, int rankType) {
        Intent intent = new Intent(context, MainActivity.class);
        Bundle extras = new Bundle();
        extras.putString(LiveSdk.KEY_PAGE_TYPE, LiveSdk.PAGE_TS_AUDIO_RANKING);
        // Stored with putInt, so the reader must use getInt for this key.
        extras.putInt(LiveSdk.KEY_TS_AUDIO_RANKING_TYPE, rankType);
        extras.putString(LiveSdk.KEY_CHANNEL, CHANNEL_ID);
        intent.putExtras(extras);
        context.startActivity(intent);
    }

    public static void openAudioSearch(Context context) {
        Intent intent = new Intent(context, MainActivity.class);
        Bundle extras = new Bundle();
        extras.putString(LiveSdk.KEY_PAGE_TYPE, LiveSdk.PAGE_TS_AUDIO_SEARCH);
        extras.putString(LiveSdk.KEY_CHANNEL, CHANNEL_ID);
        intent.putExtras(extras);
        context.startActivity(intent);
    }

}
