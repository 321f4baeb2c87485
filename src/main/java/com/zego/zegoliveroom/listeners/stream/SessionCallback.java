/*
 * Single-method listener carrying a notify code, stream id and custom id.
 */
package com.zego.zegoliveroom.listeners.stream;

public interface SessionCallback {
    void onSessionEvent(int notifyCode, String streamId, String customId);
}
