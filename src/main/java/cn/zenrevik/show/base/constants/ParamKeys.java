/*
 * Holds one static int that any caller can read or write; both setters write the same field, so
 * the last call wins.
 */
package cn.zenrevik.show.base.constants;

/**
 * Shared list state of the follow page: whether the first not-live anchor row has been marked
 * (the row that starts the "not live" section). A new request resets it.
 */
public class ParamKeys {

    public static int liveFlag = 0;

    public static void setLiveFlag(int flag) {
        liveFlag = flag;
    }

    // resets the flag before a list request
    public static void setParamMode(int mode) {
        liveFlag = mode;
    }
}
