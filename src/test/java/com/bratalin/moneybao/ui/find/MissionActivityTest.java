package com.bratalin.moneybao.ui.find;

import android.content.Intent;
import android.view.View;

import com.bratalin.moneybao.R;
import com.bratalin.moneybao.base.BScreens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;

/**
 * Job 31: tasks. Without the server the screen shows its error line; the invite-code entry is
 * closed during the beta.
 */
@RunWith(RobolectricTestRunner.class)
public class MissionActivityTest {

    @Test
    public void offlineShowsErrorAndInviteCodeIsClosed() throws Exception {
        BScreens.offline();
        MissionActivity screen = BScreens.start(MissionActivity.class, new Intent());
        View error = screen.findViewById(R.id.tv_error_msg);
        BScreens.waitUntil(() -> error.getVisibility() == View.VISIBLE);

        screen.findViewById(R.id.tv_invite_code).performClick();
        assertEquals("内测不开放此入口！", ShadowToast.getTextOfLatestToast());
    }
}
