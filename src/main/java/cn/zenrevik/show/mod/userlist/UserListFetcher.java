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
						if (listener != null) {
							boolean success = parseUsers(body);
							listener.onDualResult(success, false);
						}
					}
				});
			}
		});
		
		return true;
	}
	
	private String fetchPage(String roomId, int page) {
		HttpResponse resp = request(LiveUrls.getUsersInfoByIdsUrl(page, roomId),
				3);
		String result = null;
		if (resp != null && resp.isSuccess()) {
			try {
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
			LiveRoom room1 = new LiveRoom();
			try {
				room1.setNickname(decode(map
						.get("nickname")));
				room1.setLogo(decode(map
						.get("logo")));
				room1.setArtPic(decode(map
						.get("artpic")));
				room1.setPic(decode(map.get("pic")));
				room1.setRoomName(decode(map
						.get("poster")));

				room1.setSingerLevelText(map
						.get("singerlvl"));
				room1.setRoomTitle(map
						.get("richlvl"));

				try {

					room1.setOwnerId(map
							.get("uid"));
					room1.setId(Long.parseLong(map
							.get("rid")));
				} catch (Exception e) {
				}

				room1.setLiveStatus(map
						.get("livestatus"));
				room1.setTag(map
						.get("fans"));

			} catch (Exception e) {
				continue;
			}
			rooms.add(room1);
		}
		return true;
	}

}
