package com.brirovio.clearscreenhelper;

/**
 * Clear-screen progress: the content starts sliding off, is off, starts coming back, is back.
 */
public interface IClearEvent {
    void onClearStart();

    void onClearEnd();

    void onRecoveryStart();

    void onRecovery();
}
