/*
 * Parses the reply to a song selection, checks for an expired session, and reports the outcome
 * through SelectSongNotifier.notifySelectResult.
 */
package cn.zenrevik.show.mod.songlist;

import cn.zenrevik.jx.base.log.LogMgr;
import cn.zenrevik.show.base.http.HttpResponse;
import cn.zenrevik.show.base.request.BaseResult;

import org.json.JSONObject;

public class SelectSongHandler extends ResponseHandler {

	@Override
	public void onResponse(HttpResponse resp) {
		if (resp == null || !resp.isSuccess() || resp.data == null) {
			SelectSongNotifier.notifySelectResult(false, "");
		} else {
			String str = null;
			try {
				// One try covers decoding, parsing and the session check, so any exception there
				// becomes a failure with an empty message.
				str = new String(resp.data, "UTF-8");

				LogMgr.d("show", "select song return=" + str);

				JSONObject obj = new JSONObject(str);
				BaseResult.handleSessionExpired(obj);
				String status = obj.optString("status");
				// Status 1 succeeds; 15 fails with the message about too many songs still waiting
				// for the host; every other code fails with an empty message.
				if ("1".equals(status)) {
					SelectSongNotifier.notifySelectResult(true, "");
				} else if ("15".equals(status)) {
					SelectSongNotifier.notifySelectResult(false, "您有太多的歌没有被主播处理，请稍后！");
				} else {
					SelectSongNotifier.notifySelectResult(false, "");
				}
			} catch (Exception e) {
				SelectSongNotifier.notifySelectResult(false, "");
				return;
			}
		}

	}

	@Override
	protected void onStart() {

	}
}
