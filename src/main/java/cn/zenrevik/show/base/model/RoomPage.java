/*
 * Builds one page of live rooms from a JSON object: the counts, plus one LiveRoom per element of
 * the "list" array, with URL-decoded text fields and a fixed live status and page number.
 */
package cn.zenrevik.show.base.model;

import cn.zenrevik.jx.base.utils.StringUtils;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class RoomPage {
	public int count;
	public int total;
	public List<LiveRoom> items;

	public static RoomPage parse(JSONObject obj) {
		// A null object gives null, not an empty page.
		if (obj == null)
			return null;
		RoomPage list = new RoomPage();
		list.count = obj.optInt("cnt");
		list.total = obj.optInt("total");
		JSONArray array = obj.optJSONArray("list");
		// A missing or empty "list" leaves items null rather than an empty list, so readers must
		// check it.
		if (array != null && array.length() > 0) {
			list.items = new ArrayList<LiveRoom>();
			for (int i = 0, len = array.length(); i < len; i++) {
				JSONObject itemObj = array.optJSONObject(i);
				/* Item Obj */
				LiveRoom item = new LiveRoom();
                // rid is read twice: as a long for the id, where a non-numeric value gives 0, and
                // as the raw string.
                item.setId(itemObj.optLong("rid"));
                item.setRid(itemObj.optString("rid"));
				item.setLogo(itemObj.optString("logo"));
				item.setOwnerId(itemObj.optString("uid"));
				item.setAudioTag(StringUtils.decodeUrlTry(itemObj
						.optString("audiotag")));
				// On UnsupportedEncodingException it stores the undecoded nickname. The song name
				// below uses the same fallback.
				try {
					item.setNickname(StringUtils.decodeUrl(
							itemObj.optString("nickname"), "UTF-8"));
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
					item.setNickname(itemObj.optString("nickname"));
				}
                item.setSingerLevelText(itemObj.optString("singerlvl"));

				item.setStartTm(itemObj.optString("starttm"));
				try {
					item.setCurSong(StringUtils.decodeUrl(
							itemObj.optString("songname"), "UTF-8"));
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
					item.setCurSong(itemObj.optString("songname"));
				}

				item.setOnlineCnt(itemObj.optString("onlinecnt"));

				item.setLiveMethod(itemObj.optString("livemethod", ""));
				// These two values are set the same way for every item, whatever the JSON holds.
				item.setLiveStatus("2");
				item.pageNum = 9101;
				item.setAudioTopic(StringUtils.decodeUrlTry(itemObj.optString(
						"audiotopic", "")));
				/* Items */
				list.items.add(item);
			}
		}
		return list;
	}
}
