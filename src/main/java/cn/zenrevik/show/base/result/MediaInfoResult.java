/*
 * Overrides parse so the whole top-level object, not a nested body, is passed to onBody. The
 * status is read from "stat" and the description from "statdesc", and the media details then come
 * from the "info" object.
 */
package cn.zenrevik.show.base.result;

import cn.zenrevik.jx.base.utils.StringUtils;
import cn.zenrevik.show.base.request.BaseResult;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

public class MediaInfoResult extends BaseResult {

	public MediaInfo mediaInfo;

	@Override
	public void parse(String result) throws JSONException {
		JSONObject jobj = new JSONObject(result);
		this.status = getInt2(jobj, "stat");
		try {
			// The description is URL-decoded as UTF-8, and the raw string is kept if that encoding
			// is rejected.
			this.statusDesc = StringUtils.decodeUrl(getString(jobj, "statdesc"), "UTF-8");
		} catch (UnsupportedEncodingException e) {
			this.statusDesc = getString(jobj, "statdesc");
		}

		// onBody runs only for a successful status; otherwise handleFailure runs and mediaInfo
		// stays null.
		if (isSuccess()) {

			onBody(jobj);

		} else {
			handleFailure();
		}
	}

	@Override
	protected void onBody(Object json) throws JSONException {
		JSONObject jsonBody = (JSONObject) json;
		JSONObject vecs = jsonBody.optJSONObject("info");
		mediaInfo = new MediaInfo();
		// optString gives an empty string for a missing key, so the getters return "" rather than
		// null in that case.
		mediaInfo.setMediaUrl(vecs.optString("mediaUrl"));
		mediaInfo.setKid(vecs.optString("kid"));
	}
}
