/*
 * Single-method listener with error code, stream id, guid text and long progress.
 */
package com.zego.zegoliveroom.listeners.stream;

public interface ProgressCallback {
    void onProgress(int errorCode, String streamId, String guidInfo, long progress);
}
