/*
 * Tests a game hall that is opened from files already on disk. Before any fragment is made, each
 * test initialises GameBoxImpl and its ad ids, and openUnpackedHall writes the hall page and
 * points the static DefaultStrings.gamesDir at it. The tests then act as the page by calling the
 * HallJsBridge registered on the WebView, advance the main looper by fixed times, and read the
 * last URL the WebView loaded to see which callback went back to the page.
 */
package com.dalraria.gamelibrary;

import android.app.Application;
import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.dalraria.gamelibrary.fragment.GameFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

import ads.hall.DefaultStrings;
import ads.hall.HallJsBridge;

import java.io.File;
import java.nio.file.Files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The plain Application is used in place of any app class, so all setup comes from the GameBoxImpl
 * calls in each test.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GameBoxImplTest {

    @Test
    public void hallPageGetsItsBridgeAndTheRewardOfAVideo() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        GameBoxImpl.init(app, 104, "", 0);
        GameBoxImpl.initAD("csj-app", "hall");
        GameBoxImpl.initTencentAD("gdt-app");
        GameFragment game = openUnpackedHall(app);
        // Advancing the clock by one second lets the delayed main-thread work run, such as loading
        // the page and registering its interface.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));

        android.webkit.WebView page = (android.webkit.WebView) game.webView.getView();
        ShadowWebView shadow = shadowOf(page);
        // The URL points at the index.html that openUnpackedHall wrote under game_0/0, which shows
        // that no download was made.
        assertEquals("file://" + DefaultStrings.gamesDir + "/game_0/0/index.html", shadow.getLastLoadedUrl());
        HallJsBridge bridge = (HallJsBridge) shadow.getJavascriptInterface("appMethod");
        // The object registered under "appMethod" is the fragment's own bridge, so the calls below
        // go through the real handler.
        assertEquals(game.jsBridge, bridge);

        // the game starts: the loading views go and the page fills the hall's whole screen
        game.startGame();
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        assertFalse(game.loadingBg.isShown());
        assertFalse(game.progressText.isShown());
        assertTrue(page.isShown());
        // The full-screen check compares the WebView's height with the root view's height after
        // layout.
        assertEquals(game.rootView.getHeight(), game.webView.getHeight());

        // the page asks for a reward video; the placeholder ad plays to its end, so the page is told "reward"
        GameBoxImpl.setGameID(0);
        bridge.showVideo("945", "double_coin", 1, 0);
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(3));
        // Callbacks reach the page as javascript: URLs, so the last loaded URL holds the most
        // recent one.
        String js = shadow.getLastLoadedUrl();
        assertTrue(js, js.startsWith("javascript:natvieCallJs('reward',"));
        // The key passed as the second argument of showVideo comes back in the callback's JSON.
        assertTrue(js, js.contains("\"key\":\"double_coin\""));

        // the page asks for a bottom banner: the container is placed in its RelativeLayout
        bridge.showBanner("946", "0", "-1", 0);
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        android.widget.RelativeLayout.LayoutParams params =
                (android.widget.RelativeLayout.LayoutParams) game.bannerContainer.getLayoutParams();
        // getRule returns 0 for a rule that was never set, so a nonzero value means the container
        // is aligned to the bottom.
        assertTrue(params.getRule(android.widget.RelativeLayout.ALIGN_PARENT_BOTTOM) != 0);
    }

    @Test
    public void qqFullScreenAdWithoutVideoIsShownAndItsPreloadedNextReportsItsClose() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        GameBoxImpl.init(app, 104, "", 0);
        GameBoxImpl.initTencentAD("gdt-app");
        GameFragment game = openUnpackedHall(app);
        ShadowWebView shadow = shadowOf((android.webkit.WebView) game.webView.getView());
        HallJsBridge bridge = (HallJsBridge) shadow.getJavascriptInterface("appMethod");

        // the placeholder full-screen ad has no video: once it opens, the loading goes and the page hears "video"
        bridge.showVideo("947", "triple_coin", 2, 1);
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        // The loading dialog has to be closed once the ad has opened.
        assertFalse(game.loadingDialog.isShowing());
        assertTrue(shadow.getLastLoadedUrl(), shadow.getLastLoadedUrl().startsWith("javascript:natvieCallJs('video',"));
        // Dismissing the newest dialog stands for the user closing the full-screen ad, which
        // triggers the 'reward' callback and the next preload.
        ShadowDialog.getLatestDialog().dismiss();
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        assertTrue(shadow.getLastLoadedUrl(), shadow.getLastLoadedUrl().startsWith("javascript:natvieCallJs('reward',"));

        // the next one is served from the preload that the close started, and its close is reported too
        bridge.showVideo("947", "triple_coin", 2, 1);
        // This second request has no fresh load of its own, so it is served by the preload that
        // the first close started.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        ShadowDialog.getLatestDialog().dismiss();
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        assertTrue(shadow.getLastLoadedUrl(), shadow.getLastLoadedUrl().startsWith("javascript:natvieCallJs('reward',"));
    }

    // the hall is already unpacked (game_0, version 0), so it opens without a download
    private static GameFragment openUnpackedHall(Application app) throws Exception {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        File games = new File(app.getFilesDir(), "games");
        // The directory path is game id 0 and then version 0, the layout the hall is looked up in.
        new File(games, "game_0/0").mkdirs();
        Files.write(new File(games, "game_0/0/index.html").toPath(), "<html></html>".getBytes());
        // gamesDir is static, so it stays pointed at this test's files directory until something
        // assigns it again.
        DefaultStrings.gamesDir = games.getPath();
        Fragment fragment = GameBoxImpl.createGameFragment(activity, false);
        // commitNow attaches the fragment synchronously, so its views exist as soon as this method
        // returns.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return (GameFragment) fragment;
    }
}
