/*
 * A Date subclass that formats its own time, with static helpers for comparing days, finding
 * midnight and counting down to the next hour. Every formatter is created per call with
 * Locale.CHINA and the default time zone, so no formatter is shared between threads. Only
 * isSameDay takes an explicit zone.
 */
package cn.zenrevik.show.base.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * 日期时间工具
 */
public final class KwDate extends Date {
    /**
     * Length of a countdown slot of secondsToNextSlot, in seconds.
     */
    public static final int SLOT_SECONDS = 3600;

    public KwDate() {
        super();
    }

    public KwDate(long timeMs) {
        super(timeMs);
    }

    public String format3(String pattern) {
        // The pattern follows SimpleDateFormat syntax; an invalid pattern throws
        // IllegalArgumentException.
        return new SimpleDateFormat(pattern, Locale.CHINA).format(this);
    }

    public String formatDateTime() {
        return format3("yyyy-MM-dd HH:mm:ss");
    }

    public String formatHourMinuteAt(long timeMs) {
        // Formats the given time, not this date's own time.
        return formatHourMinute(timeMs);
    }

    /**
     * Whole units (of unitSeconds seconds each) from the given date to this one.
     */
    public long secondsFrom(Date from, int unitSeconds) {
        // Milliseconds become whole seconds, then whole units, each division truncating toward
        // zero: a 7,200,500 ms gap with unitSeconds 3600 gives 2. A later from gives a negative
        // count, and unitSeconds 0 throws ArithmeticException.
        return (getTime() - from.getTime()) / 1000L / unitSeconds;
    }

    public static boolean isSameDay(long t1, long t2, TimeZone zone) {
        Calendar c1 = Calendar.getInstance(zone);
        c1.setTimeInMillis(t1);
        Calendar c2 = Calendar.getInstance(zone);
        c2.setTimeInMillis(t2);
        // Year is compared too, because the same day-of-year recurs every year.
        return c1.get(Calendar.YEAR) == c2.get(Calendar.YEAR)
                && c1.get(Calendar.DAY_OF_YEAR) == c2.get(Calendar.DAY_OF_YEAR);
    }

    /**
     * Midnight of today, local time, in ms.
     */
    public static long startOfToday() {
        // Today's date in the default zone with every time field cleared.
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis();
    }

    /**
     * Seconds from the given time (ms) to the start of the next full hour.
     */
    public static int secondsToNextSlot(long timeMs) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(timeMs);
        // Seconds already passed in the current hour. At 10:15:30 this is 15*60+30 = 930, giving
        // 3600-930 = 2670. Exactly on the hour it is 0 and the result is a full 3600, so results
        // run from 1 to 3600.
        int passed = c.get(Calendar.MINUTE) * 60 + c.get(Calendar.SECOND);
        return SLOT_SECONDS - passed;
    }

    public static String formatDay(long timeMs) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(timeMs));
    }

    public static String formatHourMinute(long timeMs) {
        return new SimpleDateFormat("HH:mm", Locale.CHINA).format(new Date(timeMs));
    }

    public static String formatHourMinuteCn(long timeMs) {
        return new SimpleDateFormat("HH时mm分", Locale.CHINA).format(new Date(timeMs));
    }
}
