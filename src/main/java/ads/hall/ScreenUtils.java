/*
 * Thin wrappers over DisplayUtil, so both values come from the same application display metrics.
 */
package ads.hall;

/**
 * Screen height and dp to px for the page's layout queries.
 */
public class ScreenUtils {

    public static int dp2px(float dp) {
        return DisplayUtil.dpToPx(dp);
    }

    public static int getScreenHeight() {
        return DisplayUtil.getMetrics().heightPixels;
    }
}
