/*
 * Single-method listener receiving an error code, room id and StreamExtraInfo.
 */
package com.zego.zegoliveroom.listeners.core;

import com.zego.zegoliveroom.model.StreamExtraInfo;

public interface ExtraInfoCallback {
    void onExtraInfo(int errorCode,String roomId,StreamExtraInfo extraInfo);
}
