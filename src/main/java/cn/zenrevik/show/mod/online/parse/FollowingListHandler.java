/*
 * Parses a following-list response in the same way FollowerListHandler parses followers. The user
 * fields come from each entry's nested "tuser" object, and the outcome goes out through
 * OnlineListNotifier.notifyRankUpdate. The UTF-8 body's "stat" picks the branch: "1" builds the
 * list, "2" means no data, and anything else is a failure. The isSelf flag from the constructor
 * becomes every item's live flag.
 */
package cn.zenrevik.show.mod.online.parse;

import cn.zenrevik.show.base.http.HttpResponse;
import cn.zenrevik.show.base.model.ShowInfo;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FollowingListHandler extends ResponseHandler {

	/**
	 * True only when HallPresenter's loadFollowing finds the requested user id equal to the
	 * current user's display name.
	 */
	private boolean isSelf;
	public FollowingListHandler(){
		isSelf = false;
	}
	public FollowingListHandler(boolean isSelf){
		this.isSelf = isSelf;
	}

	@Override
	public void onResponse(HttpResponse response) {
		// Transport failure, a non-success status or an empty body gives FAILED with a null list.
		if (response == null || !response.isSuccess() || response.data == null) {
			OnlineListNotifier.notifyRankUpdate(HallConstants.ResultCode.FAILED,
					null, null);
		} else {
			
			String json = null;
			try {
				json = new String(response.data, "UTF-8");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
				OnlineListNotifier.notifyRankUpdate(
						HallConstants.ResultCode.FAILED, null, null);
				return;
			}
			
			String status = null;
			try {
				JSONObject root = new JSONObject(json);
				// Absent "stat" turns into "", which is handled as the error branch.
				status = root.optString("stat", "");
				if (status.equals("1")) {
					JSONArray array = root.optJSONArray("jsdata");
					// An absent or zero-length "jsdata" under status "1" is reported as SUCCESS
					// with null items, not as an empty list.
					if (array == null || array.length() <= 0) {
						OnlineListNotifier
						.notifyRankUpdate(
								HallConstants.ResultCode.SUCCESS,
								null, null);
						return;
					}
					
					ArrayList<ShowInfo> items = new ArrayList<ShowInfo>();
					for (int i = 0; i < array.length(); ++i) {
						ShowInfo profile = new ShowInfo();
						
						// Entries are stringified and reparsed, so an entry holding an object or
						// an escaped object string both work.
						String fcon = array.optString(i);
						JSONObject jparam = new JSONObject(fcon);
						profile.setUrl(jparam.optString("flag", ""));
						
						// 可能是一个(主播信息)子JSONObject
						fcon = jparam.optString("tuser", "");
						// A missing "tuser" makes this new JSONObject("") throw, which fails the
						// entire page in the catch below.
						jparam = new JSONObject(fcon);
						// Field mapping: "pic" to name, "singerLevel" to description, "richLevel"
						// to tag, "nickName" to subtitle, "id" to date.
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
					OnlineListNotifier.notifyRankUpdate(
							HallConstants.ResultCode.SUCCESS, items, null);
				} else if (status.equals("2")) {
					// 没有数据（status=2）
					OnlineListNotifier.notifyRankUpdate(
							HallConstants.ResultCode.SUCCESS, null, null);
				} else {
					// 异常
					OnlineListNotifier.notifyRankUpdate(
							HallConstants.ResultCode.FAILED, null, null);
				}
			} catch (JSONException e) {
				// Any JSON error at the top level or in one entry reports FAILED for the whole
				// response.
				e.printStackTrace();
				OnlineListNotifier.notifyRankUpdate(
						HallConstants.ResultCode.FAILED, null, null);
			}
		}

	}

	@Override
	protected void onFinish() {

	}

}
