/*
 * Keeps the last toast for each id in a static SparseArray so that show() can cancel it before the
 * next one appears. Each toast is built on the application context and stretched across the top of
 * the screen.
 */
package com.bratalin.moneybao.notification;

import android.util.SparseArray;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

/**
 * Shows a view as a toast at the top of the screen; a new toast with the same id replaces the
 * one still on show.
 */
public class NotificationToast {

    private static final SparseArray<Toast> sToasts = new SparseArray<>();

    public static void show(int id, View view) {
        Toast last = sToasts.get(id);
        if (last != null) {
            last.cancel();
        }
        Toast toast = new Toast(view.getContext().getApplicationContext());
        toast.setView(view);
        toast.setDuration(Toast.LENGTH_LONG);
        toast.setGravity(Gravity.TOP | Gravity.FILL_HORIZONTAL, 0, 0);
        // Replaces the earlier entry, so the array holds at most one toast per id.
        sToasts.put(id, toast);
        toast.show();
    }
}
