/*
 * Reports the outcome of a pause-live request through RoomNotifier.notifyPauseLiveResult with a
 * text for the user. A failed transport or undecodable body sends nothing. Otherwise numeric
 * status 1 means success, and failures carry the URL-decoded "statusdesc" or a fixed fallback
 * text.
 */
package cn.zenrevik.show.mod.response;

import cn.zenrevik.jx.base.utils.StringUtils;
import cn.zenrevik.show.base.http.HttpResponse;

import java.io.UnsupportedEncodingException;

import org.json.JSONObject;

public class PauseLiveRequest extends ResponseHandler {
    @Override
    protected void reset() {
    }

    @Override
    public void onResponse(HttpResponse response) {
        if (response == null || !response.isSuccess() || response.data == null) {
            return;
        }
        String txtJson = null;
        try {
            txtJson = new String(response.data, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject(txtJson);
            // optInt yields 0 for a missing or non-numeric status, which falls to the failure
            // branches.
            int status = jsonObject.optInt("status");
            String stateDesc = jsonObject.optString("statusdesc");
            if (status == 1) {
                RoomNotifier.notifyPauseLiveResult(true, "暂停直播成功");
            } else if (StringUtils.isNotEmpty(stateDesc)) {
                RoomNotifier.notifyPauseLiveResult(false, StringUtils.decodeUrl(stateDesc));
            } else {
                RoomNotifier.notifyPauseLiveResult(false, "暂停直播失败");
            }
        } catch (Exception e) {
            // The broad catch also covers an exception from decodeUrl, so a bad description still
            // yields the fixed failure text.
            e.printStackTrace();
            RoomNotifier.notifyPauseLiveResult(false, "暂停直播失败");
        }
    }
}
