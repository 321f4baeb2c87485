/*
 * Keeps the process running in the background. start both starts and binds the service, onCreate
 * builds a Wi-Fi lock and a wake lock held in static fields, and acquireLocks takes both locks and
 * sets a wakeup alarm that repeats every 5 seconds. Each alarm fires WakeAlarmReceiver, which
 * calls ensureRunning to start the service again whenever the bound flag is false. releaseLocks
 * undoes acquireLocks, and stop undoes start. All state is static and shared, and acquireLocks and
 * releaseLocks use the instance stored in onCreate, so the service must be created before they can
 * set or cancel the alarm.
 */
package cn.zenrevik.show.mod.keepalive;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.net.wifi.WifiManager;
import android.os.IBinder;
import android.os.PowerManager;
import android.os.SystemClock;

import cn.zenrevik.jx.base.log.LogMgr;
import cn.zenrevik.show.KuwoLiveSdk;
import cn.zenrevik.show.base.utils.ErrorReporter;

public class KeepAliveService extends Service {
    private static final String LOG_TAG = "KeepAliveService";
    /**
     * Created once and kept across service restarts. It is not reference counted, so one release
     * frees it however many acquires came before.
     */
    private static WifiManager.WifiLock wifiLock;
    /**
     * Created in createWakeLock as a SCREEN_BRIGHT_WAKE_LOCK, which keeps the screen on and the
     * CPU awake while held. It is also not reference counted.
     */
    private static PowerManager.WakeLock cpuWakeLock;
    /**
     * Non-null while a binding made by start is held; unbind sets it back to null.
     */
    private static ServiceConnection connection;
    /**
     * The live service, set in onCreate and cleared in onDestroy; it is null before creation and
     * after destruction.
     */
    private static KeepAliveService service;
    /**
     * Set by the connection callbacks and cleared in onDestroy; ensureRunning calls start only
     * while it is false.
     */
    private static boolean bound;

    /**
     * Both starts and binds the service. A new connection is bound only while none is held, so
     * unbind detaches the single binding. Exceptions are swallowed.
     */
    public static void start(Context context) {
        try {
            Intent intent = new Intent(context, KeepAliveService.class);
            context.startService(intent);
            if (connection != null) {
                return;
            }
            connection = new ServiceConnection() {
                public void onServiceConnected(ComponentName name, IBinder service) {
                    bound = true;
                }

                public void onServiceDisconnected(ComponentName name) {
                    bound = false;
                }
            };
            // BIND_AUTO_CREATE creates the service if it is not already running.
            context.bindService(intent, connection, BIND_AUTO_CREATE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void acquireLocks() {
        // The isHeld checks let repeated calls do nothing extra, and a lock left null by a failed
        // create is skipped.
        if (wifiLock != null && !wifiLock.isHeld()) {
            try {
                wifiLock.acquire();
                LogMgr.i(LOG_TAG, "wifiLock");
            } catch (Throwable t) {
                LogMgr.e(LOG_TAG, t);
            }
        }

        if (cpuWakeLock != null && !cpuWakeLock.isHeld()) {
            try {
                cpuWakeLock.acquire();
                LogMgr.i(LOG_TAG, "cpuLock");
            } catch (Throwable t) {
                t.printStackTrace();
                LogMgr.e(LOG_TAG, t);
            }
        }

        // If the service has not been created yet, service is null, so the exception is only
        // logged and no alarm is set.
        try {
            Intent intent = new Intent(service, WakeAlarmReceiver.class);
            PendingIntent sender = PendingIntent.getBroadcast(service, 0, intent, 0);
            AlarmManager am = (AlarmManager) service.getSystemService(ALARM_SERVICE);
            // The first trigger is now and the interval is 5000 ms. ELAPSED_REALTIME_WAKEUP wakes
            // the device if it is asleep, so the receiver runs about every 5 seconds.
            am.setRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime(), 5000, sender);
            LogMgr.i(LOG_TAG, "wake alarm set");
        } catch (Throwable t) {
            LogMgr.e(LOG_TAG, t);
        }
    }

    public static void releaseLocks() {
        if (wifiLock != null && wifiLock.isHeld()) {
            try {
                wifiLock.release();
                LogMgr.i(LOG_TAG, "wifiLock release");
            } catch (Throwable t) {
                LogMgr.e(LOG_TAG, t);
            }
        }

        if (cpuWakeLock != null && cpuWakeLock.isHeld()) {
            try {
                cpuWakeLock.release();
                LogMgr.i(LOG_TAG, "cpuLock release");
            } catch (Throwable t) {
                LogMgr.e(LOG_TAG, t);
            }
        }

        try {
            // The same component and request code 0 give a PendingIntent equal to the one from
            // acquireLocks, which is what cancel matches on.
            Intent intent = new Intent(service, WakeAlarmReceiver.class);
            PendingIntent sender = PendingIntent.getBroadcast(service, 0, intent, 0);
            AlarmManager am = (AlarmManager) service.getSystemService(ALARM_SERVICE);
            am.cancel(sender);
            LogMgr.i(LOG_TAG, "wake alarm canceled");
        } catch (Throwable t) {
            LogMgr.e(LOG_TAG, t);
        }
    }

    public static void ensureRunning() {
        if (!bound) {
            // Uses the application context, so the binding is not tied to an activity.
            start(KuwoLiveSdk.getContext().getApplicationContext());
        }
    }

    /** Undoes start: unbinds and stops the service. */
    public static void stop(Context context) {
        // The binding is dropped first; while a binding made with BIND_AUTO_CREATE remains,
        // stopService alone does not destroy the service.
        unbind(context);
        if (context != null) {
            try {
                context.stopService(new Intent(context, KeepAliveService.class));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static void unbind(Context context) {
        if (context != null && connection != null) {
            try {
                context.unbindService(connection);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
                ErrorReporter.report(false, e);
            }
            // Cleared even when unbinding threw, so the next start binds afresh.
            connection = null;
        }
    }

    public final IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public final void onCreate() {
        super.onCreate();
        // The static fields are checked for null, so the locks are built once per process, but the
        // instance is stored on every creation.
        createWifiLock();
        createWakeLock();
        setInstance(this);
    }

    @Override
    public final void onDestroy() {
        // Clearing bound lets the next alarm's ensureRunning start the service again.
        setBound(false);
        setInstance(null);
        super.onDestroy();
    }

    private void createWifiLock() {
        if (wifiLock == null) {
            try {
                Context context = KuwoLiveSdk.getContext().getApplicationContext();
                WifiManager wifiMgr =
                        (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
                // The class name serves as the lock tag.
                wifiLock = wifiMgr.createWifiLock(getClass().getName());
                wifiLock.setReferenceCounted(false);
            } catch (Throwable t) {
                LogMgr.e(LOG_TAG, t);
            }
        }
    }

    private void createWakeLock() {
        if (cpuWakeLock == null) {
            try {
                PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
                cpuWakeLock = pm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK,
                        getClass().getName());
                cpuWakeLock.setReferenceCounted(false);
            } catch (Throwable t) {
                LogMgr.e(LOG_TAG, t);
            }
        }
    }

    public static void setInstance(KeepAliveService service) {
        KeepAliveService.service = service;
    }

    public static void setBound(boolean bound) {
        KeepAliveService.bound = bound;
    }
}
