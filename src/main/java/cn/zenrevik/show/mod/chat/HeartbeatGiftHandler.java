/*
 * Parses a heartbeat reply that carries the server time and a gift list. The "systm" seconds value
 * goes to the room state as seconds through runTask, and to the live module as milliseconds
 * through postTask. Each "giftlist" entry becomes a KeyValueHolder with the count as key and the
 * gift id as value. The finished list is handed to ChatEventDispatcher.notifyGiftList. A reply
 * without the text "giftlist" is only logged.
 */
package cn.zenrevik.show.mod.chat;

import cn.zenrevik.jx.base.log.LogMgr;
import cn.zenrevik.show.base.http.HttpResponse;
import cn.zenrevik.show.base.model.keyvalue.KeyValueHolder;
import cn.zenrevik.show.manager.Modules;
import cn.zenrevik.show.observer.ObserverManager;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HeartbeatGiftHandler extends ResponseCallback {

    @Override
    public void onResponse(HttpResponse response) {
        if (response == null || !response.isSuccess()) {return;}
        if (response.data != null) {
            String respData;
            try {
                respData = new String(response.data, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
                return;
            }
            // The raw body is logged at error level on every heartbeat, whatever its content.
            LogMgr.e("show", "heart return:" + respData);
            // This substring check gates everything after it. Without "giftlist" in the body,
            // neither the server time nor the gifts are updated.
            if (respData.contains("giftlist")) {
                try {
                    final ArrayList<KeyValueHolder> gifts = new ArrayList<>();
                    final JSONObject json_obj = new JSONObject(respData);
                    // The fallback is the device clock in seconds. With systm 1000 the room state
                    // gets 1000 and the live module 1000000.
                    final long stTm = json_obj.optLong("systm", System.currentTimeMillis() / 1000);
                    ObserverManager.runTask(new ObserverManager.Callback2() {

                        @Override
                        public void run() {
                            Modules.getRoomModule().getRoomState().setServerTime(stTm);
                        }

                    });
                    // Both time updates are queued before the gift array is read, so they still
                    // happen when the array turns out to be missing or empty.
                    ObserverManager.postTask(new ObserverManager.Callback2() {

                        @Override
                        public void run() {
                            Modules.getLiveModule().setServerTime(stTm * 1000L);
                        }

                    });

                    // getJSONArray throws when "giftlist" appears only inside some string and is
                    // not an array key. The JSONException catch below handles that case.
                    JSONArray giftarr = json_obj.getJSONArray("giftlist");
                    // An empty list returns without notifying, so observers keep the gift list
                    // they had.
                    if (giftarr == null || giftarr.length() == 0) {return;}
                    for (int i = 0; i < giftarr.length(); i++) {
                        final KeyValueHolder gitem = new KeyValueHolder();
                        try {
                            JSONObject giftobj = giftarr.getJSONObject(i);
                            // Both fields are kept as strings and default to "" when absent.
                            gitem.setKey(giftobj.optString("cnt", ""));
                            gitem.setValue(giftobj.optString("gid", ""));
                            gifts.add(gitem);
                        } catch (Exception e) {
                        }
                    }
                    // This notification runs directly on the calling thread, unlike the two time
                    // updates, which go through ObserverManager tasks.
                    ChatEventDispatcher.notifyGiftList(gifts);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    protected void onFinish() {

    }
}
