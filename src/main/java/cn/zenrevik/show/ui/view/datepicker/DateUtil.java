/*
 * Static date helpers built on SimpleDateFormat with the China locale. They format millis, parse
 * the two fixed patterns with -1 on failure, turn a start time in seconds into elapsed minutes,
 * hours or days, and cut text between two markers. A new formatter is made on every call, so no
 * state is shared between calls.
 */
package cn.zenrevik.show.ui.view.datepicker;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 日期的格式化与解析。
 */
public class DateUtil {

    private static final String DATE_PATTERN = "yyyy-MM-dd";
    private static final String DATE_TIME_PATTERN = "yyyy-MM-dd HH:mm";

    public static String format(long timeMillis, String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(timeMillis));
    }

    public static String formatTime(long timeMillis, String pattern) {
        return format(timeMillis, pattern);
    }

    /**
     * 开播时间（秒级时间戳）到现在过了多久，如"5分钟"、"3小时"、"2天"。无法解析时返回空串。
     */
    public static String format(String startSeconds) {
        long start;
        try {
            start = Long.parseLong(startSeconds.trim());
        } catch (NumberFormatException | NullPointerException e) {
            return "";
        }
        // A start in the future counts as 0, and each step rounds down: 30 seconds reads as 1
        // minute, 90 minutes as 1 hour, and 1500 minutes (25 hours) as 1 day.
        long minutes = Math.max(0, System.currentTimeMillis() / 1000 - start) / 60;
        if (minutes < 60) {
            return Math.max(1, minutes) + "分钟";
        }
        long hours = minutes / 60;
        if (hours < 24) {
            return hours + "小时";
        }
        return hours / 24 + "天";
    }

    /**
     * 解析"yyyy-MM-dd"（withTime 为 true 时是"yyyy-MM-dd HH:mm"），失败返回 -1。
     */
    public static long parseTime(String text, boolean withTime) {
        try {
            // parse(String) succeeds once the pattern matches from the start, and ignores any text
            // after the match.
            Date date = new SimpleDateFormat(withTime ? DATE_TIME_PATTERN : DATE_PATTERN, Locale.CHINA).parse(text);
            return date == null ? -1 : date.getTime();
        } catch (ParseException e) {
            return -1;
        }
    }

    /**
     * text 中 open 与其后第一个 close 之间的部分；找不到时返回空串。
     */
    public static String substringBetween(String text, String open, String close) {
        if (text == null || open == null || close == null) {
            return "";
        }
        int start = text.indexOf(open);
        if (start < 0) {
            return "";
        }
        // close is searched for only after the end of open, so identical markers work: "|x|" with
        // "|" and "|" gives "x".
        start += open.length();
        int end = text.indexOf(close, start);
        if (end < 0) {
            return "";
        }
        return text.substring(start, end);
    }
}
