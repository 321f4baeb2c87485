package com.bratalin.moneybao.task.app;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.im.android.api.JMessageClient;

import com.bratalin.moneybao.App;
import com.bratalin.moneybao.util.launchstarter.task.Task;

public class JPushTask extends Task {


    @Override
    public void run() {

        //极光推送
        JPushInterface.setDebugMode(true);
        // Push and messaging are initialised separately, each with debug logging switched on.
        JPushInterface.init(App.getInstance());


        JMessageClient.setDebugMode(true);
        JMessageClient.init(App.getInstance(), true);

    }
}
