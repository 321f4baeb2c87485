package com.bratalin.moneybao.ui.find;

import android.content.Intent;

import com.bratalin.moneybao.R;
import com.bratalin.moneybao.base.BScreens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Job 33: the earn-coins hub opens the welfare games and closes with its back button.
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
}
