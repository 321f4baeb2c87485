/*
 * Handles the register-login reply. The body is AES-decrypted and parsed as JSON. Badge count and
 * message are set on the given UserInfo2, and the outcome is reported through
 * notifyUserInfoWithTag with the server message as the tag.
 */
package cn.zenrevik.show.mod.response2;

import android.text.TextUtils;

import cn.zenrevik.show.base.http.HttpResponse;
import cn.zenrevik.show.base.model.UserInfo2;
import cn.zenrevik.show.base.utils.StatUtils;
import cn.zenrevik.show.base.utils.crypto.AesCipher;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginRegisterCallback extends ResponseCallback {
	public LoginRegisterCallback(UserInfo2 ui) {
		user = ui;
	}

	UserInfo2 user;

	@Override
	public void onResponse(HttpResponse response) {

		String msg = "";
		if (response != null && response.isSuccess()
				&& response.data != null) {
			// Parsing works on the decrypted text. If that text is not valid JSON, the catch below
			// sets badge 0 and reports a parse-error tag.
			String result = AesCipher.decrypt(response.getString());
			JSONObject obj;
			try {
				obj = new JSONObject(result);
			} catch (JSONException e) {
				e.printStackTrace();
				// login html error
				user.setBadgeCount(0);
				UserInfoNotifier.notifyUserInfoWithTag(false, user, "数据解析异常");
				return;
			}
			String ret = obj.optString("result", "");
			if (!TextUtils.isEmpty(ret) && ret.equals("succ")) {
				msg = obj.optString("msg", "");
				user.setClientVersion(msg);
				UserInfoNotifier.notifyUserInfoWithTag(true, user, msg);
				StatUtils.onTrack("login_register_success");
			} else {
				msg = obj.optString("msg", "");
				String enumKey = obj.optString("enum", "");
				// enum "10" sets badge 10 and every other refusal sets badge 1, so listeners can
				// single out that case.
				if(enumKey.equals("10")){
					user.setBadgeCount(10);
				}else{
					user.setBadgeCount(1);
				}
				user.setClientVersion(msg);
				UserInfoNotifier.notifyUserInfoWithTag(false, user, msg);
			}

		} else {
			// network error
			user.setBadgeCount(0);
			// On transport failure the tag is the request URL, or null when there was no response
			// at all.
			UserInfoNotifier.notifyUserInfoWithTag(false, user, response != null ? response.url : null);
		}
	}

	@Override
	protected void onFinish() {

	}

}
