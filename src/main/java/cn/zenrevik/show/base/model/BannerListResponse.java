/*
 * Turns a response body's "data" array into a list of BannerInfo, acting as the body hook of
 * ResultWithStat.
 */
package cn.zenrevik.show.base.model;

import cn.zenrevik.show.base.request.ResultWithStat;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BannerListResponse extends ResultWithStat {

	public List<BannerInfo> banners;

	@Override
	protected void onBody(Object body) throws JSONException {
		JSONObject obj = (JSONObject) body;
		JSONArray arr = obj.optJSONArray("data");
		// With no "data" array, banners stays null rather than empty. Array entries that aren't
		// JSON objects are dropped, because parseBanner returns null for them.
		if (arr == null) {
			return;
		}
		banners = new ArrayList<BannerInfo>();
		for (int i = 0; i < arr.length(); ++i) {
			BannerInfo banner = BannerInfo.parseBanner(arr.optJSONObject(i));
			if (banner != null) {
				banners.add(banner);
			}
		}
	}
}
