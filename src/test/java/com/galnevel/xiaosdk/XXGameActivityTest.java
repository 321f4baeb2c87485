package com.galnevel.xiaosdk;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdSdk;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class XXGameActivityTest {
    private ActivityController<XXGameActivity> controller;

    /** leaving the page takes its floating coin window away, so the next page can add its own */
    @After
    public void tearDown() {
        controller.pause().stop().destroy();
    }

    @Test
    public void gamePageRegistersTheSdkBridgeAndLoadsTheGame() {
        XXGameActivity activity = startGamePage(new Intent().putExtra("appId", 7L).putExtra("mchId", 9L).putExtra("gameTitle", "消消乐"));
        shadowOf(Looper.getMainLooper()).idle();

        android.webkit.WebView game = (android.webkit.WebView) activity.xx_web_game.getView();
        assertNotNull(shadowOf(game).getJavascriptInterface("xxwSDK"));
        assertNotNull(shadowOf(activity.web_dia).getJavascriptInterface("android"));
        assertTrue(shadowOf(activity.web_dia).getLastLoadedUrl().contains("appId=7"));
        assertEquals(7L, activity.appId);
    }

    /**
     * The XX game page (the coin hub opens it): its calls through its two
     * bridges, made as the WebView makes them (by reflection), are answered.
     */
    @Test
    public void bridgesAnswerThePageWithoutAnAdAndCloseThePopup() throws Exception {
        XXGameActivity activity = startGamePage(new Intent());
        shadowOf(Looper.getMainLooper()).idle();
        android.webkit.WebView page = (android.webkit.WebView) activity.xx_web_game.getView();

        // no reward video has loaded: the page hears that it failed
        Object sdk = shadowOf(page).getJavascriptInterface("xxwSDK");
        java.lang.reflect.Method showAdvert = sdk.getClass().getMethod("showAdvert", String.class);
        showAdvert.setAccessible(true);
        showAdvert.invoke(sdk, "rewardedVideo");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("javascript:showAdvertCallBack(\"rewardedVideoFail\")", shadowOf(page).getLastEvaluatedJavascript());

        Object popup = shadowOf(activity.web_dia).getJavascriptInterface("android");
        java.lang.reflect.Method closePopup = popup.getClass().getMethod("closePopup", String.class);
        closePopup.setAccessible(true);
        closePopup.invoke(popup, "");
        assertNull(activity.web_dia);
    }

    /** the page's banner button, tapped again while its banner shows, keeps the one banner up */
    @Test
    public void bannerButtonTappedAgainKeepsTheBanner() {
        XXGameActivity activity = startGamePage(new Intent().putExtra("bannerAd", "banner-1").putExtra("insertAd", "insert-1"));
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        assertTrue(activity.isBanner);

        activity.btn_banner.performClick();
        activity.btn_banner.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, activity.ll_ads.getChildCount());
        assertEquals(activity.bannerView, activity.ll_ads.getChildAt(0));
    }

    /** the page asks for its hint dialog through the bridge, on the bridge's own thread, as the engine calls it */
    @Test
    public void hintDialogAskedOnTheBridgeThreadShows() throws Exception {
        XXGameActivity activity = startGamePage(new Intent());
        shadowOf(Looper.getMainLooper()).idle();
        android.webkit.WebView page = (android.webkit.WebView) activity.xx_web_game.getView();
        final Object sdk = shadowOf(page).getJavascriptInterface("xxwSDK");
        final java.lang.reflect.Method showDialog = sdk.getClass().getMethod("showDialog", String.class, String.class, String.class, String.class);
        showDialog.setAccessible(true);

        final Throwable[] failure = new Throwable[1];
        Thread bridge = new Thread(() -> {
            try {
                showDialog.invoke(sdk, "提示", "确定要退出游戏吗", "确定", "取消");
            } catch (Throwable t) {
                failure[0] = t;
            }
        }, "JavaBridge");
        bridge.start();
        bridge.join();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(failure[0]);
        assertTrue(activity.thirdDialog.isShowing());
    }

    /** the page's destroy callback, called on the bridge's own thread, shows its toast on the main thread */
    @Test
    public void destroyCallbackOnTheBridgeThreadShowsItsToast() throws Exception {
        XXGameActivity activity = startGamePage(new Intent());
        shadowOf(Looper.getMainLooper()).idle();
        final Object sdk = shadowOf((android.webkit.WebView) activity.xx_web_game.getView()).getJavascriptInterface("xxwSDK");
        final java.lang.reflect.Method destroy = sdk.getClass().getMethod("destroyBackBack", String.class);
        destroy.setAccessible(true);

        final Throwable[] failure = new Throwable[1];
        Thread bridge = new Thread(() -> {
            try {
                destroy.invoke(sdk, "over");
            } catch (Throwable t) {
                failure[0] = t;
            }
        }, "JavaBridge");
        bridge.start();
        bridge.join();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(failure[0]);
        assertEquals("zheshima1over", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }

    /** The game page of game 7 (extras added to its intent), with the ad SDK set up as the app sets it up. */
    private XXGameActivity startGamePage(Intent extras) {
        Application app = RuntimeEnvironment.getApplication();
        TTAdSdk.init(app, new TTAdConfig.Builder().appId("csj").build());
        Intent intent = new Intent(app, XXGameActivity.class).putExtras(extras);
        intent.putExtra("url", "https://game.example/7/index.html");
        return (controller = Robolectric.buildActivity(XXGameActivity.class, intent)).setup().get();
    }
}
