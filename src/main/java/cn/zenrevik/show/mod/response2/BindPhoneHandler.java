/*
 * Decrypts a server reply with AesCipher, parses it as JSON, and reports the outcome through
 * UserInfoNotifier.notifyUserInfoPair as a success flag, a message and the "tm" value; a
 * server-side refusal also shows a toast.
 */
package cn.zenrevik.show.mod.response2;

import cn.zenrevik.jx.base.log.LogMgr;
import cn.zenrevik.show.base.http.HttpResponse;
import cn.zenrevik.show.base.utils.ToastUtil2;
import cn.zenrevik.show.base.utils.crypto.AesCipher;

import org.json.JSONException;
import org.json.JSONObject;

public class BindPhoneHandler extends ResponseCallback {

	@Override
	protected void onFinish() {
		
	}

	@Override
	public void onResponse(HttpResponse response) {
		if (response == null || !response.isSuccess() || response.data == null) {
			// On a null response there is no url, so an empty string is reported instead.
			UserInfoNotifier.notifyUserInfoPair(false, response == null ? "" : response.url,"");
			return;
		}
		
		String sresult = AesCipher.decrypt(response.getString());
		// The decrypted reply is written to the log at error level before parsing.
		LogMgr.e(getClass().getSimpleName(), "sresult:"+sresult);
		JSONObject json = null;
		try {
			json = new JSONObject(sresult);
		} catch (JSONException e) {
			e.printStackTrace();
			UserInfoNotifier.notifyUserInfoPair(false, "数据解析异常","");
			return;
		}
		String msg = json.optString("msg");
		String status = json.optString("status");
		// Success depends on msg alone; status is read only on failure, where code 1117 replaces
		// the server text with a fixed message saying the phone is not bound.
		if (msg.equals("ok") ) {
			String tm = json.optString("tm");
			// The "tm" field is passed as the third argument only on success; every failure path
			// passes an empty string there.
			UserInfoNotifier.notifyUserInfoPair(true, json.optString("msg", ""),tm);
		} else {
			String errorMsg = json.optString("msg", "");
			if(status.equals("1117")){
				errorMsg = "该手机没有被绑定，请重新输入手机号";
			}
			ToastUtil2.showToast(errorMsg);
			UserInfoNotifier.notifyUserInfoPair(false, errorMsg,"");
		}
	}

}
