/*
 * Reads the user's coin balance from a JSON response and reports it through
 * notifyFansRankEntriesRefreshed as a one-element ProgramSchedule list whose host field holds the
 * coin value. Transport, decoding and parsing failures all report FAILED with a null list.
 */
package cn.zenrevik.show.mod.response;

import cn.zenrevik.show.base.http.HttpResponse;
import cn.zenrevik.show.base.model.ProgramSchedule;
import cn.zenrevik.show.base.request.BaseResult;
import cn.zenrevik.show.mod.response.RoomEnums.ResultCode;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class CoinHandler extends ResponseHandler {

	/**
	 * Reused across responses: the same instance is updated and sent each time, so a listener
	 * holding an earlier list sees the new value.
	 */
	ProgramSchedule coinInfo = null;

	@Override
	protected void reset() {
	}

	@Override
	public void onResponse(HttpResponse response) {

		if ((response == null || !response.isSuccess()) || response.data == null) {
			RoomNotifier.notifyFansRankEntriesRefreshed(ResultCode.FAILED, null);
			return;
		}

		String res = "";
		try {
			res = new String(response.data, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			RoomNotifier.notifyFansRankEntriesRefreshed(ResultCode.FAILED, null);
			return;
		}
		ArrayList<ProgramSchedule> entries = new ArrayList<ProgramSchedule>();
		try {
			JSONObject returnValue = new JSONObject(res);
			BaseResult.handleSessionExpired(returnValue);
			String status = returnValue.optString("status", "");
			// A body without a user object throws here and is reported as FAILED, whatever its
			// status.
			JSONObject medal = returnValue.getJSONObject("user");

			if ("1".equals(status)) {
				if (coinInfo == null) {
					coinInfo = new ProgramSchedule();
				}
				JSONObject coinobj = medal.getJSONObject("coin");
				// Stored as text and empty when coin has no value field; a missing coin object
				// throws and is reported as FAILED.
				coinInfo.setHost(coinobj.optString("value", ""));
				entries.add(coinInfo);

				RoomNotifier.notifyFansRankEntriesRefreshed(ResultCode.SUCCESS, entries);
			} else {
				RoomNotifier.notifyFansRankEntriesRefreshed(ResultCode.FAILED, null);
			}

		} catch (JSONException e) {
			e.printStackTrace();
			RoomNotifier.notifyFansRankEntriesRefreshed(ResultCode.FAILED, null);
			return;
		}

	}

}
