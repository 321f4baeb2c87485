/*
 * Turns the HTTP reply of the managed-rooms request into a list of ShowInfo and reports the
 * outcome through UserInfoNotifier.notifyArrayList: true with the list on success, false with
 * nulls on any failure. onResponse decodes the body as UTF-8 and hands it to parseResponse, which
 * checks the status field and then walks the data array. onFinish reports failure in the same way.
 */
package cn.zenrevik.show.mod.response2;

import cn.zenrevik.show.base.http.HttpResponse;
import cn.zenrevik.show.base.model.ShowInfo;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The rooms the user manages (getMyManage, operate "list"): each entry of "data" becomes a ShowInfo in the
 * slots the fans lists read (pic in name, nickName in subtitle, id in date); the result goes to onShowsLoaded.
 */
public class ManagerListHandler extends ResponseCallback {

    @Override
    public void onResponse(HttpResponse response) {
        // A missing response, a failed request or an absent body are all reported as failure
        // before any parsing.
        if (response == null || !response.isSuccess() || response.data == null) {
            UserInfoNotifier.notifyArrayList(false, null, null);
            return;
        }
        try {
            parseResponse(new String(response.data, "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            UserInfoNotifier.notifyArrayList(false, null, null);
        }
    }

    public void parseResponse(String data) {
        try {
            JSONObject root = new JSONObject(data);
            // Only a status that reads as the text "200" counts as success; optString also turns a
            // numeric 200 into "200", while a missing status becomes "" and fails.
            if (!"200".equals(root.optString("status", ""))) {
                UserInfoNotifier.notifyArrayList(false, null, null);
                return;
            }
            ArrayList<ShowInfo> items = new ArrayList<ShowInfo>();
            JSONArray array = root.optJSONArray("data");
            // A missing or non-array data field yields an empty list, which is still reported as
            // success.
            for (int i = 0; array != null && i < array.length(); i++) {
                JSONObject user = array.optJSONObject(i);
                ShowInfo info = new ShowInfo();
                // An entry that is not an object, such as a bare id, still yields a ShowInfo; only
                // the date slot is set, to that entry's text, and every other slot stays unset.
                if (user == null) {
                    info.setDate(array.optString(i, ""));
                } else {
                    info.setName(user.optString("pic", ""));
                    info.setDescription(user.optString("singerLevel", ""));
                    info.setTag(user.optString("richLevel", ""));
                    info.setSubtitle(user.optString("nickName", ""));
                    info.setDate(user.optString("id", ""));
                }
                items.add(info);
            }
            UserInfoNotifier.notifyArrayList(true, items, null);
        } catch (JSONException e) {
            UserInfoNotifier.notifyArrayList(false, null, null);
        }
    }

    @Override
    protected void onFinish() {
        UserInfoNotifier.notifyArrayList(false, null, null);
    }
}
