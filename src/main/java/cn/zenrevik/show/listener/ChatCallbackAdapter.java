/*
 * Implements RankCallback with empty bodies for every method, so a subclass overrides only the
 * callbacks it needs and the others are silently dropped. Nothing is forwarded between methods and
 * no state is kept; the Response2 wrappers and lists handed in are ignored unless a subclass reads
 * them.
 */
package cn.zenrevik.show.listener;

import cn.zenrevik.show.base.focus.FocusPic;
import cn.zenrevik.show.base.model.LiveRoom;
import cn.zenrevik.show.base.model.Response2;
import cn.zenrevik.show.base.roomdetail.Channel;
import cn.zenrevik.show.base.roomdetail.RoomDetail;
import cn.zenrevik.show.base.roomdetail.SeatGroup;
import cn.zenrevik.show.callback.RankCallback;

import java.util.ArrayList;
import java.util.List;

public class ChatCallbackAdapter implements RankCallback {
    @Override
    public void onRankChanged(int code, int count) {

    }

    @Override
    public void onRankData(Response2<RoomDetail> detail) {

    }

    @Override
    public void onRankEnabled(boolean enabled) {

    }

    @Override
    public void onRankList(boolean flag, Response2<List<LiveRoom>> response) {

    }

    @Override
    public void onChannels(boolean success, ArrayList<Channel> roomList) {

    }

    @Override
    public void onSeatGroups(boolean status, List<SeatGroup> result, String header) {

    }

    @Override
    public void onFocusPics(boolean s, List<FocusPic> focus, String content) {

    }
}
