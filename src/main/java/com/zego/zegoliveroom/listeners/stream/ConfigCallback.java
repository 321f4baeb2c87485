/*
 * Five-method listener delivering an int result, one StreamDetail, StreamInfo or RoomStreamInfo
 * arrays, and a UserState array with a request number. Because it has several abstract methods, no
 * lambda can implement it.
 */
package com.zego.zegoliveroom.listeners.stream;

import com.zego.zegoliveroom.model.RoomStreamInfo;
import com.zego.zegoliveroom.model.StreamDetail;
import com.zego.zegoliveroom.model.StreamInfo;
import com.zego.zegoliveroom.model.UserState;

public interface ConfigCallback {
    void onConfigInt(String roomId, int configResult);

    void onConfigStream(String roomId, String userInfo, StreamDetail configDetail);

    void onConfigStreams(String roomId, StreamInfo[] streamInfo);

    void onConfigStreamList(String roomId, RoomStreamInfo[] roomStreamInfo);

    void onConfigUsers(UserState[] userInfo, int request);
}
