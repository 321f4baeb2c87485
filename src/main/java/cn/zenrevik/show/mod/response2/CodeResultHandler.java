/*
 * Turns the JSON reply to a request into a notifyFlagCodeUpdate call, echoing the code given to
 * the constructor in every notification, whichever path is taken.
 */
package cn.zenrevik.show.mod.response2;

import cn.zenrevik.show.base.http.HttpResponse;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

public class CodeResultHandler extends ResponseCallback {
	/**
	 * Public and mutable; whatever value it holds when the reply arrives is the one reported.
	 */
	public int code = 0;

	public CodeResultHandler(int code) {
		this.code = code;
	}

	@Override
	protected void onFinish() {
	}

	@Override
	public void onResponse(HttpResponse response) {
		if (response == null || !response.isSuccess() || response.data == null) {
			UserInfoNotifier.notifyFlagCodeUpdate(false, false, code, "获取失败");
			return;
		}

		String sresult;
		try {
			sresult = new String(response.data, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			UserInfoNotifier.notifyFlagCodeUpdate(false, false, code, null);
			e.printStackTrace();
			return;
		}
		// parseResponse is public, so a raw JSON string can also be fed in directly, bypassing the
		// HTTP checks above.
		parseResponse(sresult);
	}

	public void parseResponse(String sresult) {
		try {
			JSONObject json = new JSONObject(sresult);
			String status = json.optString("status", "");
			// Status "1" and "19" both report success with both flags true; only "19" also passes
			// the status as the last argument. Any other status, including a missing one
			// (defaulting to empty), is a failure.
			if ("1".equals(status)) {
				UserInfoNotifier.notifyFlagCodeUpdate(true, true, code, null);
			} else if ("19".equals(status)){
				UserInfoNotifier.notifyFlagCodeUpdate(true, true, code, status);
			}	else {
				UserInfoNotifier.notifyFlagCodeUpdate(false, false, code, null);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			UserInfoNotifier.notifyFlagCodeUpdate(false, false, code, null);
			return;
		}
	}
}
