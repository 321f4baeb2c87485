/*
 * Reports a boolean outcome for the type given at construction through
 * UserInfoNotifier.notifyUserCount. The outcome is true only when the reply's state field is the
 * integer 1.
 */
package cn.zenrevik.show.mod.response2;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

import cn.zenrevik.show.base.http.HttpResponse;

public class StateHandler extends ResponseCallback {
    public int type;

    public StateHandler(int type) {
        this.type = type;
    }

    @Override
    public void onResponse(HttpResponse response) {
        if (response == null || !response.isSuccess() || (response.data == null)) {
            UserInfoNotifier.notifyUserCount(false, type);
            return;
        }

        String data = null;
        try {
            data = new String(response.data, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            UserInfoNotifier.notifyUserCount(false, type);
            return;
        }

        JSONObject root = null;
        Integer status = null;
        try {
            root = new JSONObject(data);
            // A missing state key throws JSONException, which is reported as failure before the
            // check below.
            status = (Integer) root.get("state");
        } catch (JSONException e) {
            e.printStackTrace();
            UserInfoNotifier.notifyUserCount(false, type);
            return;
        }

        // Parsing is done before this check, so it only runs with a decoded state. Any value other
        // than 1 is reported as failure.
        if (status == 1) {
            UserInfoNotifier.notifyUserCount(true, type);
        } else {
            UserInfoNotifier.notifyUserCount(false, type);
        }
    }

    @Override
    protected void onFinish() {
    }
}
