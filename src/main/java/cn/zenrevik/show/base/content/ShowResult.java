/*
 * Filled by parse from a JSON reply and read through the getters afterwards; each SongDetail
 * parses its own object.
 */
package cn.zenrevik.show.base.content;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The whole reply of the personal-show info request: its success flag, message and the shows in
 * "data" (one object or an array of them).
 */
public class ShowResult {

    private boolean success;
    private String msg;
    private final List<SongDetail> shows = new ArrayList<>();

    public void parse(JSONObject obj) {
        // A null reply leaves the earlier success flag, message and shows untouched.
        if (obj == null) {
            return;
        }
        success = obj.optBoolean("success");
        msg = obj.optString("msg", "");
        // Cleared so that parsing a second reply replaces the shows instead of appending to them.
        shows.clear();
        // An array is tried first; "data" is read as a single object only when it is not an array.
        // Array entries that are not objects are skipped.
        JSONArray array = obj.optJSONArray("data");
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                JSONObject item = array.optJSONObject(i);
                if (item != null) {
                    SongDetail detail = new SongDetail();
                    detail.parse(item);
                    shows.add(detail);
                }
            }
        } else {
            JSONObject item = obj.optJSONObject("data");
            if (item != null) {
                SongDetail detail = new SongDetail();
                detail.parse(item);
                shows.add(detail);
            }
        }
    }

    public boolean isSuccess() {
        return success;
    }

    public String getMsg() {
        return msg;
    }

    public List<SongDetail> getShows() {
        return shows;
    }
}
