/*
 * Turns an HTTP reply into one record-URL notification through RoomNotifier.notifyRecordUrl,
 * tagged with the key given at construction. The UTF-8 body is parsed as JSON and succeeds only
 * when "status" equals "1", passing "record_url", or an empty string if that key is absent. Every
 * other outcome reports FAILED with defaultUrl, including a null or unsuccessful response, missing
 * data, a decoding error or a parse error.
 */
package cn.zenrevik.show.mod.response;

import java.io.UnsupportedEncodingException;

import cn.zenrevik.show.base.http.HttpResponse;

import org.json.JSONObject;

public class RecordUrlRequest extends ResponseHandler {

    String defaultUrl = "";
    String requestKey = "";

    public RecordUrlRequest(String requestKey) {
        this.requestKey = requestKey;
    }

    @Override
    public void onResponse(HttpResponse response) {
        if (response == null || !response.isSuccess() || response.data == null) {
            RoomNotifier.notifyRecordUrl(RoomEnums.ResultCode.FAILED, defaultUrl, requestKey);
            return;
        }
        String result = null;
        try {
            result = new String(response.data, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            RoomNotifier.notifyRecordUrl(RoomEnums.ResultCode.FAILED, defaultUrl, requestKey);
            return;
        }
        try {
            JSONObject jb = new JSONObject(result);
            if ("1".equals(jb.optString("status", "")))
                RoomNotifier.notifyRecordUrl(RoomEnums.ResultCode.SUCCESS, jb.optString("record_url", ""),
                        requestKey);
            else
                RoomNotifier.notifyRecordUrl(RoomEnums.ResultCode.FAILED, defaultUrl, requestKey);
        } catch (Throwable e) {
            // Catching Throwable means a malformed body still produces a FAILED notification
            // rather than an exception escaping onResponse.
            RoomNotifier.notifyRecordUrl(RoomEnums.ResultCode.FAILED, defaultUrl, requestKey);
        }
    }

    @Override
    protected void reset() {
    }

}
