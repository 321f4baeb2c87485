/*
 * Parses a paged JSON reply into SystemMessage objects and reports them through
 * UserInfoNotifier.notifyMemberList. A "stat" of "200" with a "data" array is success, carrying
 * the list and the "pn" value; a missing array is success with no list; other statuses and parse
 * errors are failures.
 */
package cn.zenrevik.show.mod.response2;

import cn.zenrevik.show.base.http.HttpResponse;
import cn.zenrevik.show.base.model.SystemMessage;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NoticeListHandler extends ResponseCallback {

	@Override
	protected void onFinish() {
	}

	@Override
	public void onResponse(HttpResponse response) {
		if (response == null || !response.isSuccess() || response.data == null) {
			UserInfoNotifier.notifyMemberList(false, null,"获取失败");
			return;
		}

		String sresult;
		try {
			sresult = new String(response.data, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			UserInfoNotifier.notifyMemberList(false, null,null);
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
					// Created only when the first element parses, so a page where none do is
					// reported as success with a null list.
					ArrayList<SystemMessage> announceList = null;
					// On success the third argument is the "pn" value, empty when absent, rather
					// than a message.
					String png = json.optString("pn", "");
					for (int i = 0; i < data.length(); i++) {
						// A non-object element makes getJSONObject throw and drops the whole page
						// via the catch.
						SystemMessage sysMsg = SystemMessage.parse(data.getJSONObject(i));
						if (sysMsg != null) {
							if (announceList == null) {
								announceList = new ArrayList<SystemMessage>();
							}
							announceList.add(sysMsg);
						}
					}
					UserInfoNotifier.notifyMemberList(true, announceList, png);
				} else {
					UserInfoNotifier.notifyMemberList(true, null,"没有消息哦");
				}
			} else {
				UserInfoNotifier.notifyMemberList(false, null,"获取失败");
			}
		} catch (JSONException e) {
			e.printStackTrace();
			UserInfoNotifier.notifyMemberList(false, null,"获取失败");
			return;
		}
	}
}
