/*
 * Collects the "id" string of each entry in the body's goodslist array into a raw ArrayList.
 */
package cn.zenrevik.show.base.model.result;

import cn.zenrevik.show.base.request.BaseResult;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings("rawtypes")
public class GoodsIdListResult extends BaseResult {

	public ArrayList ids;
	
	@Override
	protected void onBody(Object body) throws JSONException {
		JSONObject json = (JSONObject)body;
		JSONArray jsonArray = json.optJSONArray("goodslist");
		// A missing or empty goodslist leaves ids null rather than an empty list.
		if (jsonArray != null && jsonArray.length() > 0) {
			ArrayList idList = new ArrayList();
			for (int i = 0; i < jsonArray.length(); i++) {
				// An element that is not an object is logged and skipped, so ids can be shorter
				// than the array. An entry with no id adds "".
				try {
					idList.add(jsonArray.getJSONObject(i).optString("id"));
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			ids = idList;
		}
	}

}
