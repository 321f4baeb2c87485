package com.bratalin.moneybao.util;

public class UserDBUtil {
    /**
     * Level bands have exclusive upper bounds, e.g. 19 is "V 2" and 20 is "V 3". Negative levels
     * give "V 1" and levels of 150 or more give "V 7".
     */
    public static String getUserRank(int level) {
        String v="V 1";
        if (level < 10) {
            v="V 1";
        }else if (level < 20) {
            v="V 2";
        }else if (level < 50) {
            v="V 3";
        }else if (level < 80) {
            v="V 4";
        }else if (level < 120) {
            v="V 5";
        }else if (level < 150) {
            v="V 6";
        }else {
            v="V 7";
        }
        return v;
    }
}
