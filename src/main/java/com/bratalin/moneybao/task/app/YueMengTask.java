/*
 * Startup task that sets up YmConfig's novel module with the application instance and an app ID.
 */
package com.bratalin.moneybao.task.app;

import com.belvaro.base_lib.MyApp;
import com.bratalin.moneybao.util.launchstarter.task.Task;
import com.iBookStar.views.YmConfig;

public class YueMengTask extends Task {


    @Override
    public void run() {
        //阅梦书城
        YmConfig.initNovel(MyApp.getInstance(), "YOUR_YUEMENG_APP_ID");

    }
}
