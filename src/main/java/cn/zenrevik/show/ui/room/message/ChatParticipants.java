/*
 * Reads a message that names a sender and a recipient. It takes "type" as an integer, and the id
 * and URL-decoded name from the first entry of the "fuser" and "tuser" arrays.
 */
package cn.zenrevik.show.ui.room.message;

import java.net.URLDecoder;

import org.json.JSONException;
import org.json.JSONObject;

public class ChatParticipants {
    public int type;
    public long fromId;
    public String fromName;
    public long toId;
    public String toName;
    public int status;
    public int flag;
    public static ChatParticipants parse(JSONObject json) {
        JSONObject fuser = null,tuser = null;
        ChatParticipants bean = new ChatParticipants();
        // "type" arrives as a string, so a missing or non-numeric value throws
        // NumberFormatException out of parse.
        bean.type = Integer.parseInt(json.optString("type"));
        try {
            fuser = json.getJSONArray("fuser").getJSONObject(0);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            tuser = json.getJSONArray("tuser").getJSONObject(0);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        bean.fromId = Long.parseLong(fuser.optString("id"));
        // Names arrive URL-encoded; the one-argument decode uses the platform default charset.
        bean.fromName = URLDecoder.decode(fuser.optString("name"));
        bean.toId = Long.parseLong(tuser.optString("id"));
        bean.toName = URLDecoder.decode(tuser.optString("name"));
        return bean;
    }
}
