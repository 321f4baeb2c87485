// Stand-in for the iFlytek speech SDK (not served; its engine is native and online). No
// recognition engine stands behind it: a recognizer reports that its engine failed to start,
// and listening ends at once with that error.
package com.iflytek.cloud;

public class RecognizerResult {
    private final String resultString;

    public RecognizerResult(String resultString) {
        this.resultString = resultString;
    }

    public String getResultString() {
        return resultString;
    }
}
