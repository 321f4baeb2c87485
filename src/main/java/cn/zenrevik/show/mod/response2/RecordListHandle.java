/*
 * Builds a record list from the reply with RecordItem.parseShellRecord and reports it through
 * notifyGiftRemoved. Success needs stat "1", a positive totalCnt and a non-empty list array, and
 * the parsed items are reversed before delivery. Other outcomes report failure with a message and
 * a null list, except a non-"1" stat, which passes an empty list.
 */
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

public class RecordListHandle extends ResponseCallback {

    @Override
    public void onResponse(HttpResponse response) {
        String uptime = "暂无记录";
        if (response == null || !response.isSuccess() || response.data == null) {
            UserInfoNotifier.notifyGiftRemoved(false, null, uptime);
            return;
        }
        String jsonStr;
        try {
            jsonStr = new String(response.data, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            UserInfoNotifier.notifyGiftRemoved(false, null, "网络请求失败");
            return;
        }
        List<RecordItem> listRecord = new ArrayList<RecordItem>();
        try {
            JSONObject json = new JSONObject(jsonStr);
            String stat = json.optString("stat", "");
            String statdesc = json.optString("statdesc", "");
            // statdesc is URL-decoded with the platform default charset; it is only shown when
            // stat is not "1".
            statdesc = URLDecoder.decode(statdesc);
            int totalCnt = json.optInt("totalCnt", 0);
            if ("1".equals(stat)) {
                // A missing or non-array list throws here and ends in the JSONException branch
                // with the network-failure text.
                JSONArray jsarrayRecord = json.getJSONArray("list");
                // Both totalCnt and the array length must be positive; for example, totalCnt 0
                // with three entries still reports that there are no records.
                if ((totalCnt > 0) && (jsarrayRecord != null)
                        && (jsarrayRecord.length() > 0)) {
                    for (int i = 0; i < jsarrayRecord.length(); i++) {
                        listRecord.add(RecordItem
                                .parseShellRecord(jsarrayRecord
                                        .getJSONObject(i)));
                    }

                    Collections.reverse(listRecord);
                    UserInfoNotifier.notifyGiftRemoved(true, listRecord, null);
                } else
                    UserInfoNotifier.notifyGiftRemoved(false, null, "暂无记录");
            } else {
                // Unlike the other failure paths, this one passes the empty list instead of null.
                UserInfoNotifier.notifyGiftRemoved(false, listRecord, statdesc);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            UserInfoNotifier.notifyGiftRemoved(false, null, "网络请求失败");
        }
    }

    @Override
    protected void onFinish() {
    }
}
