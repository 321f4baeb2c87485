/*
 * Converts between date strings, epoch timestamps and display text, and tests whether a date lies
 * inside a range. Each call builds its own SimpleDateFormat, mostly with pattern yyyy-MM-dd
 * HH:mm:ss in the default time zone. getTimeFormatText relies on getDateByString to parse its
 * input before turning the age into relative text such as 3小时前.
 */
package com.belvaro.base_lib.util;

import java.sql.Timestamp;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

/**
 * 获取时间的帮助类
 */
public class TimeUtils {
    private static final String TAG = "TimeUtils";
    private static final long minute = 60000;// 1分钟
    private static final long hour = 3600000;// 1小时
    private static final long day = 86400000;// 1天
    /**
     * A month counts as 31 days here, so year works out to 12 × 31 = 372 days in milliseconds.
     */
    private static final long month = 31 * day;// 月
    private static final long year = month * 12;// 年

    /**
     * 设置当前时间是否在起始时间范围内
     *
     * @param nowTime
     * @param beginTime
     * @param endTime
     *
     * @return
     */
    public static boolean belongCalendar(Date nowTime, Date beginTime, Date endTime) {
        //设置当前时间
        Calendar date = Calendar.getInstance();
        date.setTime(nowTime);

        //设置开始时间
        Calendar begin = Calendar.getInstance();
        begin.setTime(beginTime);

        //设置结束时间
        Calendar end = Calendar.getInstance();
        // Both comparisons are strict, so a nowTime equal to beginTime or endTime returns false.
        end.setTime(endTime);

        //处于开始时间之后，和结束时间之前的判断
        return date.after(begin) && date.before(end);
    }

    /**
     * 毫秒数转为mm:ss格式
     *
     * @param second
     *
     * @return
     */
    public static String secondToTime(long second) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("mm:ss");
        // The input is treated as milliseconds and formatted in GMT, so 65000 gives "01:05". Whole
        // hours are dropped, so 3600000 gives "00:00".
        simpleDateFormat.setTimeZone(TimeZone.getTimeZone("GMT+0"));
        return simpleDateFormat.format(second);
    }

    private static String unitFormat(long value) {
        String retStr = null;
        // Values 0 to 9 get a leading zero, so 5 becomes "05". Negatives and values of 10 or more
        // are printed as they are.
        if (value >= 0 && value < 10) {
            retStr = "0" + Long.toString(value);
        } else {
            retStr = "" + value;
        }
        return retStr;
    }

    /**
     * 将yyyy-MM-dd HH:mm:ss的字符串转为时间格式
     *
     * @param dateStr
     *
     * @return
     */
    public static Date getDateByString(String dateStr) {

        // Null input returns null. Unparseable text also returns null after the stack trace is
        // printed.
        if (dateStr == null) {
            return null;
        }
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        Date date = null;
        try {
            date = sdf.parse(dateStr);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return date;
    }

    /**
     * 根据yyyy-MM-dd HH:mm:ss字符串返回现在的时间差
     *
     * @param Date
     *
     * @return
     */
    public static String getTimeFormatText(String Date) {
        String dateString = null;
        Date date = TimeUtils.getDateByString(Date);
        if (date == null) {
            return null;
        }
        long currentTime = Calendar.getInstance().getTimeInMillis();
        // The age is in whole seconds. For example, 90 seconds gives "1分前", and exactly 3600 gives
        // "60分前" because each test uses >.
        long diff = (currentTime - date.getTime()) / 1000;
        // 31536000 seconds is 365 days. A diff of 1 or less, including a future date that gives a
        // negative diff, falls through to "1秒前".
        if (diff > 31536000) {
            dateString = ((int) (diff / 31536000)) + "年前";
        } else if (diff > 24 * 3600) {
            dateString = ((int) (diff / (24 * 3600))) + "天前";
        } else if (diff > 3600) {
            dateString = ((int) (diff / 3600)) + "小时前";
        } else if (diff > 60) {
            dateString = ((int) (diff / 60)) + "分前";
        } else if (diff > 1) {
            dateString = diff + "秒前";
        } else {
            dateString = "1秒前";
        }
        return dateString;
    }

    /**
     * 秒级时间戳转成yyyy-MM-dd HH:mm:ss
     *
     * @param time
     *
     * @return
     */
    public static String timestampToStr(long time) {
        // The input is in seconds and is scaled to milliseconds here. The result is formatted in
        // the default time zone.
        Timestamp ts = new Timestamp(time * 1000);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String date = sdf.format(ts);
        return date;
    }

    public static String timestampToMinute(long time) {
        // The leading 00 and the Chinese characters are not pattern letters, so they print as
        // literals and the hour is never shown. Minutes and seconds come from millisecond input,
        // so 125000 gives "00时02分05秒" when the zone offset is a whole number of hours.
        SimpleDateFormat sdf = new SimpleDateFormat("00时mm分ss秒");
        Date date = new Date(time);
        return sdf.format(date);
    }

    /**
     * 将String转为date时间日期
     *
     * @param time  时间
     * @param model 字符串时间模型
     *
     * @return
     */
    public static long getStringToDate(String time, String model) {
        SimpleDateFormat sdf = new SimpleDateFormat(model);
        // Starting from the current time means a parse failure returns now in milliseconds rather
        // than throwing.
        Date date = new Date();
        try {
            date = sdf.parse(time);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date.getTime();
    }
}
