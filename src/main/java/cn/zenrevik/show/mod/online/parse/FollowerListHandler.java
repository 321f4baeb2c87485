/*
 * Turns a follower-list HTTP response into ShowInfo items and reports the outcome through
 * OnlineListNotifier.notifyRankPage. RequestThread calls onResponse after fetching the URL. The
 * body is decoded as UTF-8, and its "stat" field selects success, empty or failure. For "1", each
 * "jsdata" entry's nested "fuser" object is copied into a ShowInfo, and the isSelf flag is stamped
 * on it. Each path through onResponse makes exactly one notifyRankPage call.
 */
package cn.zenrevik.show.mod.online.parse;

import cn.zenrevik.show.base.http.HttpResponse;
import cn.zenrevik.show.base.model.ShowInfo;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FollowerListHandler extends ResponseHandler {

	/**
	 * Set once at construction: HallPresenter passes true when the requested id equals the current
	 * user's display name, and the value is copied into setLive on every parsed item.
	 */
	private boolean isSelf;
	public FollowerListHandler(){
		isSelf = false;
	}
	public FollowerListHandler(boolean isSelf){
		this.isSelf = isSelf;
	}

	@Override
	public void onResponse(HttpResponse response) {
		// A null response, a non-success response and a missing body are all reported as FAILED
		// with no items.
		if (response == null || !response.isSuccess() || response.data == null) {
			OnlineListNotifier.notifyRankPage(HallConstants.ResultCode.FAILED,
					null, null);
		} else {
			
			String json = null;
			try {
				json = new String(response.data, "UTF-8");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
				OnlineListNotifier.notifyRankPage(HallConstants.ResultCode.FAILED,
						null, null);
				return;
			}
			
			String status = null;
			try {
				JSONObject root = new JSONObject(json);
				// A missing "stat" becomes "", which matches neither "1" nor "2" and so falls to
				// the FAILED branch.
				status = root.optString("stat", "");
				if (status.equals("1")) {
					JSONArray array = root.optJSONArray("jsdata");
					// Status "1" with a missing or empty "jsdata" is reported as SUCCESS with a
					// null list, just like status "2".
					if (array == null || array.length() <= 0) {
						OnlineListNotifier
						.notifyRankPage(
								HallConstants.ResultCode.SUCCESS,
								null, null);
						return;
					}
					
					ArrayList<ShowInfo> items = new ArrayList<ShowInfo>();
					for (int i = 0; i < array.length(); ++i) {
						ShowInfo profile = new ShowInfo();
						
						// Each entry is read back as a string and parsed again, so both object
						// entries and JSON-encoded object strings are accepted.
						String fcon = array.optString(i);
						JSONObject jparam = new JSONObject(fcon);
						profile.setUrl(jparam.optString("flag", ""));
						
						// 可能是一个(主播信息)子JSONObject
						fcon = jparam.optString("fuser", "");
						// If "fuser" is absent, optString yields "" and new JSONObject("") throws
						// JSONException, so the whole page is reported FAILED and items parsed so
						// far are dropped.
						jparam = new JSONObject(fcon);
						// Nested fields map as follows: "pic" to name, "singerLevel" to
						// description, "richLevel" to tag, "nickName" to subtitle and "id" to
						// date; "flag" from the outer entry went to url.
						profile.setName(jparam.optString("pic", ""));
						profile.setDescription(jparam.optString("singerLevel", ""));
						profile.setTag(jparam.optString("richLevel", ""));
						profile.setSubtitle(jparam.optString("nickName", ""));
						profile.setDate(jparam.optString("id", ""));
						if (isSelf) {
							profile.setLive(true);
						} else {
							profile.setLive(false);
						}
						items.add(profile);
					}
					OnlineListNotifier.notifyRankPage(
							HallConstants.ResultCode.SUCCESS, items, null);
				} else if (status.equals("2")) {
					// 没有数据（status=2）
					OnlineListNotifier.notifyRankPage(
							HallConstants.ResultCode.SUCCESS, null, null);
				} else {
					// 异常
					OnlineListNotifier.notifyRankPage(
							HallConstants.ResultCode.FAILED, null, null);
				}
			} catch (JSONException e) {
				// Malformed top-level JSON, or any malformed entry, ends here with FAILED and no
				// items.
				e.printStackTrace();
				OnlineListNotifier.notifyRankPage(HallConstants.ResultCode.FAILED,
						null, null);
			}
		}

	}

	@Override
	protected void onFinish() {

	}

}
