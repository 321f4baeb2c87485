/*
 * Reacts to a playback control message whose "value" field holds a nested JSON string. A type of
 * "pause" or "restore" sets the matching flag and notifies the room, and any other type does
 * nothing. Neither flag is ever cleared.
 */
package cn.zenrevik.show.ui.chat.c;

import cn.zenrevik.show.mod.response.RoomNotifier;

import org.json.JSONException;
import org.json.JSONObject;

public class PlaybackCommand {
    private boolean paused;
    private boolean restored;

    public boolean handleCommand(JSONObject jsonCmd) {
        try {
            // A missing value yields an empty string, which fails to parse. The error is printed
            // and the method still returns true.
            String value = jsonCmd.optString("value","");
            JSONObject jsonValue = new JSONObject(value);
            String op = jsonValue.optString("type");
            if("pause".equals(op)){
                paused = true;
                RoomNotifier.notifyPause();
            } else if("restore".equals(op)) {
                restored = true;
                RoomNotifier.notifyRestore();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return true;
    }

    public boolean isPaused() {
        return paused;
    }

    public boolean isRestored() {
        return restored;
    }
}
