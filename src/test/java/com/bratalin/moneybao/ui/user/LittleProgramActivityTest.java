/*
 * Checks the mini-program screen against the server-backed test application. The list fills with
 * two entries from the server, and the game icon starts the SDK's GameActivity. Built from that
 * intent, GameActivity loads the game-centre page in its web view and then hides its loading view.
 * The second test points the SDK's static base URL at the test server and restores it in finally,
 * because the static field outlives the test.
 */
package com.bratalin.moneybao.ui.user;

import android.content.Intent;
import android.webkit.WebView;

import androidx.recyclerview.widget.RecyclerView;

import com.belvaro.base_lib.ServerScreensApp;
import com.belvaro.base_lib.config.AppConfig;
import com.bratalin.moneybao.R;
import com.bratalin.moneybao.base.BScreens;
import com.prisatra.sdk.gamesdk.ApiConfig;
import com.prisatra.sdk.gamesdk.GameActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Mini-programs. The list comes from the server; the game icon opens the H5 game centre, whose SDK the
 * Application initialises, and its page closes the loading disc.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ServerScreensApp.class)
public class LittleProgramActivityTest {

    @Test
    public void listsTheMiniPrograms() throws Exception {
        LittleProgramActivity screen = BScreens.start(LittleProgramActivity.class, new Intent());
        RecyclerView list = screen.findViewById(R.id.ry_gram);
        // Two rows is what the test server returns for the list.
        BScreens.waitUntil(() -> list.getAdapter().getItemCount() == 2);
    }

    @Test
    public void gameIconOpensTheGameCentre() throws Exception {
        // Kept so the static URL can be restored even if an assertion fails.
        String before = ApiConfig.baseUrl;
        ApiConfig.baseUrl = AppConfig.BASE_URL + "game"; // as the start command points it
        try {
            LittleProgramActivity screen = BScreens.start(LittleProgramActivity.class, new Intent());
            screen.findViewById(R.id.iv_game).performClick();
            // In Robolectric the click only queues an intent; the activity is built from it by
            // hand below.
            Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals(GameActivity.class.getName(), started.getComponent().getClassName());
            GameActivity game = Robolectric.buildActivity(GameActivity.class, started).setup().get();
            // The SDK's view wraps a platform WebView, and getView reaches the inner one so its
            // shadow can report the loaded URL.
            WebView page = (WebView) ((com.tencent.smtt.sdk.WebView) game.findViewById(R.id.webView)).getView();
            // Waits because the page load does not happen within the setup call.
            BScreens.waitUntil(() -> (AppConfig.BASE_URL + "page/game-center.html").equals(shadowOf(page).getLastLoadedUrl()));
            // the loaded page closes the loading disc through the bridge
            BScreens.waitUntil(() -> game.findViewById(R.id.loading_viewg).getVisibility() == android.view.View.GONE);
        } finally {
            ApiConfig.baseUrl = before;
        }
    }
}
