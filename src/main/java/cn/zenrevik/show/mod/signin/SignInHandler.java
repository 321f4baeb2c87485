/*
 * Turns the sign-in reply into exactly one UserInfoNotifier.notifySignResult call. Any transport,
 * decoding or JSON failure becomes FAILED with no info and status -1. A parsed status chooses
 * between a success with details, a success without them, and a failure.
 */
package cn.zenrevik.show.mod.signin;

import cn.zenrevik.show.base.http.HttpResponse;
import cn.zenrevik.show.base.model2.AccountInfo;
import cn.zenrevik.show.base.request.BaseResult;
import cn.zenrevik.show.mod.response.RoomEnums.ResultCode;
import cn.zenrevik.show.mod.response2.ResponseCallback;
import cn.zenrevik.show.mod.response2.UserInfoNotifier;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

public class SignInHandler extends ResponseCallback {
	
	public SignInHandler(int signType) {
		this.signType = signType;
	}
	
	/**
	 * Passed unchanged to every notification; SignInPresenter uses 1 for the plain sign-in and 2
	 * for the monthly one.
	 */
	int signType;

	@Override
	protected void onFinish() {
		
	}

	@Override
	public void onResponse(HttpResponse resp) {
		if (resp == null || !resp.isSuccess() || resp.data == null) {
			UserInfoNotifier.notifySignResult(ResultCode.FAILED, null, signType, -1);
		} else {
			String str = null;
			try {
				str = new String(resp.data, "UTF-8");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
				UserInfoNotifier.notifySignResult(ResultCode.FAILED, null, signType, -1);
				return;
			}
			try {
				JSONObject obj = new JSONObject(str);
				// The session-expiry check runs before status is read, so it sees every reply that
				// parses as JSON, failed ones included.
				BaseResult.handleSessionExpired(obj);
				int status = obj.getInt("status");
				// Status 1 copies user.signin's curmap, lastmap and days into name, value and
				// extra; 12 also counts as success but carries no info.
				if(status == 1)
				{
					JSONObject userObj = obj.optJSONObject("user");
					JSONObject sign = userObj.optJSONObject("signin");
					AccountInfo info = new AccountInfo();
					info.setName(sign.optString("curmap"));
					info.setValue(sign.optString("lastmap"));
					info.setExtra(sign.optString("days"));
					UserInfoNotifier.notifySignResult(ResultCode.SUCCESS, info, signType, status);
				}
				else if(status == 12)
				{
					UserInfoNotifier.notifySignResult(ResultCode.SUCCESS, null ,signType, status);
				}
				else
				{
					UserInfoNotifier.notifySignResult(ResultCode.FAILED, null, signType, -1);
				}
			} catch (JSONException e) {
				e.printStackTrace();
				UserInfoNotifier.notifySignResult(ResultCode.FAILED, null, signType, -1);
				return;
			}
		}
	}
}
