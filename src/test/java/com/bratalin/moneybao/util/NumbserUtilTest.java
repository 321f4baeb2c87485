/*
 * Pins intChange2Str at its thresholds: 9999 stays plain, 10000 becomes 1w, and 12999 becomes 1.2w
 * rather than 1.3w, so the decimal is cut, not rounded.
 */
package com.bratalin.moneybao.util;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

/**
 * Counts on the profile and the video pages: plain below ten thousand, then in 万 (w) and 亿 with
 * one decimal, never rounded up.
 */
public class NumbserUtilTest {

    @Test
    public void countsShortenAboveTenThousand() {
        assertEquals("9999", NumbserUtil.intChange2Str(9999));
        assertEquals("1w", NumbserUtil.intChange2Str(10000));
        assertEquals("1.2w", NumbserUtil.intChange2Str(12999));
        // 345678901 is 3.45… 亿, which is cut to 3.4.
        assertEquals("3.4亿", NumbserUtil.intChange2Str(345678901));
    }
}
