/*
 * Reports the result of using an item through notifyUserMuted. Transport failures pass false,
 * while any parsed JSON reply passes true with either the status description or "1".
 */
package cn.zenrevik.show.mod.response2;

import cn.zenrevik.show.base.http.HttpResponse;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

/** 使用物品结果
 * 
 */ 
public class UseItemCallback extends ResponseCallback{
	public void onResponse(HttpResponse response) {
		
		if (response != null && response.isSuccess() && response.data != null) {
			
			String result = null;
			try {
				result = new String(response.data, "UTF-8");
			} catch (UnsupportedEncodingException e) {
				
				// A decoding failure passes no message, unlike the transport failure below.
				UserInfoNotifier.notifyUserMuted(false, null, null);
				e.printStackTrace();
				return;
			}
			parseResponse(result);
		}
		else{

			UserInfoNotifier.notifyUserMuted(false, null, "使用失败");
		}
	}
	
	public void parseResponse(String result){
		
		JSONObject obj;
		try {
			obj = new JSONObject(result);
			String statusDesc = obj.optString("statusdesc");
			// optInt yields 0 when status is missing or not numeric. Such replies take the non-200
			// branch and pass statusdesc, or "" when that is missing too.
			int status = obj.optInt("status");
			if (status != 200) {
				
				UserInfoNotifier.notifyUserMuted(true, statusDesc, null);
			}
			else {
				
				// Status 200 passes the fixed marker "1" in place of a description.
				UserInfoNotifier.notifyUserMuted(true, "1", null);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			
			UserInfoNotifier.notifyUserMuted(false, null, null);
			return;
		}
	}

	@Override
	protected void onFinish() {
		
	}

}
