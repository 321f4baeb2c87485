/*
 * Taps submit on the feedback screen under UserScreensApp, where the server gives no answer. It
 * waits until the latest toast reads "拉取数据失败".
 */
package com.bratalin.moneybao.activity;

import com.belvaro.base_lib.UserScreensApp;
import com.bratalin.moneybao.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertTrue;

/**
 * Feedback: a feedback is only sent after the server allows today's one; without the
 * server the screen says it could not fetch the data.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = UserScreensApp.class)
public class UserFeedBackActivityTest {

    @Test
    public void submitWithoutServerReportsTheFailure() {
        UserFeedBackActivity activity = Robolectric.buildActivity(UserFeedBackActivity.class).setup().get();
        activity.findViewById(R.id.btn_submit).performClick();
        // Only the latest toast is compared, so any toast shown after the failure one makes the
        // wait fail.
        assertTrue(UserScreensApp.idleUntil(() -> "拉取数据失败".equals(ShadowToast.getTextOfLatestToast())));
    }
}
