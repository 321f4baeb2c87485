/*
 * Single-method listener reporting only an int error code; lambda-implementable.
 */
package com.zego.zegoliveroom.listeners.core;

public interface ResultCallback {
    void onResult(int errorCode);
}
