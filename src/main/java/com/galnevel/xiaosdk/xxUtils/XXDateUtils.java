package com.galnevel.xiaosdk.xxUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 时间戳（毫秒）格式化为 yyyy-MM-dd HH:mm:ss
 */
public class XXDateUtils {
    public static String formatString(long time) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date(time));
    }
}
