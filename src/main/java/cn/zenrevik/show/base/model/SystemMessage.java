/*
 * One system message with string id, title, content, time and read flag. parse fills them from a
 * JSON object through the setters.
 */
package cn.zenrevik.show.base.model;

import org.json.JSONObject;

public class SystemMessage {
	String id;
	String title;
	String content;
	String time;
	String read;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getRead() {
		return read;
	}

	public void setRead(String read) {
		this.read = read;
	}

	/**
	 * obj must be non-null, since this method has no null check. The keys systitle, syscontent,
	 * systime and isread map to title, content, time and read, and a missing key becomes an empty
	 * string.
	 */
	public static SystemMessage parse(JSONObject obj) {
		SystemMessage sm = new SystemMessage();
		sm.setId(obj.optString("id", ""));
		sm.setTitle(obj.optString("systitle", ""));
		sm.setContent(obj.optString("syscontent", ""));
		sm.setTime(obj.optString("systime", ""));
		sm.setRead(obj.optString("isread", ""));
		return sm;
	}
}
