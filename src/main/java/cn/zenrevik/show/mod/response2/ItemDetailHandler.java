/*
 * Parses a JSON reply whose "stat" is "1" into a ContentCounts object built from the whole reply,
 * and passes it to UserInfoNotifier.notifyBadgeChanged; other statuses and parse errors report
 * failure.
 */
package cn.zenrevik.show.mod.response2;

import cn.zenrevik.show.base.http.HttpResponse;
import cn.zenrevik.show.base.model.ContentCounts;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

public class ItemDetailHandler extends ResponseCallback {
	@Override
	protected void onFinish() {
	}

	@Override
	public void onResponse(HttpResponse response) {
		if (response == null || !response.isSuccess() || response.data == null) {
			UserInfoNotifier.notifyBadgeChanged(false, null,"获取失败");
			return;
		}

		String sresult;
		try {
			// The check above also tests response.data for null, so the body is present here.
			sresult = new String(response.data, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			UserInfoNotifier.notifyBadgeChanged(false, null,null);
			e.printStackTrace();
			return;
		}
		// parseResponse is public and can be called with a raw JSON string directly.
		parseResponse(sresult);
	}

	public void parseResponse(String sresult) {
		try {
			JSONObject json = new JSONObject(sresult);
			String status = json.optString("stat", "");
			if ("1".equals(status)) {
				// fromJson receives the whole reply object, not a nested field.
				ContentCounts cnt = ContentCounts.fromJson(json);
				// When fromJson returns null, no notification is sent at all, so listeners get
				// neither success nor failure.
				if (cnt != null) {
					UserInfoNotifier.notifyBadgeChanged(true, cnt,null);
				}
			} else {
				UserInfoNotifier.notifyBadgeChanged(false, null,null);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			UserInfoNotifier.notifyBadgeChanged(false, null,null);
			return;
		}

	}

}
