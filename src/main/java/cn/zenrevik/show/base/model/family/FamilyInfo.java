/*
 * Holds one family record and builds it from a JSON object. parseFamily copies each known key into
 * a string field and URL-decodes the free-text and image fields (name, notice, logo, badge,
 * createtm, ownername), while parseFidOnly fills only id, from the "fid" key. Both return null for
 * a null input. Neither sets flag or sortIndex, which stay 0.
 */
package cn.zenrevik.show.base.model.family;

import java.net.URLDecoder;

import org.json.JSONObject;

/**
 * 战队相关资料的封装
 */
public class FamilyInfo {

	public String id;
	public String ownerId;
	public String name;
	public String notice;
	public String logo;
	public String badge;
	public String badgeCoin;
	public String badgeCount;
	public String singerCount;
	public String memberCount;
	public String createTime;
	public String status;
	public String ownerName;
	public int flag;
	public String isNewFamily;
	public String zhanlveLevel;
	public String fmRoomId;
	
	public String startTime;
	
	public static FamilyInfo parseFamily(JSONObject json) {
		if (null == json) {
			return null;
		}
		FamilyInfo info = new FamilyInfo();
		info.id = json.optString("id");
		info.ownerId = json.optString("ownerId");
		// A missing key gives "" through optString, which decode returns unchanged. A '+' in the
		// value becomes a space, and a malformed percent escape makes decode throw
		// IllegalArgumentException.
		info.name = URLDecoder.decode(json.optString("name", ""));
		info.notice = URLDecoder.decode(json.optString("notice", ""));
		info.logo = URLDecoder.decode(json.optString("logo", ""));
		info.badge = URLDecoder.decode(json.optString("badge", ""));
		info.badgeCoin = json.optString("badgeCoin");
		// JSON keys differ from the field names here: badgecnt, singercnt, membercnt, createtm,
		// stime and fmRoomid feed badgeCount, singerCount, memberCount, createTime, startTime and
		// fmRoomId.
		info.badgeCount = json.optString("badgecnt");
		info.singerCount = json.optString("singercnt");
		info.memberCount = json.optString("membercnt");
		info.createTime = URLDecoder.decode(json.optString("createtm", ""));
		info.status = json.optString("status");
		info.ownerName = URLDecoder.decode(json.optString("ownername", ""));
		info.isNewFamily = json.optString("isNewFamily");
		info.zhanlveLevel = json.optString("zhanlveLevel");
		info.startTime = json.optString("stime");
		info.fmRoomId = json.optString("fmRoomid");
		
		return info;
	}
	
	// 只解析fid
	public static FamilyInfo parseFidOnly(JSONObject json) {
		if (null == json) {
			return null;
		}
		FamilyInfo info = new FamilyInfo();
		info.id = json.optString("fid");
		
		return info;
	}

    public int sortIndex;
}
