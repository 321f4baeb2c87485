/*
 * Startup task that initializes TTAdManagerHolder with the application instance when the task
 * runs.
 */
package com.bratalin.moneybao.task.app;

import com.belvaro.base_lib.MyApp;
import com.belvaro.adtogeter.util.TTAdManagerHolder;
import com.bratalin.moneybao.util.launchstarter.task.Task;

public class AdCsjTask extends Task {

    @Override
    public void run() {
        TTAdManagerHolder.init(MyApp.getInstance());
    }
}
