/*
 * Cancels a posted notification by id through NotificationManagerCompat with a statically obtained
 * context; ID_FIRST and ID_SECOND are fixed ids for callers.
 */
package cn.zenrevik.show.base.uilib;

import androidx.core.app.NotificationManagerCompat;

import cn.zenrevik.show.KuwoLiveSdk;

public class NotificationHelper {
    public static final int ID_FIRST = 1;
    public static final int ID_SECOND = 2;

    public static void cancelNotification(int id) {
        NotificationManagerCompat.from(KuwoLiveSdk.getContext()).cancel(id);
    }
}
