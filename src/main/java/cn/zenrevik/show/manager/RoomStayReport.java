/*
 * Tracks one bound room at a time: bindRoom stamps the entry time, and clear turns the time since
 * then into whole seconds. clear logs that value, sends it with the source tag through the room
 * module, then unbinds, so a second clear does nothing. release drops the binding without
 * reporting.
 */
package cn.zenrevik.show.manager;

import cn.zenrevik.jx.base.log.LogMgr;
import cn.zenrevik.show.base.model.ShowRoomInfo;

/**
 * 直播间停留上报
 * <ul>
 *   <li>进入房间拿到房间信息后 bindRoom，记下房间、来源和进入时间</li>
 *   <li>切换房间、直播结束或页面销毁时 clear，上报停留时长后解除绑定</li>
 * </ul>
 */
public class RoomStayReport implements ModuleLifecycle {

	/**
	 * Only tested for null, to tell whether a room is bound.
	 */
	private ShowRoomInfo room;
	private String sourceTag;
	private long enterTime;

	/**
	 * Rebinding overwrites the previous room without reporting it, so call clear first when
	 * switching rooms.
	 */
	public void bindRoom(ShowRoomInfo info, String sourceTag) {
		this.room = info;
		this.sourceTag = sourceTag;
		this.enterTime = System.currentTimeMillis();
	}

	/** Reports the stay of the bound room (seconds since bindRoom) and unbinds it; nothing when unbound. */
	public void clear() {
		if (room == null) {
			return;
		}
		// Division truncates, so 59 900 ms counts as 59 s.
		int seconds = (int) ((System.currentTimeMillis() - enterTime) / 1000);
		LogMgr.i("RoomStayReport", "stay " + seconds + "s from " + sourceTag);
		Modules.getRoomModule().reportStayTime(seconds, sourceTag);
		room = null;
		sourceTag = null;
		enterTime = 0;
	}

	@Override
	public void start() {
	}

	@Override
	public void release() {
		room = null;
		sourceTag = null;
	}
}
