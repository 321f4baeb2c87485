/*
 * Loads a keyword map from a JSON reply and reports it through
 * RoomNotifier.notifyKeyWordListLoaded. onResponse guards the transport and decodes UTF-8.
 * parseMapResponse then copies every entry of the "data" object into a string map, reporting
 * FAILED with null on any error and SUCCESS with the map otherwise.
 */
package cn.zenrevik.show.mod.response;

import cn.zenrevik.show.base.http.HttpResponse;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONObject;

public class DataMapRequest extends ResponseHandler {
    @Override
    protected void reset() {
    }

    @Override
    public void onResponse(HttpResponse response) {
        if (response == null || !response.isSuccess() || response.data == null) {
            RoomNotifier.notifyKeyWordListLoaded(RoomEnums.ResultCode.FAILED, null);
            return;
        }
        String jsonData = null;
        try {
            jsonData = new String(response.data, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            RoomNotifier.notifyKeyWordListLoaded(RoomEnums.ResultCode.FAILED, null);
            return;
        }
        parseMapResponse(jsonData);
    }

    public int parseMapResponse(String jsonData) {
        HashMap<String, String> result;
        try {
            JSONObject jsonObject = new JSONObject(jsonData);
            JSONObject data = jsonObject.optJSONObject("data");
            jsonObject.optString("stat");
            result = new HashMap<>();
            // A missing "data" object leaves data null, so keys() throws and the broad catch
            // reports FAILED and returns -1.
            Iterator<?> iterator = data.keys();
            while (iterator.hasNext()) {
                String key = "" + iterator.next();
                // Only the map key is URL-decoded, with the platform default charset; the value is
                // read with the raw key and stored as its string form, and two keys that decode
                // alike leave one value.
                result.put(URLDecoder.decode(key), String.valueOf(data.get(key)));
            }
        } catch (Exception e) {
            e.printStackTrace();
            RoomNotifier.notifyKeyWordListLoaded(RoomEnums.ResultCode.FAILED, null);
            return -1;
        }
        RoomNotifier.notifyKeyWordListLoaded(RoomEnums.ResultCode.SUCCESS, result);
        return 0;
    }
}
