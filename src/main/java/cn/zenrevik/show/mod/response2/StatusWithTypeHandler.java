/*
 * Interprets the status of a JSON reply for the account given at construction and reports it
 * through UserInfoNotifier.notifyUserStatus, with the type given at construction on every call.
 * Status "1" passes the account, and the codes 9, 26, 27 and 40 are echoed back as strings. Every
 * other outcome passes null, and the fourth argument is always null.
 */
package cn.zenrevik.show.mod.response2;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

import cn.zenrevik.show.base.http.HttpResponse;

public class StatusWithTypeHandler extends ResponseCallback {
    String account = null;
    /**
     * Sent unchanged with every notification, on success or failure.
     */
    int type = 0;

    public StatusWithTypeHandler(String account, int type) {
        this.account = account;
        this.type = type;
    }

    @Override
    public void onResponse(HttpResponse response) {
        if (response == null || !response.isSuccess() || (response.data == null)) {
            UserInfoNotifier.notifyUserStatus(false, null, type, null);
            return;
        }

        String data = null;
        try {
            data = new String(response.data, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            UserInfoNotifier.notifyUserStatus(false, null, type, null);
            return;
        }

        JSONObject root = null;
        try {
            root = new JSONObject(data);

            String status = root.optString("status", "");
            String statusdesc = root.optString("statusdesc", "");
            // Every branch runs to the end of the method, so exactly one notification is sent per
            // reply.
            if ("1".equals(status)) {
                // ok
                UserInfoNotifier.notifyUserStatus(true, account, type, null);
            } else if ("9".equals(status)) {
                UserInfoNotifier.notifyUserStatus(false, "9", type, null);
            } else if ("26".equals(status)) {
                UserInfoNotifier.notifyUserStatus(false, "26", type, null);
            } else if ("27".equals(status)) {
                UserInfoNotifier.notifyUserStatus(false, "27", type, null);
            } else if ("40".equals(status)) {
                UserInfoNotifier.notifyUserStatus(false, "40", type, null);
            } else {
                // Any other status, including a missing one read as an empty string, reports
                // failure with no code and no message.
                UserInfoNotifier.notifyUserStatus(false, null, type, null);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            UserInfoNotifier.notifyUserStatus(false, null, type, null);
            return;
        }
    }

    @Override
    protected void onFinish() {
    }
}
