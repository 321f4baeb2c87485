/*
 * Listener with eight methods carrying room state, retry results, single stream changes, stream
 * and user lists, and errors. Because it has several abstract methods, a lambda cannot implement
 * it, and implementers must supply each method.
 */
package com.zego.zegoliveroom.listeners.core;

import com.zego.zegoliveroom.model.RoomStreamInfo;
import com.zego.zegoliveroom.model.StreamDetail;
import com.zego.zegoliveroom.model.UserState;

public interface RoomCallback {
    void onRoomState(int roomState);

    void onRoomUrls(int retryCode, String retryReason, String authToken);

    void onRoomInfo(int retryCode, String retryReason, String roomId, String liveChannel);

    void onRoomFlag(int retryCode, String retryReason,String roomId, boolean connected);

    void onRoomStream(String roomId, StreamDetail streamUpdate);

    void onRoomStreamList(RoomStreamInfo[] streamList);

    void onRoomUserList(UserState[] userList, int userWatchCount);

    void onRoomError(int errorCode);
}
