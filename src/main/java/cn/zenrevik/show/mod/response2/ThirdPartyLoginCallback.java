/*
 * Handles an encrypted third-party login response: decrypts the body with AesCipher, parses it as
 * a JSONObject and ends with one notifyUserInfo call on the constructor's account. Only "result"
 * equal to "succ" is success. "fail" reports its msg with badge 1. Empty decrypted text,
 * unparsable JSON or any other result value report "系统" with badge 0, and transport failure
 * reports "网络". On success, encoded credentials, ids, profile fields and the login type are saved
 * through ConfigFacade before the notifier runs.
 */
package cn.zenrevik.show.mod.response2;

import android.text.TextUtils;

import cn.zenrevik.jx.base.log.LogMgr;
import cn.zenrevik.show.base.config.ConfigFacade;
import cn.zenrevik.show.base.http.HttpResponse;
import cn.zenrevik.show.base.model.UserInfo2;
import cn.zenrevik.show.base.model.UserInfo2.LoginType;
import cn.zenrevik.show.base.utils.crypto.AesCipher;
import cn.zenrevik.show.base.utils.crypto.Base64Codec;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 第三方登陆结果回调
 * 
 */
public class ThirdPartyLoginCallback extends ResponseCallback {

	public ThirdPartyLoginCallback(UserInfo2 ui){
		account = ui;
	}
	UserInfo2 account = null;

	public void onResponse(HttpResponse response) {

		String msg = "";
		
		if (response != null && response.isSuccess() && response.data != null) {
			String body = response.getString();
			String result = AesCipher.decrypt(body);
			
			LogMgr.e(this.getClass().getSimpleName(), "sresult:"+result);
			JSONObject obj = null;
			
			// Empty decrypted text ends as a system error before any parsing is tried.
			if(TextUtils.isEmpty(result)){
				account.setBadgeCount(0);
				account.setClientVersion("系统");
				UserInfoNotifier.notifyUserInfo(false, account);
				return;
			}
			
			try{     
			
			    obj = new JSONObject(result);  
			}  
			catch(JSONException ex){
				
				ex.printStackTrace();
			} 
			
			// obj stays null only when parsing threw, and that goes to the same system error.
			if(obj == null){
				account.setBadgeCount(0);
				account.setClientVersion("系统");
				UserInfoNotifier.notifyUserInfo(false, account);
				return;
			}
			
			if("succ".equals(obj.optString("result"))){
				
				// Here userInfo is read as a nested object, not a string; optJSONObject gives null
				// when it is missing or not an object.
				JSONObject userObj = obj.optJSONObject("userInfo");
				if(userObj != null && !userObj.equals("{}")){
					
					account.setName(userObj.optString("name"));
					account.setLevelTag(userObj.optString("password"));
					
					ConfigFacade.setString("", "login_username_secret",
							Base64Codec.encode(account.getName(), "UTF-8", "LOCALKEY"),false);					
					ConfigFacade.setString("", "login_password_secret",
							Base64Codec.encode(account.getLevelTag(), "UTF-8", "LOCALKEY"),false);
				}else{
					
					// With no userInfo object, both secrets are overwritten with the encoding of
					// an empty string.
					ConfigFacade.setString("", "login_username_secret",
							Base64Codec.encode("", "UTF-8", "LOCALKEY"),false);					
					ConfigFacade.setString("", "login_password_secret",
							Base64Codec.encode("", "UTF-8", "LOCALKEY"),false);				}
				// optString returns "" for missing keys, so uid, sid and uname become empty
				// strings, not null.
				String uid = obj.optString("uid");
				String sid = obj.optString("sid");
				account.setDisplayName(uid);
				account.setDisplayPic(sid);
				
				account.setName(obj.optString("uname"));
				// For THIRD_SINA the key is "kwname", unlike "wbname" in LoginMapCallback; other
				// types keep the old nickname.
				if(account.getLoginType() == LoginType.THIRD_QQ)
					account.setNickname(obj.optString("qqname"));
				else if(account.getLoginType() == LoginType.THIRD_SINA)
					account.setNickname(obj.optString("kwname"));
				else if(account.getLoginType() == LoginType.THIRD_HUAWEI)
					account.setNickname(obj.optString("nickName"));
				account.setDefaultPic(obj.optString("head"));
				
				//保存第三方的数据
				ConfigFacade.setString("", "third_access_token", account.getLastLoginTime(),false);
				ConfigFacade.setString("", "third_expires_in", account.getAvatarThumb(),false);
		
				ConfigFacade.setString("", "login_uid", account.getDisplayName(),false);
				ConfigFacade.setString("", "login_nickname", account.getName(),false);
				ConfigFacade.setString("", "login_headpic", account.getDefaultPic(),false);
				ConfigFacade.setBoolean("", "login_auto_login_select", true,false);
				// Saves the type name only for the three third-party types; any other type saves
				// "" as login_type.
				ConfigFacade.setString("", "login_type", account.getLoginType() == LoginType.THIRD_SINA ? LoginType.THIRD_SINA.name() : account.getLoginType() == LoginType.THIRD_QQ ? LoginType.THIRD_QQ.name() : account.getLoginType() == LoginType.THIRD_HUAWEI ? LoginType.THIRD_HUAWEI.name() : "",false);
				ConfigFacade.setBoolean("","onekey_login", false,false);	
				UserInfoNotifier.notifyUserInfo(true, account);
			}else if("fail".equals(obj.optString("result"))){
				
			    // A missing msg gives "" and then the default "登录失败"; unlike LoginMapCallback,
			    // there is no "enum" check that clears it.
			    msg = obj.optString("msg");
			    if(TextUtils.isEmpty(msg)){
			    	
			    	msg = "登录失败";
			    }
				account.setBadgeCount(1);
				account.setClientVersion(msg);
				UserInfoNotifier.notifyUserInfo(false, account);
			}
			else{
				// A result that is neither "succ" nor "fail", including a missing one, is a system
				// error.
				account.setBadgeCount(0);
				account.setClientVersion("系统");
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
