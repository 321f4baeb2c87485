/*
 * Parses a gift-list HTTP response into one of three shapes and reports it through
 * RoomNotifier.notifyGiftListLoaded. The shape is chosen by the mobile and audio flags given to
 * the constructor. The raw JSON is cached through CacheUtil only when the result is non-empty.
 * Video and audio lists become a map from sort order to GiftInfo lists, with comma-separated id
 * lists in top-level fields setting flags on matching gifts; audio also keeps only gifts inside
 * their time window and builds a sorted GiftItem array. Mobile lists become a time-filtered
 * GiftItem array with three fixed ids moved to the front.
 */
package cn.zenrevik.show.mod.response;

import android.text.TextUtils;

import cn.zenrevik.jx.base.utils.StringUtils;
import cn.zenrevik.show.base.http.HttpResponse;
import cn.zenrevik.show.base.model.GiftInfo;
import cn.zenrevik.show.base.utils.CacheUtil;
import cn.zenrevik.show.ui.chat.gift.GiftItem;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class GiftListHandler extends ResponseHandler {
    /**
     * When true the mobile parser runs and audio is ignored for parsing; both flags still go out
     * with every notification.
     */
    private boolean mobile;
    /**
     * Selects the audio parser only when mobile is false; with both false the video parser runs.
     */
    private boolean audio;

    public GiftListHandler(boolean _mobile,boolean _audio) {
        mobile = _mobile;
        audio = _audio;
    }

    @Override
    protected void reset() {

    }

    @Override
    public void onResponse(HttpResponse response) {
        if (response != null && response.isSuccess() && response.data != null) {
            String sResult = "";
            try {
                sResult = new String(response.data, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
                RoomNotifier.notifyGiftListLoaded(RoomEnums.ResultCode.FAILED, null, null, null, mobile,audio);

                return;
            }
            // mobile wins over audio, e.g. (true, true) runs parseMobGifts.
            if(mobile){
                parseMobGifts(sResult);
            }else if(audio){
                parseAudioGifts(sResult);
            }else{
                parseVideoGifts(sResult);
            }

        }else{
            // An unsuccessful, null or bodyless response reports FAILED with null payloads.
            RoomNotifier.notifyGiftListLoaded(RoomEnums.ResultCode.FAILED, null, null, null, mobile,audio);
        }
    }

    /**
     * Returns -1 on failure, 0 when parsing succeeded but produced no sort-order groups, and 1
     * when groups exist and the raw string was cached; the notification is sent before returning
     * in every case.
     */
    public int parseVideoGifts(String sGiftsString) {
        HashMap<Integer, ArrayList<GiftInfo>> rtn = new HashMap<Integer, ArrayList<GiftInfo>>();
        ArrayList<String> freeIds = new ArrayList<String>();
        try {
            JSONObject json = new JSONObject(sGiftsString);
            // optJSONArray gives null when data is missing; giftArray.length() then throws, the
            // catch reports FAILED and -1 is returned.
            JSONArray giftArray = json.optJSONArray("data");
            String totalstat = json.optString("stat");
            // The video list expects the string "200" here, while the mobile list expects "1".
            if (!"200".equals(totalstat)) {
                RoomNotifier.notifyGiftListLoaded(RoomEnums.ResultCode.FAILED, null, null, null, mobile,audio);
                return -1;
            }
            // Each field holds a comma-separated id list that containsId matches against a gift's
            // show id.
            String chaoxing = json.optString("chaoxing");
            String zhouxing = json.optString("zhouxing");
            String haoxing = json.optString("haoxing");
            String hongxing = json.optString("hongxing");
            String truelove = json.optString("truelove");
            String audiochaoxing = json.optString("audiochaoxing");
            String audiozhouxing = json.optString("audiozhouxing");
            // Only these five lists go into freeIds; the two audio lists only set flags.
            if (StringUtils.isNotEmpty(chaoxing)) {
                freeIds.add(chaoxing);
            }
            if (StringUtils.isNotEmpty(zhouxing)) {
                freeIds.add(zhouxing);
            }

            if (StringUtils.isNotEmpty(haoxing)) {
                freeIds.add(haoxing);
            }

            if (StringUtils.isNotEmpty(hongxing)) {
                freeIds.add(hongxing);
            }


            if (StringUtils.isNotEmpty(truelove)) {
                freeIds.add(truelove);
            }
            for (int i = 0; i < giftArray.length(); i++) {
                JSONObject gObj = giftArray.getJSONObject(i);
                // -101 is the default for a missing type, so entries without a type, or with -101,
                // are dropped before parsing.
                int type = gObj.optInt("type", -101);
                if (-101 == type) {
                    //type缺失或为-101的条目跳过
                } else {
                    GiftInfo gInfo = GiftInfo.parse(gObj);
                    if (null == gInfo) {
                        continue;
                    }
                    // Groups are created on first use, and every parsed gift is added below, so
                    // each group in the map holds at least one gift.
                    ArrayList<GiftInfo> list = rtn.get(gInfo.getSortOrder());
                    if (list == null) {
                        list = new ArrayList<GiftInfo>();
                        rtn.put(gInfo.getSortOrder(), list);
                    }
                    String id = String.valueOf(gInfo.getShowId());
                    // This chain is exclusive: id "5" with chaoxing "3,5" and zhouxing "5" becomes
                    // hidden only, never combo.
                    if (containsId(id, chaoxing)) {
                        gInfo.setHidden(true);
                    } else if (containsId(id, zhouxing)) {
                        gInfo.setCombo(true);
                    } else if (containsId(id, haoxing)) {
                        gInfo.setRecommended(true);

                    } else if (containsId(id, hongxing)) {
                        gInfo.setHot(true);
                    } else if (containsId(id, truelove)) {
                        gInfo.setSpecial(true);
                    }

                    // This second chain is independent of the first, so a gift can carry one flag
                    // from each.
                    if (containsId(id, audiochaoxing)) {
                        gInfo.setVip(true);
                    } else if (containsId(id, audiozhouxing)) {
                        gInfo.setFreeGift(true);
                    }
                    // Active needs show "1", an id other than 60 or 91, price at most 30, newType
                    // not 1, 2 or 3, and condType not 3; e.g. show "1", id 12, price 30, newType
                    // "0" is active, while price 31 is not.
                    if ("1".equals(gInfo.getShow()) && !"60".equals(id) && !"91".equals(id) && gInfo.getPrice() <= 30 && !"1".equals(gInfo.getNewType()) && !"2".equals(gInfo.getNewType())
                            && !"3".equals(gInfo.getNewType()) && !"3".equals(gInfo.getCondType())) {
                        gInfo.setActive(true);

                    }
                    list.add(gInfo);
                }
            }


        } catch (Exception e) {
            e.printStackTrace();
            RoomNotifier.notifyGiftListLoaded(RoomEnums.ResultCode.FAILED, null, null, null, mobile,audio);

            return -1;
        }

        // SUCCESS is sent even for an empty map; only the return value tells empty (0) from cached
        // (1).
        RoomNotifier.notifyGiftListLoaded(RoomEnums.ResultCode.SUCCESS, rtn, null, freeIds, mobile,audio);
        if (rtn.size() > 0) {
            // The raw response string, not the parsed map, is cached under show_all_gift.
            CacheUtil.putString("SHOW_CACHE", 60, 60, "show_all_gift", sGiftsString);
        } else {
            return 0;
        }

        return 1;
    }

    /**
     * Same -1/0/1 contract as parseVideoGifts, with status "1" expected and the result sent as a
     * GiftItem array instead of a map.
     */
    public int parseMobGifts(String sGiftsString) {
        ArrayList<GiftItem> allmobgifts = new ArrayList<GiftItem>();
        try {

            JSONObject json = null;
            json = new JSONObject(sGiftsString);
            String totalstat = json.optString("stat");
            if (!"1".equals(totalstat)) {
                RoomNotifier.notifyGiftListLoaded(RoomEnums.ResultCode.FAILED, null, null, null, mobile,audio);
                return -1;
            }


            // getJSONArray throws when data is missing, so that case reports FAILED.
            JSONArray data = json.getJSONArray("data");
            int count = data.length();
            JSONObject caoshuanmao = null;
            JSONObject danzhu = null;
            JSONObject wudetuhui = null;
            for (int i = 0; i < count; i++) {
                GiftItem item = null;
                JSONObject giftj = data.getJSONObject(i);

                String starttimestr = giftj.optString("starttm", "");
                String endtimestr = giftj.optString("endtm", "");
                // Entries lacking either bound are skipped; a bound that is not a number throws
                // NumberFormatException and fails the whole list.
                if (TextUtils.isEmpty(starttimestr) || TextUtils.isEmpty(endtimestr)) {
                    continue;
                }
                long starttime = Long.parseLong(starttimestr);
                long endtime = Long.parseLong(endtimestr);
                // Bounds are in seconds and both ends are inclusive, so an entry whose starttm
                // equals now is kept.
                long nowtime = System.currentTimeMillis() / 1000;

                if (nowtime < starttime || nowtime > endtime) {
                    continue;
                } else {
                    String id = giftj.getString("id");
                    //862、863、864单独取出，最后插到列表最前面
                    if ("862".equals(id)) {
                        // If one of these ids appears more than once in the window, the last entry
                        // wins.
                        caoshuanmao = giftj;
                    } else if ("863".equals(id)) {
                        danzhu = giftj;
                    } else if ("864".equals(id)) {
                        wudetuhui = giftj;
                    } else {
                        item = new GiftItem(giftj);
                        allmobgifts.add(item);

                    }

                }
            }
            // Inserting at index 0 in reverse order gives 862, 863, 864 at the front, e.g. [a, b]
            // becomes [862, 863, 864, a, b]; ids that are absent or out of window are left out.
            if (wudetuhui != null) {
                allmobgifts.add(0, new GiftItem(wudetuhui));
            }
            if (danzhu != null) {
                allmobgifts.add(0, new GiftItem(danzhu));
            }
            if (caoshuanmao != null) {
                allmobgifts.add(0, new GiftItem(caoshuanmao));
            }
        } catch (Exception e) {
            e.printStackTrace();
            RoomNotifier.notifyGiftListLoaded(RoomEnums.ResultCode.FAILED, null, null, null, mobile,audio);

            return -1;
        }
        GiftItem[] mobilegifts = new GiftItem[allmobgifts.size()];
        for (int i = 0; i < mobilegifts.length; i++) {
            mobilegifts[i] = allmobgifts.get(i);
        }
        RoomNotifier.notifyGiftListLoaded(RoomEnums.ResultCode.SUCCESS, null,
                mobilegifts, null, mobile,audio);
        if (mobilegifts.length > 0) {
            // Mobile lists go to a different cache and key from the video list.
            CacheUtil.putString("GIFT_LIST_CACHE", 60, 60, "show_all_gift_mob", sGiftsString);
        } else {
            return 0;
        }

        return 1;
    }


    /**
     * Same -1/0/1 contract with status "200". The result goes out both as the sort-order map and
     * as a GiftItem array ordered by descending sort order.
     */
    public int parseAudioGifts(String sGiftsString) {
        ArrayList<GiftInfo> gifts = new ArrayList<GiftInfo>();
        GiftItem[] audiogifts = null;
        HashMap<Integer, ArrayList<GiftInfo>> rtn = new HashMap<Integer, ArrayList<GiftInfo>>();
        ArrayList<String> freeIds = new ArrayList<String>();
        try {
            JSONObject json = new JSONObject(sGiftsString);
            JSONArray giftArray = json.optJSONArray("data");
            String totalstat = json.optString("stat");
            if (!"200".equals(totalstat)) {
                RoomNotifier.notifyGiftListLoaded(RoomEnums.ResultCode.FAILED, null, null, null, mobile,audio);
                return -1;
            }
            String chaoxing = json.optString("chaoxing");
            String zhouxing = json.optString("zhouxing");
            String haoxing = json.optString("haoxing");
            String hongxing = json.optString("hongxing");
            // Here the fifth list comes from newstr, marks gifts sendable instead of special, and
            // is not added to freeIds.
            String truelove = json.optString("newstr");
            if (StringUtils.isNotEmpty(chaoxing)) {
                freeIds.add(chaoxing);
            }
            if (StringUtils.isNotEmpty(zhouxing)) {
                freeIds.add(zhouxing);
            }

            if (StringUtils.isNotEmpty(haoxing)) {
                freeIds.add(haoxing);
            }

            if (StringUtils.isNotEmpty(hongxing)) {
                freeIds.add(hongxing);
            }


            // Now is read once, in seconds, so every gift is checked against the same instant.
            long nowtime = System.currentTimeMillis() / 1000;
            for (int i = 0; i < giftArray.length(); i++) {
                JSONObject gObj = giftArray.getJSONObject(i);
                int type = gObj.optInt("type", -101);
                if (-101 == type) {
                    //type缺失或为-101的条目跳过
                } else {
                    GiftInfo gInfo = GiftInfo.parse(gObj);
                    // Entries that fail to parse are skipped.
                    if (null == gInfo) {
                        continue;
                    }
                    // The group is created before the visibility check, so the map can hold a sort
                    // order whose list stays empty when all its gifts are filtered out.
                    ArrayList<GiftInfo> list = rtn.get(gInfo.getSortOrder());
                    if (list == null) {
                        list = new ArrayList<GiftInfo>();
                        rtn.put(gInfo.getSortOrder(), list);
                    }
                    // Gifts with show "0", or whose inclusive start/end window excludes now, go
                    // into neither the map nor the array.
                    if (gInfo != null && (!"0".equals(gInfo.getShow())) && gInfo.getStartTime() <= nowtime && gInfo.getEndTime() >= nowtime) {
                        String id = String.valueOf(gInfo.getShowId());
                        if (containsId(id, chaoxing)) {
                            gInfo.setHidden(true);
                        } else if (containsId(id, zhouxing)) {
                            gInfo.setCombo(true);
                        } else if (containsId(id, haoxing)) {
                            gInfo.setRecommended(true);

                        } else if (containsId(id, hongxing)) {
                            gInfo.setHot(true);
                        } else if (containsId(id, truelove)) {
                            gInfo.setSendable(true);
                        }
                        if ("1".equals(gInfo.getShow()) && !"60".equals(id) && !"91".equals(id) && gInfo.getPrice() <= 30 && !"1".equals(gInfo.getNewType()) && !"2".equals(gInfo.getNewType())
                                && !"3".equals(gInfo.getNewType()) && !"3".equals(gInfo.getCondType())) {
                            gInfo.setActive(true);

                        }
                        // Each kept gift goes into the flat list, which feeds the array, and into
                        // its sort-order group.
                        gifts.add(gInfo);
                        list.add(gInfo);

                    }

                }
            }

            // Gifts are ordered by descending sort order.
            Collections.sort(gifts, new GiftComparator());

            // Each gift is converted through fillGiftItem in sorted order.
            audiogifts = new GiftItem[gifts.size()];
            for (int i = 0; i < audiogifts.length; i++) {
                GiftInfo gInfo = gifts.get(i);
                GiftItem item = new GiftItem();
                fillGiftItem(item, gInfo);
                audiogifts[i] = item;


            }


        } catch (Exception e) {
            e.printStackTrace();
            RoomNotifier.notifyGiftListLoaded(RoomEnums.ResultCode.FAILED, null, null, null, mobile,audio);

            return -1;
        }


        RoomNotifier.notifyGiftListLoaded(RoomEnums.ResultCode.SUCCESS, rtn, audiogifts, null, mobile,audio);
        // The return value is 0 when no gift passed the filters, even if the map holds empty
        // groups.
        if (audiogifts.length > 0) {
            CacheUtil.putString("GIFT_LIST_CACHE", 60, 60, "show_all_gift_audio", sGiftsString);
        } else {
            return 0;
        }

        return 1;
    }

    /**
     * Orders GiftInfo by sort order, highest first; equal orders compare as 0, so the stable
     * Collections.sort keeps their parse order, e.g. orders 1, 3, 2 sort to 3, 2, 1.
     */
    private class GiftComparator implements Comparator {
        public int compare(Object o1, Object o2) {

            return compareType((GiftInfo) o1, (GiftInfo) o2);
        }

        public int compareType(GiftInfo o1, GiftInfo o2) {
            if (o1.getSortOrder() < o2.getSortOrder()) {
                return 1;
            } else if (o1.getSortOrder() > o2.getSortOrder()) {
                return -1;
            } else {
                return 0;
            }
        }
    }

    /**
     * Splits giftids on commas and needs an exact match: "5" matches "3,5" but not "15" or "3, 5"
     * with a space. An empty id or list gives false.
     */
    private boolean containsId(String id, String giftids) {
        if (StringUtils.isNotEmpty(id) && StringUtils.isNotEmpty(giftids)) {
            String ids[] = giftids.split(",");
            for (String _id : ids) {
                if (id.equals(_id)) {
                    return true;
                }
            }

        }
        return false;
    }

    /**
     * Copies GiftInfo onto a GiftItem, with type fixed to 1 and precious to 0. The image URL comes
     * from GiftInfo.formatPrice applied to the show id. The flags cross over (sendable to hot,
     * hidden to cached, combo to checked, recommended to newGift, hot to sendable), so a change on
     * either side must keep these pairings. Null arguments leave the item unchanged.
     */
    private void fillGiftItem(GiftItem item, GiftInfo giftInfo) {
        if (null == item || null == giftInfo) {
            return;
        }
        item.setGiftId(String.valueOf(giftInfo.getShowId()));
        item.setGiftName(giftInfo.getName());
        item.setImageUrl(GiftInfo.formatPrice(giftInfo.getShowId()));
        item.setStatus(giftInfo.getDesc());
        item.setType(1);
        item.setCoin(String.valueOf(giftInfo.getPrice()));
        item.setPrecious(0);
        item.setAvailable(giftInfo.isActive());
        item.setHot(giftInfo.isSendable());
        item.setCached(giftInfo.isHidden());
        item.setChecked(giftInfo.isCombo());
        item.setNewGift(giftInfo.isRecommended());
        item.setSendable(giftInfo.isHot());
        item.setThumbPath(giftInfo.getShow());
        item.setZipPath(giftInfo.getGif());

    }



}
