/*
 * Turns one banner JSON object into a BannerInfo2, copying its stat code and start and end times,
 * and URL-decoding its display URL, jump title and jump URL.
 */
package cn.zenrevik.show.base.model;

import cn.zenrevik.jx.base.utils.StringUtils;

import java.io.Serializable;

import org.json.JSONObject;

public class BannerInfo2 implements Serializable{
	
	/**
	 * Fixed, so serialized banners stay readable after compatible changes to the class.
	 */
	private static final long serialVersionUID = -7806994688372213041L;

	private String stat;

	private String showUrl;

	private String jumpTitle;

	private String jumpUrl;

	public String getStat() {
		return stat;
	}

	public void setStat(String stat) {
		this.stat = stat;
	}

	public String getShowUrl() {
		return showUrl;
	}

	public void setShowUrl(String showUrl) {
		this.showUrl = showUrl;
	}

	public String getJumpTitle() {
		return jumpTitle;
	}

	public void setJumpTitle(String jumpTitle) {
		this.jumpTitle = jumpTitle;
	}

	public String getJumpUrl() {
		return jumpUrl;
	}

	public void setJumpUrl(String jumpUrl) {
		this.jumpUrl = jumpUrl;
	}

	/** 开始展示时间 */
	public long startTm;
	/** 结束展示时间 */
	public long endTm;
	
	/**
	 * 解析json对象
	 */
	public static BannerInfo2 fromJson(JSONObject json) {
		if (json == null) {
			return null;
		}

		String stat = json.optString("stat");
		String showUrl = json.optString("showUrl");
		String jumpTitle = json.optString("jumpTitle");
		String jumpUrl = json.optString("jumpUrl");

		BannerInfo2 info = new BannerInfo2();
		info.setStat(stat);
		// optString gives an empty string for a missing key, so these guards leave absent or empty
		// fields null rather than empty; only non-empty text is passed to decodeUrlTry.
		if(StringUtils.isNotEmpty(showUrl)) {
			info.setShowUrl(StringUtils.decodeUrlTry(showUrl));
		}
		if(StringUtils.isNotEmpty(jumpTitle)) {
			info.setJumpTitle(StringUtils.decodeUrlTry(jumpTitle));
		}
		if(StringUtils.isNotEmpty(jumpUrl)) {
			info.setJumpUrl(StringUtils.decodeUrlTry(jumpUrl));
		}

		// optLong gives 0 when the key is missing or not numeric.
		info.startTm = json.optLong("startTm");
		info.endTm = json.optLong("endTm");

		return info;
	}
}
