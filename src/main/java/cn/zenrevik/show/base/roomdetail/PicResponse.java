/*
 * Parses one picture string from a JSON response body.
 */
package cn.zenrevik.show.base.roomdetail;

import cn.zenrevik.show.base.request.BaseResult;

import org.json.JSONException;
import org.json.JSONObject;

public class PicResponse extends BaseResult {
    public String pic;

    @Override
    protected void onBody(Object body) throws JSONException {
        // An absent field leaves pic empty rather than null.
        pic = ((JSONObject) body).optString("pic", "");
    }
}
