/*
 * Turns the reply to a one-hour fans rank request into a RoomNotifier.notifyOneHourFansRankLoaded
 * call. The body is read as UTF-8 JSON and branched on its "status" text. Status "200" parses the
 * list through RankResponse.parseRankResponse and reports it as SUCCESS. Transport failures,
 * decoding errors, malformed JSON, status "21" or an empty parse all report FAILED with a null
 * list.
 */
package cn.zenrevik.show.mod.response;

import cn.zenrevik.show.base.http.HttpResponse;
import cn.zenrevik.show.base.model.RankResponse;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

public class AnchorInfoRequest extends ResponseHandler {
    @Override
    protected void reset() {
    }

    @Override
    public void onResponse(HttpResponse response) {
        if (response == null || !response.isSuccess() || response.data == null) {
            RoomNotifier.notifyOneHourFansRankLoaded(RoomEnums.ResultCode.FAILED, null);
            return;
        }
        String json = null;
        try {
            json = new String(response.data, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            RoomNotifier.notifyOneHourFansRankLoaded(RoomEnums.ResultCode.FAILED, null);
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject(json);
            String status = jsonObject.optString("status");
            // optString gives "" for a missing status, so equals never meets null; a status other
            // than "21" or "200" sends no notice at all.
            if (status.equals("21")) {
                RoomNotifier.notifyOneHourFansRankLoaded(RoomEnums.ResultCode.FAILED, null);
            } else if (status.equals("200")) {
                RankResponse rankList = RankResponse.parseRankResponse(jsonObject);
                if (rankList == null || rankList.getRankList() == null) {
                    RoomNotifier.notifyOneHourFansRankLoaded(RoomEnums.ResultCode.FAILED, null);
                } else {
                    RoomNotifier.notifyOneHourFansRankLoaded(RoomEnums.ResultCode.SUCCESS, rankList.getRankList());
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            RoomNotifier.notifyOneHourFansRankLoaded(RoomEnums.ResultCode.FAILED, null);
        }
    }
}
