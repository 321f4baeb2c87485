/*
 * Holds one banner entry as plain public fields and builds it from a JSON object with parseBanner,
 * which copies each JSON key into the matching field.
 */
package cn.zenrevik.show.base.model;

import org.json.JSONObject;

public class BannerInfo {
	/** cType */
	public int cType;

	/** id */
	public int bannerId;

	/** startTm */
	public long startTime;

	/** endTm */
	public long endTime;
	
	public int display;

	public int minHeight;

	public int height;

	public int width;

	public int status;

	public String url;

	public int type;

	/**
	 * Returns null for a null object. Otherwise each missing key leaves its field at the optX
	 * default, which is 0 for numbers and an empty string for url, so a partial object still
	 * yields a banner.
	 */
	public static BannerInfo parseBanner(JSONObject obj) {
		if (obj == null) {
			return null;
		}
		BannerInfo banner = new BannerInfo();
		banner.cType = obj.optInt("cType");
		banner.bannerId = obj.optInt("id");
		banner.startTime = obj.optLong("startTm");
		banner.endTime = obj.optLong("endTm");
		banner.display = obj.optInt("display");
		banner.minHeight = obj.optInt("minHeight");
		banner.height = obj.optInt("height");
		banner.width = obj.optInt("width");
		banner.status = obj.optInt("status");
		banner.url = obj.optString("url");
		banner.type = obj.optInt("type");
		return banner;
	}
}
