/*
 * Describes a user as seen in a room, parsed from a JSON object by fromJson; VideoDetail uses it
 * for its tuser entry.
 */
package cn.zenrevik.show.base.media.model;

import java.io.Serializable;

import org.json.JSONObject;

public class RoomUser implements Serializable {
	private String id;
	private String nickname;
	private String pic;
	private String isLive;
	private String isFlow;
	private String roomId;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public String getPic() {
		return pic;
	}

	public void setPic(String pic) {
		this.pic = pic;
	}

	public String getIsLive() {
		return isLive;
	}

	public void setIsLive(String isLive) {
		this.isLive = isLive;
	}

	public String getIsFlow() {
		return isFlow;
	}

	public void setIsFlow(String isFlow) {
		this.isFlow = isFlow;
	}

	public String getRoomId() {
		return roomId;
	}

	public void setRoomId(String roomId) {
		this.roomId = roomId;
	}

	public void fromJson(JSONObject obj) {
		try {
			// The numeric id becomes text, and it is "0" when the key is missing or not numeric.
			id = obj.optInt("id", 0) + "";
			nickname = obj.optString("nickname", "");
			pic = obj.optString("pic", "");
			// islive and isflow are kept as raw strings, not booleans, so callers compare the text
			// themselves; absent keys give an empty string.
			isLive = obj.optString("islive", "");
			isFlow = obj.optString("isflow", "");
			roomId = obj.optString("roomid", "");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
