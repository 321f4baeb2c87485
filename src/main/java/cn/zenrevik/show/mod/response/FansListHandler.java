/*
 * Builds the fan list from the first element of data, where fansMap maps each fan key to a join
 * time and userMap maps the same key to profile JSON. Each profile gets its join time and stores
 * its key as the remark. The list is sorted newest first and sent with fansCnt as the total. A
 * missing map or a non-"200" stat reports FAILED with a total of 0.
 */
package cn.zenrevik.show.mod.response;

import cn.zenrevik.show.base.http.HttpResponse;
import cn.zenrevik.show.base.model.FansProfile;
import cn.zenrevik.show.mod.response.RoomEnums.ResultCode;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FansListHandler extends ResponseHandler {

	@Override
	protected void reset() {
	}

	@Override
	public void onResponse(HttpResponse response) {
		if ((response == null || !response.isSuccess()) || response.data == null) {
			RoomNotifier.notifyZhenaituanFansRankLoaded(ResultCode.FAILED, null, 0);
			return;
		}

		String res = "";
		try {
			res = new String(response.data, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			RoomNotifier.notifyZhenaituanFansRankLoaded(ResultCode.FAILED, null, 0);
			return;
		}

		try {
			JSONObject obj = new JSONObject(res);
			String stat = obj.optString("stat", "");
			if ("200".equals(stat)) {
				JSONArray dataArray = obj.optJSONArray("data");
				JSONObject fansMap = dataArray.getJSONObject(0).optJSONObject("fansMap");
				JSONObject userMap = dataArray.getJSONObject(0).optJSONObject("userMap");
				long total = dataArray.getJSONObject(0).optLong("fansCnt");
				if (fansMap != null && userMap != null) {
					Iterator<String> iterator = fansMap.keys();
					ArrayList<FansProfile> fansList = new ArrayList<FansProfile>();
					while (iterator.hasNext()) {
						String key = iterator.next();
						JSONObject userJson = userMap.optJSONObject(key);
						FansProfile profile = FansProfile.fromJson(userJson);
						// getLong throws for a non-numeric join time, which abandons the whole
						// list and reports FAILED.
						long join_time = fansMap.getLong(key);
						profile.setJoinTime(join_time);

						profile.setRemark(key);
						fansList.add(profile);
					}

					Collections.sort(fansList, new Comparator<FansProfile>() {

						@Override
						public int compare(FansProfile left, FansProfile right) {
							// Descending order: comparing join times 100 and 300 yields 200, so
							// the fan who joined at 300 comes first.
							long diff = right.getJoinTime() - left.getJoinTime();
							return (int) diff;
						}
					});

					RoomNotifier.notifyZhenaituanFansRankLoaded(ResultCode.SUCCESS, fansList, total);

				} else {
					RoomNotifier.notifyZhenaituanFansRankLoaded(ResultCode.FAILED, null, 0);
				}
			} else {
				RoomNotifier.notifyZhenaituanFansRankLoaded(ResultCode.FAILED, null, 0);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			RoomNotifier.notifyZhenaituanFansRankLoaded(ResultCode.FAILED, null, 0);
		}
	}
}
