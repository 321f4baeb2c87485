/*
 * Result type for requests whose body holds nothing to extract; onBody keeps no data from it.
 */
package cn.zenrevik.show.mod.response;

import cn.zenrevik.show.base.request.BaseResult;

import org.json.JSONException;
import org.json.JSONObject;

public class PassthroughHandler extends BaseResult {

	@Override
	protected void onBody(Object body) throws JSONException {
		JSONObject obj = (JSONObject) body;
		// the result is not used
		isSuccess();
	}
}
