/*
 * Reads the stat field of a JSON reply and reports it through UserInfoNotifier.notifyFlagUpdate.
 * The first flag says whether a reply was parsed; the second says whether stat was "200".
 */
package cn.zenrevik.show.mod.response2;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

import cn.zenrevik.show.base.http.HttpResponse;

public class StatHandler extends ResponseCallback {
    @Override
    public void onResponse(HttpResponse response) {
        if (response == null || !response.isSuccess() || response.data == null) {
            // A transport failure carries a fixed message, while the decode and parse failures
            // below carry null.
            UserInfoNotifier.notifyFlagUpdate(false, false, "获取失败");
            return;
        }

        String data = null;
        try {
            data = new String(response.data, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            UserInfoNotifier.notifyFlagUpdate(false, false, null);
            e.printStackTrace();
            return;
        }
        parseStat(data);
    }

    public void parseStat(String data) {
        try {
            JSONObject root = new JSONObject(data);

            String stat = root.optString("stat", "");
            if ("200".equals(stat)) {
                UserInfoNotifier.notifyFlagUpdate(true, true, null);
            } else {
                // A parsed reply with any other stat passes the raw value on as the message, for
                // example "500". A missing stat sends an empty string.
                UserInfoNotifier.notifyFlagUpdate(true, false, stat);
            }

        } catch (JSONException e) {
            e.printStackTrace();
            UserInfoNotifier.notifyFlagUpdate(false, false, null);
            return;
        }
    }

    @Override
    protected void onFinish() {
    }

}
