package com.galnevel.xiaosdk;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdSdk;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class XXGameActivityTest {

    @Test
    public void gamePageRegistersTheSdkBridgeAndLoadsTheGame() {
        Application app = RuntimeEnvironment.getApplication();
        TTAdSdk.init(app, new TTAdConfig.Builder().appId("csj").build());
        Intent intent = new Intent(app, XXGameActivity.class);
        intent.putExtra("appId", 7L);
        intent.putExtra("mchId", 9L);
        intent.putExtra("url", "https://game.example/7/index.html");
        intent.putExtra("gameTitle", "消消乐");
        XXGameActivity activity = Robolectric.buildActivity(XXGameActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        android.webkit.WebView game = (android.webkit.WebView) activity.xx_web_game.getView();
        assertNotNull(shadowOf(game).getJavascriptInterface("xxwSDK"));
        assertNotNull(shadowOf(activity.web_dia).getJavascriptInterface("android"));
        assertTrue(shadowOf(activity.web_dia).getLastLoadedUrl().contains("appId=7"));
        assertEquals(7L, activity.appId);
    }
}
