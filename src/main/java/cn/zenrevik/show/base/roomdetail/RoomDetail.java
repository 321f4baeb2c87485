/*
 * Aggregates one room's id, mode, viewer count, summary category, settings and seat groups.
 */
package cn.zenrevik.show.base.roomdetail;

import cn.zenrevik.show.base.focus.FocusPicList;

import java.util.List;

public class RoomDetail {
    public int roomId;

    public int mode;

    public SingerCategory summary;

    public FocusPicList settings;

    public List<SeatGroup> seats;

    public int viewers;
}
