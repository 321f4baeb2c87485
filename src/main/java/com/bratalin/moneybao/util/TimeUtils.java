/*
 * Turns times into display text: a relative age such as "3天前" for a past date, and a clock-style
 * string for a duration in milliseconds; both are stateless, and only getTimeFormatText reads the
 * clock.
 */
package com.bratalin.moneybao.util;

import java.util.Locale;
import java.util.Date;

/**
 * 时间显示
 */
public class TimeUtils {

    /**
     * 距现在多久：x年前 / x天前 / x小时前 / x分前 / x秒前
     */
    public static String getTimeFormatText(Date date) {
        if (date == null) {
            return null;
        }
        // Age in whole seconds; a future date gives a negative value and so falls through to
        // "1秒前".
        long diff = (System.currentTimeMillis() - date.getTime()) / 1000;
        // Thresholds are strict, so exactly 86400 s is still shown in hours as "24小时前", while
        // 90061 s gives 90061 / 86400 = 1, that is "1天前".
        if (diff > 365L * 24 * 3600) {
            return diff / (365L * 24 * 3600) + "年前";
        } else if (diff > 24 * 3600) {
            return diff / (24 * 3600) + "天前";
        } else if (diff > 3600) {
            return diff / 3600 + "小时前";
        } else if (diff > 60) {
            return diff / 60 + "分前";
        } else if (diff > 1) {
            return diff + "秒前";
        }
        return "1秒前";
    }

    /**
     * 时长（毫秒）转成 mm:ss，一小时以上为 HH:mm:ss
     */
    public static String secondToTime(long millis) {
        // Example: 3725000 ms gives 3725 s, hour 1, minute 125 / 60 = 2, second 5, so "01:02:05";
        // 65000 ms gives "01:05". Sub-second remainders are dropped.
        long total = millis / 1000;
        long hour = total / 3600;
        long minute = total % 3600 / 60;
        long second = total % 60;
        if (hour > 0) {
            return String.format(Locale.CHINA, "%02d:%02d:%02d", hour, minute, second);
        }
        return String.format(Locale.CHINA, "%02d:%02d", minute, second);
    }
}
