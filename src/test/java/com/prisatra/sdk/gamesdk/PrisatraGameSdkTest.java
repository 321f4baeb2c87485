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
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PrisatraGameSdkTest {

    /** Waits for the game SDK's background request to answer on the main thread. */
    private static void awaitMain(Condition done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.met(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    interface Condition {
        boolean met();
    }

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
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(GameActivity.class.getName(), started.getComponent().getClassName());

        final GameActivity game = Robolectric.buildActivity(GameActivity.class, started).setup().get();
        awaitMain(() -> game.errorPageView.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, game.errorPageView.getVisibility());
        assertEquals(View.GONE, game.errorView.getVisibility());
    }

    @Test
    public void gamePageAnswersThroughItsBridgeAndOpensTheGameCentre() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PrisatraGameSdk.getInstance().jzInitGame(app, adInfo(), null, false);
        GameActivity game = Robolectric.buildActivity(GameActivity.class, new Intent(app, GameActivity.class)).setup().get();
        // the server's answer to /init names the game centre
        game.callBack_gameUrl.onSuccess(GameResult.parse(
                "{\"code\":0,\"message\":\"\",\"data\":{\"host\":\"https://games.example/center\",\"token\":\"t-9\"}}"));

        android.webkit.WebView page = (android.webkit.WebView) game.webView.getView();
        ShadowWebView shadow = shadowOf(page);
        assertEquals("https://games.example/center", shadow.getLastLoadedUrl());
        GameActivity.JsBridge bridge = (GameActivity.JsBridge) shadow.getJavascriptInterface("AndroidWebView");

        String uuid = bridge.jzGetUuid();
        assertTrue(uuid, uuid.contains("\"token\":\"t-9\""));
        assertTrue(uuid, uuid.contains("\"accountId\":\"" + SdkUtils.getGameAccountId(app) + "\""));

        bridge.jzShowGameView("{\"gameUrl\":\"https%3A%2F%2Fgames.example%2Fg1\",\"gameIcon\":\"\",\"gameId\":\"7\"}");
        shadowOf(Looper.getMainLooper()).idle();
        Intent centre = shadowOf(game).getNextStartedActivity();
        assertEquals(GameCenterActivity.class.getName(), centre.getComponent().getClassName());

        ActivityController<GameCenterActivity> controller = Robolectric.buildActivity(GameCenterActivity.class, centre).setup();
        GameCenterActivity gameCentre = controller.get();
        ShadowWebView centreShadow = shadowOf((android.webkit.WebView) gameCentre.webView.getView());
        assertEquals("https://games.example/g1", centreShadow.getLastLoadedUrl());
        assertTrue(centreShadow.getJavascriptInterface("AndroidWebView") instanceof GameCenterActivity.GameJsBridge);
        gameCentre.finish();
    }
}
