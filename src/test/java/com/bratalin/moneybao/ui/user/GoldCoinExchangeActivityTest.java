/*
 * Drives the wallet and score-history screens under Robolectric and judges them only by what they
 * show: a toast, adapter counts and view positions. The two history tests first create a fresh
 * user and eleven score rewards on the server through post. They then store the user's id under
 * "id" so the screen asks for that user's records. Because the pages load asynchronously, waiting
 * on the adapter count is what proves each page arrived.
 */
package com.bratalin.moneybao.ui.user;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.belvaro.base_lib.ServerScreensApp;
import com.belvaro.base_lib.config.AppConfig;
import com.belvaro.base_lib.util.SPUtils;
import com.bratalin.moneybao.R;
import com.bratalin.moneybao.base.BScreens;
import com.google.gson.JsonParser;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Wallet. Withdrawal stays closed during the beta; the score history shows a page of
 * rewards under its title, with no loading mark, and loads the next one at its foot, again after
 * a failed try.
 */
@RunWith(RobolectricTestRunner.class)
public class GoldCoinExchangeActivityTest {

    @Test
    public void withdrawalIsClosed() {
        // Started offline, so the click is expected to produce the refusal toast with no server
        // answer involved.
        BScreens.offline();
        GoldCoinExchangeActivity screen = BScreens.start(GoldCoinExchangeActivity.class, new Intent());
        screen.findViewById(R.id.tv_cash_get).performClick();
        assertEquals("内测期间不允许提现操作！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    @Config(application = ServerScreensApp.class)
    public void scoreHistoryLoadsTheNextPage() throws Exception {
        // Registers a new user and takes its id from the reply's singleData object. Each test uses
        // a different number, which keeps the two tests' histories apart.
        String id = JsonParser.parseString(post("userRegisterByTel", "tel=13900003232"))
                .getAsJsonObject().getAsJsonObject("singleData").get("id").getAsString();
        for (int i = 0; i < 11; i++) { // eleven rewards: a page of ten and one more
            post("updateUserScore", "userId=" + id + "&score=100&rewardName=reward");
        }
        // Stored before start so that the history screen loads this user's rewards.
        SPUtils.put("id", id);
        ScoreHistoryActivity screen = BScreens.start(ScoreHistoryActivity.class, new Intent());
        RecyclerView list = screen.findViewById(R.id.ry_score);
        // Ten rows means the first page holds exactly ten of the eleven rewards, which leaves one
        // for the next page.
        BScreens.waitUntil(() -> list.getAdapter().getItemCount() == 10);
        assertFalse(screen.findViewById(R.id.loading_footer).isShown()); // no loading mark over the rows
        // The title's bottom must not pass the refresh layout's top, so the title sits above the
        // list without overlapping it.
        assertTrue(screen.findViewById(R.id.tv_title).getBottom() <= screen.findViewById(R.id.sml_score).getTop()); // 积分记录 on top
        list.scrollBy(0, 100_000); // to the foot of the list
        // The eleventh row only appears if reaching the foot starts the next page's load.
        BScreens.waitUntil(() -> list.getAdapter().getItemCount() == 11);
    }

    @Test
    @Config(application = ServerScreensApp.class)
    public void scoreHistoryAsksForAFailedPageAgain() throws Exception {
        String id = JsonParser.parseString(post("userRegisterByTel", "tel=13900003233"))
                .getAsJsonObject().getAsJsonObject("singleData").get("id").getAsString();
        for (int i = 0; i < 11; i++) {
            post("updateUserScore", "userId=" + id + "&score=100&rewardName=reward");
        }
        SPUtils.put("id", id);
        ScoreHistoryActivity screen = BScreens.start(ScoreHistoryActivity.class, new Intent());
        RecyclerView list = screen.findViewById(R.id.ry_score);
        SmartRefreshLayout more = screen.findViewById(R.id.sml_score);
        BScreens.waitUntil(() -> list.getAdapter().getItemCount() == 10);
        // Saved because going offline changes the base URL; it is put back once the failed page
        // has been seen.
        String server = AppConfig.BASE_URL;
        BScreens.offline(); // the network drops: the next page fails
        list.scrollBy(0, 100_000);
        // Loading starts as soon as the scroll reaches the foot, before the request has failed.
        assertTrue(more.isLoading());
        // Waits until the failed request has ended the loading state; only then can a new pull
        // start another load.
        BScreens.waitUntil(() -> !more.isLoading());
        AppConfig.BASE_URL = server; // back online, the user pulls at the foot again
        // Moving up a little first lets the next scroll reach the foot again and trigger a fresh
        // load.
        list.scrollBy(0, -100);
        list.scrollBy(0, 100_000);
        // Eleven rows shows that the failed page was asked for again rather than skipped.
        BScreens.waitUntil(() -> list.getAdapter().getItemCount() == 11);
    }

    /**
     * Sends the form to the API path under the current BASE_URL and returns the reply as UTF-8
     * text. An error status makes getInputStream throw, which fails the test.
     */
    private static String post(String path, String form) throws Exception {
        HttpURLConnection request = (HttpURLConnection) new URL(AppConfig.BASE_URL + "waka/public/index.php/wakaApi/waka/" + path).openConnection();
        // Gives the request a body; with output enabled, HttpURLConnection sends it as a POST.
        request.setDoOutput(true);
        request.getOutputStream().write(form.getBytes(StandardCharsets.UTF_8));
        return new String(request.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    }
}
