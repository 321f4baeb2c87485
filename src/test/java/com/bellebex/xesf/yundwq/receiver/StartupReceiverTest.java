/*
 * Sends the boot-completed broadcast through the application, so Robolectric delivers it to the
 * receiver the manifest registers for it. The main looper is idled so onReceive runs, and then the
 * activity start it made is read.
 */
package com.bellebex.xesf.yundwq.receiver;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.bratalin.moneybao.activity.GuidePageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The start-up receiver: the device's start-up broadcast reaches the receiver that the
 * manifest declares for it, which starts the app at its launcher screen, in a task of its own.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class StartupReceiverTest {

    @Test
    public void bootCompletedStartsTheLauncherScreenInANewTask() {
        Application app = RuntimeEnvironment.getApplication();
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        shadowOf(Looper.getMainLooper()).idle();
        // Null here would mean nothing was started, and the next line would fail on it.
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(GuidePageActivity.class.getName(), started.getComponent().getClassName());
        // A start from a non-activity context has no task to join, so the NEW_TASK flag must be
        // set; the check masks just that bit.
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }
}
