/*
 * Keeps one offset between server and device time, shared by all callers. For example, syncing
 * server time 10 500 ms at local 10 000 ms stores an offset of 500, so local 20 000 later reads 20
 * 500. Before any sync, now is the device clock.
 */
package cn.zenrevik.show.base.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 服务器时间：本地时钟加上最近一次与服务器对时得到的偏差
 */
public final class ServerClock {
    private static volatile long offsetMs = 0;

    public ServerClock() {
    }

    /**
     * The server's current time in the given pattern.
     */
    public String formatNow(String pattern) {
        // Formats in the device's default time zone; a new SimpleDateFormat per call avoids
        // sharing that non-thread-safe class.
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(now()));
    }

    /**
     * Records the server's time (ms) as of now.
     */
    public static void sync(long serverTimeMs) {
        offsetMs = serverTimeMs - System.currentTimeMillis();
    }

    public static long now() {
        return System.currentTimeMillis() + offsetMs;
    }

    /**
     * yyyyMMddHHmmss of a time in ms, for file names.
     */
    public static String formatDateTimeOf(long timeMs) {
        return new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA).format(new Date(timeMs));
    }
}
