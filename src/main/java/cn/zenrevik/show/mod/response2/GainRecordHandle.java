/*
 * Parses a list of gain records from the reply into RecordItem objects and delivers it through
 * notifyGiftList. The stat field must be "1". For each jsdata entry, fname, gname, cnt, gain and
 * tm are copied onto a RecordItem when non-empty, and tm is first turned from epoch seconds into
 * an HH:mm clock string by formatTime. The list is reversed before delivery, and every failure
 * path delivers a null list with a message instead.
 */
package cn.zenrevik.show.mod.response2;

import android.text.TextUtils;

import cn.zenrevik.show.base.http.HttpResponse;
import cn.zenrevik.show.base.model.RecordItem;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GainRecordHandle extends ResponseCallback {

    @Override
    public void onResponse(HttpResponse response) {
        // uptime is the fixed message for transport, encoding and JSON failures; a stat other than
        // "1" uses the server's statdesc instead.
        String uptime = "暂无记录";
        if (response == null || !response.isSuccess() || response.data == null) {
            UserInfoNotifier.notifyGiftList(false, null, uptime);
            return;
        }
        String jsonStr;
        try {
            jsonStr = new String(response.data, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            UserInfoNotifier.notifyGiftList(false, null, uptime);
            return;
        }
        List<RecordItem> listRecord = new ArrayList<RecordItem>();
        try {
            JSONObject json = new JSONObject(jsonStr);
            String stat = json.optString("stat", "");
            String statdesc = json.optString("statdesc", "");
            // statdesc is URL-decoded with the platform default charset, so "a%20b" and "a+b" both
            // become "a b".
            statdesc = URLDecoder.decode(statdesc);
            if ("1".equals(stat)) {
                // getJSONArray throws when jsdata is missing or is not an array, which ends in the
                // JSONException branch. An empty array still yields a successful, empty list.
                JSONArray jsarrayRecord = json.getJSONArray("jsdata");
                for(int i =0; i< jsarrayRecord.length(); i++) {
                    JSONObject js = jsarrayRecord.getJSONObject(i);
                    RecordItem r=new RecordItem();
                    String fname= js.optString("fname", "");
                    String gname =js.optString("gname", "");
                    String cnt =js.optString("cnt", "");
                    String gain = js.optString("gain", "");
                    String tm = js.optString("tm", "");

                    tm=formatTime(tm);
                    // Empty fields are skipped, so RecordItem keeps its own values for them. A tm
                    // that failed to parse is now "" and is skipped the same way.
                    if(!TextUtils.isEmpty(fname)){
                        r.setType(fname);
                    }
                    if(!TextUtils.isEmpty(gname)){
                        r.setTitle(gname);
                    }
                    if(!TextUtils.isEmpty(cnt)){
                        r.setCount(cnt);
                    }
                    if(!TextUtils.isEmpty(gain)){
                        r.setAmount(gain);
                    }
                    if(!TextUtils.isEmpty(tm)){
                        r.setTime(tm);
                    }
                    listRecord.add(r);
                }

                // Reversing delivers the entries in the opposite order to the server's array.
                Collections.reverse(listRecord);
                UserInfoNotifier.notifyGiftList(true, listRecord, null);
            } else {
                UserInfoNotifier.notifyGiftList(false, null, statdesc);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            UserInfoNotifier.notifyGiftList(false, null, uptime);
        }
    }

    // tm is a timestamp in seconds
    private static String formatTime(String tm){
        // Seconds are multiplied by 1000 for Date and formatted in the device's default time zone;
        // for example, 3600 gives "01:00" under UTC. Non-numeric or empty input returns "" instead
        // of throwing.
        SimpleDateFormat  format=new SimpleDateFormat("HH:mm");
        long timeLong;
        try {
            timeLong=Long.parseLong(tm);
        } catch (NumberFormatException e) {
            return "";
        }
        Date  date=new Date(timeLong * 1000);
        String timestr= format.format( date );
        return timestr;
    }

    @Override
    protected void onFinish() {
    }
}
