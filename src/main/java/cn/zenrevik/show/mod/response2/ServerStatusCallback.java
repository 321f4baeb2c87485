/*
 * Checks a server status reply and reports it through notifyFlagChanged. Both flags are true only
 * when the JSON stat field is "200".
 */
package cn.zenrevik.show.mod.response2;

import cn.zenrevik.show.base.http.HttpResponse;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

/*
 * 状态请求结果
 */
public class ServerStatusCallback extends ResponseCallback {
	public void onResponse(HttpResponse response) {

		if (response == null || !response.isSuccess() || response.data == null) {

			UserInfoNotifier.notifyFlagChanged(false, false, "获取失败");
			return;
		}

		String result = null;
		try {
			result = new String(response.data, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			// Unlike the transport failure above, this case reports no message text.
			UserInfoNotifier.notifyFlagChanged(false, false, null);
			e.printStackTrace();
			return;
		}

		parseResponse(result);
	}

	/**
	 * Public, so an already-decoded body can be checked directly. Parse errors report failure with
	 * a null message.
	 */
	public void parseResponse(String result) {
		JSONObject obj;
		try {
			obj = new JSONObject(result);
			String stat = obj.optString("stat", "");
			// optString turns a numeric stat of 200 into "200", so both forms count. A missing
			// stat becomes "" and fails.
			if ("200".equals(stat)) {

				UserInfoNotifier.notifyFlagChanged(true, true, null);
			} else {

				UserInfoNotifier.notifyFlagChanged(false, false, "请求失败");
			}
		} catch (JSONException e) {
			e.printStackTrace();

			UserInfoNotifier.notifyFlagChanged(false, false, null);
			return;
		}
	}

	@Override
	protected void onFinish() {

	}

}
