/*
 * Static helpers for screen scenarios. start and host build an activity, or an activity hosting a
 * fragment, and drain the main looper before returning. waitUntil polls a condition between idles,
 * and nextStarted reads the next recorded activity start. offline rewrites AppConfig.BASE_URL, a
 * static field shared by every later request in the process.
 */
package com.bratalin.moneybao.base;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.belvaro.base_lib.config.AppConfig;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

/**
 * Test support for version B's screens: the server is pointed at a closed local port, so every
 * request fails at once and the screens show their own error or empty state.
 */
public final class BScreens {

    private BScreens() {
    }

    public static void offline() {
        // A local port, so the connection is refused at once instead of timing out.
        AppConfig.BASE_URL = "http://127.0.0.1:9/";
    }

    /**
     * Runs the main looper until the condition holds (requests answer on the io thread).
     */
    public static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        // Up to 200 rounds with a 25 ms pause, about five seconds of sleep in all; the condition
        // is checked after each idle, so callbacks posted from io threads run first.
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(25);
        }
        // Reached only if the condition never held in any round.
        throw new AssertionError("condition not reached");
    }

    public static <A extends Activity> A start(Class<A> screen, Intent intent) {
        ActivityController<A> controller = Robolectric.buildActivity(screen, intent);
        A activity = controller.setup().get();
        // Drains main-thread work posted during setup, so that it has run before the activity is
        // returned.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    public static AppCompatActivity host(Fragment fragment) {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // commitNow adds the fragment synchronously, so its views exist when host returns.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /**
     * Returns the next recorded activity start; nothing is launched.
     */
    public static Intent nextStarted(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }
}
