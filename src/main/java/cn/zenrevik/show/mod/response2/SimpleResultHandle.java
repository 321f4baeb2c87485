/*
 * Reduces a reply to notifyAdminFinished calls. onResponse decodes the bytes as UTF-8, and
 * parseSimpleResponse reports (true, true) only for status "1". Every failure passes (false,
 * false), with a fixed message only for transport failure and null otherwise.
 */
package cn.zenrevik.show.mod.response2;

import cn.zenrevik.show.base.http.HttpResponse;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

public class SimpleResultHandle extends ResponseCallback {

	@Override
	public void onResponse(HttpResponse response) {
		String errStr="获取失败";
		if (response == null || !response.isSuccess() || response.data == null) {
			UserInfoNotifier.notifyAdminFinished(false,false, errStr);
			return;
		}
		String body = "";
		try {
			body = new String(response.data, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			UserInfoNotifier.notifyAdminFinished(false, false, null);
			e.printStackTrace();
			return;
		}
		parseSimpleResponse( body );
	}
	
	public void parseSimpleResponse( String body ){
		try {
			JSONObject j = new JSONObject(body);
			String status = j.optString("status", "");
			// A missing status defaults to "" and is reported like any other non-"1" value.
			if ("1".equals(status)) {
				UserInfoNotifier.notifyAdminFinished(true, true, null);
			}else {
				UserInfoNotifier.notifyAdminFinished(false, false, null);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			UserInfoNotifier.notifyAdminFinished(false, false, null);
		}
	}

	@Override
	protected void onFinish() {
	}

}
