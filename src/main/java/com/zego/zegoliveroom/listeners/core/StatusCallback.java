/*
 * Single-method listener receiving one int, timeRange; usable as a lambda.
 */
package com.zego.zegoliveroom.listeners.core;

public interface StatusCallback {
    void onStatus(int timeRange);
}
