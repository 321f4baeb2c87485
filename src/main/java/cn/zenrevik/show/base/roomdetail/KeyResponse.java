/*
 * Parses one key string from a JSON response body.
 */
package cn.zenrevik.show.base.roomdetail;

import cn.zenrevik.show.base.request.BaseResult;

import org.json.JSONException;
import org.json.JSONObject;

public class KeyResponse extends BaseResult {
    public String key;

    @Override
    protected void onBody(Object body) throws JSONException {
        // The cast throws if body is not a JSONObject.
        key = ((JSONObject)body).optString("key");
    }
}
