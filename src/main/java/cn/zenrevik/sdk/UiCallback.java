/*
 * Receives state, visibility, position, size, status and progress changes as int values; LiveSdk
 * holds one through setUiCallback.
 */
package cn.zenrevik.sdk;

public interface UiCallback {
    void onStateChanged(int state);

    void onVisibilityChanged(int primaryState, boolean visible);

    void onPositionChanged(int primaryState, int secondaryState);

    void onSizeChanged(int primaryState, int secondaryState, int duration);

    void onStatusChanged(int primaryState);

    void onProgressChanged(int primaryState, int duration, float totalAudioDuration);

}
