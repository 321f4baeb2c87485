// Stand-in for the FoxSDK ad SDK (com.lechuan.midunovel, not served). There is no ad service here:
// init only records the application.
package com.lechuan.midunovel.view;

import android.app.Application;

public class FoxSDK {
    private static Application sApplication;

    public static void init(Application application) {
        sApplication = application;
    }

    public static boolean isInited() {
        return sApplication != null;
    }
}
