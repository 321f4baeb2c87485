/*
 * Interprets the status of a JSON reply for the account given at construction and reports it
 * through UserInfoNotifier.notifyUserAdded. Success passes the account. The status codes 9, 26, 27
 * and 40 are echoed back as the second argument. Any other status passes the URL-decoded
 * statusdesc as the third argument, and transport, decode or parse failures pass nulls.
 */
package cn.zenrevik.show.mod.response2;

import cn.zenrevik.jx.base.utils.StringUtils;
import cn.zenrevik.show.base.http.HttpResponse;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

public class StatusHandler extends ResponseCallback {
    String account = null;

    public StatusHandler(String account) {
        this.account = account;
    }

    @Override
    public void onResponse(HttpResponse response) {
        if (response == null || !response.isSuccess() || (response.data == null)) {
            UserInfoNotifier.notifyUserAdded(false, null, null);
            return;
        }

        String data = null;
        try {
            data = new String(response.data, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            UserInfoNotifier.notifyUserAdded(false, null, null);
            return;
        }

        JSONObject root = null;
        try {
            root = new JSONObject(data);

            String status = root.optString("status", "");
            // statusdesc is decoded up front with StringUtils.decodeUrlTry but is only used in the
            // final else branch.
            String statusdesc = StringUtils.decodeUrlTry(root.optString("statusdesc", ""));
            if ("1".equals(status)) {
                // ok
                UserInfoNotifier.notifyUserAdded(true, account, null);
                return;
            } else if ("9".equals(status)) {
                UserInfoNotifier.notifyUserAdded(false, "9", null);
                return;
            } else if ("26".equals(status)) {
                UserInfoNotifier.notifyUserAdded(false, "26", null);
                return;
            } else if ("27".equals(status)) {
                UserInfoNotifier.notifyUserAdded(false, "27", null);
                return;
            } else if ("40".equals(status)) {
                UserInfoNotifier.notifyUserAdded(false, "40", null);
                return;
            } else {
                UserInfoNotifier.notifyUserAdded(false, null, statusdesc);
                return;
            }
        } catch (JSONException e) {
            e.printStackTrace();
            UserInfoNotifier.notifyUserAdded(false, null, null);
            return;
        }
    }

    @Override
    protected void onFinish() {
    }
}
