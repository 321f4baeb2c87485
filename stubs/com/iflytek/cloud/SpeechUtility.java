// Stand-in for the iFlytek speech SDK (not served; its engine is native and online). No
// recognition engine stands behind it: a recognizer reports that its engine failed to start,
// and listening ends at once with that error.
package com.iflytek.cloud;

import android.content.Context;

public class SpeechUtility {
    private static SpeechUtility utility;
    private SpeechUtility() {
    }

    public static synchronized SpeechUtility createUtility(Context context, String params) {
        if (utility == null) {
            utility = new SpeechUtility();
        }
        return utility;
    }
}
