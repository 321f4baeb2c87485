/*
 * Parses a response whose status sits under "stat" and whose description sits under "info", then
 * hands off to onBody or handleFailure.
 */
package cn.zenrevik.show.base.model.result;

import cn.zenrevik.show.base.request.BaseResult;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 状态取自stat字段，描述取自info字段。
 */
public class InfoStatResult extends BaseResult {

	@Override
	public void parse(String content) throws JSONException {
		JSONObject json = new JSONObject(content);
		// statusDesc is only overwritten when "info" is present.
		if (json.has("info")) {
			this.statusDesc = getString(json, "info");
		}
		this.status = getInt2(json, "stat");
		// status must be assigned first, because isSuccess is checked right after it.
		if (isSuccess()) {
			onBody(json);
		} else {
			handleFailure();
		}
	}

	@Override
	protected void onBody(Object body) throws JSONException {
	}

}
