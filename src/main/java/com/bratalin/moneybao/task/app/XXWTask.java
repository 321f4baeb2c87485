/*
 * Startup task that initializes TTAdSdk with a built TTAdConfig, then initializes XXSdk, in that
 * order, both with the application instance.
 */
package com.bratalin.moneybao.task.app;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.belvaro.base_lib.MyApp;
import com.bratalin.moneybao.util.launchstarter.task.Task;
import com.galnevel.xiaosdk.XXSdk;

public class XXWTask extends Task {


    @Override
    public void run() {
        // The builder enables texture views, notifications, pages over the lock screen and debug
        // output. supportMultiProcess(false) keeps the ad SDK to a single process, and build()
        // fixes these options before init reads them.
        TTAdSdk.init(MyApp.getInstance(),
                new TTAdConfig.Builder()
                        .appId("YOUR_CSJ_APP_ID")
                        .useTextureView(true)
                        .appName("Vin影")
                        .titleBarTheme(1)
                        .allowShowNotify(true)
                        .allowShowPageWhenScreenLock(true)
                        .debug(true)
                        .directDownloadNetworkType(4, 3)
                        .supportMultiProcess(false)
                        .needClearTaskReset()
                        .build());
        XXSdk.getInstance().initApp(MyApp.getInstance());

    }
}
