/*
 * Turns a login response into updates on the UserInfo2 passed to the constructor, saved settings
 * and a UserInfoNotifier call. onResponse strips CRLF, parses the body into a string map, then
 * takes one of four branches: unparsable body, success, server-reported failure or network
 * failure. Each branch ends by calling notifyUserInfo once, with true only on success. Failure
 * branches set badge 0 or 1 and put the message in clientVersion.
 */
package cn.zenrevik.show.mod.response2;

import android.text.TextUtils;

import cn.zenrevik.show.base.config.ConfigFacade;
import cn.zenrevik.show.base.http.HttpResponse;
import cn.zenrevik.show.base.model.UserInfo2;
import cn.zenrevik.show.base.model.UserInfo2.LoginType;
import cn.zenrevik.show.base.utils.JsonUtils;
import cn.zenrevik.show.base.utils.crypto.Base64Codec;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登陆结果回调
 * 
 */
public class LoginMapCallback extends ResponseCallback {

	public LoginMapCallback(UserInfo2 ui){
		account = ui;
	}
	/**
	 * Filled in and then handed to the notifier in every branch, so the constructor must receive a
	 * non-null instance.
	 */
	UserInfo2 account = null;

	public void onResponse(HttpResponse response) {

		String msg = "";
		
		if (response != null && response.isSuccess() && response.data != null) {
			String result = response.getString();
			
			// Removes only CRLF pairs before JsonUtils.toMap parses the body; a lone "\n" stays.
			result = result.replaceAll("\r\n", "");// 去掉返回内容中的换行
			Map<String, String> mapRet = JsonUtils.toMap(result);
			// A body that does not parse, or that has neither "ret" nor "result", is a system
			// error: badge 0 with "系统".
			if( mapRet == null || (mapRet.get("ret") == null && mapRet.get("result") == null)){
			     // login html error
				account.setBadgeCount(0);
				account.setClientVersion("系统");
				UserInfoNotifier.notifyUserInfo(false, account);
				return;
			}            
			else if((mapRet.get("ret") != null && mapRet.get("ret").equals("succ")) || (mapRet.get("result") != null && mapRet.get("result").equals("succ")))
			{

				// Either "ret" or "result" equal to "succ" means success; here "userInfo" is read
				// as a nested JSON string.
				String userInfos = (String)mapRet.get("userInfo");
				JSONObject uinfosObject = null;
				// If userInfo is missing or exactly "{}", both stored secrets are overwritten with
				// the encoding of an empty string.
				if(userInfos != null && !userInfos.equals("{}")){
					
					try {
						uinfosObject = new JSONObject(userInfos);
						account.setName(uinfosObject.optString("name"));
						account.setLevelTag(uinfosObject.optString("password"));
						ConfigFacade.setString("", "login_username_secret",
								Base64Codec.encode(account.getName(), "UTF-8", "LOCALKEY"),false);
						ConfigFacade.setString("", "login_password_secret",
								Base64Codec.encode(account.getLevelTag(), "UTF-8", "LOCALKEY"),false);
					} catch (JSONException e) {
						// On a JSON error the secrets keep their earlier values, and the login
						// still goes on as a success.
						e.printStackTrace();
					}
					
				}else{
					
					ConfigFacade.setString("", "login_username_secret",
							Base64Codec.encode("", "UTF-8", "LOCALKEY"),false);					
					ConfigFacade.setString("", "login_password_secret",
							Base64Codec.encode("", "UTF-8", "LOCALKEY"),false);
				}
				String uid = mapRet.get("uid");
				String sid = mapRet.get("sid");
				account.setDisplayName(uid);
				account.setDisplayPic(sid);
				
				// "uname" replaces the name taken from userInfo after the username secret was
				// already saved from it, so the secret and login_nickname can differ.
				account.setName(mapRet.get("uname"));
				// The nickname comes from a different key for each third-party type; other types
				// keep the old nickname.
				if(account.getLoginType() == LoginType.THIRD_QQ)
					account.setNickname(mapRet.get("qqname"));
				else if(account.getLoginType() == LoginType.THIRD_SINA)
					account.setNickname(mapRet.get("wbname"));
				else if(account.getLoginType() == LoginType.THIRD_HUAWEI)
					account.setNickname(mapRet.get("nickName"));
				account.setDefaultPic(mapRet.get("head"));
				
				//保存第三方的数据
				ConfigFacade.setString("", "third_access_token", account.getLastLoginTime(),false);
				ConfigFacade.setString("", "third_expires_in", account.getAvatarThumb(),false);
			
				ConfigFacade.setString("", "login_uid", account.getDisplayName(),false);
				ConfigFacade.setString("", "login_nickname", account.getName(),false);
				ConfigFacade.setString("", "login_headpic", account.getDefaultPic(),false);
				ConfigFacade.setBoolean("", "login_auto_login_select", true,false);
				// getLoginType() must be non-null here, or name() throws before the notifier is
				// called.
				ConfigFacade.setString("", "login_type", account.getLoginType().name(),false);
				ConfigFacade.setBoolean("","onekey_login", false,false);	
				UserInfoNotifier.notifyUserInfo(true, account);
			} else {
				
			    // Any other ret/result value is a server failure: badge 1, with the message put in
			    // clientVersion.
			    msg = mapRet.get("msg");
			    String enumKey = mapRet.get("enum");
			    if(TextUtils.isEmpty(msg)){
			    	
			    	msg = "登录失败";
			    }
			    // Without an "enum" key the message is cleared even when "msg" exists, e.g.
			    // {"ret":"fail","msg":"x"} ends with "".
			    if(TextUtils.isEmpty(enumKey)){
			    	msg = "";
			    }
				account.setBadgeCount(1);
				account.setClientVersion(msg);
				UserInfoNotifier.notifyUserInfo(false, account);
			}

		} else {
			// network error
			account.setBadgeCount(0);
			// Covers a null response, a non-success status or null data.
			account.setClientVersion("网络");
			UserInfoNotifier.notifyUserInfo(false, account);
		}
	}

	@Override
	protected void onFinish() {
		
	}

}
