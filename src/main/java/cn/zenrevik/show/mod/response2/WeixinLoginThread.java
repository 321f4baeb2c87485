/*
 * Logs in with a union id on a background thread through the partner-login endpoint. run builds
 * the same device and app query as the union-id check and sends it with HttpSession. It then
 * passes the response, with a new UserInfo2 tagged with the third-party login type, to
 * applyLoginResult. That method decrypts and parses the reply, stores credentials and profile
 * fields through ConfigFacade on success, and reports the outcome through UserInfoNotifier,
 * LoginStats and ReportTrigger. Every path shown clears the live module's logging-in flag.
 */
package cn.zenrevik.show.mod.response2;

import android.os.Build;
import android.text.TextUtils;

import cn.zenrevik.jx.base.log.LogMgr;
import cn.zenrevik.jx.base.utils.StringUtils;
import cn.zenrevik.show.base.config.ConfigFacade;
import cn.zenrevik.show.base.http.HttpResponse;
import cn.zenrevik.show.base.http.HttpSession;
import cn.zenrevik.show.base.model.UserInfo2;
import cn.zenrevik.show.base.utils.DeviceInfo;
import cn.zenrevik.show.base.utils.LiveUrls;
import cn.zenrevik.show.base.utils.LoginStats;
import cn.zenrevik.show.base.utils.crypto.AesCipher;
import cn.zenrevik.show.base.utils.crypto.Base64Codec;
import cn.zenrevik.show.manager.Modules;
import cn.zenrevik.show.mod.sdk.ReportTrigger;

import org.json.JSONException;
import org.json.JSONObject;

public class WeixinLoginThread extends Thread {
	
	private String unionId;
	
	public WeixinLoginThread(String unionId) {
		this.unionId = unionId;
	}
	
	@Override
	public synchronized void run() {
		try {
			StringBuilder param = new StringBuilder();
			param.append("&sx="+cn.zenrevik.show.base.utils.AppInfo.sessionSeed);
			param.append("&src="+cn.zenrevik.show.base.utils.AppInfo.apkName);
			param.append("&unionId="+unionId);
			param.append("&dev_id=show_mobile");
			param.append("&dev_name=jx");
			// Spaces are removed from the model and an empty model becomes "arr", matching the
			// query built for the union-id check.
			String devAndroidType = Build.MODEL.contains(" ") ? Build.MODEL.replaceAll(" ",	"") : (TextUtils.isEmpty(Build.MODEL) ? "arr" : Build.MODEL);
			param.append("&devType="+devAndroidType);
			param.append("&devResolution="+DeviceInfo.screenShortSide+"*"+DeviceInfo.screenLongSide);
			param.append("&from=show_ar");
			String loginRequestUrl = LiveUrls.getPartnerLoginUrl(param.toString());
			
			HttpSession httpSession = new HttpSession();
			HttpResponse response = httpSession.request(loginRequestUrl);
			// The login type is set before parsing, so every UserInfo2 that applyLoginResult
			// reports carries it, whether success or failure.
			final UserInfo2 userInfo = new UserInfo2();
			userInfo.setLoginType(ShowUtils.getThirdPartyType());
			applyLoginResult(userInfo,response);
		} catch (Exception e) {
			// Any exception from building the request, sending it or applying the result reports
			// code [001]. It uses a fresh UserInfo2, which lacks the login type set in the try
			// block.
			Modules.getLiveModule().setLoggingIn(false);
			LogMgr.e("sdk", "登录失败-1");
			UserInfo2 failInfo = new UserInfo2();
			failInfo.setBadgeCount(0);
			failInfo.setClientVersion("登录失败[001]");
			UserInfoNotifier.notifyUserInfo(false, failInfo);
		}
	}

	public void applyLoginResult(final UserInfo2 userInfo, final HttpResponse response) {
		if (response != null && response.isSuccess() && response.data != null) {
			String register_data = response.getString();// 如果是json格式需要解析传入处理结果同时获取sid,uid.
			String data = AesCipher.decrypt(register_data);
			LogMgr.e(getClass().getSimpleName(), "data received");
			try {
				JSONObject jsonObject = new JSONObject(data);
				String result = jsonObject.optString("result");
				if (StringUtils.isNotEmpty(result) && result.equals("succ")) {
					// The password field is kept in levelTag. Both it and name pass through
					// Base64Codec with a key argument before storage. When userInfo is absent,
					// encoded empty strings overwrite any values stored earlier.
					JSONObject userJson = jsonObject.optJSONObject("userInfo");
					if (userJson != null && !userJson.equals("{}")) {
						userInfo.setName(userJson.optString("name"));
						userInfo.setLevelTag(userJson.optString("password"));
						userInfo.setNickname(userJson.optString("nickName"));
						// stored under the key that autoLogin reads them back with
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
					// uid goes to displayName, sid to displayPic, head to defaultPic and unionid
					// to extraUrl. optString gives empty strings for missing keys, so these
					// setters always receive non-null values.
					userInfo.setDisplayName(jsonObject.optString("uid"));
					userInfo.setDisplayPic(jsonObject.optString("sid"));
					userInfo.setDefaultPic(jsonObject.optString("head"));
					userInfo.setExtraUrl(jsonObject.optString("unionid"));
					ConfigFacade.setString("", "login_uid",
							userInfo.getDisplayName(), false);
					ConfigFacade.setString("", "login_nickname",
							userInfo.getNickname(), false);
					ConfigFacade.setString("", "login_headpic",
							userInfo.getDefaultPic(), false);
					ConfigFacade.setBoolean("", "login_auto_login_select", true,
							false);
					// login_type stores the enum name of the third-party type, and onekey_login is
					// cleared alongside the auto-login flag.
					ConfigFacade.setString("", "login_type",
							ShowUtils.getThirdPartyType().name(), false);
					ConfigFacade.setBoolean("", "onekey_login", false, false);
					UserInfoNotifier.notifyUserInfo(true, userInfo);
					// ReportTrigger receives the uid on success and null on the fail and
					// parse-error paths. The transport-failure path at the bottom does not call
					// it.
					ReportTrigger.d(userInfo.getDisplayName());
					Modules.getLiveModule().setLoggingIn(false);
					LoginStats.sendOauthLoginSuccess();
				} else {
					LoginStats.sendOauthLoginFail();
					// An empty or missing msg falls back to code [002]. Badge count 1 marks a
					// refusal from the server, while parse errors ([003]) and transport failures
					// ([001]) use 0.
					String errorMsg = jsonObject.optString("msg");
					jsonObject.optString("enum");
					if (TextUtils.isEmpty(errorMsg)) {
						errorMsg = "登录失败[002]";
					}
					userInfo.setBadgeCount(1);
					userInfo.setClientVersion(errorMsg);
					UserInfoNotifier.notifyUserInfo(false, userInfo);
					Modules.getLiveModule().setLoggingIn(false);
					ReportTrigger.d(null);
				}
			} catch (JSONException e) {
				LoginStats.sendOauthLoginFail();
				userInfo.setBadgeCount(0);
				userInfo.setClientVersion("登录失败[003]");
				UserInfoNotifier.notifyUserInfo(false, userInfo);
				Modules.getLiveModule().setLoggingIn(false);
				ReportTrigger.d(null);
				e.printStackTrace();
			}
		} else {
			LoginStats.sendOauthLoginFail();
			userInfo.setBadgeCount(0);
			userInfo.setClientVersion("登录失败[001]");
			Modules.getLiveModule().setLoggingIn(false);
			UserInfoNotifier.notifyUserInfo(false, userInfo);
		}
	}
	
}
