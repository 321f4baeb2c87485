/*
 * Plain holder for a show room's display strings, its start and end times as text, and an int
 * count that starts at 0; nothing is parsed or checked.
 */
package cn.zenrevik.show.base.model;

public class ShowRoomInfo {
	String title;
	String nickname;
	String cover;
	String notice;
	String category;
	String tag;
	String language;
	String region;
	/**
	 * Start and end times are strings, so the caller must parse them before any comparison or
	 * duration.
	 */
	String startTime;
	String endTime;
	/**
	 * A primitive int, so an unset count reads as 0, and 0 cannot be told apart from never set.
	 */
	int count;
	
	public String getEndTime() {
		return endTime;
	}

	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}
	
	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public String getCover() {
		return cover;
	}

	public void setCover(String cover) {
		this.cover = cover;
	}

	public String getNotice() {
		return notice;
	}

	public void setNotice(String notice) {
		this.notice = notice;
	}

	public String getCategory() {
		return category;
	}

	public void setCategory(String category) {
		this.category = category;
	}

	public String getTag() {
		return tag;
	}

	public void setTag(String tag) {
		this.tag = tag;
	}

	public String getLanguage() {
		return language;
	}

	public void setLanguage(String language) {
		this.language = language;
	}

	public String getRegion() {
		return region;
	}

	public void setRegion(String region) {
		this.region = region;
	}

	public String getStartTime() {
		return startTime;
	}

	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

}
