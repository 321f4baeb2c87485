// Stand-in for the iFlytek speech SDK (not served; its engine is native and online). No
// recognition engine stands behind it: a recognizer reports that its engine failed to start,
// and listening ends at once with that error.
package com.iflytek.cloud;

public final class ErrorCode {
    public static final int SUCCESS = 0;
    /** The recognition engine could not be started. */
    public static final int ERROR_ENGINE_INIT_FAIL = 20021;

    private ErrorCode() {
    }
}
