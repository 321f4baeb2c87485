/*
 * Observer2 listener whose load and update methods mostly lead with the ResultCode from
 * HallConstants, a different type from the ResultCode in RoomCallback. The remaining methods lead
 * with a boolean success flag or carry a bare error string. The trailing string arguments vary in
 * count and position from one method to the next, so each signature needs checking on its own.
 */
package cn.zenrevik.show.callback;

import android.text.Spanned;

import cn.zenrevik.show.base.model.result.SingerListResult;
import cn.zenrevik.show.base.model.ItemInfo;
import cn.zenrevik.show.base.model.LiveRoom;
import cn.zenrevik.show.base.model.MediaInfo;
import cn.zenrevik.show.base.model.NamedLink;
import cn.zenrevik.show.base.model.Profile;
import cn.zenrevik.show.base.model.ShowInfo;
import cn.zenrevik.show.mod.online.parse.HallConstants.ResultCode;
import cn.zenrevik.show.observer.Observer2;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public interface ShowRoomCallback extends Observer2 {
    /**
     * The flag is a boxed Boolean and may be null, so unboxing it straight into a boolean would
     * throw NullPointerException.
     */
    void onStateChanged(SingerListResult singerListResult, Boolean flag);
    void onUsersLoaded(ResultCode resultCode, ArrayList<LiveRoom> rooms);

    void onGiftsLoaded(ResultCode resultCode, ArrayList<ShowInfo> shows, int statusCode, String message);
    void onRankLoaded(ResultCode resultCode, ArrayList<MediaInfo> mediaList, String message);
    void onMessagesLoaded(ResultCode resultCode, ArrayList<Profile> profiles, String errorMsg, String extra);
    void onJsonLoaded(ResultCode resultCode, JSONArray jsonArray);
    void onError(String errorMsg);

    /**
     * Receives android.text.Spanned items, so styling spans travel with the text.
     */
    void onTextLoaded(List<Spanned> spanned);
    void onResultWithMessage(boolean success, String errorMsg, String message);

    void onListResult(boolean success, ArrayList<NamedLink> links, String message);

    void onStringListResult(boolean success, List<String> strings, String message);
    void onUsersUpdated(ResultCode resultCode, ArrayList<LiveRoom> rooms);

    void onItemsUpdated(ResultCode resultCode, ArrayList<ItemInfo> items, String message);

    void onListUpdated(boolean success, ArrayList<NamedLink> links, String message);

    void onUserListUpdated(boolean success, List<LiveRoom> rooms, String message);

    void onGiftsAppended(ResultCode resultCode, ArrayList<ShowInfo> shows, String message);

    void onGiftsRemoved(ResultCode resultCode, ArrayList<ShowInfo> shows, String message);
}
