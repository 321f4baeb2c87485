/*
 * Receives the repeating alarm set by KeepAliveService.acquireLocks and, each time it fires,
 * starts the service again if it is not bound.
 */
package cn.zenrevik.show.mod.keepalive;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class WakeAlarmReceiver extends BroadcastReceiver {
    public void onReceive(Context context, Intent intent) {
        KeepAliveService.ensureRunning();
    }
}
