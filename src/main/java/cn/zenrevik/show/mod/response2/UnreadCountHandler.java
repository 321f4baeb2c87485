package cn.zenrevik.show.mod.response2;

import cn.zenrevik.show.base.http.HttpResponse;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reports whether any unread system or normal messages exist.
 */
public class UnreadCountHandler extends ResponseCallback {

	@Override
	protected void onFinish() {
	}

	@Override
	public void onResponse(HttpResponse response) {
		if (response == null || !response.isSuccess() || response.data == null) {
			UserInfoNotifier.notifyFlagCleared(false, false, "获取失败");
			return;
		}

		String sresult;
		try {
			// The check above also tests response.data for null, so the body is present here.
			sresult = new String(response.data, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			UserInfoNotifier.notifyFlagCleared(false, false, null);
			e.printStackTrace();
			return;
		}
		parseResponse(sresult);
	}

	public void parseResponse(String sresult) {
		try {
			JSONObject json = new JSONObject(sresult);
			String status = json.optString("stat", "");
			if ("200".equals(status)) {
				String systemCount = json.optString("syscount", "");
				String normalCount = json.optString("norcount", "");
				// Only exact "0" strings for both counts mean nothing is unread; a missing field
				// counts as unread.
				if ("0".equals(systemCount) && "0".equals(normalCount)) {
					UserInfoNotifier.notifyFlagCleared(true, false, null);
				} else {
					UserInfoNotifier.notifyFlagCleared(true, true, null);
				}
			} else {
				UserInfoNotifier.notifyFlagCleared(false, false, "请求失败");
			}
		} catch (JSONException e) {
			e.printStackTrace();
			UserInfoNotifier.notifyFlagCleared(false, false, null);
			return;
		}
	}
}
