/*
 * Startup task that registers for push through MiPushClient, using the application instance, an
 * app ID and an app key.
 */
package com.bratalin.moneybao.task.app;

import com.belvaro.base_lib.MyApp;
import com.bratalin.moneybao.util.launchstarter.task.Task;
import com.xiaomi.mipush.sdk.MiPushClient;

public class XiaoMiTask extends Task {


    @Override
    public void run() {
        //小米推送
        MiPushClient.registerPush(MyApp.getInstance(), "YOUR_XIAOMI_APP_ID", "YOUR_XIAOMI_APP_KEY");

    }
}
