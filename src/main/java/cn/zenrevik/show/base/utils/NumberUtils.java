/*
 * Narrows a long to an int by clamping out-of-range values to the int limits instead of letting
 * the cast wrap around.
 */
package cn.zenrevik.show.base.utils;

/**
 * Number conversions for the room screens.
 */
public class NumberUtils {

    /**
     * The long as an int, clamped to the int range (a server time in seconds fits until 2038).
     */
    public static int toInt(long value) {
        if (value > Integer.MAX_VALUE) {
            return Integer.MAX_VALUE;
        }
        if (value < Integer.MIN_VALUE) {
            return Integer.MIN_VALUE;
        }
        // Within range the cast is exact. 3,000,000,000L would wrap to a negative number in a bare
        // cast; here it returns Integer.MAX_VALUE.
        return (int) value;
    }
}
