/*
 * Reads an expiry time and a server time, both as longs, from the response body.
 */
package cn.zenrevik.show.base.model.result;

import cn.zenrevik.show.base.request.BaseResult;

import org.json.JSONException;
import org.json.JSONObject;

public class ExpireStatusResult extends BaseResult {

	public long expireTime;
	public long systemTime2;
	
	@Override
	protected void onBody(Object body) throws JSONException {
		JSONObject json = (JSONObject)body;
		// The body's own status must equal "1". Otherwise both fields keep 0. A numeric 1 also
		// matches, because optString turns it into "1".
		if ("1".equals(json.optString("status", ""))) {
			expireTime = json.optLong("expireTm");
			systemTime2 = json.optLong("systemTm");
		}
		
	}

}
