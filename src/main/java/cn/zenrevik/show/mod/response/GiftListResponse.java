/*
 * Builds the gift list. onResponse decodes the body and hands it to parseGiftList, which can also
 * be called with stored JSON text. parseGiftList checks stat and the data array, parses each entry
 * with GiftInfo.parse, flags some gifts active, notifies listeners and caches the raw text when at
 * least one gift was kept.
 */
package cn.zenrevik.show.mod.response;

import cn.zenrevik.show.base.model.GiftInfo;
import cn.zenrevik.show.base.http.HttpResponse;
import cn.zenrevik.show.base.utils.CacheUtil;
import cn.zenrevik.show.mod.response.RoomEnums.ResultCode;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class GiftListResponse extends ResponseHandler {
    @Override
    public void onResponse(HttpResponse response) {
        String content = null;
        if (response == null || !response.isSuccess() || response.data == null) {
            RoomNotifier.notifyPkGiftListLoaded(ResultCode.FAILED, null);
            return;
        }
        try {
            content = new String(response.data, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            RoomNotifier.notifyPkGiftListLoaded(ResultCode.FAILED, null);
            return;
        }
        parseGiftList(content);
    }

    @Override
    protected void reset() {
    }

    /**
     * Returns -1 after notifying FAILED, 1 when gifts were kept and the content was cached, and 0
     * when no entry yielded a gift; in that case SUCCESS is still sent, with an empty list.
     */
    public int parseGiftList(String content) {
        ArrayList<GiftInfo> listGift;
        try {
            JSONObject json = new JSONObject(content);
            JSONArray jdata = json.optJSONArray("data");
            // A stat other than "200" fails even when a data array is present.
            if (!"200".equals(json.optString("stat"))) {
                RoomNotifier.notifyPkGiftListLoaded(ResultCode.FAILED, null);
                return -1;
            }
            if (jdata == null || jdata.length() <= 0) {
                RoomNotifier.notifyPkGiftListLoaded(ResultCode.FAILED, null);
                return -1;
            }
            listGift = new ArrayList<>();
            for (int i = 0; i < jdata.length(); i++) {
                JSONObject datas = jdata.getJSONObject(i);
                // entries without a type are skipped
                if (-101 != datas.optInt("type", -101)) {
                    GiftInfo gift = GiftInfo.parse(datas);
                    if (gift != null) {
                        String packageId = String.valueOf(gift.getShowId());
                        // Example: show "1", showId 12, price 30, newType "0", condType "0" is
                        // flagged active. The same gift with price 31 or showId 60 is not flagged
                        // but is still added.
                        if ("1".equals(gift.getShow()) && !"60".equals(packageId) && !"91".equals(packageId) && gift.getPrice() <= 30 && !"1".equals(gift.getNewType()) && !"2".equals(gift.getNewType()) && !"3".equals(gift.getNewType()) && !"3".equals(gift.getCondType())) {
                            gift.setActive(true);
                        }
                        listGift.add(gift);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            RoomNotifier.notifyPkGiftListLoaded(ResultCode.FAILED, null);
            return -1;
        }
        RoomNotifier.notifyPkGiftListLoaded(ResultCode.SUCCESS, listGift);
        if (listGift.size() > 0) {
            // Stores the unparsed JSON under key "show_all_gift_pk", which lets it be fed back to
            // parseGiftList later.
            CacheUtil.putString("SHOW_CACHE", 60, 60, "show_all_gift_pk", content);
            return 1;
        }
        return 0;
    }
}
