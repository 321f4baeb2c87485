/*
 * Interprets a wish reply and reports it through RoomNotifier.notifyRoomFlagTextH as a success
 * flag plus a message text. Status 1 succeeds and also updates the current user's coins. Status 9,
 * all other statuses, network failures and parse failures each fail with their own text.
 */
package cn.zenrevik.show.mod.response;

import cn.zenrevik.jx.base.utils.StringUtils;
import cn.zenrevik.show.base.http.HttpResponse;
import cn.zenrevik.show.manager.Modules;
import cn.zenrevik.show.observer.ObserverManager;

import org.json.JSONException;
import org.json.JSONObject;

public class WishResponse extends ResponseHandler {
    @Override
    public void onResponse(HttpResponse httpResponse) {
        if (httpResponse == null || !httpResponse.success) {
            RoomNotifier.notifyRoomFlagTextH(false, "网络错误, 请稍后重试");
            return;
        }
        try {
            String body = httpResponse.getString();
            JSONObject json = new JSONObject(body);
            int status = json.optInt("status");
            if (status == 1) {
                JSONObject user = json.optJSONObject("user");
                if (user != null) {
                    final JSONObject coin = user.optJSONObject("coin");
                    if (coin != null) {
                        // The coin update is posted through ObserverManager instead of being
                        // applied here, and coin is final so the callback can read it when it
                        // runs.
                        ObserverManager.post(new ObserverManager.Callback2() {
                            @Override
                            public void onNotify() {
                                Modules.getLiveModule().getCurrentUser().setCoin(coin.optString("value"));
                            }
                        });
                    }
                }
                RoomNotifier.notifyRoomFlagTextH(true, "许愿成功");
            } else if (status != 9) {
                String desc = json.optString("statusdesc");
                RoomNotifier.notifyRoomFlagTextH(false,
                        StringUtils.isNotEmpty(desc) ? StringUtils.decodeUrlTry(desc) : "许愿失败");
            } else {
                RoomNotifier.notifyRoomFlagTextH(false, "次数已用尽");
            }
        } catch (JSONException e) {
            e.printStackTrace();
            RoomNotifier.notifyRoomFlagTextH(false, "许愿失败");
        }
    }

    @Override
    protected void reset() {
        RoomNotifier.notifyRoomFlagTextH(false, "许愿失败");
    }
}
