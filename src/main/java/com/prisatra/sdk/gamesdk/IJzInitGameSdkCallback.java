/*
 * Callback through which PrisatraGameSdk reports the outcome of its init request as a JzMessage.
 */
package com.prisatra.sdk.gamesdk;

public interface IJzInitGameSdkCallback {
    void jzInitGameSdkCallback(JzMessage msg);
}
