/*
 * Adds a list of PlayBackItem and a timestamp to LivePlayResult. They start empty and 0, and
 * parsing of the body is left entirely to the parent's onBody.
 */
package cn.zenrevik.show.mod.playback;

import cn.zenrevik.show.mod.liveplay.LivePlayResult;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class PlayBackResponse extends LivePlayResult {
    private List<PlayBackItem> items;
    private long timestamp;

    public PlayBackResponse() {
        super();
        this.items = new ArrayList();
        this.timestamp = 0;
    }

    @Override
    protected void onBody(Object obj) throws JSONException {
        super.onBody(obj);
    }

    public List<PlayBackItem> getItems() {
        return this.items;
    }

    public long getTimestamp() {
        return this.timestamp;
    }
}
