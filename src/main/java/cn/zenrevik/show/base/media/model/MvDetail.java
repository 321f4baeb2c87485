/*
 * Carries the detail fields of one MV as strings, filled from a JSON object by fromJson. Two
 * numeric keys are read as integers and turned into text, and the rest are copied as strings.
 */
package cn.zenrevik.show.base.media.model;

import java.io.Serializable;

import org.json.JSONObject;

public class MvDetail implements Serializable {

	private String id;
	private String singerUid;
	private String rid;
	private String playCount;
	private String mvName;
	private String extra;
	private String count;
	private String nickname;
	private String praiseCount;
	private String rank;
	private String fromNickname;
	private String time;

	public String getFromNickname() {
		return fromNickname;
	}

	public void setFromNickname(String fromNickname) {
		this.fromNickname = fromNickname;
	}

	public String getRank() {
		return rank;
	}

	public void setRank(String rank) {
		this.rank = rank;
	}

	public String getPraiseCount() {
		return praiseCount;
	}

	public void setPraiseCount(String praiseCount) {
		this.praiseCount = praiseCount;
	}

	public String getMvPic() {
		return mvPic;
	}

	public void setMvPic(String mvPic) {
		this.mvPic = mvPic;
	}

	/**
	 * Declared below its accessors but an ordinary field like the rest; fromJson fills it from the
	 * mvpic key.
	 */
	private String mvPic;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getSingerUid() {
		return singerUid;
	}

	public void setSingerUid(String singerUid) {
		this.singerUid = singerUid;
	}

	public String getRid() {
		return rid;
	}

	public void setRid(String rid) {
		this.rid = rid;
	}

	public String getPlayCount() {
		return playCount;
	}

	public void setPlayCount(String playCount) {
		this.playCount = playCount;
	}

	public String getMvName() {
		return mvName;
	}

	public void setMvName(String mvName) {
		this.mvName = mvName;
	}

	public String getExtra() {
		return extra;
	}

	public void setExtra(String extra) {
		this.extra = extra;
	}

	public String getCount() {
		return count;
	}

	public void setCount(String count) {
		this.count = count;
	}

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public void fromJson(JSONObject obj) {
		try {
			// optInt yields 0 when id is missing or not numeric, and appending an empty string
			// turns the int into text. So {"id":15} gives "15" and an absent id gives "0", never
			// an empty string.
			this.id = obj.optInt("id", 0) + "";
			// The one-argument optString calls here return an empty string for an absent key, the
			// same result as the explicit defaults used further down.
			this.singerUid = obj.optString("singerUid");
			this.rid = obj.optString("rid");
			this.playCount = obj.optString("playcnt");
			this.mvName = obj.optString("mvname");
			this.mvPic = obj.optString("mvpic");
			this.count = obj.optString("cnt");
			// Handled like id: a missing or non-numeric praiseCount becomes "0".
			this.praiseCount = obj.optInt("praiseCount", 0) + "";
			this.nickname = obj.optString("nickname");
			this.fromNickname = obj.optString("fnickname", "");
			this.time = obj.optString("tm", "");
			this.rank = obj.optString("rank", "");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
