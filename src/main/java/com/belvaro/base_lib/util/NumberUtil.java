/*
 * Shortens a numeric string into a compact count with a unit suffix: k for thousands, w for
 * ten-thousands and 亿 for hundred-millions, keeping at most one decimal digit.
 */
package com.belvaro.base_lib.util;

import com.qq.e.comm.util.StringUtil;

import java.math.BigDecimal;

public class NumberUtil {

    /**
     * 格式化大数
     */
    public static String formatBigNum(String str) {
        // Null or empty input gives 0. A string that BigDecimal cannot parse throws inside the
        // try, and the input is then returned unchanged.
        if(StringUtil.isEmpty(str)){
            return "0";
        }
        try {
            StringBuffer sb = new StringBuffer();
            String scaled = "";
            String danwei = "";
            BigDecimal bigDecimal1000 = new BigDecimal("1000");
            BigDecimal bigDecimal10000 = new BigDecimal("10000");
            BigDecimal bigDecimal100000000 = new BigDecimal("100000000");
            BigDecimal bigDecimal = new BigDecimal(str);

            // Values below 1000, negatives included, are copied as they are with no unit.
            if (bigDecimal.compareTo(bigDecimal1000) == -1) {
                sb.append(bigDecimal.toString());
            } else if ((bigDecimal.compareTo(bigDecimal1000) == 0 || bigDecimal.compareTo(bigDecimal1000) == 1) && bigDecimal.compareTo(bigDecimal10000) == -1) {
                danwei = "k";
                scaled = bigDecimal.divide(bigDecimal1000).toString();
            } else if ((bigDecimal.compareTo(bigDecimal10000) == 0 || bigDecimal.compareTo(bigDecimal10000) == 1) && bigDecimal.compareTo(bigDecimal100000000) == -1) {
                danwei = "w";
                scaled = bigDecimal.divide(bigDecimal10000).toString();
            } else if (bigDecimal.compareTo(bigDecimal100000000) == 0 || bigDecimal.compareTo(bigDecimal100000000) == 1) {
                danwei = "亿";
                scaled = bigDecimal.divide(bigDecimal100000000).toString();
            }

            if ("".equals(scaled)) {
            } else {
                // Dividing by a power of ten always terminates, so divide without a scale is
                // exact; the digits after the first decimal are then cut, not rounded.
                int dotIndex = scaled.indexOf(".");
                if (dotIndex == -1) { //如果是.所在的位置是-1 说明是整数 则后面什么都不需要添加
                    //直接拼接
                    sb.append(scaled);
                    sb.append(danwei); //加上单位
                } else {
                    // Example: 19999 gives 1.9999 in the w range, so the first decimal 9 is kept
                    // and the result is 1.9w. 1050 gives 1.05, whose first decimal is 0, so only
                    // 1k remains.
                    String firstDecimal = scaled.substring(dotIndex + 1, dotIndex + 1 + 1);
                    if (!firstDecimal.equals("0")) {  //如果小数点后面一位不为0
                        sb.append(scaled.substring(0, dotIndex + 1 + 1));
                        sb.append(danwei); //加上单位
                    } else {
                        //如果.后面第一位为0
                        sb.append(scaled.substring(0, dotIndex));
                        sb.append(danwei); //加上单位
                    }
                }

            }
            if (sb.length()== 0){
                return "0";
            }
            return sb.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return str;
    }

}
