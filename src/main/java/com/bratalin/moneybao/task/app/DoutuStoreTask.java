package com.bratalin.moneybao.task.app;

import com.dongtu.store.DongtuStore;
import com.bratalin.moneybao.App;
import com.bratalin.moneybao.util.launchstarter.task.Task;

/**
 * Registers the sticker store with application-wide credentials at startup.
 */
public class DoutuStoreTask extends Task {


    @Override
    public void run() {
        DongtuStore.initConfig(App.getInstance(), "YOUR_DONGTU_APP_ID", "YOUR_DONGTU_APP_SECRET");
    }
}
