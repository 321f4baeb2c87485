/*
 * Turns a WeChat access-token response into a signed app login. onResponse parses access_token,
 * expires_in and openid, signs them with MD5, and fills wxTokenInfo with device and app fields. It
 * then sends a synchronous login request and passes the reply to handleWxLoginResult. That method
 * AES-decrypts the reply, copies user fields into a UserInfo2, saves login state through
 * ConfigFacade and reports the outcome via UserInfoNotifier. wxTokenInfo is shared instance state,
 * so handleWxLoginResult depends on onResponse having filled it first.
 */
package cn.zenrevik.show.mod.response2;

import android.os.Build;
import android.text.TextUtils;

import cn.zenrevik.jx.base.log.LogMgr;
import cn.zenrevik.jx.base.utils.StringUtils;
import cn.zenrevik.show.base.config.ConfigFacade;
import cn.zenrevik.show.base.http.HttpResponse;
import cn.zenrevik.show.base.http.HttpSession;
import cn.zenrevik.show.base.model.LoginParams;
import cn.zenrevik.show.base.model.UserInfo2;
import cn.zenrevik.show.base.utils.DeviceInfo;
import cn.zenrevik.show.base.utils.crypto.AesCipher;
import cn.zenrevik.show.base.utils.crypto.Base64Codec;
import cn.zenrevik.show.base.utils.crypto.Md5Utils;
import cn.zenrevik.show.callback.ShowRoomView;
import cn.zenrevik.show.observer.ObserverManager;
import cn.zenrevik.show.observer.ObserverType;

import org.json.JSONException;
import org.json.JSONObject;

public class WeixinTokenCallback extends ResponseCallback{
	
	/**
	 * Filled by onResponse and read back by handleWxLoginResult to rebuild the stored query
	 * string, so both must run on the same instance.
	 */
	LoginParams wxTokenInfo = new LoginParams();
	
	@Override
	public void onResponse(HttpResponse response) {
		String s = null;
		// A null, failed or body-less response leaves s null, which the empty check below reports
		// as a token request failure.
		if (response != null && response.isSuccess() && response.getString() != null) {
			s = response.getString();
		}
		final UserInfo2 userInfo = new UserInfo2();
		userInfo.setLoginType(UserInfo2.LoginType.THIRD_WX);
		// This failure goes to observers through ObserverManager rather than UserInfoNotifier; the
		// message is set inside call(), so it is applied only when the callback runs.
		if (TextUtils.isEmpty(s)) {
			ObserverManager.post(ObserverType.OBSERVER_USERINFO,new ObserverManager.ObserverCallback<ShowRoomView>() {
				@Override
				public void call() {
					userInfo.setClientVersion("请求微信Token失败");
					observer.onUserLoaded(false,userInfo);
				}
			});
			return;
		}
		try {
			JSONObject jSONObject = new JSONObject(s);
			// optString yields "" for absent keys, so missing fields become empty strings; only
			// malformed JSON reaches the catch.
			String accessTokenStr = jSONObject.optString("access_token").trim();
			String expiresInStr = jSONObject.optString("expires_in").trim();
			String openIdStr = jSONObject.optString("openid").trim();
			wxTokenInfo.setAccessToken(accessTokenStr);
			wxTokenInfo.setExpiresIn(expiresInStr);
			wxTokenInfo.setOpenId(openIdStr);
			// The digest covers the trimmed values in the order token, openid, expires_in;
			// reordering the arguments changes the signature.
			String secretStr = buildSign(accessTokenStr,openIdStr,expiresInStr);
			wxTokenInfo.setSecret(secretStr);
			wxTokenInfo.setFrom("show_ar");
			wxTokenInfo.setDevId("show_mobile");
			wxTokenInfo.setDevName("jx");
			// Spaces are stripped from the model name, e.g. "Pixel 7" becomes "Pixel7". A name
			// without spaces is used unchanged, and an empty one falls back to "arr".
			String devAndroidType = Build.MODEL.contains(" ") ? Build.MODEL.replaceAll(" ",	"") : (TextUtils.isEmpty(Build.MODEL) ? "arr" : Build.MODEL);
			wxTokenInfo.setDevType(devAndroidType);
			// Short side comes first, e.g. 1080 and 2340 give "1080*2340".
			wxTokenInfo.setDevResolution(DeviceInfo.screenShortSide+"*"+DeviceInfo.screenLongSide);
			wxTokenInfo.setVersion(cn.zenrevik.show.base.utils.AppInfo.versionName);
			wxTokenInfo.setSrc(cn.zenrevik.show.base.utils.AppInfo.apkName);
			wxTokenInfo.setSx(cn.zenrevik.show.base.utils.AppInfo.sessionSeed);
				
			String baseWeixinLoginUrl = "https://show.service.example/US_NEW/account/login_by_weixin?f=show_ar&q="+wxTokenInfo.buildSignedQuery();
			HttpSession httpSession = new HttpSession();
			// request runs on the current thread, so onResponse blocks until the login reply
			// arrives.
			HttpResponse weixinResponse = httpSession.request(baseWeixinLoginUrl);
			handleWxLoginResult(userInfo, weixinResponse);
		} catch (Exception e) {
			e.printStackTrace();
			userInfo.setBadgeCount(0);
			userInfo.setClientVersion("登录失败");
			UserInfoNotifier.notifyUserInfo(false, userInfo);
		}
		
	}

	/**
	 * Hex MD5 of the three inputs concatenated and followed by a fixed salt.
	 */
	public String buildSign(String accessTokenStr,String openIdStr,String expiresInStr) {
		return Md5Utils.md5Hex(accessTokenStr+openIdStr+expiresInStr+"YOUR_WX_SIGN_SALT");
	}

	
	/** 处理微信登录结果 */
	public void handleWxLoginResult(final UserInfo2 userInfo,
			final HttpResponse response) {
		// Any reply that fails this gate is reported with the network message instead of being
		// parsed.
		if (response != null && response.isSuccess() && response.data != null) {
			String register_data = response.getString();// 如果是json格式需要解析传入处理结果同时获取sid,uid.
			// The decrypted text must be JSON; otherwise the JSONException branch reports a parse
			// error.
			String data = AesCipher.decrypt(register_data);
			LogMgr.e(getClass().getSimpleName(), "data received");
			try {
				JSONObject jsonObject = new JSONObject(data);
				String result = jsonObject.optString("result");
				// Only the exact value "succ" counts as success; any other value takes the error
				// branch.
				if (StringUtils.isNotEmpty(result) && result.equals("succ")) {
					JSONObject userJson = jsonObject.optJSONObject("userInfo");
					if (userJson != null && !userJson.equals("{}")) {
						userInfo.setName(userJson.optString("name"));
						userInfo.setLevelTag(userJson.optString("password"));
						// Name and level tag are Base64-encoded with LOCALKEY before storage.
						// Without a userInfo object, both keys are overwritten with the encoding
						// of an empty string, so earlier values do not linger.
						ConfigFacade.setString("", "login_username_secret",
								Base64Codec.encode(userInfo.getName(), "UTF-8",
										"LOCALKEY"), false);
						ConfigFacade.setString("", "login_password_secret",
								Base64Codec.encode(userInfo.getLevelTag(), "UTF-8",
										"LOCALKEY"), false);
					} else {
						ConfigFacade.setString("", "login_username_secret",
								Base64Codec.encode("", "UTF-8", "LOCALKEY"), false);
						ConfigFacade.setString("", "login_password_secret",
								Base64Codec.encode("", "UTF-8", "LOCALKEY"), false);
					}
					// uid is stored as the display name, and login_uid below is saved from that
					// same field.
					userInfo.setDisplayName(jsonObject.optString("uid"));
					userInfo.setDisplayPic(jsonObject.optString("sid"));
					userInfo.setNickname(jsonObject.optString("qqname")+ "weixin");
					userInfo.setDefaultPic(jsonObject.optString("head"));
					
					
					// Rebuilds the login query from wxTokenInfo in a fixed order: access_token
					// first, then each later pair prefixed with &.
					String access_token = "access_token="+ wxTokenInfo.getAccessToken();
					String expires_in = "&expires_in="+ wxTokenInfo.getExpiresIn();
					String openid = "&openid="+ wxTokenInfo.getOpenId();
					String secret = "&secret="+ wxTokenInfo.getSecret();
					String from = "&from="+ wxTokenInfo.getFrom();
					String dev_id = "&dev_id="+ wxTokenInfo.getDevId();
					String dev_name = "&dev_name="+ wxTokenInfo.getDevName();
					String devType = "&devType="+ wxTokenInfo.getDevType();
					String devResolution = "&devResolution="+ wxTokenInfo.getDevResolution();
					String version = "&version="+ wxTokenInfo.getVersion();
					String src = "&src="+ wxTokenInfo.getSrc();
					String sx = "&sx="+ wxTokenInfo.getSx();
					StringBuilder param = new StringBuilder();
					param.append(access_token);
					param.append(expires_in);
					param.append(openid);
					param.append(secret);
					param.append(from);
					param.append(dev_id);
					param.append(dev_name);
					param.append(devType);
					param.append(devResolution);
					param.append(version);
					param.append(src);
					param.append(sx);
					ConfigFacade.setString("", "wx_secret_string",
							param.toString(), false);
					
					ConfigFacade.setString("", "login_uid",
							userInfo.getDisplayName(), false);
					ConfigFacade.setString("", "login_nickname",
							userInfo.getName(), false);
					ConfigFacade.setString("", "login_headpic",
							userInfo.getDefaultPic(), false);
					// Enables auto-login, records THIRD_WX as the login type and turns one-key
					// login off, all before success is announced.
					ConfigFacade.setBoolean("", "login_auto_login_select", true,
							false);
					ConfigFacade.setString("", "login_type",
							UserInfo2.LoginType.THIRD_WX.name(), false);
					ConfigFacade.setBoolean("", "onekey_login", false, false);
					UserInfoNotifier.notifyUserInfo(true, userInfo);
				} else {
					String errorMsg = jsonObject.optString("msg");
					jsonObject.optString("enum");
					// Falls back to a generic message when the server sends no msg.
					if (TextUtils.isEmpty(errorMsg)) {
						errorMsg = "登录失败";
					}

					// Badge count 1 marks a server-reported failure; every other failure path uses
					// 0.
					userInfo.setBadgeCount(1);
					userInfo.setClientVersion(errorMsg);
					UserInfoNotifier.notifyUserInfo(false, userInfo);

				}
			} catch (JSONException e) {
				e.printStackTrace();
				userInfo.setBadgeCount(0);
				userInfo.setClientVersion("数据解析异常");
				UserInfoNotifier.notifyUserInfo(false, userInfo);

			}
		} else {
			userInfo.setBadgeCount(0);
			userInfo.setClientVersion("网络");
			UserInfoNotifier.notifyUserInfo(false, userInfo);
		}
	}
	
	/**
	 * Nothing to release here; all work happens in onResponse.
	 */
	@Override
	protected void onFinish() {
		
	}

}
