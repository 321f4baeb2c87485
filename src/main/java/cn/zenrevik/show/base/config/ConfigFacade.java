/*
 * Static entry point for typed configuration reads and writes, each forwarded to one shared
 * ConfigManagerImpl. init must be called once before anything else: getManager reports an earlier
 * call through ErrorReporter.check but still returns the manager, whose stores exist only after
 * its own init. Reads take a section, key and fallback; writes return whether the store accepted
 * the value and, with broadcast true, let the manager notify configuration observers.
 */
package cn.zenrevik.show.base.config;

import cn.zenrevik.show.base.utils.ErrorReporter;
import cn.zenrevik.show.observer.ObserverManager;

public final class ConfigFacade {

    public static boolean getBoolean(String section, String key, boolean defaultValue) {
        return getManager().getBoolean(section, key, defaultValue);
    }

    public static boolean setBoolean(String section, String key, boolean value, boolean broadcast) {
        return getManager().setBoolean(section, key, value, broadcast);
    }

    public static String getString(String section, String key, String defaultValue) {
        return getManager().getString(section, key, defaultValue);
    }

    public static boolean setString(String section, String key, String value, boolean broadcast) {
        return getManager().setString(section, key, value, broadcast);
    }

    public static int getInt(String section, String key, int defaultValue) {
        return getManager().getInt(section, key, defaultValue);
    }

    public static boolean setInt(String section, String key, int value, boolean broadcast) {
        return getManager().setInt(section, key, value, broadcast);
    }

    public static long getLong(String section, String key, long defaultValue) {
        return getManager().getLong(section, key, defaultValue);
    }

    public static boolean setLong(String section, String key, long value, boolean broadcast) {
        return getManager().setLong(section, key, value, broadcast);
    }

    public static float getFloat(String section, String key, float defaultValue) {
        return getManager().getFloat(section, key, defaultValue);
    }

    public static boolean setFloat(String section, String key, float value, boolean broadcast) {
        return getManager().setFloat(section, key, value, broadcast);
    }

    /**
     * Runs the manager's init at most once under the class lock; a repeat call is reported and
     * otherwise has no effect.
     */
    public static synchronized void init() {
        ErrorReporter.check();
        if (initialized) {
            ErrorReporter.check(false, "ConfMgr重复初始化");
        }
        if (!initialized) {
            manager.init();
            initialized = true;
        }
    }

    /**
     * Fetches nothing by itself: it hands ObserverManager.register a callback, and the manager's
     * server update runs when that callback fires.
     */
    public static void updateServerConfig() {
        ObserverManager.register(new ObserverManager.Callback2() {
            @Override
            public void onCallback() {
                runServerUpdate();
            }
        });
    }

    private static void runServerUpdate() {
        getManager().updateServerConfig();
    }

    /**
     * Shares the class lock with init, so a caller blocks here while init is still building the
     * manager's stores.
     */
    private static synchronized ConfigManagerImpl getManager() {
        if (!initialized) {
            ErrorReporter.check(false);
        }
        return manager;
    }

    private static ConfigManagerImpl manager = new ConfigManagerImpl();
    private static boolean initialized = false;

    /**
     * Same lookup as getInt under another name.
     */
    public static int getIntValue(String section, String key, int defaultValue) {
        return getInt(section, key, defaultValue);
    }
}
