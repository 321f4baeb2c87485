// Stand-in for the iFlytek speech SDK (not served; its engine is native and online). No
// recognition engine stands behind it: a recognizer reports that its engine failed to start,
// and listening ends at once with that error.
package com.iflytek.cloud;

import android.os.Bundle;

public interface RecognizerListener {
    void onVolumeChanged(int volume, byte[] data);

    void onBeginOfSpeech();

    void onEndOfSpeech();

    void onResult(RecognizerResult results, boolean isLast);

    void onError(SpeechError error);

    void onEvent(int eventType, int arg1, int arg2, Bundle obj);
}
