/*
 * Checks how HallJsBridge keeps best scores. GameBoxImpl is set up with its ids, and an activity
 * is built. A bridge over a plain WebView then records scores, and getMark reads back the best one
 * for the current game id.
 */
package ads.hall;

import android.app.Application;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;

import com.dalraria.gamelibrary.GameBoxImpl;
import com.dalraria.gamelibrary.fragment.GameFragment;
import com.tencent.smtt.sdk.WebView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HallJsBridgeTest {
    private FragmentActivity activity;
    private WebView webView;
    private HallJsBridge bridge;

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        GameBoxImpl.init(app, 104, "", 0);
        GameBoxImpl.initAD("csj-app", "hall");
        GameBoxImpl.initTencentAD("gdt-app");
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        webView = new WebView(activity);
        bridge = new HallJsBridge(activity, webView, new FrameLayout(activity), new GameFragment());
    }

    @Test
    public void newBestScoreIsKeptAndOnlyThen() {
        GameBoxImpl.setGameID(0);
        bridge.setMark(3, 120);
        // A lower score after 120 must leave 120 as the best.
        bridge.setMark(3, 80);
        assertEquals(120, bridge.getMark());
    }

    @Test
    public void eachGameOfTheHallKeepsItsOwnBestScore() {
        GameBoxImpl.setGameID(0);
        bridge.setGameScore(3, 120);
        bridge.setGameScore(4, 80);
        // After 120 is stored for game 3 and 80 for game 4, switching to game 4 must read 80, so
        // scores are kept per game and getMark follows the current id.
        GameBoxImpl.setGameID(4);
        assertEquals(80, bridge.getMark());
    }
}
