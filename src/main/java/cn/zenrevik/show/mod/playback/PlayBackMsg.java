/*
 * Holds one timed message. It is marked valid only when the time parses as an int and the content
 * parses as a JSON object. The parsed JSON is not kept; only the time is stored.
 */
package cn.zenrevik.show.mod.playback;

import cn.zenrevik.jx.base.log.LogMgr;

import org.json.JSONException;
import org.json.JSONObject;

public class PlayBackMsg {
    private static final String TAG = "PlayBackMsg";
    private boolean valid;
    private int time;

    public PlayBackMsg(String time, String content) {
        super();
        this.valid = false;
        try {
            this.time = Integer.parseInt(time);
            new JSONObject(content);
            this.valid = true;
        } catch(NumberFormatException e) {
            // On failure valid stays false. time stays 0 if the number failed, or keeps the parsed
            // value if only the JSON failed.
            LogMgr.i("PlayBackMsg", "time:" + time + " content:" + content + "" + this.valid);
        } catch(JSONException e) {
            e.printStackTrace();
            LogMgr.i("PlayBackMsg", "time:" + time + " content:" + content + "" + this.valid);
        }
    }

    public int getTime() {
        return this.time;
    }

    public boolean isValid() {
        return this.valid;
    }
}
