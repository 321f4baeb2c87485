package com.bratalin.moneybao.ui.user;

import android.content.Intent;

import com.bratalin.moneybao.R;
import com.bratalin.moneybao.base.BScreens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;

/**
 * Job 32: wallet. Withdrawal stays closed during the beta.
 */
@RunWith(RobolectricTestRunner.class)
public class GoldCoinExchangeActivityTest {

    @Test
    public void withdrawalIsClosed() {
        BScreens.offline();
        GoldCoinExchangeActivity screen = BScreens.start(GoldCoinExchangeActivity.class, new Intent());
        screen.findViewById(R.id.tv_cash_get).performClick();
        assertEquals("内测期间不允许提现操作！", ShadowToast.getTextOfLatestToast());
    }
}
