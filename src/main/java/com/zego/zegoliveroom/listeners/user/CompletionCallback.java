/*
 * Single-method listener with error code, two strings and a long version.
 */
package com.zego.zegoliveroom.listeners.user;

public interface CompletionCallback {
    void onCompletion(int errorCode, String updateResult, String errorInfo, long updateVersion);
}
