/*
 * Reads the display metrics of GameBoxImpl's application on every call, with no caching, so each
 * result follows the current density and size.
 */
package ads.hall;

import android.util.DisplayMetrics;

import com.dalraria.gamelibrary.GameBoxImpl;

/**
 * Screen size and dp/px conversion for the application's display.
 */
public class DisplayUtil {

    public static DisplayMetrics getMetrics() {
        return GameBoxImpl.getApplication().getResources().getDisplayMetrics();
    }

    public static int getScreenWidth() {
        return getMetrics().widthPixels;
    }

    public static int pxToDp(float px) {
        return (int) (px / getMetrics().density + 0.5f);
    }

    public static int dpToPx(float dp) {
        // Adding 0.5 before the cast rounds positive values to the nearest int: 10 dp at density
        // 2.75 gives 27.5 + 0.5 = 28 px.
        return (int) (dp * getMetrics().density + 0.5f);
    }
}
