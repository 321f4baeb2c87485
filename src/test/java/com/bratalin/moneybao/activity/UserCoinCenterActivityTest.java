package com.bratalin.moneybao.activity;

import android.view.View;

import com.belvaro.base_lib.UserScreensApp;
import com.bratalin.moneybao.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Job 16, coins: without an answer from the server the coin centre leaves its loading state for
 * the empty title and hides the totals.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = UserScreensApp.class)
public class UserCoinCenterActivityTest {

    @Test
    public void unreachableServerShowsTheEmptyTitle() {
        UserCoinCenterActivity activity = Robolectric.buildActivity(UserCoinCenterActivity.class).setup().get();
        assertTrue(UserScreensApp.idleUntil(() -> activity.findViewById(R.id.tv_empty_title).getVisibility() == View.VISIBLE));
        assertEquals(View.GONE, activity.findViewById(R.id.rl_container).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.progressBar).getVisibility());
    }
}
