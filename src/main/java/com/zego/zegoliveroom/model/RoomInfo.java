/*
 * Final class with four public String fields; all stay null until a caller assigns them.
 */
package com.zego.zegoliveroom.model;

public final class RoomInfo {
    /**
     * roomID
     */
    public String roomId;
    /**
     * roomName
     */
    public String roomName;
    /**
     * 房主ID
     */
    public String hostId;
    /**
     * hostName
     */
    public String hostName;
}
