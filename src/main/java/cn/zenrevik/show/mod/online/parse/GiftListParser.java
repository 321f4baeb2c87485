/*
 * Turns an HTTP response holding a gift list in JSON into MediaInfo objects and reports the result
 * through OnlineListNotifier.notifyGiftList. onResponse decodes the body as UTF-8 and requires
 * "status" to be "1". It then copies each "giftlist" entry onto MediaInfo setters, and formatTime
 * turns the entry's seconds timestamp into an hour:minute label. Every failure, from transport to
 * parsing, is reported as FAILED with a null list.
 */
package cn.zenrevik.show.mod.online.parse;

import cn.zenrevik.jx.base.log.LogMgr;
import cn.zenrevik.jx.base.utils.StringUtils;
import cn.zenrevik.show.base.http.HttpResponse;
import cn.zenrevik.show.base.model.MediaInfo;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONObject;

public class GiftListParser extends ResponseHandler {
    @Override
    public void onResponse(HttpResponse response) {
        // A null response, a response that is not successful, or one with no body is reported as
        // FAILED before any decoding.
        if (response == null || !response.isSuccess() || response.data == null) {
            OnlineListNotifier.notifyGiftList(HallConstants.ResultCode.FAILED,null,null);
            return;
        }
        String currentText = null;
        try {
            // Every Java platform must support UTF-8, so the catch below exists only because the
            // exception is checked.
            currentText = new String(response.data,"UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            OnlineListNotifier.notifyGiftList(HallConstants.ResultCode.FAILED,null,null);
            return;
        }
        LogMgr.d("show","pressent gift return="+currentText);

        try {
            JSONObject json = new JSONObject(currentText);
            String curentStatus = json.optString("status","");
            // Only a "status" of exactly "1" counts as success; a missing status defaults to an
            // empty string and takes the FAILED branch.
            if(curentStatus.equals("1")) {
                JSONArray arr = json.optJSONArray("giftlist");
                ArrayList<MediaInfo> giftList = null;
                String giftStr = null;
                if(arr!=null && arr.length() > 0) {
                    giftList = new ArrayList<MediaInfo>();
                    for (int i = 0; i < arr.length(); i++) {
                        MediaInfo info = new MediaInfo();
                        // Each entry is read as text and parsed again, so an entry that is not a
                        // JSON object throws, and the whole response is reported FAILED.
                        String jsonMsgStr = arr.optString(i);
                        JSONObject object = new JSONObject(jsonMsgStr);
                        info.setDuration(object.optString("cnt",""));
                        info.setTitle(object.optString("id",""));
                        // A malformed percent escape in "sender" makes decode throw
                        // IllegalArgumentException, which the catch for Exception below reports as
                        // FAILED.
                        info.setAlbum(URLDecoder.decode(object.optString("sender","")));
                        info.setFileUrl(formatTime(object.optString("tm","")));
                        info.setFormat(object.optString("onlinestatus",""));
                        giftList.add(info);
                    }
                }else{
                    // A missing or empty "giftlist" still counts as SUCCESS, but with a null list
                    // rather than an empty one.
                    OnlineListNotifier.notifyGiftList(HallConstants.ResultCode.SUCCESS,null,null);
                    return;
                }
                OnlineListNotifier.notifyGiftList(HallConstants.ResultCode.SUCCESS,giftList,giftStr);
            } else {
                OnlineListNotifier.notifyGiftList(HallConstants.ResultCode.FAILED,null,null);
            }
        } catch (Exception e) {
            e.printStackTrace();
            OnlineListNotifier.notifyGiftList(HallConstants.ResultCode.FAILED,null,null);
        }
    }

    // time is a timestamp in seconds
    private static String formatTime(String time) {
        // When StringUtils.isNotEmpty rejects the time, a fixed placeholder label is returned.
        // Otherwise the seconds are multiplied by 1000 for Date, so "90" becomes 90000 ms after
        // the epoch, printed as hours and minutes in the default time zone. Non-numeric text
        // throws NumberFormatException, which onResponse reports as FAILED.
        if(StringUtils.isNotEmpty(time)) {
            SimpleDateFormat sdr = new SimpleDateFormat("HH:mm");
            long lcc = Long.parseLong(time);
            return sdr.format(new Date(lcc * 1000L));
        }
        return "未知";
    }

    /**
     * Left empty, so this parser does nothing in the finish step.
     */
    @Override
    protected void onFinish() {
    }
}
