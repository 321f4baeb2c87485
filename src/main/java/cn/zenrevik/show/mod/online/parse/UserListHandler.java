/*
 * Passes on a user-list response as a raw JSON array through OnlineListNotifier.notifyRawArray,
 * without building model objects. The UTF-8 body must carry "status" equal to "1", and the array
 * is taken from "userlist". Any other status, invalid JSON or a transport failure is reported as
 * FAILED with null.
 */
package cn.zenrevik.show.mod.online.parse;

import cn.zenrevik.show.base.http.HttpResponse;

import java.io.UnsupportedEncodingException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UserListHandler extends ResponseHandler {

	@Override
	public void onResponse(HttpResponse response) {
		if (response == null || !response.isSuccess() || response.data == null) {
			OnlineListNotifier.notifyRawArray(HallConstants.ResultCode.FAILED,
					null);
		} else {
			
			String json = null;
			try {
				json = new String(response.data, "UTF-8");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
				OnlineListNotifier.notifyRawArray(HallConstants.ResultCode.FAILED,
						null);
				return;
			}
			
			String status = null;
			try {
				JSONObject root = new JSONObject(json);
				// This reply uses "status", not "stat" as the other handlers do, and has no
				// separate no-data code.
				status = root.optString("status", "");
				if (status.equals("1")) {
					JSONArray array = root.optJSONArray("userlist");
					// A missing or empty "userlist" is SUCCESS with null, not FAILED.
					if (array == null || array.length() <= 0) {
						OnlineListNotifier
						.notifyRawArray(
								HallConstants.ResultCode.SUCCESS,
								null);
						return;
					}
					
					// The array is handed on unparsed; decoding the entries is left to the
					// receiver.
					OnlineListNotifier.notifyRawArray(HallConstants.ResultCode.SUCCESS,
							array);
				} else {
					// 异常
					OnlineListNotifier
							.notifyRawArray(HallConstants.ResultCode.FAILED,
									null);
				}
			} catch (JSONException e) {
				// Only a body that is not a JSON object can reach this catch, since the optional
				// getters above do not throw.
				e.printStackTrace();
				OnlineListNotifier.notifyRawArray(HallConstants.ResultCode.FAILED,
						null);
			}
		}

	}

	@Override
	protected void onFinish() {

	}

}
