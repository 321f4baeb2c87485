/*
 * Single-method listener reporting an int result code and a String info.
 */
package com.zego.zegoliveroom.listeners.core;

public interface TokenCallback {
    void onTokenResult(int resultCode, String resultInfo);
}
