/*
 * Implements RoomListCallback with nine empty methods and no forwarding, so each event is handled
 * only by a subclass that overrides it. The SingerInfo here comes from the room package, not the
 * media model imported by AnchorCallbackAdapter, and the lists arrive as List rather than
 * ArrayList.
 */
package cn.zenrevik.show.listener;

import cn.zenrevik.show.base.model.LiveRoom;
import cn.zenrevik.show.base.model.RoomSummary;
import cn.zenrevik.show.base.room.SingerInfo;
import cn.zenrevik.show.callback.RoomListCallback;

import java.util.List;

import org.json.JSONArray;

public class ProfileCallbackAdapter implements RoomListCallback {
    @Override
    public void onJsonArray(JSONArray array) {

    }

    @Override
    public void onRefreshed(boolean enabled) {

    }

    @Override
    public void onRooms(boolean result, List<LiveRoom> users) {

    }

    /**
     * The trailing loaded flag sits beside the result flag; both are ignored here.
     */
    @Override
    public void onSingers(boolean result, List<SingerInfo> items, boolean loaded) {

    }

    @Override
    public void onSummary(boolean result, RoomSummary summary) {

    }

    @Override
    public void onPage(boolean result, int count) {

    }

    @Override
    public void onPageError(boolean flag, int code, String message) {

    }

    @Override
    public void onSingersAppended(boolean flag, List<SingerInfo> singers) {

    }

    @Override
    public void onSingersReplaced(boolean flag, List<SingerInfo> singers) {

    }
}
