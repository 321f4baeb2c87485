/*
 * Loads one page of a room's user list. loadPage fetches the page on the pool, then moves to the
 * main thread, where parseUsers turns each user entry into a LiveRoom in the inherited rooms list.
 * The listener is then told whether parsing worked. Nothing here clears rooms, so successive pages
 * accumulate.
 */
package cn.zenrevik.show.mod.userlist;

import android.text.TextUtils;

import cn.zenrevik.jx.base.utils.KwThreadPool;
import cn.zenrevik.jx.base.utils.StringUtils;
import cn.zenrevik.show.base.http.HttpResponse;
import cn.zenrevik.show.base.model.LiveRoom;
import cn.zenrevik.show.base.utils.JsonUtils;
import cn.zenrevik.show.base.utils.LiveUrls;
import cn.zenrevik.show.observer.ObserverManager;
import cn.zenrevik.show.mod.task.BaseListModel;

import java.util.ArrayList;
import java.util.Map;

public class UserListFetcher extends BaseListModel{

	private String roomId;
	volatile boolean running;
	
	public UserListFetcher(String roomId) {
		this.roomId = roomId;
	}
	
	public boolean loadPage(final int page) {
		KwThreadPool.runThread(new ObserverManager.Callback2() {

			@Override
			public void execute() {
				final String body = fetchPage(roomId, page);
				ObserverManager.runOnMain(new ObserverManager.Callback2() {
					@Override
					public void execute() {
						// With no listener set, the fetched body is dropped unparsed and rooms
						// stays unchanged.
						if (listener != null) {
							boolean success = parseUsers(body);
							listener.onDualResult(success, false);
						}
					}
				});
			}
		});
		
		// Always returns true; the outcome arrives only through onDualResult.
		return true;
	}
	
	private String fetchPage(String roomId, int page) {
		HttpResponse resp = request(LiveUrls.getUsersInfoByIdsUrl(page, roomId),
				3);
		String result = null;
		if (resp != null && resp.isSuccess()) {
			try {
				// An OutOfMemoryError while converting the body is swallowed, and the page is
				// treated as missing.
				result = StringUtils.byteToStr(resp.data);
			} catch (OutOfMemoryError e) {
			}
		}
		return result;
	}
	
	private boolean parseUsers(String body) {
		if (TextUtils.isEmpty(body)) {
			return false;
		}
		Map<String, String> map = JsonUtils.toMap(body);
		if (map == null) {
			return false;
		}
		// userliststr holds a JSON list as a string, so it is parsed again, and each of its items
		// is parsed once more into a map.
		String userliststr = map.get("userliststr");
		if (TextUtils.isEmpty(userliststr)) {
			return false;
		}
		
		ArrayList<String> list = JsonUtils.toList(userliststr);
		if (list == null) {
			return false;
		}
		for (String str : list) {
			map = JsonUtils.toMap(str);
			if (map == null) {
				continue;
			}
			LiveRoom room = new LiveRoom();
			try {
				room.setNickname(decode(map
						.get("nickname")));
				room.setLogo(decode(map
						.get("logo")));
				room.setArtPic(decode(map
						.get("artpic")));
				room.setPic(decode(map.get("pic")));
				room.setRoomName(decode(map
						.get("poster")));

				room.setSingerLevelText(map
						.get("singerlvl"));
				room.setRoomTitle(map
						.get("richlvl"));

				// A rid that is not a number leaves the id unset but keeps the entry; uid is set
				// before the parse, so it survives. An exception in the other fields skips the
				// entry.
				try {

					room.setOwnerId(map
							.get("uid"));
					room.setId(Long.parseLong(map
							.get("rid")));
				} catch (Exception e) {
				}

				room.setLiveStatus(map
						.get("livestatus"));
				room.setTag(map
						.get("fans"));

			} catch (Exception e) {
				continue;
			}
			rooms.add(room);
		}
		// Returns true once the list has parsed, even if every entry was skipped.
		return true;
	}

}
