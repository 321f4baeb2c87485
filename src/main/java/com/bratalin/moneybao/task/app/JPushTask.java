/*
 * Startup task that turns on debug logging and initializes both JPushInterface and JMessageClient
 * with the application instance. Each debug flag is set just before its matching init.
 */
package com.bratalin.moneybao.task.app;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.im.android.api.JMessageClient;

import com.belvaro.base_lib.MyApp;
import com.bratalin.moneybao.util.launchstarter.task.Task;

public class JPushTask extends Task {


    @Override
    public void run() {

        //极光推送
        JPushInterface.setDebugMode(true);
        JPushInterface.init(MyApp.getInstance());


        JMessageClient.setDebugMode(true);
        JMessageClient.init(MyApp.getInstance(), true);

    }
}
