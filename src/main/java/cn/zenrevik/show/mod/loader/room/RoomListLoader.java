/*
 * load sends the category request on a KwThreadPool thread and posts the body back to the main
 * thread. There, parseRooms updates the inherited rooms list and the listener hears whether it
 * worked, so rooms only changes on the main thread. load returns true at once; the outcome arrives
 * only through the listener.
 */
package cn.zenrevik.show.mod.loader.room;

import android.text.TextUtils;

import cn.zenrevik.jx.base.utils.KwThreadPool;
import cn.zenrevik.show.base.http.HttpResponse;
import cn.zenrevik.show.base.model.LiveRoom;
import cn.zenrevik.show.base.utils.LiveUrls;
import cn.zenrevik.show.manager.Modules;
import cn.zenrevik.show.mod.task.BaseListModel;
import cn.zenrevik.show.observer.ObserverManager;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The live rooms of one category: the list adapters show their online count and current song.
 * load() fetches the list, replaces the rooms and reports to the listener on the main thread.
 */
public class RoomListLoader extends BaseListModel {

	private final String category;

	public RoomListLoader(String category) {
		this.category = category;
	}

	public boolean load() {
		KwThreadPool.runThread(new ObserverManager.Callback2() {

			@Override
			public void execute() {
				// Logged-out users send an empty uid and sid.
				boolean login = Modules.getLiveModule().isLogin();
				String uid = login ? Modules.getLiveModule().getCurrentUserId() : "";
				String sid = login ? Modules.getLiveModule().getWebSid() : "";
				HttpResponse resp = request(LiveUrls.getCategoryUserListUrl(category, uid, sid), 3);
				// A failed or missing response becomes a null body, which parseRooms reports as
				// failure.
				final String body = resp != null && resp.isSuccess() ? resp.getString() : null;
				ObserverManager.runOnMain(new ObserverManager.Callback2() {
					@Override
					public void execute() {
						boolean success = parseRooms(body);
						if (listener != null) {
							listener.onResult(success);
						}
					}
				});
			}
		});
		return true;
	}

	/** Status "1" with the rooms under "userliststr"; anything else keeps the old rooms. */
	private boolean parseRooms(String body) {
		if (TextUtils.isEmpty(body)) {
			return false;
		}
		try {
			JSONObject json = new JSONObject(body);
			// The status check comes before clear, so a failed or malformed response keeps the
			// earlier rooms.
			if (!"1".equals(json.optString("status"))) {
				return false;
			}
			rooms.clear();
			JSONArray array = json.optJSONArray("userliststr");
			// A missing array still counts as success with an empty list. Entries that
			// parseLiveRoom rejects are skipped, so three entries with one bad give two rooms and
			// true.
			for (int i = 0; array != null && i < array.length(); i++) {
				LiveRoom room = LiveRoom.parseLiveRoom(array.optJSONObject(i));
				if (room != null) {
					rooms.add(room);
				}
			}
			return true;
		} catch (JSONException e) {
			return false;
		}
	}
}
