/*
 * Runs the settings screen under Robolectric and checks what its actions leave behind: files in
 * the cache directory, the size label, SPUtils values and the activities started. The first test
 * goes through cleaning, about and logout on one screen instance, in that order, because logout
 * finishes the screen. The second test starts the screen a second time to show that the push
 * switch state outlives an instance.
 */
package com.bratalin.moneybao.ui.user;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.Switch;
import android.widget.TextView;

import com.belvaro.base_lib.util.SPUtils;
import com.bratalin.moneybao.R;
import com.bratalin.moneybao.activity.SplashActivity;
import com.bratalin.moneybao.base.BScreens;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Settings. 清除缓存 → 确认 empties the cache and shows 0.00B; the push switch keeps the state the
 * user left it in; logging out clears the stored user and restarts from the splash screen.
 */
@RunWith(RobolectricTestRunner.class)
public class UserSettingActivityTest {

    @Test
    public void cleaningEmptiesTheCacheAndLogoutClearsTheUserAndRestarts() throws Exception {
        // A logged-in user is stored first so that logout has something to clear.
        SPUtils.put("login", true);
        SPUtils.put("id", "42");
        UserSettingActivity screen = BScreens.start(UserSettingActivity.class, new Intent());
        File cached = new File(screen.getCacheDir(), "cover.png");
        // A 2048-byte file makes the cache non-empty, so a later 0.00B can only come from the
        // cleaning.
        Files.write(cached.toPath(), new byte[2048]);

        screen.findViewById(R.id.tv_clean_cache).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Waits because deletion may finish after the click returns; the label is read only once
        // the file is gone.
        BScreens.waitUntil(() -> !cached.exists());
        assertEquals("0.00B", ((TextView) screen.findViewById(R.id.tv_cache_size)).getText().toString());

        screen.findViewById(R.id.tv_user_about).performClick();
        // Tapping about is expected to start AppAboutActivity.
        assertEquals(AppAboutActivity.class.getName(), BScreens.nextStarted(screen).getComponent().getClassName());

        screen.findViewById(R.id.tv_login_out).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Logout may finish the screen after the click returns, so the stored values are read only
        // after that.
        BScreens.waitUntil(screen::isFinishing);

        assertFalse((boolean) SPUtils.get("login", false));
        // The id is gone, so the empty default comes back.
        assertEquals("", SPUtils.get("id", ""));
        assertTrue(screen.isFinishing());
        assertEquals(SplashActivity.class.getName(), BScreens.nextStarted(screen).getComponent().getClassName());
    }

    @Test
    public void thePushSwitchStaysAsTheUserLeftIt() {
        UserSettingActivity screen = BScreens.start(UserSettingActivity.class, new Intent());
        Switch push = screen.findViewById(R.id.sw_push);
        // The switch starts checked when nothing has been stored yet.
        assertTrue(push.isChecked());
        push.performClick(); // 推送 off
        // Finishing and starting again shows that the state comes from storage, not from the old
        // view.
        screen.finish();

        UserSettingActivity again = BScreens.start(UserSettingActivity.class, new Intent());
        assertFalse(((Switch) again.findViewById(R.id.sw_push)).isChecked());
    }
}
