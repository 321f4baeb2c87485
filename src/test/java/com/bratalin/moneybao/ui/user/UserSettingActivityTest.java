package com.bratalin.moneybao.ui.user;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import com.belvaro.base_lib.util.SPUtils;
import com.bratalin.moneybao.R;
import com.bratalin.moneybao.activity.SplashActivity;
import com.bratalin.moneybao.base.BScreens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Job 37: settings. Logging out clears the stored user and restarts from the splash screen.
 */
@RunWith(RobolectricTestRunner.class)
public class UserSettingActivityTest {

    @Test
    public void logoutClearsTheUserAndRestarts() throws Exception {
        SPUtils.put("login", true);
        SPUtils.put("id", "42");
        UserSettingActivity screen = BScreens.start(UserSettingActivity.class, new Intent());

        screen.findViewById(R.id.tv_user_about).performClick();
        assertEquals(AppAboutActivity.class.getName(), BScreens.nextStarted(screen).getComponent().getClassName());

        screen.findViewById(R.id.tv_login_out).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        BScreens.waitUntil(screen::isFinishing);

        assertFalse((boolean) SPUtils.get("login", false));
        assertEquals("", SPUtils.get("id", ""));
        assertTrue(screen.isFinishing());
        assertEquals(SplashActivity.class.getName(), BScreens.nextStarted(screen).getComponent().getClassName());
    }
}
