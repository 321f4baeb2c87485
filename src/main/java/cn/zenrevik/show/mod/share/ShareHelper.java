/*
 * Assembles a LiveInfoResponse from a RoomState: title, description, big picture, and a share link
 * built by LiveUrls.getAppShareUrl. The three two-argument methods all call the three-argument
 * form with withUser set to true, so they produce identical content; only the three-argument form
 * can leave the user out. When the room or singer lacks a value, the text fields fall back to the
 * app name and the picture falls back to the room cover.
 */
package cn.zenrevik.show.mod.share;

import android.content.Context;
import android.text.TextUtils;

import cn.zenrevik.lib.R;
import cn.zenrevik.show.base.model.LiveUserInfo;
import cn.zenrevik.show.base.model.RoomState;
import cn.zenrevik.show.base.model.UserInfo2;
import cn.zenrevik.show.base.utils.LiveUrls;
import cn.zenrevik.show.manager.Modules;
import cn.zenrevik.show.mod.liveinfo.LiveInfoResponse;

/**
 * Builds the share content of a room (title, text, image and the room's share link) that the share
 * popups hand to ShareManager.
 */
public class ShareHelper {

    /** Share content whose link names the sharing user when one is logged in. */
    public LiveInfoResponse buildShareContent(RoomState room, Context context) {
        return buildShareContent(room, context, true);
    }

    public LiveInfoResponse build(RoomState room, Context context) {
        return buildShareContent(room, context, true);
    }

    public LiveInfoResponse buildShareInfo(RoomState room, Context context) {
        return buildShareContent(room, context, true);
    }

    /**
     * With withUser the link carries the id, session and nickname of the logged-in user, so the
     * server can credit the share; without it (or logged out) those are empty. Returns null when
     * there is no room.
     */
    public LiveInfoResponse buildShareContent(RoomState room, Context context, boolean withUser) {
        if (room == null) {
            return null;
        }
        LiveUserInfo singer = room.getSinger();
        // A missing singer or nickname gives an empty name, so the description falls back to the
        // app name and the link is built with an empty singer name.
        String singerName = singer != null && singer.getNickname() != null ? singer.getNickname() : "";
        // When this stays null or is empty, the share picture falls back to the room cover.
        String singerPic = singer != null ? singer.getPic() : null;

        String uid = "";
        String sid = "";
        String nickname = "";
        if (withUser && Modules.getLiveModule().isLogin()) {
            uid = Modules.getLiveModule().getCurrentUserId();
            sid = Modules.getLiveModule().getWebSid();
            UserInfo2 user = Modules.getLiveModule().getCurrentUser();
            // A logged-in user without a nickname still sends their id and session, with an empty
            // nickname.
            if (user != null && user.getNickname() != null) {
                nickname = user.getNickname();
            }
        }

        LiveInfoResponse info = new LiveInfoResponse();
        // Without a context the fallback is "", so a room with no title and no singer name shares
        // an empty title and an empty description.
        String appName = context != null ? context.getString(R.string.kwjx_app_name) : "";
        info.setTitle(TextUtils.isEmpty(room.getTitle()) ? appName : room.getTitle());
        info.setDepict(TextUtils.isEmpty(singerName) ? appName : singerName);
        info.setBigPic(TextUtils.isEmpty(singerPic) ? room.getCover() : singerPic);
        info.setLiveUrl(LiveUrls.getAppShareUrl(uid, sid, room.getRoomId(), nickname, singerName));
        return info;
    }
}
