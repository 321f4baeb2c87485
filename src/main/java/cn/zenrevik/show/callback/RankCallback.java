/*
 * Declares seven callbacks delivering rank numbers, a Response2 of RoomDetail, a Response2 of a
 * LiveRoom list, and Channel, SeatGroup and FocusPic lists.
 */
package cn.zenrevik.show.callback;

import cn.zenrevik.show.base.model.LiveRoom;
import cn.zenrevik.show.base.model.Response2;
import cn.zenrevik.show.base.focus.FocusPic;
import cn.zenrevik.show.base.roomdetail.Channel;
import cn.zenrevik.show.base.roomdetail.RoomDetail;
import cn.zenrevik.show.base.roomdetail.SeatGroup;
import cn.zenrevik.show.observer.Observer2;

import java.util.ArrayList;
import java.util.List;

public interface RankCallback extends Observer2 {
    void onRankChanged(int rank, int score);

    /**
     * Response2 is typed here, unlike its use in PlayerCallback2, SeatCallback and VideoCallback.
     */
    void onRankData(Response2<RoomDetail> roomDetail);

    void onRankEnabled(boolean isFlag);

    void onRankList(boolean isFlag, Response2<List<LiveRoom>> response);

    void onChannels(boolean isFlag, ArrayList<Channel> channels);

    void onSeatGroups(boolean isFlag, List<SeatGroup> seatgroups, String data);

    /**
     * Uses List<FocusPic>, whereas FansCallback.onFocusPics takes an ArrayList after a String, so
     * the two are separate overloads.
     */
    void onFocusPics(boolean isFlag, List<FocusPic> focuspics, String data);
}
