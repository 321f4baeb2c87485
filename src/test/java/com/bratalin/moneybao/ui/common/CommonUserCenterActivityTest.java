package com.bratalin.moneybao.ui.common;

import android.content.Intent;
import android.view.View;

import com.bratalin.moneybao.R;
import com.bratalin.moneybao.base.BScreens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Job 29: another user's profile. Without the server the profile shows its error line.
 */
@RunWith(RobolectricTestRunner.class)
public class CommonUserCenterActivityTest {

    @Test
    public void offlineProfileShowsError() throws Exception {
        BScreens.offline();
        Intent intent = new Intent().putExtra("userId", "7");
        CommonUserCenterActivity screen = BScreens.start(CommonUserCenterActivity.class, intent);
        View error = screen.findViewById(R.id.tv_error_msg);
        BScreens.waitUntil(() -> error.getVisibility() == View.VISIBLE);
    }
}
