/*
 * Parses a room list reply into its status header and an optional list of entries built with
 * SongInfo.fromJson.
 */
package cn.zenrevik.show.base.model;

import cn.zenrevik.jx.base.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 直播间响应
 *
 */
public class RoomListResponse {
	public String cmd;

	public int status;

	/** 状态描述 */
	public String statusDesc;

	/** 服务器时间 */
	public long sysTime;

	public List<SongInfo> roomList;

	public static RoomListResponse fromJson(JSONObject jsonObject) {
		if (jsonObject == null) return null;

		RoomListResponse response = new RoomListResponse();
		response.cmd = jsonObject.optString("cmd");
		response.status = jsonObject.optInt("status");
		response.statusDesc = StringUtils.decodeUrlTry(jsonObject.optString("statusdesc"));
		response.sysTime = jsonObject.optLong("systm");

		// roomList stays null when roomlist is absent and is empty for an empty array. A
		// non-object element becomes a null entry, because optJSONObject and SongInfo.fromJson
		// both return null, so list positions match array positions.
		JSONArray ja = jsonObject.optJSONArray("roomlist");
		if (ja != null)
		{
			response.roomList = new ArrayList<SongInfo>();
			int count = ja.length();
			for(int i = 0; i < count; i++) {
				JSONObject jo = ja.optJSONObject(i);

				SongInfo item = SongInfo.fromJson(jo);
				response.roomList.add(item);
			}
		}

		return response;
	}
}
