/*
 * Checks a user-status response and reports it through UserInfoNotifier.notifyUserKicked. The
 * statusdesc text is passed along when status is "1".
 */
package cn.zenrevik.show.mod.response2;

import java.io.UnsupportedEncodingException;

import cn.zenrevik.show.base.http.HttpResponse;

import org.json.JSONException;
import org.json.JSONObject;

public class StatusCallback extends ResponseCallback{

	@Override
	public void onResponse(HttpResponse response) {
		// 处理用户状态结果
		if (response != null && response.isSuccess() && response.data != null) {
			String status = null;
			try {
				status = new String(response.data, "UTF-8");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
				UserInfoNotifier.notifyUserKicked(false, null, null);
				return;
			}
			try {
				JSONObject jObj = new JSONObject(status);
				// Both fields default to empty strings. A status other than "1", or a missing one,
				// sends no notification at all. Transport, encoding and parse failures all report
				// false with no text.
				String bStatus = jObj.optString("status", "");
				String body = jObj.optString("statusdesc", "");
				// 仅 status 为 "1" 时通知
				if ("1".equals(bStatus)) {
					UserInfoNotifier.notifyUserKicked(true, body, null);
				}

			} catch (JSONException e) {
				e.printStackTrace();
				UserInfoNotifier.notifyUserKicked(false, null, null);
			}
		} else {// 请求失败
			UserInfoNotifier.notifyUserKicked(false, null, null);
		}
	}

	@Override
	protected void onFinish() {
		
	}

}
