/*
 * Turns a response holding weeklist and totallist arrays into two LiveUserInfo lists. They are
 * reported through RoomNotifier.notifyActiveRankLoaded together with the time range given at
 * construction. Each list is capped by limit. A failed response or a JSONException reaches one
 * FAILED report at the end of onResponse.
 */
package cn.zenrevik.show.mod.response;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import cn.zenrevik.show.base.http.HttpResponse;
import cn.zenrevik.show.base.model.LiveUserInfo;

public class RankListHandler extends ResponseHandler {

    private RoomEnums.TimeRange timeRange;
    /**
     * Maximum number of entries taken from each list; 0 means no cap.
     */
    private int limit;

    public RankListHandler(RoomEnums.TimeRange _timeRange, int _limit) {
        this.timeRange = _timeRange;
        this.limit = _limit;
    }

    @Override
    protected void reset() {
    }

    @Override
    public void onResponse(HttpResponse response) {
        if (response != null && response.isSuccess() && response.data != null) {
            String result = "";
            try {
                result = new String(response.data, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
                RoomNotifier.notifyActiveRankLoaded(RoomEnums.ResultCode.FAILED,timeRange,null,null);
                return;
			}
			try {
				JSONObject result_jobj = new JSONObject(result);
				JSONArray week_jarray = result_jobj.optJSONArray("weeklist");
				JSONArray total_jarray = result_jobj.optJSONArray("totallist");
				// Stays null, not empty, when the array is missing or empty, so SUCCESS can carry
				// a null list.
				ArrayList<LiveUserInfo> weeklist = null;
				if (week_jarray != null && week_jarray.length() != 0) {
					weeklist = new ArrayList<LiveUserInfo>();
					for (int i = 0; i < week_jarray.length(); i++) {
						// e.g. limit 3 with 10 entries keeps indexes 0, 1 and 2.
						if (limit != 0 && i >= limit) {
							break;
						}
						JSONObject tmp = week_jarray.getJSONObject(i);
						LiveUserInfo _tmp_active_info = new LiveUserInfo();
						// The 1-based list position is stored as fans level, so the first entry
						// gets 1.
						_tmp_active_info.setFansLevel(i + 1);
						_tmp_active_info.setId(tmp.optString("id", ""));
						// id and fid both take the same "id" field.
						_tmp_active_info.setFid(tmp.optString("id", ""));

						// The one-argument URLDecoder.decode uses the platform default charset;
						// nickname is decoded the same way.
						_tmp_active_info.setPic(java.net.URLDecoder.decode(
								tmp.optString("pic", "")));

						_tmp_active_info.setNobleLevel(tmp.optString("intimacy",
								"0"));

						_tmp_active_info.setNickname(java.net.URLDecoder
								.decode(tmp.optString("nickname", "")));
						_tmp_active_info.setRichLevel(tmp.optString("richlvl",
								""));
						weeklist.add(_tmp_active_info);
					}

				}
				ArrayList<LiveUserInfo> totallist = null;
				if (total_jarray != null && total_jarray.length() != 0) {
					totallist = new ArrayList<LiveUserInfo>();
					for (int j = 0; j < total_jarray.length(); j++) {
						if (limit != 0 && j >= limit) {
							break;
						}
						JSONObject tmp = total_jarray.getJSONObject(j);
						LiveUserInfo _tmp_active_info = new LiveUserInfo();
						_tmp_active_info.setFansLevel(j + 1);
						_tmp_active_info.setId(tmp.optString("id", ""));
						_tmp_active_info.setFid(tmp.optString("id", ""));

						_tmp_active_info.setPic(java.net.URLDecoder.decode(
								tmp.optString("pic", "")));

						_tmp_active_info.setNobleLevel(tmp.optString("intimacy",
								"0"));

						_tmp_active_info.setNickname(java.net.URLDecoder
								.decode(tmp.optString("nickname", "")));
						_tmp_active_info.setRichLevel(tmp.optString("richlvl",
								""));
						totallist.add(_tmp_active_info);
					}

				}
				RoomNotifier.notifyActiveRankLoaded(RoomEnums.ResultCode.SUCCESS,timeRange,weeklist,totallist);
				// Returning here skips the FAILED report at the end.
				return;
			} catch (JSONException json) {
				json.printStackTrace();
			}
		}
		// Reached after an unsuccessful response or a JSONException.
		RoomNotifier.notifyActiveRankLoaded(RoomEnums.ResultCode.FAILED,timeRange,null,null);
    }

}
