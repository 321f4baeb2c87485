package cn.zenrevik.show.listener;

import cn.zenrevik.show.base.model.LiveRoom;
import cn.zenrevik.show.base.model.RoomSummary;
import cn.zenrevik.show.base.model.room.RoomSingerInfo;
import cn.zenrevik.show.callback.RoomListCallback;

import java.util.List;

import org.json.JSONArray;

/**
 * This class implements RoomListCallback, and every method is a no-op.
 */
public class ProfileCallbackAdapter implements RoomListCallback {
    @Override
    public void onProfileArray(JSONArray array) {

    }

    @Override
    public void onProfileToggle(boolean enabled) {

    }

    @Override
    public void onProfileUsers(boolean result, List<LiveRoom> users) {

    }

    /**
     * The loaded flag is ignored, just like the list, so a subclass that overrides this must read
     * it itself.
     */
    @Override
    public void onProfileItems(boolean result, List<RoomSingerInfo> items, boolean loaded) {

    }

    @Override
    public void onProfileInfo(boolean result, RoomSummary summary) {

    }

    @Override
    public void onProfileCount(boolean result, int count) {

    }

    @Override
    public void onProfileCode(boolean flag, int code, String message) {

    }

    @Override
    public void onProfileAdded(boolean flag, List<RoomSingerInfo> list) {

    }

    @Override
    public void onProfileRemoved(boolean flag, List<RoomSingerInfo> list) {

    }
}
