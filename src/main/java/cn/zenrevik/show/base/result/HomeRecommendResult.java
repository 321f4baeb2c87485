/*
 * Collects the recommendation sections of the home page from the "data" object into recomMap. Each
 * of five known arrays is read by key, and each element is converted with TopicInfo.fromJson. A
 * section gets a map entry only when its array is present and non-empty, so callers must handle
 * get() returning null for the other sections.
 */
package cn.zenrevik.show.base.result;

import cn.zenrevik.show.base.request.BaseResult;
import cn.zenrevik.show.base.room.TopicInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 首页推荐
 */
public class HomeRecommendResult extends BaseResult{
	
	/**
	 * The value is spelled "botom", so the server key must match that exact spelling.
	 */
	public static final String BOTTOM_BIG_PIC_RECOM = "botomBigPicRecom";
	public static final String HEAD_BIG_PIC_RECOM = "headBigPicRecom";
	public static final String COMMON_RECOM = "commonRecom";
	public static final String TODAY_RECOM = "todayRecom";
	public static final String SINGLE_MUSIC_RECOM = "singleMusicRecom";
	
	/**
	 * Keyed by the section constants above, with each value holding that section's topics in array
	 * order.
	 */
	public Map<String,List<TopicInfo>> recomMap = new HashMap<String, List<TopicInfo>>();

	@Override
	protected void onBody(Object json) throws JSONException {
		JSONObject bodyJson = (JSONObject) json;
		JSONObject jsonRecom = bodyJson.optJSONObject("data");
		// optJSONArray gives null for a missing or non-array key, and the length checks below skip
		// those sections.
		JSONArray today = jsonRecom.optJSONArray(TODAY_RECOM);
		JSONArray common = jsonRecom.optJSONArray(COMMON_RECOM);
		JSONArray head = jsonRecom.optJSONArray(HEAD_BIG_PIC_RECOM);
		JSONArray botom = jsonRecom.optJSONArray(BOTTOM_BIG_PIC_RECOM);
		JSONArray single = jsonRecom.optJSONArray(SINGLE_MUSIC_RECOM);
		
		// For example, a commonRecom array holding three objects produces a three-item list under
		// COMMON_RECOM, while an empty todayRecom array adds no TODAY_RECOM key at all.
		if (null != common && common.length() > 0) {
			List<TopicInfo> recomList = new ArrayList<TopicInfo>();
			for (int i = 0; i < common.length(); i++) {
				// A non-object element fails this cast and stops the parse, so sections handled
				// later get no entry.
				TopicInfo info = TopicInfo.fromJson((JSONObject)common.get(i));
				recomList.add(info);
			}
			recomMap.put(COMMON_RECOM, recomList);
		}
		
		if (null != head && head.length() > 0) {
			List<TopicInfo> recomList = new ArrayList<TopicInfo>();
			for (int i = 0; i < head.length(); i++) {
				TopicInfo info = TopicInfo.fromJson((JSONObject)head.get(i));
				recomList.add(info);
			}
			recomMap.put(HEAD_BIG_PIC_RECOM, recomList);
		}
		
		if (null != botom && botom.length() > 0) {
			List<TopicInfo> recomList = new ArrayList<TopicInfo>();
			for (int i = 0; i < botom.length(); i++) {
				TopicInfo info = TopicInfo.fromJson((JSONObject)botom.get(i));
				recomList.add(info);
			}
			recomMap.put(BOTTOM_BIG_PIC_RECOM, recomList);
		}
		if (null != today && today.length() > 0) {
			List<TopicInfo> recomList = new ArrayList<TopicInfo>();
			for (int i = 0; i < today.length(); i++) {
				TopicInfo info = TopicInfo.fromJson((JSONObject)today.get(i));
				recomList.add(info);
			}
			recomMap.put(TODAY_RECOM, recomList);
		}
		if (null != single && single.length() > 0) {
			List<TopicInfo> recomList = new ArrayList<TopicInfo>();
			for (int i = 0; i < single.length(); i++) {
				TopicInfo info = TopicInfo.fromJson((JSONObject)single.get(i));
				recomList.add(info);
			}
			recomMap.put(SINGLE_MUSIC_RECOM, recomList);
		}
	}
}
