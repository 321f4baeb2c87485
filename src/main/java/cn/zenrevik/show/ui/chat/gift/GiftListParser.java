/*
 * Turns a JSON array of gift objects into a GiftItem array and keeps the array's text form.
 */
package cn.zenrevik.show.ui.chat.gift;

import org.json.JSONArray;
import org.json.JSONException;

import cn.zenrevik.show.base.request.BaseResult;

public class GiftListParser extends BaseResult {

	private GiftItem[] gifts;
	private String json;

	public GiftListParser(String json) throws JSONException {
		onBody(new JSONArray(json));
	}

	/**
	 * Leaves gifts and json null until onBody runs.
	 */
	public GiftListParser() {
	}

	@Override
	protected void onBody(Object o) throws JSONException {
		JSONArray array = (JSONArray) o;
		int len = array.length();
		gifts = new GiftItem[len];
		for (int i = 0; i < len; i++) {
			gifts[i] = new GiftItem(array.getJSONObject(i));
		}
		json = array.toString();
	}

	public GiftItem[] getGifts() {
		return gifts;
	}

	public String getJson() {
		return json;
	}

}
