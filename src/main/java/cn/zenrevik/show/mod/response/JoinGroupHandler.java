/*
 * Handles the reply to a join request. On status "1" it reads the user's new coin balance, hands
 * it to the live module's user info and reports SUCCESS with that value. Otherwise it reports
 * FAILED with the server's decoded status text, or a fixed message when the response cannot be
 * read.
 */
package cn.zenrevik.show.mod.response;

import cn.zenrevik.show.base.http.HttpResponse;
import cn.zenrevik.show.base.request.BaseResult;
import cn.zenrevik.show.manager.Modules;
import cn.zenrevik.show.observer.ObserverManager;
import cn.zenrevik.show.mod.response.RoomEnums.ResultCode;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

import org.json.JSONException;
import org.json.JSONObject;

public class JoinGroupHandler extends ResponseHandler {

	@Override
	protected void reset() {

	}

	@Override
	public void onResponse(HttpResponse response) {
		if ((response == null || !response.isSuccess()) || response.data == null) {
			RoomNotifier.notifyZhenaiTuanLoaded(ResultCode.FAILED, "", "加入真爱团失败");
			return;
		}

		String res = "";
		try {
			res = new String(response.data, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			RoomNotifier.notifyZhenaiTuanLoaded(ResultCode.FAILED, "", "加入真爱团失败");
			return;
		}

		try {
			JSONObject returnValue = new JSONObject(res);
			BaseResult.handleSessionExpired(returnValue);
			final String status = returnValue.optString("status", "");
			// URLDecoder.decode throws IllegalArgumentException on a malformed percent escape,
			// which is why that exception is caught below together with JSONException.
			final String statdesc = URLDecoder.decode(returnValue.optString("statusdesc", ""));
			if ("1".equals(status)) {
				JSONObject userinfo = returnValue.getJSONObject("user");
				JSONObject coinobj = userinfo.getJSONObject("coin");
				final String value = coinobj.getString("value");
				// The coin update is deferred through ObserverManager; the notification below is
				// sent without waiting for it.
				ObserverManager.post(new ObserverManager.Callback2() {

					@Override
					public void call() {
						Modules.getLiveModule().getUserInfo().setCoin(value);
					}
				});

				RoomNotifier.notifyZhenaiTuanLoaded(ResultCode.SUCCESS, value, "真爱团加入成功，数据将稍后更新");
			} else {
				RoomNotifier.notifyZhenaiTuanLoaded(ResultCode.FAILED, "", statdesc);
			}

		} catch (JSONException | IllegalArgumentException e) {
			e.printStackTrace();
			RoomNotifier.notifyZhenaiTuanLoaded(ResultCode.FAILED, "", "加入真爱团失败");
			return;
		}
	}

}
