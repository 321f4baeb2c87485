// Stand-in for the Zego RTC SDK (its native engine is not available here): the room-login callback
// (obfuscated name q). The stand-in engine b_2 calls it with the error code and the streams
// already in the room.
package com.zego.zegoliveroom.a;

public interface q {
    void a(int errorCode, com.zego.zegoliveroom.c.m[] streams);
}
