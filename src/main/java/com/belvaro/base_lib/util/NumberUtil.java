package com.belvaro.base_lib.util;

import com.qq.e.comm.util.StringUtil;

import java.math.BigDecimal;

/**
 * Shortens large counts with a unit suffix.
 */
public class NumberUtil {

    /**
     * 格式化大数
     */
    public static String formatBigNum(String str) {
        // Empty or null input gives "0".
        if(StringUtil.isEmpty(str)){
            return "0";
        }
        try {
            StringBuffer sb = new StringBuffer();
            String s = "";
            String danwei = "";
            BigDecimal bigDecimal1000 = new BigDecimal("1000");
            BigDecimal bigDecimal10000 = new BigDecimal("10000");
            BigDecimal bigDecimal100000000 = new BigDecimal("100000000");
            BigDecimal bigDecimal = new BigDecimal(str);

            // Ranges: below 1000 as is, 1000 up to 10000 in "k", 10000 up to 100000000 in "w",
            // from 100000000 up in "亿".
            if (bigDecimal.compareTo(bigDecimal1000) == -1) {
                sb.append(bigDecimal.toString());
            } else if ((bigDecimal.compareTo(bigDecimal1000) == 0 || bigDecimal.compareTo(bigDecimal1000) == 1) && bigDecimal.compareTo(bigDecimal10000) == -1) {
                danwei = "k";
                s = bigDecimal.divide(bigDecimal1000).toString();
            } else if ((bigDecimal.compareTo(bigDecimal10000) == 0 || bigDecimal.compareTo(bigDecimal10000) == 1) && bigDecimal.compareTo(bigDecimal100000000) == -1) {
                danwei = "w";
                s = bigDecimal.divide(bigDecimal10000).toString();
            } else if (bigDecimal.compareTo(bigDecimal100000000) == 0 || bigDecimal.compareTo(bigDecimal100000000) == 1) {
                danwei = "亿";
                s = bigDecimal.divide(bigDecimal100000000).toString();
            }

            if ("".equals(s)) {
            } else {
                // Keeps at most one decimal, truncating rather than rounding, and drops it when it
                // is 0. Example: 12345 gives 1.2345, then "1.2w"; 10050 gives 1.005, then "1w".
                int indexOf = s.indexOf(".");
                if (indexOf == -1) { //如果是.所在的位置是-1 说明是整数 则后面什么都不需要添加
                    //直接拼接
                    sb.append(s);
                    sb.append(danwei); //加上单位
                } else {
                    String substring = s.substring(indexOf + 1, indexOf + 1 + 1);
                    if (!substring.equals("0")) {  //如果小数点后面一位不为0
                        sb.append(s.substring(0, indexOf + 1 + 1));
                        sb.append(danwei); //加上单位
                    } else {
                        //如果.后面第一位为0
                        sb.append(s.substring(0, indexOf));
                        sb.append(danwei); //加上单位
                    }
                }

            }
            // Reached only if nothing was appended.
            if (sb.length()== 0){
                return "0";
            }
            return sb.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Input BigDecimal cannot parse is returned unchanged.
        return str;
    }

}
