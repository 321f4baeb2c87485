/*
 * Reads a fan count from a JSON response whose stat is "200" and passes it on as a string through
 * notifyZhenaituanFansLoaded; every failure path passes an empty string with FAILED.
 */
package cn.zenrevik.show.mod.response;

import cn.zenrevik.show.base.http.HttpResponse;
import cn.zenrevik.show.mod.response.RoomEnums.ResultCode;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

public class FansCountHandler extends ResponseHandler {

	@Override
	protected void reset() {
	}

	@Override
	public void onResponse(HttpResponse response) {
		if ((response == null || !response.isSuccess()) || response.data == null) {
			RoomNotifier.notifyZhenaituanFansLoaded(ResultCode.FAILED, "");
			return;
		}

		String res = "";
		try {
			res = new String(response.data, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			RoomNotifier.notifyZhenaituanFansLoaded(ResultCode.FAILED, "");
			return;
		}

		try {
			JSONObject obj = new JSONObject(res);
			String stat = obj.optString("stat", "");
			// Read as text, so a numeric count arrives as its decimal string, and a missing count
			// arrives empty even under SUCCESS.
			String fansCnt = obj.optString("fansCnt", "");
			if ("200".equals(stat)) {
				RoomNotifier.notifyZhenaituanFansLoaded(ResultCode.SUCCESS, fansCnt);
			} else {
				RoomNotifier.notifyZhenaituanFansLoaded(ResultCode.FAILED, "");
			}
		} catch (JSONException e) {
			e.printStackTrace();
			RoomNotifier.notifyZhenaituanFansLoaded(ResultCode.FAILED, "");
		}
	}
}
