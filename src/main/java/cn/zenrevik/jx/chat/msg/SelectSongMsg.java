/*
 * Parses a song request. The first element of the song array supplies the song id, singer, title,
 * requesting fan, status, online status and message, and the fan is mirrored into the MessageBody
 * sender fields. If the song array is missing or empty, or has no object at index 0, those fields
 * stay null and only ext is read.
 */
package cn.zenrevik.jx.chat.msg;

import cn.zenrevik.jx.chat.entity.UserExtInfo;

import java.net.URLDecoder;

import org.json.JSONArray;
import org.json.JSONObject;

public class SelectSongMsg extends MessageBody {

	public String id;
	public String singerName;
	public String songName;
	public String fansUid;
	public String fansName;
	public String status;// 状态
	public String onlinestatus;
	public String msg;
	public String uid;

	public SelectSongMsg(JSONObject js) {

		JSONArray arraySong = js.optJSONArray("song");
		if (arraySong != null && arraySong.length() > 0) {
			JSONObject songJs = arraySong.optJSONObject(0);
			if (songJs != null) {
				id = songJs.optString("id");
				singerName = URLDecoder.decode(songJs.optString("singer", ""));
				songName = URLDecoder.decode(songJs.optString("songname", ""));
				// fansuid is URL-decoded like the text fields before it becomes senderid.
				fansUid = URLDecoder.decode(songJs.optString("fansuid", ""));
				fansName = URLDecoder.decode(songJs.optString("fansname", ""));
				// status, onlinestatus and msg are taken as received and are "" when missing.
				status = songJs.optString("status");
				onlinestatus = songJs.optString("onlinestatus");
				msg = songJs.optString("msg");
				senderid = fansUid;
				sendername = fansName;
				senderOnlinestatus = onlinestatus;
			}
		}

		JSONObject extJs = js.optJSONObject("ext");
		if (extJs != null) {
			userExtInfo = UserExtInfo.fromJs(extJs);
		}

	}

}
