/*
 * Single-method listener pairing a result code and stream id with a long timestamp.
 */
package com.zego.zegoliveroom.listeners.core;

public interface TimestampCallback {

    void onTimestamp(int resultCode, String streamId, long timestamp);
}
