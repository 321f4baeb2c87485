/*
 * Runs PrisatraGameSdk with a hand-built GameAdInfo through these paths: init without a reachable
 * game server, the route from the SDK into GameActivity, from its bridge to GameCenterActivity,
 * and to HuDongActivity on back, plus the game centre's reward-video and ad-report paths.
 * awaitMain polls a Condition while idling the main looper, because the SDK's requests answer from
 * other threads onto the main thread. One test points ApiConfig.baseUrl at a local HttpServer that
 * records each request path and answers with code 0. It restores the old value and stops the
 * server in finally.
 */
package com.prisatra.sdk.gamesdk;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.prisatra.sdk.gamesdk.net.GameResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowWebView;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PrisatraGameSdkTest {

    /** Waits for the game SDK's background request to answer on the main thread. */
    private static void awaitMain(Condition done) throws InterruptedException {
        // At most 100 rounds, each a real 50 ms sleep plus one second of looper time. The wait
        // gives up after about 5 s of wall time and leaves the caller's asserts to fail.
        for (int i = 0; i < 100 && !done.met(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        }
    }

    /**
     * A one-method predicate, so the tests can pass lambdas to awaitMain.
     */
    interface Condition {
        boolean met();
    }

    /**
     * Client id, secret and game host, plus one advertiser (id 1) with an app id and a
     * reward-video slot id. Each call builds a fresh copy.
     */
    private static GameAdInfo adInfo() {
        GameAdInfo gameAdInfo = new GameAdInfo();
        gameAdInfo.setClientId("client-1");
        gameAdInfo.setClientSecret("secret");
        gameAdInfo.setHost("https://games.example");
        List<AdInfo> list = new ArrayList<>();
        AdInfo adInfo = new AdInfo();
        adInfo.setAdvertiserId(1);
        adInfo.setAppName("game");
        adInfo.setAppId("tt-app");
        adInfo.setRewardVideoVerticalId("945049208");
        list.add(adInfo);
        gameAdInfo.setAdInfoList(list);
        return gameAdInfo;
    }

    @Test
    public void littleProgramGameOpensTheGamePageWhichShowsItsErrorWithoutServer() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        final List<JzMessage> answers = new ArrayList<>();
        // The callback adds each message it gets to answers; awaitMain waits for the first one.
        PrisatraGameSdk.getInstance().jzInitGame(app, adInfo(), new IJzInitGameSdkCallback() {
            @Override
            public void jzInitGameSdkCallback(JzMessage msg) {
                answers.add(msg);
            }
        }, false);
        awaitMain(() -> !answers.isEmpty());
        // no game server: the init reports its failure
        assertEquals(10001, answers.get(0).getStatus());

        // LittleProgramActivity's game icon
        PrisatraGameSdk.getInstance().jzShowGameView();
        // The game view is started from the Application that init was given, so the intent is read
        // from the Application's shadow.
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(GameActivity.class.getName(), started.getComponent().getClassName());

        final GameActivity game = Robolectric.buildActivity(GameActivity.class, started).setup().get();
        // The error page appears once the game page's own request for its address fails;
        // errorView, the other error view, stays hidden.
        awaitMain(() -> game.errorPageView.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, game.errorPageView.getVisibility());
        assertEquals(View.GONE, game.errorView.getVisibility());
    }

    @Test
    public void gamePageAnswersThroughItsBridgeAndOpensTheGameCentre() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Init with no callback; the game address comes from the answer fed by hand below.
        PrisatraGameSdk.getInstance().jzInitGame(app, adInfo(), null, false);
        GameActivity game = Robolectric.buildActivity(GameActivity.class, new Intent(app, GameActivity.class)).setup().get();
        // the server's answer to /init names the game centre
        game.callBack_gameUrl.onSuccess(GameResult.parse(
                "{\"code\":0,\"message\":\"\",\"data\":{\"host\":\"https://games.example/center\",\"token\":\"t-9\"}}"));

        android.webkit.WebView page = (android.webkit.WebView) game.webView.getView();
        ShadowWebView shadow = shadowOf(page);
        // The answer's host becomes the address the game page loads.
        assertEquals("https://games.example/center", shadow.getLastLoadedUrl());
        GameActivity.JsBridge bridge = (GameActivity.JsBridge) shadow.getJavascriptInterface("AndroidWebView");
        // the engine reports the game centre's page started before its scripts call the bridge
        new GameActivity.GameWebViewClient(game).onPageStarted(game.webView, "https://games.example/center", null);

        // jzGetUuid answers with a JSON string that carries the token from the answer and the
        // account id from SdkUtils.
        String uuid = bridge.jzGetUuid();
        assertTrue(uuid, uuid.contains("\"token\":\"t-9\""));
        assertTrue(uuid, uuid.contains("\"accountId\":\"" + SdkUtils.getGameAccountId(app) + "\""));

        // gameUrl is percent-encoded; GameCenterActivity is started with the decoded address,
        // which it then loads.
        bridge.jzShowGameView("{\"gameUrl\":\"https%3A%2F%2Fgames.example%2Fg1\",\"gameIcon\":\"\",\"gameId\":\"7\"}");
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        Intent centre = shadowOf(game).getNextStartedActivity();
        assertEquals(GameCenterActivity.class.getName(), centre.getComponent().getClassName());

        ActivityController<GameCenterActivity> controller = Robolectric.buildActivity(GameCenterActivity.class, centre).setup();
        GameCenterActivity gameCentre = controller.get();
        ShadowWebView centreShadow = shadowOf((android.webkit.WebView) gameCentre.webView.getView());
        assertEquals("https://games.example/g1", centreShadow.getLastLoadedUrl());
        // The centre registers its own GameJsBridge under the same name the game page uses.
        assertTrue(centreShadow.getJavascriptInterface("AndroidWebView") instanceof GameCenterActivity.GameJsBridge);
        gameCentre.finish();
    }

    @Test
    public void backFromTheGameOpensTheCloseAdPageWhichThenClosesTheGame() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PrisatraGameSdk.getInstance().jzInitGame(app, adInfo(), null, false);
        ActivityController<GameActivity> controller =
                Robolectric.buildActivity(GameActivity.class, new Intent(app, GameActivity.class)).setup();
        // The answer fed below sets backMode 1 and a backAdInfo that is itself JSON, escaped
        // inside the answer; its adUrl is percent-encoded.
        GameActivity game = controller.get();
        // the server asks for the interactive ad page when a game is closed
        game.callBack_gameUrl.onSuccess(GameResult.parse("{\"code\":0,\"data\":{\"host\":\"https://games.example/center\","
                + "\"backMode\":1,\"backAdInfo\":\"{\\\"adUrl\\\":\\\"https%3A%2F%2Fad.example%2Fhd\\\"}\"}}"));
        GameActivity.JsBridge bridge = (GameActivity.JsBridge) shadowOf((android.webkit.WebView) game.webView.getView())
                .getJavascriptInterface("AndroidWebView");
        // the page has loaded and closes its loading view
        new GameActivity.GameWebViewClient(game).onPageFinished(game.webView, "https://games.example/center");
        // With the page finished and the loading view closed, back is handled by the game page
        // itself.
        bridge.closeLoadingView();
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));

        // Back does not finish the game page. Instead it starts HuDongActivity with the decoded ad
        // address as hudongUrl.
        game.onKeyDown(android.view.KeyEvent.KEYCODE_BACK,
                new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_BACK));
        assertFalse(game.isFinishing());
        Intent hd = shadowOf(game).getNextStartedActivity();
        assertEquals(HuDongActivity.class.getName(), hd.getComponent().getClassName());
        assertEquals("https://ad.example/hd", hd.getStringExtra("hudongUrl"));

        ActivityController<HuDongActivity> adPage = Robolectric.buildActivity(HuDongActivity.class, hd).setup();
        assertEquals("https://ad.example/hd", shadowOf((android.webkit.WebView) adPage.get().webView.getView()).getLastLoadedUrl());
        // Pausing the ad page finishes the game page, unlike the MyGameActivity case, where the
        // page stays open.
        adPage.pause();
        assertTrue(game.isFinishing());
    }

    @Test
    public void gameCentreAdRequestReachesTheHostsRewardListener() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PrisatraGameSdk.getInstance().jzInitGame(app, adInfo(), null, false);
        final List<String> heard = new ArrayList<>();
        // The host's listener records each reward-video event by name into heard.
        PrisatraGameSdk.getInstance().setJzTTRewardVideoAdListenerCallBack(new RewardCallback(heard));
        // the ad platforms are set up from the stored config when the game starts
        AdConfig.saveAdInfo(app, adInfo().getAdInfoList().get(0));

        // The centre is opened straight from an intent with the game address, with no GameActivity
        // in front of it.
        Intent intent = new Intent(app, GameCenterActivity.class).putExtra("game_url", "https://games.example/g1");
        GameCenterActivity centre = Robolectric.buildActivity(GameCenterActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        // the reward video the centre asks for at its start is loaded and cached for the host
        assertEquals(java.util.Arrays.asList("load", "cached"), heard);
        // heard must hold exactly "load" then "cached", with no error, show or close.
        centre.finish();
    }


    @Test
    public void gameCentreReportsNoClickWhenItPicksTheAdvertiserOfAnAdRequest() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PrisatraGameSdk.getInstance().jzInitGame(app, adInfo(), null, false);
        AdConfig.saveAdInfo(app, adInfo().getAdInfoList().get(0));
        // A synchronised list, because the server's handler adds to it from its own threads while
        // the test thread reads it.
        final List<String> reported = java.util.Collections.synchronizedList(new ArrayList<String>());
        // Port 0 lets the system pick a free port, which is read back from getAddress below.
        com.sun.net.httpserver.HttpServer server =
                com.sun.net.httpserver.HttpServer.create(new java.net.InetSocketAddress("127.0.0.1", 0), 0);
        // Every path is recorded and answered 200 with a body of code 0.
        server.createContext("/", exchange -> {
            reported.add(exchange.getRequestURI().getPath());
            byte[] body = "{\"code\":0}".getBytes("utf-8");
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        // The old baseUrl is kept so the finally block can restore the static field for later
        // tests.
        String baseUrl = ApiConfig.baseUrl;
        ApiConfig.baseUrl = "http://127.0.0.1:" + server.getAddress().getPort();
        try {
            Intent intent = new Intent(app, GameCenterActivity.class).putExtra("game_url", "https://games.example/g1");
            GameCenterActivity centre = Robolectric.buildActivity(GameCenterActivity.class, intent).setup().get();
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
            GameCenterActivity.GameJsBridge bridge = (GameCenterActivity.GameJsBridge)
                    shadowOf((android.webkit.WebView) centre.webView.getView()).getJavascriptInterface("AndroidWebView");
            // the game asks for a reward video; the user watches it and taps nothing
            bridge.openAd("{\"adType\":\"3\"}");
            // Waits for /adplaystatus, then sleeps another half second, so a /clickad report sent
            // just after it would already be in the list.
            awaitMain(() -> reported.contains("/adplaystatus"));
            Thread.sleep(500);
            assertTrue(reported.toString(), reported.contains("/adplaystatus"));
            // Nothing was tapped, so no /clickad report may appear.
            assertFalse(reported.toString(), reported.contains("/clickad"));
            centre.finish();
        } finally {
            ApiConfig.baseUrl = baseUrl;
            server.stop(0);
        }
    }

    /**
     * Records each reward-video callback as a short word, in call order, into the test's list.
     */
    static class RewardCallback implements com.prisatra.sdk.gamesdk.callback.JzTTRewardVideoAdListenerCallBack {
        private final List<String> heard;

        RewardCallback(List<String> heard) {
            this.heard = heard;
        }

        @Override public void onRewardVideoError(int code, String message) { heard.add("error"); }
        @Override public void onRewardVideoAdLoad() { heard.add("load"); }
        @Override public void onRewardVideoCached() { heard.add("cached"); }
        @Override public void onAdShow() { heard.add("show"); }
        @Override public void onAdVideoBarClick() { heard.add("click"); }
        @Override public void onRewardVerify(String trans_id) { heard.add("verify"); }
        @Override public void onAdClose() { heard.add("close"); }
        @Override public void onVideoComplete() { heard.add("complete"); }
        @Override public void onVideoError() { heard.add("videoError"); }
        @Override public void onSkippedVideo() { heard.add("skip"); }
    }
}
