/*
 * Turns each element of a successful body's data array into a RoomSettings, with id as title, url
 * as subtitle and name as notice.
 */
package cn.zenrevik.show.mod.response;

import cn.zenrevik.show.base.roomdetail.RoomSettings;
import cn.zenrevik.show.base.request.BaseResult;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ItemListHandler extends BaseResult {

	/**
	 * Never cleared, so a second parse with the same handler appends after the first batch;
	 * getList returns this list itself.
	 */
	private ArrayList<RoomSettings> items = new ArrayList<RoomSettings>();

	public ArrayList<RoomSettings> getList() {
		return items;
	}

	@Override
	protected void onBody(Object body) throws JSONException {
		JSONObject obj = (JSONObject) body;
		if (isSuccess()) {
			JSONArray array = null;
			if (obj.has("data")) {
				array = obj.optJSONArray("data");
			}

			if (array == null) {
				return;
			}

			for (int i = 0; i < array.length(); i++) {
				JSONObject item = (JSONObject) array.get(i);

				RoomSettings oldsettings = new RoomSettings();

				if (item.has("id")) {
					oldsettings.setTitle(item.optString("id"));
				}

				if (item.has("url")) {
					oldsettings.setSubtitle(item.optString("url"));
				}

				if (item.has("name")) {
					oldsettings.setNotice(item.optString("name"));
				}

				items.add(oldsettings);

			}

		}
	}
}
