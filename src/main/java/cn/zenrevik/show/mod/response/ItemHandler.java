/*
 * Keeps the single item parsed from a successful body's data object, mapping id to title, url to
 * subtitle, name to notice and isAssigned to count. getBanner exposes it only when that subtitle
 * is non-empty.
 */
package cn.zenrevik.show.mod.response;

import cn.zenrevik.jx.base.utils.StringUtils;
import cn.zenrevik.show.base.roomdetail.RoomSettings;
import cn.zenrevik.show.base.request.BaseResult;

import org.json.JSONException;
import org.json.JSONObject;

public class ItemHandler extends BaseResult {

	private RoomSettings item = new RoomSettings();

	public RoomSettings getBanner() {
		if (item != null && StringUtils.isNotEmpty(item.getSubtitle())) {
			return item;
		} else {
			return null;
		}
	}

	@Override
	protected void onBody(Object body) throws JSONException {
		JSONObject obj = (JSONObject) body;
		if (isSuccess()) {
			JSONObject array = null;
			if (obj.has("data")) {
				array = obj.optJSONObject("data");
			}

			if (array == null) {
				return;
			}

			RoomSettings oldsettings = new RoomSettings();

			if (array.has("id")) {
				oldsettings.setTitle(array.optString("id"));
			}

			if (array.has("url")) {
				oldsettings.setSubtitle(array.optString("url"));
			}

			if (array.has("name")) {
				oldsettings.setNotice(array.optString("name"));
			}

			if (array.has("isAssigned")) {
				oldsettings.setCount(array.optInt("isAssigned"));
			}

			// Replaced only when the body succeeded and carried a data object; otherwise the
			// previous item stays.
			item = oldsettings;

		}
	}
}
