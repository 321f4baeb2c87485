/*
 * Checks that BirthdayToAge adds a year only from the birthday itself, using a fixed today so the
 * result does not depend on the clock.
 */
package com.bratalin.moneybao.util;

import org.junit.Test;

import java.util.Calendar;
import java.util.Date;

import static org.junit.Assert.assertEquals;

/**
 * The age on another user's profile counts a year only once the birthday has come this year.
 */
public class BirthdayToAgeUtilTest {

    /**
     * clear drops the current time so the date falls at midnight; the month is taken 1-based here,
     * while Calendar's is 0-based, hence month - 1.
     */
    private static Date day(int year, int month, int dayOfMonth) {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(year, month - 1, dayOfMonth);
        return c.getTime();
    }

    @Test
    public void ageTurnsOnTheBirthday() {
        assertEquals("19", BirthdayToAgeUtil.BirthdayToAge("2000-06-15", day(2020, 6, 14)));
        assertEquals("20", BirthdayToAgeUtil.BirthdayToAge("2000-06-15", day(2020, 6, 15)));
        // Text that is not a date gives "0" instead of an error.
        assertEquals("0", BirthdayToAgeUtil.BirthdayToAge("未填写", day(2020, 6, 15)));
    }
}
