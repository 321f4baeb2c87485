/*
 * Formats counts as plain numbers, as tens of thousands, or as hundreds of millions, cutting off
 * to one decimal.
 */
package com.bratalin.moneybao.util;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * 数字显示：一万以上显示为 x.xw，一亿以上显示为 x.x亿
 */
public class NumbserUtil {

    public static String intChange2Str(int number) {
        // Negative numbers also take this branch and print unchanged.
        if (number < 10000) {
            return String.valueOf(number);
        }
        if (number < 100000000) {
            // Cuts off to one decimal and drops a trailing zero: 123456 gives 12.3w, and 100000
            // gives 10w.
            return new BigDecimal(number).divide(new BigDecimal(10000), 1, RoundingMode.DOWN).stripTrailingZeros().toPlainString() + "w";
        }
        return new BigDecimal(number).divide(new BigDecimal(100000000), 1, RoundingMode.DOWN).stripTrailingZeros().toPlainString() + "亿";
    }

    public static String intChange2Str(String number) {
        try {
            return intChange2Str(Integer.parseInt(number));
        } catch (NumberFormatException e) {
            // Text that is not an int is returned unchanged. null makes parseInt throw, which
            // gives "0".
            return number == null ? "0" : number;
        }
    }
}
