// Stand-in for the iFlytek speech SDK (not served; its engine is native and online). No
// recognition engine stands behind it: a recognizer reports that its engine failed to start,
// and listening ends at once with that error.
package com.iflytek.cloud;

public class SpeechError extends Exception {
    private final int errorCode;

    public SpeechError(int errorCode, String description) {
        super(description);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
