/*
 * Debug logging for the hall; GameBoxImpl.SHOW_LOG is checked on each call rather than once.
 */
package ads.hall;

import android.util.Log;

import com.dalraria.gamelibrary.GameBoxImpl;

/**
 * Writes the hall's log lines under "HappyGame_<tag>" while GameBoxImpl.SHOW_LOG is on.
 */
public class GameLogger {
    public static void log(String tag, String msg) {
        if (GameBoxImpl.SHOW_LOG) {
            Log.d("HappyGame_" + tag, msg);
        }
    }
}
