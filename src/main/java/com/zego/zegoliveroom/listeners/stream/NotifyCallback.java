/*
 * Single-method listener with note type, stream id, device index string and StreamExtraInfo.
 */
package com.zego.zegoliveroom.listeners.stream;

import com.zego.zegoliveroom.model.StreamExtraInfo;

public interface NotifyCallback {
    void onNotify(int noteType, String streamId, String deviceIndex, StreamExtraInfo extraInfo);
}
