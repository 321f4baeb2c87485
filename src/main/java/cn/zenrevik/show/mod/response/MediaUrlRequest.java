/*
 * Turns an HTTP reply into one media-URL notification through RoomNotifier.notifyMediaUrl, tagged
 * with the key given at construction. The body is decoded as UTF-8 and parsed as JSON. Only a
 * "stat" value of "1" yields SUCCESS, carrying the "mediaurl" field, which is empty if absent. A
 * null or unsuccessful response, missing data, a decoding error, a parse error or any other stat
 * value each yield FAILED with defaultUrl.
 */
package cn.zenrevik.show.mod.response;

import java.io.UnsupportedEncodingException;

import cn.zenrevik.show.base.http.HttpResponse;

import org.json.JSONObject;

public class MediaUrlRequest extends ResponseHandler {

    /**
     * Sent as the URL on every FAILED path; nothing here assigns it, so it stays empty.
     */
    String defaultUrl = "";
    String requestKey = "";

    public MediaUrlRequest(String requestKey) {
        this.requestKey = requestKey;
    }

    @Override
    public void onResponse(HttpResponse response) {
        if (response == null || !response.isSuccess() || response.data == null) {
            RoomNotifier.notifyMediaUrl(RoomEnums.ResultCode.FAILED, defaultUrl, requestKey);
            return;
        }
        String result = null;
        try {
            result = new String(response.data, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            RoomNotifier.notifyMediaUrl(RoomEnums.ResultCode.FAILED, defaultUrl, requestKey);
            return;
        }
        try {
            JSONObject jB = new JSONObject(result);
            if ("1".equals(jB.optString("stat", "")))
                RoomNotifier.notifyMediaUrl(RoomEnums.ResultCode.SUCCESS, jB.optString("mediaurl", ""),
                        requestKey);
            else
                RoomNotifier.notifyMediaUrl(RoomEnums.ResultCode.FAILED, defaultUrl, requestKey);
        } catch (Throwable e) {
            RoomNotifier.notifyMediaUrl(RoomEnums.ResultCode.FAILED, defaultUrl, requestKey);
        }
    }

    @Override
    protected void reset() {
    }

}
