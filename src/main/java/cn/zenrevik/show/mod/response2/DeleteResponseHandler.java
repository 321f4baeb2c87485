/*
 * Handles the server reply to a delete request for one MediaCard and reports the outcome through
 * UserInfoNotifier.notifyFollowItem. The body is read as UTF-8 JSON: a "stat" of "1" reports
 * success with the card given to the constructor, and any other stat reports failure with the
 * URL-decoded "statdesc". A null, unsuccessful or empty response, or a body that cannot be decoded
 * or parsed, reports failure with "失败".
 */
package cn.zenrevik.show.mod.response2;

import cn.zenrevik.show.base.http.HttpResponse;
import cn.zenrevik.show.base.model.MediaCard;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

import org.json.JSONException;
import org.json.JSONObject;

public class DeleteResponseHandler extends ResponseCallback {

	/**
	 * Kept only so that the success notice can name the card that was removed.
	 */
	private MediaCard card;

	DeleteResponseHandler(MediaCard card) {
		this.card = card;
	}

	@Override
	public void onResponse(HttpResponse response) {
		if (response != null && response.isSuccess() && response.data != null) {
			// 解析 Json 返回错误码
			String json = null;
			try {
				json = new String(response.data, "UTF-8");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
				UserInfoNotifier.notifyFollowItem(false, null, "失败");
				return;
			}

			try {
				JSONObject result = new JSONObject(json);
				String stat = result.optString("stat", "");
				String statsdesc = URLDecoder.decode(result.optString(
						"statdesc", ""));
				if ("1".equals(stat)) {
					UserInfoNotifier.notifyFollowItem(true, card, "删除成功");
				} else {
					UserInfoNotifier.notifyFollowItem(false, null, statsdesc);
				}
				return;
			} catch (JSONException e) {
				e.printStackTrace();
				UserInfoNotifier.notifyFollowItem(false, null, "失败");
				return;
			}

		}

		UserInfoNotifier.notifyFollowItem(false, null, "失败");
		return;
	}

	@Override
	protected void onFinish() {

	}

}
