/*
 * Holds one comment entry as five strings and fills them from a JSON object through fromJson; the
 * setters let other code build or adjust an entry without JSON.
 */
package cn.zenrevik.show.base.media.model;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * 评论列表项实体类
 *
 */
public class CommentItem implements Serializable {

	private String content;
	private String fromNickname;
	private String fromUserId;
	private String fromUserPic;
	private String updateTime;

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getFromNickname() {
		return fromNickname;
	}

	public void setFromNickname(String fromNickname) {
		this.fromNickname = fromNickname;
	}

	public String getFromUserId() {
		return fromUserId;
	}

	public void setFromUserId(String fromUserId) {
		this.fromUserId = fromUserId;
	}

	public String getFromUserPic() {
		return fromUserPic;
	}

	public void setFromUserPic(String fromUserPic) {
		this.fromUserPic = fromUserPic;
	}

	public String getUpdateTime() {
		return updateTime;
	}

	public void setUpdateTime(String updateTime) {
		this.updateTime = updateTime;
	}

	/**
	 * Each field falls back to an empty string when its key is absent, so a parsed item never
	 * holds null from a missing key. The JSON keys fnickname and fuserpic feed fromNickname and
	 * fromUserPic.
	 */
	public void fromJson(JSONObject obj) {
		try {
			content = obj.optString("content", "");
			fromNickname = obj.optString("fnickname", "");
			fromUserId = obj.optString("fromUserId", "");
			fromUserPic = obj.optString("fuserpic", "");
			updateTime = obj.optString("updateTime", "");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
