/*
 * Handles the reply to a login request for the UserInfo2 passed to the constructor. It decrypts
 * the body with AesCipher, parses it as JSON and branches on the result field. On "succ" it copies
 * uid and sid into the user info, persists the login fields through ConfigFacade and reports
 * success. Every other path sets a badge count and a client-version text on the same object and
 * reports failure through UserInfoNotifier.notifyUserInfo.
 */
package cn.zenrevik.show.mod.response2;

import android.text.TextUtils;

import cn.zenrevik.jx.base.log.LogMgr;
import cn.zenrevik.jx.base.utils.StringUtils;
import cn.zenrevik.show.base.config.ConfigFacade;
import cn.zenrevik.show.base.http.HttpResponse;
import cn.zenrevik.show.base.model.UserInfo2;
import cn.zenrevik.show.base.utils.crypto.AesCipher;
import cn.zenrevik.show.base.utils.crypto.Base64Codec;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginResultCallback extends ResponseCallback {

	/**
	 * Every branch calls setters on this object and reports it, so it must not be null when
	 * onResponse runs.
	 */
	UserInfo2 loginInfo = null;
	
	public LoginResultCallback(UserInfo2 loginInfo) {
		this.loginInfo= loginInfo;
	}
	@Override
	public void onResponse(HttpResponse response) {
		// 处理登录结果
		if (response != null && response.isSuccess() && response.data != null) {
			String sresult = response.getString();// 如果是json格式需要解析传入处理结果同时获取sid,uid.
			String result = AesCipher.decrypt(sresult);
			LogMgr.e(getClass().getSimpleName(), "sresult received");
			// An empty decryption result and JSON that does not parse (checked below) both take
			// the same failure path, with badge count 0.
			if (TextUtils.isEmpty(result)) {
				loginInfo.setBadgeCount(0);
				loginInfo.setClientVersion("系统");
				UserInfoNotifier.notifyUserInfo(false, loginInfo);
				return;
			}
			JSONObject semJsonObject = null;
			try {
				semJsonObject = new JSONObject(result);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			if (semJsonObject == null) {
				loginInfo.setBadgeCount(0);
				loginInfo.setClientVersion("系统");
				UserInfoNotifier.notifyUserInfo(false, loginInfo);
				return;
			}
			if ("succ".equals(semJsonObject.optString("result"))) {
				String uid = semJsonObject.optString("uid");
				String sid = semJsonObject.optString("sid");
	
				loginInfo.setDisplayName(uid);
				loginInfo.setDisplayPic(sid);
	
				// The stored values are read back from loginInfo after the two setters above, so
				// login_uid holds the uid just received.
				ConfigFacade.setString("", "login_uid",
						loginInfo.getDisplayName(), false);
				ConfigFacade.setString("", "login_nickname",
						loginInfo.getNickname(), false);
				ConfigFacade.setString("", "login_headpic",
						loginInfo.getDefaultPic(), false);
	
				// 密文用明文加下密
				ConfigFacade.setString("", "login_username_secret", Base64Codec
						.encode(loginInfo.getName(), "UTF-8", "LOCALKEY"), false);
				ConfigFacade.setString("", "login_password_secret", Base64Codec
						.encode(loginInfo.getLevelTag(), "UTF-8", "LOCALKEY"), false);
				ConfigFacade.setString("", "login_type", loginInfo.getLoginType()
						.toString(), false);
				ConfigFacade.setBoolean("", "login_auto_login_select", true,
						false);
	
				UserInfoNotifier.notifyUserInfo(true, loginInfo);
				return;
			} else if ("fail".equals(semJsonObject.optString("result"))) {
				String msg = semJsonObject.optString("msg");
				// The badge count records the kind of failure: 1 for a fail with no msg, 11 when
				// msg is present, and 1136 when status is 1136, which overrides both. For example,
				// msg "x" with status 1136 ends as 1136, with "x" as the text.
				loginInfo.setBadgeCount(1);
				if (StringUtils.isNotEmpty(msg)) {
					loginInfo.setBadgeCount(11);
				}
				loginInfo.setClientVersion(msg);
				if (semJsonObject.optInt("status") == 1136) {
					loginInfo.setBadgeCount(1136);
				}
	
				UserInfoNotifier.notifyUserInfo(false, loginInfo);
				return;
			} else {
				// Any other result value, including a missing one, is reported the same way as a
				// transport failure.
				loginInfo.setBadgeCount(0);
				loginInfo.setClientVersion("网络");
				UserInfoNotifier.notifyUserInfo(false, loginInfo);
				return;
			}
		} else {
			loginInfo.setBadgeCount(0);
			loginInfo.setClientVersion("网络");
			UserInfoNotifier.notifyUserInfo(false, loginInfo);

		}

	}
	@Override
	protected void onFinish() {
	}

}
