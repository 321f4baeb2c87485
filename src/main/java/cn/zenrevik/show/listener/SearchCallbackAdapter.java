/*
 * Implements ShowRoomCallback with seventeen empty methods and no forwarding, so a subclass
 * overrides only the results it needs. Nine callbacks report their outcome through
 * HallConstants.ResultCode and five through a boolean flag, while onStateChanged takes a
 * SingerListResult with a Boolean; error strings, JSON arrays and Spanned text lists are accepted
 * and ignored.
 */
package cn.zenrevik.show.listener;

import android.text.Spanned;

import cn.zenrevik.show.base.model.result.SingerListResult;
import cn.zenrevik.show.base.model.ItemInfo;
import cn.zenrevik.show.base.model.LiveRoom;
import cn.zenrevik.show.base.model.MediaInfo;
import cn.zenrevik.show.base.model.NamedLink;
import cn.zenrevik.show.base.model.Profile;
import cn.zenrevik.show.base.model.ShowInfo;
import cn.zenrevik.show.callback.ShowRoomCallback;
import cn.zenrevik.show.mod.online.parse.HallConstants;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class SearchCallbackAdapter implements ShowRoomCallback {
    /**
     * enabled is a boxed Boolean, so it can be null; this body never unboxes it.
     */
    @Override
    public void onStateChanged(SingerListResult code, Boolean enabled) {

    }

    /**
     * onUsersUpdated below takes the same ResultCode and ArrayList of rooms; both are empty, so
     * the two events are told apart only by which one the caller invokes.
     */
    @Override
    public void onUsersLoaded(HallConstants.ResultCode code, ArrayList<LiveRoom> users) {

    }

    @Override
    public void onGiftsLoaded(HallConstants.ResultCode code, ArrayList<ShowInfo> gifts, int result, String message) {

    }

    @Override
    public void onRankLoaded(HallConstants.ResultCode code, ArrayList<MediaInfo> rankList, String message) {

    }

    @Override
    public void onMessagesLoaded(HallConstants.ResultCode code, ArrayList<Profile> messages, String result, String error) {

    }

    @Override
    public void onJsonLoaded(HallConstants.ResultCode code, JSONArray message) {

    }

    /**
     * Takes only the error text, with no result code.
     */
    @Override
    public void onError(String error) {

    }

    @Override
    public void onTextLoaded(List<Spanned> textList) {

    }

    @Override
    public void onResultWithMessage(boolean flag, String result, String message) {

    }

    @Override
    public void onListResult(boolean flag, ArrayList<NamedLink> result, String error) {

    }

    @Override
    public void onStringListResult(boolean flag, List<String> result, String error) {

    }

    @Override
    public void onUsersUpdated(HallConstants.ResultCode code, ArrayList<LiveRoom> users) {

    }

    @Override
    public void onItemsUpdated(HallConstants.ResultCode code, ArrayList<ItemInfo> items, String error) {

    }

    @Override
    public void onListUpdated(boolean flag, ArrayList<NamedLink> result, String error) {

    }

    @Override
    public void onUserListUpdated(boolean flag, List<LiveRoom> users, String error) {

    }

    @Override
    public void onGiftsAppended(HallConstants.ResultCode code, ArrayList<ShowInfo> gifts, String error) {

    }

    @Override
    public void onGiftsRemoved(HallConstants.ResultCode code, ArrayList<ShowInfo> gifts, String error) {

    }
}
