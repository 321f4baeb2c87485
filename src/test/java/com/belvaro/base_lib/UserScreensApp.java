package com.belvaro.base_lib;

import android.content.pm.PackageInfo;
import android.os.Looper;

import com.belvaro.base_lib.config.AppConfig;

import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

/**
 * The program's Application for the user-screen tests. The manifest gives no versionName, which
 * ARouter.init compares when it loads its routes, so one is set before MyApp starts; the server
 * address points at a closed local port, so every request ends in the screen's error path.
 */
public class UserScreensApp extends MyApp {

    @Override
    public void onCreate() {
        PackageInfo info = shadowOf(getPackageManager()).getInternalMutablePackageInfo(getPackageName());
        info.versionName = "1.0";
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
