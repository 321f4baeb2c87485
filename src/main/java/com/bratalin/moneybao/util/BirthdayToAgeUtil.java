/*
 * Turns a yyyy-MM-dd birthday into an age string, and returns "0" for a null, unparseable or
 * future birthday.
 */
package com.bratalin.moneybao.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 由生日（yyyy-MM-dd）算年龄
 */
public class BirthdayToAgeUtil {

    public static String BirthdayToAge(String birthday) {
        return BirthdayToAge(birthday, new Date());
    }

    /**
     * Takes the reference date as a parameter; the public overload passes the current time. For
     * example, born on day 130 of a year with today on day 60 of the year 24 years later: 24, then
     * 60 < 130, so the result is 23.
     */
    static String BirthdayToAge(String birthday, Date now) {
        Date birth;
        try {
            birth = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).parse(birthday);
        } catch (ParseException | NullPointerException e) {
            return "0";
        }
        Calendar today = Calendar.getInstance();
        today.setTime(now);
        Calendar born = Calendar.getInstance();
        born.setTime(birth);
        if (born.after(today)) {
            return "0";
        }
        int age = today.get(Calendar.YEAR) - born.get(Calendar.YEAR);
        // 今年生日还没到，减一岁
        if (today.get(Calendar.DAY_OF_YEAR) < born.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }
        return String.valueOf(age);
    }
}
