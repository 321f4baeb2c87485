/*
 * Single-method listener reporting result code, record id and a long byte count.
 */
package com.zego.zegoliveroom.listeners.stream;

public interface RecordCallback {
    void onRecordResult(int resultCode, String recordId, long bytesReceived);
}
