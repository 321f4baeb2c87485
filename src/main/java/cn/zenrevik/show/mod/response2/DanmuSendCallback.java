/*
 * Handles the server reply to a danmu send. The body is decoded as UTF-8 JSON, and the outcome
 * goes to UserInfoNotifier.notifyDanmuResult: the user's new coin value on success, or an error
 * text otherwise.
 */
package cn.zenrevik.show.mod.response2;

import cn.zenrevik.jx.base.log.LogMgr;
import cn.zenrevik.show.base.http.HttpResponse;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

import org.json.JSONObject;

public class DanmuSendCallback extends ResponseCallback{
	public void onResponse(HttpResponse response) {

		// A null, unsuccessful or bodiless response is reported with a fixed retry message and an
		// empty coin value.
		if (response == null || !response.isSuccess() || response.data == null) {
			
			UserInfoNotifier.notifyDanmuResult(false, "", "弹幕发送失败，请重发！");
			return;
		}
		
		String result = null;
		try {
			result = new String(response.data, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();

			UserInfoNotifier.notifyDanmuResult(false, "", "弹幕发送失败，请重发！");
			return;
		}

		LogMgr.d("show", result);

		try {
			JSONObject obj = new JSONObject(result);
			String status = obj.getString("status");
			// Only status "1" counts as success. The coin value is read from user.coin.value, and
			// a missing key throws and falls to the catch below.
			if ("1".equals(status)) {
				JSONObject userJson = obj.getJSONObject("user");
				JSONObject coinJson = userJson.getJSONObject("coin");

				String value = coinJson.getString("value");
				LogMgr.d("show", "value=" + value);

				UserInfoNotifier.notifyDanmuResult(true, value, null);
			} else {
				// getString throws when statusdesc is absent, so that case also ends in the
				// generic retry message rather than an empty one.
				String error = obj.getString("statusdesc");
				error = URLDecoder.decode(error);
				UserInfoNotifier.notifyDanmuResult(false, "", error == null ? ""
						: error);
			}
		} catch (Exception e) {
			e.printStackTrace();

			UserInfoNotifier.notifyDanmuResult(false, "", "弹幕发送失败，请重发！");
			return;
		}
	}

	@Override
	protected void onFinish() {
		
	}
}
