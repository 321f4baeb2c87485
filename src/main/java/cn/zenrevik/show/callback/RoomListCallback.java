/*
 * Declares nine callbacks delivering a JSONArray, page numbers, a RoomSummary, LiveRoom lists and
 * SingerInfo lists; onJsonArray matches JsonArrayCallback.
 */
package cn.zenrevik.show.callback;

import cn.zenrevik.show.base.model.LiveRoom;
import cn.zenrevik.show.base.model.RoomSummary;
import cn.zenrevik.show.base.room.SingerInfo;
import cn.zenrevik.show.observer.Observer2;

import java.util.List;

import org.json.JSONArray;

public interface RoomListCallback extends Observer2 {
    void onJsonArray(JSONArray jsonArray);

    void onRefreshed(boolean isFlag);

    void onPage(boolean isFlag, int index);

    void onPageError(boolean isFlag, int index, String room);

    void onSummary(boolean isFlag, RoomSummary summary);

    void onRooms(boolean isFlag, List<LiveRoom> liver);

    /**
     * This SingerInfo comes from cn.zenrevik.show.base.room, not the media.model class
     * LevelCallback uses, and a trailing boolean is added.
     */
    void onSingers(boolean isFlag, List<SingerInfo> singers, boolean isFinished);

    void onSingersAppended(boolean isFlag, List<SingerInfo> singers);

    void onSingersReplaced(boolean isFlag, List<SingerInfo> singers);
}
