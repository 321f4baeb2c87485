/*
 * Startup task that passes the application instance, an app ID and a secret to
 * DongtuStore.initConfig.
 */
package com.bratalin.moneybao.task.app;

import com.dongtu.store.DongtuStore;
import com.belvaro.base_lib.MyApp;
import com.bratalin.moneybao.util.launchstarter.task.Task;

public class DoutuStoreTask extends Task {


    @Override
    public void run() {
        DongtuStore.initConfig(MyApp.getInstance(), "YOUR_DONGTU_APP_ID", "YOUR_DONGTU_APP_SECRET");
    }
}
