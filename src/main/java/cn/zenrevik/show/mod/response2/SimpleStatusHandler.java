/*
 * Reports through UserInfoNotifier.notifyUserRoleChanged whether a request for the account given
 * at construction succeeded. Only a status of "1" counts as success, and only then is the account
 * passed along. Every transport, decode, parse or status failure sends false with null values.
 */
package cn.zenrevik.show.mod.response2;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

import cn.zenrevik.show.base.http.HttpResponse;

public class SimpleStatusHandler extends ResponseCallback {
    /**
     * Passed on unchanged, and only on success.
     */
    String account = null;

    public SimpleStatusHandler(String account) {
        this.account = account;
    }

    @Override
    public void onResponse(HttpResponse response) {
        if (response == null || !response.isSuccess() || (response.data == null)) {
            UserInfoNotifier.notifyUserRoleChanged(false, null, null);
            return;
        }

        String data = null;
        try {
            data = new String(response.data, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            UserInfoNotifier.notifyUserRoleChanged(false, null, null);
            return;
        }

        JSONObject root = null;
        try {
            root = new JSONObject(data);

            // optString turns a numeric 1 into "1" as well. A missing status becomes an empty
            // string and is treated as failure.
            String status = root.optString("status", "");
            String statusdesc = root.optString("statusdesc", "");
            if ("1".equals(status)) {
                // ok
                UserInfoNotifier.notifyUserRoleChanged(true, account, null);
                return;
            }
            UserInfoNotifier.notifyUserRoleChanged(false, null, null);
        } catch (JSONException e) {
            e.printStackTrace();
            UserInfoNotifier.notifyUserRoleChanged(false, null, null);
            return;
        }
    }

    @Override
    protected void onFinish() {
    }
}
