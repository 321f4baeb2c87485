/*
 * Single-method listener passing an error code and a long time value.
 */
package com.zego.zegoliveroom.listeners.core;

public interface StreamTimeCallback {
    void onStreamTime(int errorCode, long currentTime);
}
