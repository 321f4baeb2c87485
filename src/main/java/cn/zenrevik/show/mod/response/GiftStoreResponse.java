/*
 * Parses a gift list reply into GiftInfo objects and reports it through
 * RoomNotifier.notifyFansGiftRankLoaded, tagged with the category given at construction. A null or
 * failed response, a decoding error or malformed JSON yields one FAILED report with a null list.
 * Otherwise SUCCESS carries every parsed gift, so each call sends exactly one notification.
 */
package cn.zenrevik.show.mod.response;

import cn.zenrevik.jx.base.log.LogMgr;
import cn.zenrevik.show.base.http.HttpResponse;
import cn.zenrevik.show.base.model.GiftInfo;
import cn.zenrevik.show.mod.response.RoomEnums.ResultCode;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GiftStoreResponse extends ResponseHandler {
    /**
     * Passed back unchanged with every notification so listeners can tell which request answered.
     */
    private int category;

    public GiftStoreResponse(int category) {
        this.category = category;
    }

    @Override
    public void onResponse(HttpResponse response) {
        if (response == null || !response.isSuccess() || response.data == null) {
            RoomNotifier.notifyFansGiftRankLoaded(ResultCode.FAILED, null, this.category);
            return;
        }
        String body;
        try {
            body = new String(response.data, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            RoomNotifier.notifyFansGiftRankLoaded(ResultCode.FAILED, null, this.category);
            return;
        }
        LogMgr.d("show", "giststore return=" + body);
        ArrayList<GiftInfo> gifts = new ArrayList<>();
        try {
            JSONArray giftArray = new JSONObject(body).getJSONArray("giftlist");
            for (int i = 0; i < giftArray.length(); i++) {
                GiftInfo giftInfo = new GiftInfo();
                JSONObject item = giftArray.getJSONObject(i);
                // A missing field yields "", which throws NumberFormatException. It is caught
                // below alongside JSONException and reported as a failure.
                giftInfo.setShowId(Integer.parseInt(item.optString("gid", "")));
                giftInfo.setCoin(Integer.parseInt(item.optString("cnt", "")));
                // gid feeds both the show id above and the gift id here, and the VIP level below
                // is then derived from that gift id through GiftInfo.formatPrice.
                giftInfo.setGiftId(Integer.parseInt(item.optString("gid", "")));
                giftInfo.setVipLevel(GiftInfo.formatPrice(giftInfo.getGiftId()));
                giftInfo.setLevel(Integer.parseInt(item.optString("version", "")));
                // Every parsed gift is marked exclusive, whatever its JSON holds.
                giftInfo.setExclusive(true);
                gifts.add(giftInfo);
            }
        } catch (JSONException | NumberFormatException e) {
            e.printStackTrace();
            RoomNotifier.notifyFansGiftRankLoaded(ResultCode.FAILED, null, this.category);
            return;
        }
        RoomNotifier.notifyFansGiftRankLoaded(ResultCode.SUCCESS, gifts, this.category);
    }

    @Override
    protected void reset() {
    }
}
