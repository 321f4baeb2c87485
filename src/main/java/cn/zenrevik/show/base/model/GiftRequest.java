/*
 * Gift-send request with four string fields, turned into a JSON text by toJson and read back from
 * JSON text by parse, both using the keys uid, id, number and gifttype.
 */
package cn.zenrevik.show.base.model;

import cn.zenrevik.jx.base.utils.StringUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class GiftRequest {
	public String uid;
	public String giftId; // id
	public String number;
	public String giftType;

	/**
	 * Values are concatenated into the text as they are, so a null field becomes the quoted text
	 * "null".
	 */
	public String toJson() {
		String content = "{\"uid\":\"" + uid + "\", \"id\":\"" + giftId
				+ "\", \"number\":\"" + number + "\",\"gifttype\":\""
				+ giftType + "\"}";
		return content;
	}

	/**
	 * Returns null for null or empty content or malformed JSON. Missing keys become empty strings.
	 */
	public static GiftRequest parse(String content) {
		GiftRequest gr = null;
		if (StringUtils.isNotEmpty(content)) {
			try {
				JSONObject jsonObj = new JSONObject(content);
				gr = new GiftRequest();
				gr.uid = jsonObj.optString("uid");
				gr.giftId = jsonObj.optString("id");
				gr.number = jsonObj.optString("number");
				gr.giftType = jsonObj.optString("gifttype");
			} catch (JSONException e) {
			}
		}
		return gr;
	}
}
