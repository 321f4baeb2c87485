/*
 * Checks the path from GameActivity's game-centre page into MyGameActivity and on to
 * HuDongActivity, and how MyGameActivity handles exit requests and the back key. Pages are driven
 * the way the WebView would drive them. The centre address goes to callBack_gameUrl as a parsed
 * server answer, GameWebViewClient is told the page started, and JsBridge methods are called
 * directly on the objects registered as "AndroidWebView". Tests that need ApiConfig.gameAdInfo set
 * it and clear it in finally, because it is static and shared with the other tests.
 */
package com.prisatra.sdk.gamesdk;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.prisatra.sdk.gamesdk.net.GameResult;
import com.prisatra.sdk.gamesdk.page.MyGameActivity;
import com.prisatra.sdk.gamesdk.webview.X5WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Mini-program games: the game centre page asks GameActivity's "AndroidWebView" bridge
 * for "my games"; that page loads its address with its own bridge, and the interactive ad it opens
 * leaves it open when the ad page goes away (only the game page is closed by its ad page).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GameActivityTest {

    @Test
    public void myGamesPageOpensFromTheCentreAndOutlivesItsAdPage() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        GameActivity game = Robolectric.buildActivity(GameActivity.class, new Intent(app, GameActivity.class)).setup().get();
        // A hand-made answer with code 0 gives the centre address and token without any network
        // request.
        game.callBack_gameUrl.onSuccess(GameResult.parse(
                "{\"code\":0,\"message\":\"\",\"data\":{\"host\":\"https://games.example/center\",\"token\":\"t-9\"}}"));
        // The bridge is taken from the shadow of the X5WebView's inner WebView, where GameActivity
        // registered it.
        GameActivity.JsBridge centre = (GameActivity.JsBridge) shadowOf((android.webkit.WebView) game.webView.getView())
                .getJavascriptInterface("AndroidWebView");
        // the engine reports the game centre's page started before its scripts call the bridge
        new GameActivity.GameWebViewClient(game).onPageStarted(game.webView, "https://games.example/center", null);

        // The url field is percent-encoded; the page loaded below gets its decoded form.
        centre.openMygameView("{\"url\":\"https%3A%2F%2Fgames.example%2Fmine%3Fu%3D1\",\"title\":\"我的游戏\"}");
        shadowOf(Looper.getMainLooper()).idle();
        // openMygameView starts MyGameActivity from the game activity with the title and the
        // decoded address.
        Intent mine = shadowOf(game).getNextStartedActivity();
        assertEquals(MyGameActivity.class.getName(), mine.getComponent().getClassName());

        ActivityController<MyGameActivity> controller = Robolectric.buildActivity(MyGameActivity.class, mine).setup();
        MyGameActivity myGames = controller.get();
        assertEquals("我的游戏", ((TextView) myGames.findViewById(R.id.my_gametitle)).getText().toString());
        ShadowWebView page = shadowOf((android.webkit.WebView) ((X5WebView) myGames.findViewById(R.id.my_webView)).getView());
        assertEquals("https://games.example/mine?u=1", page.getLastLoadedUrl());

        // MyGameActivity registers its own bridge class under the same "AndroidWebView" name.
        MyGameActivity.JsBridge bridge = (MyGameActivity.JsBridge) page.getJavascriptInterface("AndroidWebView");
        bridge.jzOpenHdAdView("https://ad.example/hd");
        Intent hd = shadowOf(myGames).getNextStartedActivity();
        assertEquals(HuDongActivity.class.getName(), hd.getComponent().getClassName());
        ActivityController<HuDongActivity> adPage = Robolectric.buildActivity(HuDongActivity.class, hd).setup();
        // In the back-button test, pausing the ad page finishes the game page. Here, after a
        // second of looper time, MyGameActivity is still running.
        adPage.pause();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(myGames.isFinishing());
        myGames.finish();
    }

    @Test
    public void exitGameFromThePageScriptClearsTheBannerOnTheMainThread() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // An empty GameAdInfo for the page to read; it is put back to null in finally.
        ApiConfig.gameAdInfo = new GameAdInfo();
        try {
            Intent intent = new Intent(app, MyGameActivity.class).putExtra("url", "https://games.example/mine");
            MyGameActivity myGames = Robolectric.buildActivity(MyGameActivity.class, intent).setup().get();
            FrameLayout banner = myGames.findViewById(R.id.my_bannerLayout);
            // A child view in the banner slot, so clearing it can be seen as a child count of 0.
            banner.addView(new View(myGames));
            shadowOf(Looper.getMainLooper()).idle();
            MyGameActivity.JsBridge bridge = (MyGameActivity.JsBridge) shadowOf((android.webkit.WebView)
                    ((X5WebView) myGames.findViewById(R.id.my_webView)).getView()).getJavascriptInterface("AndroidWebView");
            // the page's script calls the bridge on the WebView's own thread
            final Throwable[] thrown = new Throwable[1];
            // The bridge runs on its own thread, as script calls do. An exception on that thread
            // would not fail the test by itself, so it is kept in thrown and asserted null.
            Thread bridgeThread = new Thread(() -> {
                try {
                    bridge.jzExitGameCallback("{\"adType\":0}");
                } catch (Throwable t) {
                    thrown[0] = t;
                }
            });
            bridgeThread.start();
            bridgeThread.join();
            assertNull(thrown[0]);
            // Work the bridge posted to the main thread runs only when the looper is idled, so the
            // banner is checked after that.
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(0, banner.getChildCount());
        } finally {
            ApiConfig.gameAdInfo = null;
        }
    }

    @Test
    public void exitGameAskingForAnInterstitialShowsOneAd() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ApiConfig.gameAdInfo = new GameAdInfo();
        try {
            AdInfo info = new AdInfo();
            info.setAdvertiserId(1);
            info.setInterId("inter-1");
            // Advertiser 1 with an interstitial slot is saved before the page opens, so the page
            // finds it when asked.
            AdConfig.saveAdInfo(app, info);
            Intent intent = new Intent(app, MyGameActivity.class).putExtra("url", "https://games.example/mine");
            MyGameActivity myGames = Robolectric.buildActivity(MyGameActivity.class, intent).setup().get();
            MyGameActivity.JsBridge bridge = (MyGameActivity.JsBridge) shadowOf((android.webkit.WebView)
                    ((X5WebView) myGames.findViewById(R.id.my_webView)).getView()).getJavascriptInterface("AndroidWebView");
            // adType 7 asks for the interstitial; this call is made on the main thread.
            bridge.jzExitGameCallback("{\"adType\":7}");
            // the ad is loaded, rendered and shown over the page
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
            // Exactly one dialog shown: the interstitial appears once, not twice.
            assertEquals(1, ShadowDialog.getShownDialogs().size());
        } finally {
            ApiConfig.gameAdInfo = null;
        }
    }

    @Test
    public void backBeforeThePageHasATitleClosesMyGames() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // no address given: the page's address is still being asked for, so nothing has loaded
        MyGameActivity myGames = Robolectric.buildActivity(MyGameActivity.class, new Intent(app, MyGameActivity.class)).setup().get();
        // The page has no title yet, so back finishes the activity instead of going back in the
        // WebView.
        myGames.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(myGames.isFinishing());
    }
}
