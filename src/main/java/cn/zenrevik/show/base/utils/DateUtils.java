/*
 * Formats the current moment in the device's default time zone as eight digits of year, month and
 * day, with a new formatter on each call.
 */
package cn.zenrevik.show.base.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 日期文本
 */
public final class DateUtils {

    private DateUtils() {
    }

    /**
     * Today, local time, as yyyyMMdd.
     */
    public static String todayCompact() {
        return new SimpleDateFormat("yyyyMMdd", Locale.CHINA).format(new Date());
    }
}
