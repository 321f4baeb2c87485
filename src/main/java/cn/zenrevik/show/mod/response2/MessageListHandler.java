/*
 * Parses a paged JSON reply into SystemMessage objects and reports them through
 * UserInfoNotifier.notifyMemberListUpdate. A "stat" of "200" with a "data" array is success,
 * passing the list and the "pn" value; without the array it is success with no list, and any other
 * status is a failure.
 */
package cn.zenrevik.show.mod.response2;

import cn.zenrevik.show.base.http.HttpResponse;
import cn.zenrevik.show.base.model.SystemMessage;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MessageListHandler extends ResponseCallback {

	@Override
	protected void onFinish() {
	}

	@Override
	public void onResponse(HttpResponse response) {
		if (response == null || !response.isSuccess() || response.data == null) {
			UserInfoNotifier.notifyMemberListUpdate(false, null, "获取失败");
			return;
		}

		String sresult;
		try {
			sresult = new String(response.data, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			UserInfoNotifier.notifyMemberListUpdate(false, null, null);
			e.printStackTrace();
			return;
		}
		parseResponse(sresult);
	}

	public void parseResponse(String sresult) {
		try {
			JSONObject json = new JSONObject(sresult);
			String status = json.optString("stat", "");
			if ("200".equals(status)) {
				JSONArray data = json.optJSONArray("data");
				if (data != null) {
					// The list is created lazily, so if no element parses to a non-null
					// SystemMessage, success is reported with a null list.
					ArrayList<SystemMessage> messageList = null;
					// On success the third argument carries the "pn" value instead of a message;
					// it defaults to empty when absent.
					String png = json.optString("pn", "");
					for (int i = 0; i < data.length(); i++) {

						// getJSONObject throws if an element is not an object, which abandons the
						// whole page and lands in the catch below.
						SystemMessage sysMsg = SystemMessage.parse(data.getJSONObject(i));
						if (sysMsg != null) {
							if (messageList == null) {
								messageList = new ArrayList<SystemMessage>();
							}
							messageList.add(sysMsg);
						}
					}
					UserInfoNotifier.notifyMemberListUpdate(true, messageList, png);
				} else {
					UserInfoNotifier.notifyMemberListUpdate(true, null, "没有消息哦");
				}
			} else {
				UserInfoNotifier.notifyMemberListUpdate(false, null, "获取失败");
			}
		} catch (JSONException e) {
			e.printStackTrace();
			// A malformed reply reports failure with the same text used for the no-data case, not
			// the text used for a bad status.
			UserInfoNotifier.notifyMemberListUpdate(false, null, "没有消息哦");
			return;
		}

	}

}
