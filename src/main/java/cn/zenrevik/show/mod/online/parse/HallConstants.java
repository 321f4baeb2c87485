/*
 * Holds the result states shared by the list handlers and callbacks, plus module-wide key and
 * timeout constants.
 */
package cn.zenrevik.show.mod.online.parse;

public class HallConstants {

    /**
     * Handlers in this package report only SUCCESS or FAILED.
     */
    public enum ResultCode {
        SUCCESS, FAILED, CANCLE, NONE
    }

    public static final String CACHE_KEY = "HALL_CACHE";

    public static final String LIST_KEY = "HALL_LIST";

    public static final long TIMEOUT_MS = 8000;

}
