/*
 * Carries per-room settings for the chat list, such as the room type, user and singer ids, badge
 * map and text size, through plain getters and setters; values are stored and returned as given,
 * without copying.
 */
package cn.zenrevik.jx.chat.entity;

import android.util.TypedValue;

import java.util.HashMap;
import java.util.List;

public class ChatInitInfo {
	/**
	 * Possible values for roomType; nothing here checks that roomType is one of them.
	 */
	public static final int ROOM_TYPE_PC = 1;
	public static final int ROOM_TYPE_AUDIO = 2;
	public static final int ROOM_TYPE_PHONE = 3;

	/**
	 * Looked up by UserTagHelper.getBadgeTags with each id split from a user's comma-separated
	 * badge string.
	 */
	private HashMap<String, BadgeInfo> badgeList;
	private String currentUserId;
	private String fansbadge;
	private int headRadius;
	private List<Integer> PkGiftList;
	private int roomType;
	private String blueSingerId;
	private String singerId;
	private int textSize;
	/**
	 * Unit for textSize as a TypedValue unit constant; scaled pixels unless changed through the
	 * two-argument setTextSize.
	 */
	private int textUnit = TypedValue.COMPLEX_UNIT_SP;

	public HashMap<String, BadgeInfo> getBadgeList() {
		return badgeList;
	}

	public String getBlueSingerId() {
		return blueSingerId;
	}

	public String getCurrentUserId() {
		return currentUserId;
	}

	public String getFansbadge() {
		return fansbadge;
	}

	public int getHeadRadius() {
		return headRadius;
	}

	public List<Integer> getPkGiftList() {
		return PkGiftList;
	}

	public int getRoomType() {
		return roomType;
	}

	public String getSingerId() {
		return singerId;
	}

	public int getTextSize() {
		return textSize;
	}

	public int getTextUnit() {
		return textUnit;
	}

	public void setBadgeList(HashMap<String, BadgeInfo> badgeList) {
		this.badgeList = badgeList;
	}

	public void setBlueSingerId(String blueSingerId) {
		this.blueSingerId = blueSingerId;
	}

	public void setCurrentUserId(String currentUserId) {
		this.currentUserId = currentUserId;
	}

	public void setFansbadge(String fansbadge) {
		this.fansbadge = fansbadge;
	}

	public void setHeadRadius(int headRadius) {
		this.headRadius = headRadius;
	}

	public void setPkGiftList(List<Integer> pkGiftList) {
		PkGiftList = pkGiftList;
	}

	public void setRoomType(int roomType) {
		this.roomType = roomType;
	}

	public void setSingerId(String singerId) {
		this.singerId = singerId;
	}

	/**
	 * Changes only the number, so it is read in whatever unit was set last.
	 */
	public void setTextSize(int textSize) {
		this.textSize = textSize;
	}

	public void setTextSize(int unitType, int textSize) {
		this.textSize = textSize;
		this.textUnit = unitType;
	}
}
