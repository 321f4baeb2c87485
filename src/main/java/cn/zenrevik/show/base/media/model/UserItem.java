/*
 * Holds a user's id, nickname and picture, parsed by fromJson; VideoDetail fills its fuser entry
 * from it.
 */
package cn.zenrevik.show.base.media.model;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * 对应JSON实体
 *
 */
public class UserItem implements Serializable {

	private String id;
	private String nickname;
	private String pic;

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

	public void fromJson(JSONObject obj) {
		try {
			// id becomes "0" when missing or non-numeric. Any exception is dropped without
			// logging, leaving the fields as they were.
			id = obj.optInt("id", 0) + "";
			nickname = obj.optString("nickname", "");
			pic = obj.optString("pic", "");
		} catch (Exception e) {
		}
	}

}
