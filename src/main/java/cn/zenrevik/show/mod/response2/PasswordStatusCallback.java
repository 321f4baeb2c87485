/*
 * Decodes a response that says whether the user has set a password. It reports the answer through
 * UserInfoNotifier.notifyFlagWithCode as ok, hasPassword, shell code and message. onResponse
 * converts the body to a UTF-8 string and passes it to parsePasswordStatus.
 */
package cn.zenrevik.show.mod.response2;

import java.io.UnsupportedEncodingException;

import cn.zenrevik.show.base.http.HttpResponse;

import org.json.JSONException;
import org.json.JSONObject;

public class PasswordStatusCallback extends ResponseCallback{

	@Override
	public void onResponse(HttpResponse response) {
		if (response != null && response.isSuccess()) {
			String statusString = null;
			try {
				statusString = new String(response.data,"UTF-8");
			} catch (UnsupportedEncodingException e) {
				UserInfoNotifier.notifyFlagWithCode(false, false,0, "获取用户是否设置过密码请求失败");
				e.printStackTrace();
				return;
			}
			parsePasswordStatus(statusString);
		}else{
			UserInfoNotifier.notifyFlagWithCode(false, false,0, "获取用户是否设置过密码请求失败");
		}
	}

	public void parsePasswordStatus(String value) {
		try {
			JSONObject jObj = new JSONObject(value);
			String stat = jObj.optString("stat", "");
			// Only a stat of "200" yields ok=true. In that case haspwd must be exactly "1" to
			// count as set, and shell defaults to 0 when absent.
			if("200".equals(stat)){
				String hasPwd = jObj.optString("haspwd", "");
				int shellShow = jObj.optInt("shell", 0);
				if ("1".equals(hasPwd)) {
					UserInfoNotifier.notifyFlagWithCode(true, true, shellShow, null);
				}else{
					UserInfoNotifier.notifyFlagWithCode(true, false, shellShow, null);
				}
			}else{
				UserInfoNotifier.notifyFlagWithCode(false, false,0, "获取用户是否设置过密码请求失败");
			}
		} catch (JSONException e) {
			e.printStackTrace();
			// A parse error reports failure with a null message, unlike the other failure paths,
			// which carry text.
			UserInfoNotifier.notifyFlagWithCode(false, false, 0, null);
		}
	}

	@Override
	protected void onFinish() {
		
	}

}
