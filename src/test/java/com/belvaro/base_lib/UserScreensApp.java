package com.belvaro.base_lib;

import android.os.Looper;

import com.belvaro.base_lib.config.AppConfig;

import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

/**
 * The program's Application for the user-screen tests: MyApp, with the server address pointed at a
 * closed local port, so every request ends in the screen's error path.
 */
public class UserScreensApp extends MyApp {

    @Override
    public void onCreate() {
        AppConfig.BASE_URL = "http://localhost:1/";
        super.onCreate();
    }

    /**
     * runs the main looper until the condition holds (requests answer on io threads)
     */
    public static boolean idleUntil(BooleanSupplier condition) {
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return true;
            }
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                return false;
            }
        }
        return false;
    }
}
