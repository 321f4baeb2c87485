/*
 * Checks the earn-coins hub offline, where only its clicks and its finish are involved, and the
 * welfare centre under ServerScreensApp, where the first tab's game list must load before a game
 * is tapped. Intents are captured rather than followed, so each target screen is only named, never
 * started.
 */
package com.bratalin.moneybao.ui.find;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.belvaro.base_lib.ServerScreensApp;
import com.belvaro.base_lib.base.BaseWebViewActivity;
import com.bratalin.moneybao.R;
import com.bratalin.moneybao.base.BScreens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The earn-coins hub opens the welfare games and closes with its back button; the welfare
 * centre lists its recommended games, and a game opens its page.
 */
@RunWith(RobolectricTestRunner.class)
public class CoinRetryActivityTest {

    @Test
    public void hubOpensWelfareGames() {
        BScreens.offline();
        CoinRetryActivity screen = BScreens.start(CoinRetryActivity.class, new Intent());
        screen.findViewById(R.id.rl_goods).performClick();
        assertEquals(CashRewardActivity.class.getName(), BScreens.nextStarted(screen).getComponent().getClassName());
        screen.findViewById(R.id.iv_back).performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    @Config(application = ServerScreensApp.class)
    public void welfareGameOpensItsPage() throws Exception {
        CashRewardActivity welfare = BScreens.start(CashRewardActivity.class, new Intent());
        RecyclerView games = welfare.findViewById(R.id.ry_game); // the first tab, 推荐
        // Both conditions are needed. The count reaching 2 means the data arrived, and a holder at
        // position 0 means a layout pass has bound it so that its view can be clicked.
        BScreens.waitUntil(() -> games.getAdapter().getItemCount() == 2 && games.findViewHolderForAdapterPosition(0) != null);
        games.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.rl_item).performClick();
        Intent page = BScreens.nextStarted(welfare);
        assertEquals(BaseWebViewActivity.class.getName(), page.getComponent().getClassName());
        // Only the end of the url is compared, so the check holds whatever base address the game
        // page is served from.
        assertTrue(page.getStringExtra("url").endsWith("page/game-1.html"));
    }
}
