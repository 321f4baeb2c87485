package ads.hall;

import android.app.Application;
import android.os.Looper;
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
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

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
        bridge.setMark(3, 80);
        assertEquals(120, bridge.getMark());
    }

    @Test
    public void rewardVideoWithoutFillTellsThePageNoAd() {
        GameBoxImpl.setGameID(0);
        bridge.preloadVideo("945", 1, 0);
        shadowOf(Looper.getMainLooper()).idle();
        bridge.adManager.loadRewardVideoAdWithCallback("945", "double_coin", 1, new AdController.AdCallback() {
            @Override
            public void onError(int code, String message) {
                throw new AssertionError("no-fill must not be an error: " + code);
            }

            @Override
            public void onAdShown(String pos) {
                throw new AssertionError("nothing to show");
            }

            @Override
            public void onAdNoFill(String pos, int service) {
                noFill = pos + "/" + service;
            }

            @Override
            public void onAdClosed(int result, String pos) {
            }
        });
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("double_coin/0", noFill);
    }

    private String noFill;
}
