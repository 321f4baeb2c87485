/*
 * Turns an HTTP response into a LivePlayNotifier play-state event: true for JSON status 1, false
 * for anything else. Every early exit reports false with no message: a null or unsuccessful
 * response, null data, undecodable bytes, bad JSON or a missing status. Only a parsed status other
 * than 1 carries text: the URL-decoded statusdesc.
 */
package cn.zenrevik.show.mod.liveplay;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

import org.json.JSONException;
import org.json.JSONObject;

import cn.zenrevik.show.base.http.HttpResponse;
import cn.zenrevik.show.mod.response.ResponseHandler;

/**
 * 语音直播状态解析器
 */

public class AudioLiveStatusParser extends ResponseHandler{
    /**
     * The parser keeps no state between responses, so there is nothing to clear.
     */
    @Override
    protected void reset() {

    }

    @Override
    public void onResponse(HttpResponse res) {
        //提前退出
        if (res == null || !res.isSuccess()
                || res.data == null) {
            LivePlayNotifier.notifyLivePlayState(false, null);
            return;
        }

        //解析
        String json = null;
        try {
            json = new String(res.data, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            LivePlayNotifier.notifyLivePlayState(false, null);
            return;
        }


        try {
            JSONObject jobj = new JSONObject(json);
            // getInt throws JSONException when status is missing or not numeric, which ends in the
            // false event below.
            int status = jobj.getInt("status");
            if(status == 1) {   //成功
                LivePlayNotifier.notifyLivePlayState(true, null);
            } else {    //失败
                String statusDesc = jobj.optString("statusdesc", "");
                // The single-argument decode uses the platform default charset and turns '+' into
                // a space, e.g. "a%20b+c" becomes "a b c".
                statusDesc = URLDecoder.decode(statusDesc);
                LivePlayNotifier.notifyLivePlayState(false, statusDesc);
            }

        } catch (JSONException e) {
            e.printStackTrace();
            LivePlayNotifier.notifyLivePlayState(false, null);
        }

    }
}
