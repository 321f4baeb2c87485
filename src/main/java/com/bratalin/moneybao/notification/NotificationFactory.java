/*
 * Builds auto-cancelling notifications with the app icon, and on Android O and later creates a
 * channel the first time each channel id is used. The factory keeps the context and manager it was
 * given until clear() drops them, so createNotification must not run after clear().
 */
package com.bratalin.moneybao.notification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds plain notifications, creating each channel once on Android O and later.
 */
public class NotificationFactory {

    private Context mContext;
    private NotificationManager mManager;
    /**
     * Holds the channel ids this factory has registered itself. It does not know about channels
     * that already exist on the system.
     */
    private final List<String> mChannels = new ArrayList<>();

    public NotificationFactory(Context context, NotificationManager manager) {
        mContext = context;
        mManager = manager;
    }

    public Notification createNotification(String channelId, String title, String content) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && !mChannels.contains(channelId)) {
            // The channel's visible name is the title of the first notification built for this id;
            // later titles don't rename it.
            NotificationChannel channel = new NotificationChannel(channelId, title, NotificationManager.IMPORTANCE_DEFAULT);
            mManager.createNotificationChannel(channel);
            mChannels.add(channelId);
        }
        // An icon id of 0 means the app declares no icon, so a system drawable is used, since a
        // notification needs a small icon.
        int icon = mContext.getApplicationInfo().icon;
        return new NotificationCompat.Builder(mContext, channelId)
                .setSmallIcon(icon != 0 ? icon : android.R.drawable.stat_sys_upload_done)
                .setContentTitle(title)
                .setContentText(content)
                .setAutoCancel(true)
                .setWhen(System.currentTimeMillis())
                .build();
    }

    /**
     * Drops the context, the manager and the channels it knows; notifications already built stay valid.
     */
    public void clear() {
        mChannels.clear();
        mContext = null;
        mManager = null;
    }
}
