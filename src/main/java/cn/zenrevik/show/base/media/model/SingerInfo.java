/*
 * Holds a singer's profile fields and an optional list of MvItem entries, both filled from one
 * JSON object by fromJson, which hands each list element to MvItem.fromJson.
 */
package cn.zenrevik.show.base.media.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class SingerInfo implements Serializable {

	private String uid;
	private String rid;
	private String type;
	private String logo;
	private String nickname;
	private String songName;
	private String onlineCount;
	private String startTime;
	private String mvCount;
	/**
	 * Stays null until fromJson finds an mvlist array; otherwise it keeps whatever was set before.
	 */
	private List<MvItem> mvList;

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getRid() {
		return rid;
	}

	public void setRid(String rid) {
		this.rid = rid;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getLogo() {
		return logo;
	}

	public void setLogo(String logo) {
		this.logo = logo;
	}

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public String getSongName() {
		return songName;
	}

	public void setSongName(String songName) {
		this.songName = songName;
	}

	public String getOnlineCount() {
		return onlineCount;
	}

	public void setOnlineCount(String onlineCount) {
		this.onlineCount = onlineCount;
	}

	public String getStartTime() {
		return startTime;
	}

	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}

	public String getMvCount() {
		return mvCount;
	}

	public void setMvCount(String mvCount) {
		this.mvCount = mvCount;
	}

	public List<MvItem> getMvList() {
		return mvList;
	}

	public void setMvList(List<MvItem> mvList) {
		this.mvList = mvList;
	}

	public void fromJson(JSONObject obj) {
		try {
			this.uid = obj.optString("uid", "");
			this.rid = obj.optString("rid", "");
			this.type = obj.optString("type", "");
			this.logo = obj.optString("logo", "");
			this.nickname = obj.optString("nickname", "");
			this.songName = obj.optString("songname", "");
			// optInt turns a missing or non-numeric onlinecnt into 0, stored as "0".
			this.onlineCount = obj.optInt("onlinecnt", 0) + "";
			this.nickname = obj.optString("nickname");
			this.startTime = obj.optString("starttm", "");
			this.mvCount = obj.optString("mvcount", "");
			// optJSONArray gives null when mvlist is absent or not an array, so the list is
			// replaced only when an array is present. An empty array produces an empty list.
			JSONArray array = obj.optJSONArray("mvlist");
			if (array != null) {
				mvList = new ArrayList<MvItem>();
				for (int i = 0; i < array.length(); i++) {
					// getJSONObject throws if an element is not an object, and the catch then ends
					// the loop. Because mvList was already assigned, it keeps the items parsed
					// before that element, for example two of three.
					JSONObject object = array.getJSONObject(i);
					MvItem mvItem = new MvItem();
					mvItem.fromJson(object);
					mvList.add(mvItem);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
