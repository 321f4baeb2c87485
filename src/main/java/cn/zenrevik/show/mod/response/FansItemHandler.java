/*
 * Parses the reply to a membership query, stores fansitem on the current room and reports whether
 * an item was present. The followed flag given at construction is passed through unchanged on
 * every notification.
 */
package cn.zenrevik.show.mod.response;

import cn.zenrevik.show.base.http.HttpResponse;
import cn.zenrevik.show.base.model.RoomState;
import cn.zenrevik.show.base.model.TrueLoveInfo;
import cn.zenrevik.show.mod.response.RoomEnums.ResultCode;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

public class FansItemHandler extends ResponseHandler {

	private boolean followed = false;

	public FansItemHandler(boolean follow) {
		this.followed = follow;
	}

	@Override
	protected void reset() {
	}

	@Override
	public void onResponse(HttpResponse response) {
		if ((response == null || !response.isSuccess()) || response.data == null) {
			RoomNotifier.notifyZhenaiTuanStateChanged(ResultCode.FAILED, false, followed);
			return;
		}

		String res = "";
		try {
			res = new String(response.data, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			RoomNotifier.notifyZhenaiTuanStateChanged(ResultCode.FAILED, false, followed);
			return;
		}

		// Only transport, decoding or JSON errors report FAILED; a status other than "1", or no
		// fansitem, is a successful answer carrying false.
		try {
			JSONObject returnValue = new JSONObject(res);
			String status = returnValue.optString("status", "");
			if ("1".equals(status)) {
				if (returnValue.has("fansitem")) {
					JSONObject item = returnValue.optJSONObject("fansitem");
					RoomState mRoomState = RoomManager.getInstance().getRoom();
					if (mRoomState != null) {
						// The server time systm is copied into the item before parsing, falling
						// back to the device clock in seconds when absent. The room is updated
						// only when one exists, but SUCCESS with true is sent either way.
						item.putOpt("systm", returnValue.optLong("systm", System.currentTimeMillis() / 1000));
						mRoomState.setStream(TrueLoveInfo.parseTrueLove(item));
					}

					RoomNotifier.notifyZhenaiTuanStateChanged(ResultCode.SUCCESS, true, followed);
				} else {
					RoomNotifier.notifyZhenaiTuanStateChanged(ResultCode.SUCCESS, false, followed);
				}
			} else {
				RoomNotifier.notifyZhenaiTuanStateChanged(ResultCode.SUCCESS, false, followed);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			RoomNotifier.notifyZhenaiTuanStateChanged(ResultCode.FAILED, false, followed);
		}
	}

}
