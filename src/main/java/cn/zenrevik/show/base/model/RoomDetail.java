/*
 * Holds the details of one live room: owner id, name and avatar, title, cover, tag, notice,
 * location, viewer and fan counts, level, stream URL and a program status. Every member is a plain
 * getter or setter with no checks, so values pass through exactly as given. Strings start null and
 * numbers start at 0.
 */
package cn.zenrevik.show.base.model;

public class RoomDetail {
	private String ownerId;
	private String ownerName;
	private String ownerAvatar;

	private String title;
	private String cover;
	private String tag;
	private String notice;
	private String location;

	/**
	 * The counts and the level are ints with no range checks, so negative values are stored as
	 * given.
	 */
	private int viewerCount;
	private int level;
	private int fansCount;
	private String streamUrl;
	/**
	 * Kept as a raw int; this class defines no named values for it.
	 */
	private int status; // 节目状态

	public int getLevel() {
		return level;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public String getStreamUrl() {
		return streamUrl;
	}

	public void setStreamUrl(String streamUrl) {
		this.streamUrl = streamUrl;
	}

	public String getOwnerId() {
		return ownerId;
	}

	public void setOwnerId(String ownerId) {
		this.ownerId = ownerId;
	}

	public String getOwnerName() {
		return ownerName;
	}

	public void setOwnerName(String ownerName) {
		this.ownerName = ownerName;
	}

	public String getOwnerAvatar() {
		return ownerAvatar;
	}

	public void setOwnerAvatar(String ownerAvatar) {
		this.ownerAvatar = ownerAvatar;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getCover() {
		return cover;
	}

	public void setCover(String cover) {
		this.cover = cover;
	}

	public String getTag() {
		return tag;
	}

	public void setTag(String tag) {
		this.tag = tag;
	}

	public String getNotice() {
		return notice;
	}

	public void setNotice(String notice) {
		this.notice = notice;
	}

	public String getLocation() {
		return location;
	}

	public void setLocation(String location) {
		this.location = location;
	}

	public int getViewerCount() {
		return viewerCount;
	}

	public void setViewerCount(int viewerCount) {
		this.viewerCount = viewerCount;
	}

	public int getFansCount() {
		return fansCount;
	}

	public void setFansCount(int fansCount) {
		this.fansCount = fansCount;
	}
}
