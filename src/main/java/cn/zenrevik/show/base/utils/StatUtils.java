/*
 * Forwards app statistics calls to a single StatCallback installed by init, so the actual
 * reporting is done by whatever implements that callback. Most forwarders run only when isEnable
 * is set and a listener exists, but onStart, onError and both forms of onEvent need only a
 * listener. hasPermission is a separate permission check that works across API levels.
 */
package cn.zenrevik.show.base.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import cn.zenrevik.show.KuwoLiveSdk;

import java.lang.reflect.Method;
import java.util.Map;

public class StatUtils {

    /**
     * Set true by init and never cleared here; before init every forwarder does nothing because
     * the listener is still null.
     */
    private static boolean isEnable = false;

    private static StatCallback listener = null;

    public static boolean isEnabled() {
        return isEnable;
    }

    /**
     * Contract implemented by the host. Only part of it is called from here: onSessionStart,
     * onLocation and setSendOnWifi, for example, are never invoked by this class.
     */
    public interface StatCallback {
        void onResume(Context context);

        void onStart(Context context);

        void onPause(Context context);

        void onError(Context context, Throwable throwable);

        void onTrack(Context context, String eventId);

        void onEvent(Context context, String eventId);

        void onEventName(Context context, String str);

        void onTrackEvent(String s);

        void onSessionStart();

        void onPageStart(String pageName);

        void onPageEnd(String pageName);

        void onDuration(long j);

        void onDurationEnd(long j);

        void setUpload(boolean enabled);

        void setCrashReport(boolean enabled);

        void setLogEnabled(boolean enabled);

        void setAutoTrack(boolean enabled);

        void onEventPair(Context context, String str, String value);

        void onEventWithValue(Context context, String str, String value);

        void onEventWithMap(Context context, String str, Map<String, String> map);

        void trackEventWithParams(Context context, String key, Map<String, String> params, int count);

        void onKeyValue(String str, String value);

        void onLocation(double latitude, double longitude);

        void setSendOnWifi(boolean enabled);
    }

    /**
     * The listener and flag are set before setCrashReport so that the false value actually reaches
     * the new listener; appId and value are then passed through onEventWithValue, and logging is
     * turned on. A null callback still sets isEnable, after which every forwarder does nothing.
     */
    public static void init(Context context, String appId, String value, StatCallback callback) {
        listener = callback;
        isEnable = true;
        setCrashReport(false);
        if (listener != null) {
            listener.onEventWithValue(context, appId, value);
            listener.setLogEnabled(true);
        }
    }

    public static void onResume(Context context) {
        if (isEnable && listener != null) {
            listener.onResume(context);
        }
    }

    public static void onPause(Context context) {
        if (isEnable && listener != null) {
            listener.onPause(context);
        }
    }

    /**
     * Not gated by isEnable, unlike onResume and onPause.
     */
    public static void onStart(Context context) {
        if (listener != null) {
            listener.onStart(context);
        }
    }

    public static void onPageStart(String pageName) {
        if (isEnable && listener != null) {
            listener.onPageStart(pageName);
        }
    }

    public static void onPageEnd(String pageName) {
        if (isEnable && listener != null) {
            listener.onPageEnd(pageName);
        }
    }

    public static void onError(Context context, Throwable throwable) {
        if (listener != null) {
            listener.onError(context, throwable);
        }
    }

    public static void onEvent(Context context, String eventId) {
        if (listener != null) {
            listener.onEvent(context, eventId);
        }
    }

    /**
     * Passes the SDK's global context instead of one supplied by the caller.
     */
    public static void onTrack(String eventId) {
        if (isEnable && listener != null) {
            listener.onTrack(KuwoLiveSdk.getContext(), eventId);
        }
    }

    public static void trackEventWithParams(String key, Map<String, String> params, int count) {
        if (isEnable && listener != null) {
            listener.trackEventWithParams(KuwoLiveSdk.getContext(), key, params, count);
        }
    }

    public static void setCrashReport(boolean enabled) {
        if (isEnable && listener != null) {
            listener.setCrashReport(enabled);
        }
    }

    /**
     * From API 23 it calls Context.checkSelfPermission through reflection, and any failure in the
     * lookup, invocation or cast returns false. Below API 23 it asks PackageManager whether this
     * package holds the permission.
     */
    public static boolean hasPermission(Context context, String permission) {
        boolean granted = false;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            try {
                // Context.checkSelfPermission is looked up by reflection
                Class<?> clazz = Class.forName("android.content.Context");
                Method method = clazz.getMethod("checkSelfPermission", String.class);
                Object obj = method.invoke(context, permission);
                int result = ((Integer) obj).intValue();
                granted = result == PackageManager.PERMISSION_GRANTED;
                return granted;
            } catch (Exception e) {
                return granted;
            }
        }
        PackageManager pm = context.getPackageManager();
        int result = pm.checkPermission(permission, context.getPackageName());
        granted = result == PackageManager.PERMISSION_GRANTED;
        return granted;
    }

    /**
     * sendEvent and logEvent are aliases of onTrack and inherit its isEnable check.
     */
    public static void sendEvent(String eventId) {
        onTrack(eventId);
    }

    public static void logEvent(String eventId) {
        onTrack(eventId);
    }

    /**
     * Uses the SDK context and, like onEvent(Context, String), skips the isEnable check.
     */
    public static void onEvent(String eventId) {
        onEvent(KuwoLiveSdk.getContext(), eventId);
    }
}
