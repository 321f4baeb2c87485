/*
 * Turns a badge-list HTTP response into a map of BadgeInfo keyed by id and reports it through
 * RoomNotifier. onResponse rejects missing or unsuccessful responses, decodes the bytes as UTF-8
 * and hands the text to parseBadges, which does the JSON work and caches the raw body when at
 * least one badge survives.
 */
package cn.zenrevik.show.mod.response;

import cn.zenrevik.jx.base.utils.StringUtils;
import cn.zenrevik.jx.chat.entity.BadgeInfo;
import cn.zenrevik.show.base.http.HttpResponse;
import cn.zenrevik.show.base.utils.CacheUtil;
import cn.zenrevik.show.mod.response.RoomEnums.ResultCode;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class BadgeListHandler extends ResponseHandler {

	@Override
	protected void reset() {
	}

	@Override
	public void onResponse(HttpResponse response) {
		// Every exit path, here and in parseBadges, sends exactly one notification, with a null
		// map on failure.
		if ((response == null || !response.isSuccess()) || response.data == null) {
			RoomNotifier.notifyBadgeListLoaded(ResultCode.FAILED, (HashMap<String, BadgeInfo>) null);
			return;
		}

		String body;

		try {
			body = new String(response.data, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			RoomNotifier.notifyBadgeListLoaded(ResultCode.FAILED, (HashMap<String, BadgeInfo>) null);
			return;
		}

		parseBadges(body);
	}

	/**
	 * Returns -1 on any failure, 0 when the list parsed but no element had a usable id, and 1 when
	 * the map is non-empty; only the last case writes the body to the cache.
	 */
	public int parseBadges(String body) {
		HashMap<String, BadgeInfo> badges_map;
		try {
			JSONObject returnValue = new JSONObject(body);
			JSONArray array = returnValue.optJSONArray("data");
			String stat = returnValue.optString("stat");
			if (!"200".equals(stat)) {
				RoomNotifier.notifyBadgeListLoaded(ResultCode.FAILED, (HashMap<String, BadgeInfo>) null);
				return -1;
			}

			if (array == null || array.length() <= 0) {
				RoomNotifier.notifyBadgeListLoaded(ResultCode.FAILED, (HashMap<String, BadgeInfo>) null);
				return -1;
			}
			badges_map = new HashMap<String, BadgeInfo>();
			for (int i = 0; i < array.length(); i++) {
				JSONObject element = array.optJSONObject(i);
				BadgeInfo binfo = null;
				if (element != null) {
					binfo = BadgeInfo.fromJS(element);
				}

				// Entries that are not objects, fail to parse or lack an id are dropped, and a
				// repeated id keeps the later entry.
				if (binfo != null && StringUtils.isNotEmpty(binfo.getId())) {
					badges_map.put(binfo.getId(), binfo);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			RoomNotifier.notifyBadgeListLoaded(ResultCode.FAILED, (HashMap<String, BadgeInfo>) null);
			return -1;
		}

		// SUCCESS is sent even when every element was dropped; listeners then get an empty map.
		RoomNotifier.notifyBadgeListLoaded(ResultCode.SUCCESS, badges_map);

		if (badges_map.size() > 0) {
			CacheUtil.putString("SHOW_CACHE", 86400, 1, "show_all_badge", body);
			return 1;
		}

		return 0;
	}

}
