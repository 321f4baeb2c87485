/*
 * Seeds SPUtils with a user id and an experience count before building DailySignActivity, because
 * the screen reads them during setup. It then checks the rank text and taps sign-in, waiting for
 * the network-failure toast since UserScreensApp has no server.
 */
package com.bratalin.moneybao.activity;

import android.widget.TextView;

import com.belvaro.base_lib.UserScreensApp;
import com.belvaro.base_lib.http.BaseObserver;
import com.belvaro.base_lib.util.SPUtils;
import com.bratalin.moneybao.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Daily tasks: the sign-in calendar shows the rank of the stored experience, and a sign-in
 * that the server does not confirm ends in the network message.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = UserScreensApp.class)
public class DailySignActivityTest {

    @Test
    public void rankComesFromStoredExperienceAndSignInNeedsTheServer() {
        SPUtils.put("id", "42");
        // An experience count of 55 is pinned to the rank text "V 4" below, so a change to how
        // ranks are derived breaks this assert.
        SPUtils.put("expCount", 55);
        DailySignActivity activity = Robolectric.buildActivity(DailySignActivity.class).setup().get();
        assertEquals("V 4", ((TextView) activity.findViewById(R.id.tv_rank)).getText().toString());

        activity.findViewById(R.id.tv_sign).performClick();
        assertTrue(UserScreensApp.idleUntil(() -> BaseObserver.MSG_NO_NETWORK.equals(ShadowToast.getTextOfLatestToast())));
    }
}
