/*
 * Represents one MV in a list as eight strings copied from a JSON object by fromJson. It keeps no
 * numeric types, so counts and times stay as the text found in the JSON.
 */
package cn.zenrevik.show.base.media.model;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * MV列表项
 *
 */
public class MvItem implements Serializable {

	private String mvId;
	private String pic;
	private String url;
	private String fileName;
	private String time;
	private String playCount;
	private String commentCount;
	private String name;

	public String getMvId() {
		return mvId;
	}

	public void setMvId(String mvId) {
		this.mvId = mvId;
	}

	public String getPic() {
		return pic;
	}

	public void setPic(String pic) {
		this.pic = pic;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getFileName() {
		return fileName;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public String getTime() {
		return time;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getPlayCount() {
		return playCount;
	}

	public void setPlayCount(String playCount) {
		this.playCount = playCount;
	}

	public String getCommentCount() {
		return commentCount;
	}

	public void setCommentCount(String commentCount) {
		this.commentCount = commentCount;
	}

	/**
	 * Each key is read as text with an empty-string fallback. The JSON keys differ from the field
	 * names: for example, fname feeds fileName, tm feeds time and playcnt feeds playCount. A null
	 * obj throws inside the try; the exception is printed and every field is left unchanged.
	 */
	public void fromJson(JSONObject obj) {
		try {
			mvId = obj.optString("mvid", "");
			pic = obj.optString("pic", "");
			url = obj.optString("url", "");
			fileName = obj.optString("fname", "");
			time = obj.optString("tm", "");
			playCount = obj.optString("playcnt", "");
			commentCount = obj.optString("commentcnt");
			name = obj.optString("name", "");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
