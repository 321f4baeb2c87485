/*
 * Maps a numeric level to a rank label by upper bounds. For example, 9 gives V 1, 49 gives V 3,
 * and 150 or more gives V 7; negative levels give V 1.
 */
package com.bratalin.moneybao.util;

public class UserDBUtil {
    public static String getUserRank(int level) {
        String rank="V 1";
        if (level < 10) {
            rank="V 1";
        }else if (level < 20) {
            rank="V 2";
        }else if (level < 50) {
            rank="V 3";
        }else if (level < 80) {
            rank="V 4";
        }else if (level < 120) {
            rank="V 5";
        }else if (level < 150) {
            rank="V 6";
        }else {
            rank="V 7";
        }
        return rank;
    }
}
