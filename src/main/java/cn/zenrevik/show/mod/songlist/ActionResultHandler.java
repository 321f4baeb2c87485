/*
 * Parses the reply to a song-list action and reports it through
 * SelectSongNotifier.notifyResultWithCode. The payload and resultType given at construction are
 * echoed back only on success; failures pass null and 0.
 */
package cn.zenrevik.show.mod.songlist;

import cn.zenrevik.show.base.http.HttpResponse;

import org.json.JSONObject;

public class ActionResultHandler extends ResponseHandler {

	private String payload;
	private int resultType;

	public ActionResultHandler(String params, int resultType) {
		payload = params;
		this.resultType = resultType;
	}

	@Override
	public void onResponse(HttpResponse resp) {
		if (resp == null || !resp.isSuccess() || resp.data == null) {
			notifyActionResult(false, null, 0, "");
		} else {
			String str = null;
			try {
				str = new String(resp.data, "UTF-8");
			} catch (Exception e) {
				notifyActionResult(false, null, 0, "");
				return;
			}
			try {
				JSONObject obj = new JSONObject(str);
				// optString makes numeric and string statuses compare alike, so {"status":1} and
				// {"status":"1"} both succeed. Status 13 fails with the too-frequent message,
				// other codes fail with a null message, and parse errors fail with an empty one.
				String status = obj.optString("status");
				if ("1".equals(status)) {
					notifyActionResult(true, payload, resultType, null);
				} else if ("13".equals(status)) {
					notifyActionResult(false, null, 0, "操作太频繁啦");
				} else {
					notifyActionResult(false, null, 0, null);
				}
			} catch (Exception e) {
				notifyActionResult(false, null, 0, "");
				return;
			}
		}

	}

	/**
	 * @param success
	 * @param playload
	 * @param type
	 * @param message
	 */
	private void notifyActionResult(boolean success, String playload, int type, String message) {
		SelectSongNotifier.notifyResultWithCode(success, playload, type, message);
	}

	@Override
	protected void onStart() {
	}

}
