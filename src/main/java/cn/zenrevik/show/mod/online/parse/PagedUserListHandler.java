/*
 * Parses a paged user list that also carries a total count, and reports both through
 * OnlineListNotifier.notifyRankList. The UTF-8 body's "stat" selects the branch. For "1", the
 * users come from each "jsdata" entry's nested "fuser" object and "totalcount" is passed along
 * with them. Unlike the follower handlers, it sets no url and no live flag on the items. Every
 * failure reports a count of 0.
 */
package cn.zenrevik.show.mod.online.parse;

import cn.zenrevik.show.base.http.HttpResponse;
import cn.zenrevik.show.base.model.ShowInfo;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PagedUserListHandler extends ResponseHandler {

	@Override
	public void onResponse(HttpResponse response) {
		if (response == null || !response.isSuccess() || response.data == null) {
			OnlineListNotifier.notifyRankList(HallConstants.ResultCode.FAILED,
					null, 0, null);
		} else {
			
			String json = null;
			try {
				json = new String(response.data, "UTF-8");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
				OnlineListNotifier.notifyRankList(HallConstants.ResultCode.FAILED,
						null, 0, null);
				return;
			}
			
			String status = null;
			try {
				JSONObject root = new JSONObject(json);
				status = root.optString("stat", "");
				if (status.equals("1")) {
					JSONArray jarray = null;
					// Both "jsdata" and "totalcount" are optional; when absent they leave null and
					// 0.
					if (root.has("jsdata")) {
						jarray = root.optJSONArray("jsdata");
					}
					int total_count = 0;
					if (root.has("totalcount")) {
						total_count = root.optInt("totalcount", 0);
					}

					// An empty page reports a count of 0 even if "totalcount" was present; for
					// example, totalcount 25 with empty "jsdata" gives SUCCESS, null, 0.
					if (jarray == null || jarray.length() <= 0) {
						OnlineListNotifier
								.notifyRankList(
										HallConstants.ResultCode.SUCCESS,
										null, 0, null);
						return;
					}

					ArrayList<ShowInfo> items = new ArrayList<ShowInfo>();
					for (int i = 0; i < jarray.length(); ++i) {
						ShowInfo profile = new ShowInfo();
						
						// Each entry is stringified and reparsed; only its "fuser" object is used.
						String fcon = jarray.optString(i);	
						JSONObject jparam = new JSONObject(fcon);
						
						fcon = jparam.optString("fuser", "");
						// A missing "fuser" gives "" here, and parsing it throws, so the whole
						// page is reported FAILED with count 0.
						jparam = new JSONObject(fcon);
						
						profile.setName(jparam.optString("pic", ""));
						profile.setDescription(jparam.optString("singerLevel", ""));
						profile.setTag(jparam.optString("richLevel", ""));
						profile.setSubtitle(jparam.optString("nickName", ""));
						profile.setDate(jparam.optString("id", ""));
						items.add(profile);
					}
					// The total count is sent with the items so the receiver can page beyond the
					// 10 entries loaded.
					OnlineListNotifier.notifyRankList(
							HallConstants.ResultCode.SUCCESS, items,
							total_count, null);
				} else if (status.equals("2")) {
					// 没有数据（status=2）
					OnlineListNotifier.notifyRankList(
							HallConstants.ResultCode.SUCCESS, null, 0, null);
				} else {
					// 异常
					OnlineListNotifier.notifyRankList(
							HallConstants.ResultCode.FAILED, null, 0, null);
				}
			} catch (JSONException e) {
				// Reports FAILED with count 0 when the body or any entry is not valid JSON.
				e.printStackTrace();
				OnlineListNotifier.notifyRankList(HallConstants.ResultCode.FAILED,
						null, 0, null);
			}

		}

	}

	@Override
	protected void onFinish() {

	}

}
