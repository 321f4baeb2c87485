/*
 * Startup task that sets a 5000 timeout and debug mode on SecVerify, then starts pre-verification.
 * The result arrives later through the callback, with onComplete for success and onFailure for a
 * VerifyException.
 */
package com.bratalin.moneybao.task.app;

import com.bratalin.moneybao.util.launchstarter.task.Task;
import com.mob.secverify.OperationCallback;
import com.mob.secverify.SecVerify;
import com.mob.secverify.exception.VerifyException;

public class SecVerityTask extends Task {


    @Override
    public void run() {
        // Set before preVerify so that the timeout already applies to that request.
        SecVerify.setTimeOut(5000);
        SecVerify.setDebugMode(true);
        OperationCallback<Void> operationCallback = new OperationCallback<Void>() {

            @Override
            public void onComplete(Void data) {
                // 预取号成功后会调用此回调
            }

            // 预取号失败后会调用此回调
            @Override
            public void onFailure(VerifyException e) {
            }
        };
        SecVerify.preVerify(operationCallback);
    }
}
