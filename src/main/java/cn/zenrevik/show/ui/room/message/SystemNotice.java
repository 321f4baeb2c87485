/*
 * Builds system notices from JSON in two forms. parseTarget reads the recipient id and name.
 * parseFrom reads the sender id, a sender name split out of an encoded string, and the notice
 * type. Both require "value" as the content and return null when it is missing.
 */
package cn.zenrevik.show.ui.room.message;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class SystemNotice {
    public String fromUserId;
    public String targetId;
    public String fromName;
    public String fromId;
    public String targetName;
    public String content;
    public int level;
    public String dataType;
    public int type;
    public static final String MY_TYPE_KEY = "mytype_key";
    public static final String TRUELOVE_MSG ="truelove_msg";
    public static SystemNotice parseTarget(JSONObject json){
        SystemNotice notice = new SystemNotice();
        try {
            notice.targetId = json.optString("tocid");
            notice.targetName = json.optString("tn");
            notice.content = json.getString("value");
        } catch (JSONException e) {
            return null;
        }
        return notice;
    }

    public static SystemNotice parseFrom(JSONObject json) {
        SystemNotice notice = new SystemNotice();
        try {
            notice.fromUserId = json.optString("fcid");
            String src = json.optString("fn");
            // A sender of exactly "system" is kept as the name and leaves fromId null.
            if ("system".equals(src)){
                notice.fromName = src;
            }else{
                // sender name has the form prefix_prefix_id_name
                int i = src.indexOf("_");
                if (i >= 0) {
                    src = src.substring(i+1);
                }
                i = src.indexOf("_");
                if (i >= 0) {
                    String tmp = src.substring(i+1);
                    if (!TextUtils.isEmpty(tmp)) {
                        i = tmp.indexOf("_");
                        if (i >= 0) {
                            notice.fromId = tmp.substring(0, i);
                            notice.fromName = tmp.substring(i+1);
                        }
                    }
                }
            }
            notice.content = json.getString("value");
            // Optional; a missing key gives "".
            notice.dataType = json.optString(MY_TYPE_KEY);
        } catch (JSONException e) {
            return null;
        }
        return notice;
    }
}
