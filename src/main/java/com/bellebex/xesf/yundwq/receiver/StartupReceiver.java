/*
 * Broadcast receiver that, for any intent delivered to it, calls AppStarter.start with the
 * application-wide Context; the intent's action and extras are never read.
 */
package com.bellebex.xesf.yundwq.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class StartupReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // The application Context is passed on rather than the receiver's Context, so AppStarter
        // gets a Context not tied to this single onReceive call.
        Context applicationContext = context.getApplicationContext();
        AppStarter.start(applicationContext);
    }
}
