/*
 * Pairs a numeric live-room type id with the room name shown for it.
 */
package com.belvaro.base_lib.gson;

import java.io.Serializable;

/**
 * 直播主播分类
 */
public class LiveSingerTypeGson implements Serializable {
    /**
     * Primitive int, so 0 when never set, which cannot be told apart from a real id of 0.
     */
    private int type_id;
    private String room_name;

    public int getType_id() {
        return type_id;
    }

    public void setType_id(int type_id) {
        this.type_id = type_id;
    }

    public String getRoom_name() {
        return room_name;
    }

    public void setRoom_name(String room_name) {
        this.room_name = room_name;
    }
}
