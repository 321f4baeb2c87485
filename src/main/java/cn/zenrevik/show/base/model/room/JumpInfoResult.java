/*
 * onBody fills the four fields from the reply JSON; all of them are null until it runs.
 */
package cn.zenrevik.show.base.model.room;

import cn.zenrevik.jx.base.utils.StringUtils;
import cn.zenrevik.show.base.request.BaseResult;

import java.net.URLDecoder;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The jump information of a user's room (the same reply JumpInfoResponse reads): the picture to
 * show and where a tap jumps to, with its title. Text fields arrive URL-encoded.
 */
public class JumpInfoResult extends BaseResult {

    private String stat;
    private String showUrl;
    private String jumpTitle;
    private String jumpUrl;

    @Override
    protected void onBody(Object body) throws JSONException {
        // The cast throws ClassCastException if the body is not a JSONObject; for missing keys
        // optString returns empty text.
        JSONObject json = (JSONObject) body;
        // stat is kept as sent; only the three text fields are URL-decoded.
        stat = json.optString("stat");
        showUrl = decode(json.optString("showUrl"));
        jumpTitle = decode(json.optString("jumpTitle"));
        jumpUrl = decode(json.optString("jumpUrl"));
    }

    private static String decode(String value) {
        // Empty or null values are returned as they are. On a malformed escape the original text
        // is kept; otherwise e.g. "a%20b+c" becomes "a b c".
        if (!StringUtils.isNotEmpty(value)) {
            return value;
        }
        try {
            return URLDecoder.decode(value, "utf-8");
        } catch (Exception e) {
            return value;
        }
    }

    public String getStat() {
        return stat;
    }

    public String getShowUrl() {
        return showUrl;
    }

    public String getJumpTitle() {
        return jumpTitle;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }
}
