/*
 * Parses a sofalist array into LoginTicket entries and reports them through
 * RoomNotifier.notifySofaListLoaded. Each entry gets an id, a ticket and a LiveUserInfo built from
 * its user object. A failed response, a decoding error or a broken outer JSON reports FAILED with
 * null.
 */
package cn.zenrevik.show.mod.response;

import cn.zenrevik.show.base.http.HttpResponse;
import cn.zenrevik.show.base.model.LiveUserInfo;
import cn.zenrevik.show.base.model.LoginTicket;
import cn.zenrevik.show.mod.response.RoomEnums.ResultCode;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SofaListResponse extends ResponseHandler {
    @Override
    public void onResponse(HttpResponse response) {
        if (response == null || !response.isSuccess() || response.data == null) {
            RoomNotifier.notifySofaListLoaded(ResultCode.FAILED, null);
            return;
        }
        String body;
        try {
            body = new String(response.data, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            RoomNotifier.notifySofaListLoaded(ResultCode.FAILED, null);
            return;
        }
        ArrayList<LoginTicket> sofaList = new ArrayList<>();
        try {
            JSONArray sofaArray = new JSONObject(body).getJSONArray("sofalist");
            for (int i = 0; i < sofaArray.length(); i++) {
                LoginTicket loginTicket = new LoginTicket();
                try {
                    // An entry that fails to parse is logged and skipped, so SUCCESS can carry
                    // fewer entries than the array holds.
                    JSONObject item = sofaArray.getJSONObject(i);
                    loginTicket.setId(item.optString("id"));
                    loginTicket.setTicket(item.optString("ticket"));
                    loginTicket.setUser(LiveUserInfo.fromJson(item.optJSONObject("user")));
                    sofaList.add(loginTicket);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // This is sent only after the loop, so SUCCESS with an empty list means the array was
            // empty or no entry parsed.
            RoomNotifier.notifySofaListLoaded(ResultCode.SUCCESS, sofaList);
        } catch (JSONException e) {
            e.printStackTrace();
            RoomNotifier.notifySofaListLoaded(ResultCode.FAILED, null);
        }
    }

    @Override
    protected void reset() {
    }
}
