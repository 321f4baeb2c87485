/*
 * Holds one program entry: its cover, name, subtitle, description, tag, program URL and date, plus
 * the id and live flag of its room. Everything is set and read through plain accessors with no
 * checks.
 */
package cn.zenrevik.show.base.model;

public class ShowInfo {

	/** 封面*/
	private String cover = null;

	/** 名字 */
	private String name;

	/** 副标题 */
	private String subtitle;

	/** 描述 */
	private String description;

	/** 组 */
	private String tag;

	/** 节目路径 */
	private String url;

	/** 时间 */
	private String date;

	/** 直播间ID */
	private String roomId;
	/** 直播间状态 */
	private boolean live = false;

	/**
	 * Null until a room is set for the entry.
	 */
	public String getRoomId() {
		return roomId;
	}

	public void setRoomId(String roomId) {
		this.roomId = roomId;
	}

	/**
	 * live starts false, so an entry counts as not live until setLive(true) is called.
	 */
	public boolean isLive() {
		return live;
	}

	public void setLive(boolean live) {
		this.live = live;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	/**
	 * The date is stored as text; nothing here parses or formats it.
	 */
	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getCover() {
		return cover;
	}

	public void setCover(String cover) {
		this.cover = cover;
	}

	public String getSubtitle() {
		return subtitle;
	}

	public void setSubtitle(String subtitle) {
		this.subtitle = subtitle;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getTag() {
		return tag;
	}

	public void setTag(String tag) {
		this.tag = tag;
	}

}
