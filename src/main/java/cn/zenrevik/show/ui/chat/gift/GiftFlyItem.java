/*
 * Carries one gift-fly announcement: the room, the sender and receiver nicknames, the gift id, the
 * count, the time and an optional extra string. parse reads all of these from one JSON object. The
 * other members are plain getters and setters.
 */
package cn.zenrevik.show.ui.chat.gift;

import android.text.TextUtils;

import cn.zenrevik.jx.base.log.LogMgr;
import cn.zenrevik.jx.base.utils.StringUtils;

import org.json.JSONObject;

public class GiftFlyItem {

	private static final String TAG = "GiftFlyItem";
	private String roomId;
	private String fromNickname;
	private String toNickname;
	private int giftId;
	private int count;
	private long timestamp;
	private String extra;

	/**
	 * Returns null for a null or empty string. It also returns null when rid, fnickname,
	 * tnickname, gid, cnt or tm is missing, or when a number field fails to parse, because every
	 * exception is caught and logged. Numbers arrive as JSON strings, so "cnt":"5" gives a count
	 * of 5. Nicknames are URL-decoded as utf-8. Only fo is optional, and optString makes it an
	 * empty string when it is absent.
	 */
	public static GiftFlyItem parse(String jsonStr) {
		if (TextUtils.isEmpty(jsonStr)) {
			return null;
		}
		try {
			JSONObject jobj = new JSONObject(jsonStr);
			GiftFlyItem item = new GiftFlyItem();
			item.setRoomId(jobj.getString("rid"));
			item.setFromNickname(StringUtils.decodeUrl(jobj.getString("fnickname"), "utf-8"));
			item.setToNickname(StringUtils.decodeUrl(jobj.getString("tnickname"), "utf-8"));
			item.setGiftId(Integer.parseInt(jobj.getString("gid")));
			item.setCount(Integer.parseInt(jobj.getString("cnt")));
			item.setTimestamp(Long.parseLong(jobj.getString("tm")));
			item.setExtra(jobj.optString("fo"));
			return item;
		} catch (Exception e) {
			e.printStackTrace();
			LogMgr.e(TAG, "parseJson error: " + e);
		}
		return null;
	}

	public String getRoomId() {
		return roomId;
	}

	public void setRoomId(String roomId) {
		this.roomId = roomId;
	}

	public String getFromNickname() {
		return fromNickname;
	}

	public void setFromNickname(String fromNickname) {
		this.fromNickname = fromNickname;
	}

	public String getToNickname() {
		return toNickname;
	}

	public void setToNickname(String toNickname) {
		this.toNickname = toNickname;
	}

	public int getGiftId() {
		return giftId;
	}

	public void setGiftId(int giftId) {
		this.giftId = giftId;
	}

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public long getTimestamp() {
		return timestamp;
	}

	public void setTimestamp(long timestamp) {
		this.timestamp = timestamp;
	}

	public String getExtra() {
		return extra;
	}

	public void setExtra(String extra) {
		this.extra = extra;
	}

}
