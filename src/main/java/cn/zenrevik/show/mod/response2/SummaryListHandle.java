package cn.zenrevik.show.mod.response2;

import cn.zenrevik.show.base.http.HttpResponse;
import cn.zenrevik.show.base.model.RecordItem;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds a record list from the reply with RecordItem.parseKudouRecord and reports it through
 * notifyGiftUpdate. Success needs stat "1", a positive totalCnt and a non-empty list array, and
 * the items are reversed before delivery. Failures report a message, with a null list except when
 * stat is not "1", which passes an empty list.
 */
public class SummaryListHandle extends ResponseCallback {

    @Override
    public void onResponse(HttpResponse response) {
        // uptime holds the network-failure text used for transport and encoding failures.
        String uptime = "网络请求失败";
        String jsonStr = "";
        if (response == null || !response.isSuccess() || response.data == null) {
            UserInfoNotifier.notifyGiftUpdate(false, null, uptime);
            return;
        }
        try {
            jsonStr = new String(response.data, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            UserInfoNotifier.notifyGiftUpdate(false, null, uptime);
            return;
        }
        List<RecordItem> listRecord = new ArrayList<RecordItem>();
        try {
            JSONObject json = new JSONObject(jsonStr);
            String stat = json.optString("stat", "");
            int totalCnt = json.optInt("totalCnt", 0);
            String statdesc = json.optString("statdesc", "");
            // statdesc is URL-decoded with the platform default charset and is only used when stat
            // is not "1".
            statdesc = URLDecoder.decode(statdesc);
            if ("1".equals(stat)) {
                // A missing or non-array list throws here and ends in the JSONException branch
                // with the network-failure text.
                JSONArray jsarrayStat = json.getJSONArray("list");
                // Both totalCnt and the array length must be positive; for example, totalCnt 5
                // with an empty array reports that there are no records.
                if ((totalCnt > 0) && (jsarrayStat != null)
                        && (jsarrayStat.length() > 0)) {
                    for (int i = 0; i < jsarrayStat.length(); i++) {
                        listRecord.add(RecordItem
                                .parseKudouRecord(jsarrayStat
                                        .getJSONObject(i)));
                    }

                    Collections.reverse(listRecord);
                    UserInfoNotifier.notifyGiftUpdate(true, listRecord, null);
                } else
                    UserInfoNotifier.notifyGiftUpdate(false, null, "暂无记录");
            } else {
                // This failure passes the empty list instead of null, together with the server's
                // decoded statdesc.
                UserInfoNotifier
                        .notifyGiftUpdate(false, listRecord, statdesc);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            UserInfoNotifier.notifyGiftUpdate(false, null, "网络请求失败");
        }
    }

    @Override
    protected void onFinish() {
    }
}
