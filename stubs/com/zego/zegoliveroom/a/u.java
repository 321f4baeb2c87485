// Stand-in for the Zego RTC SDK (its native engine is not available here): the room callback
// (obfuscated name u). The stand-in engine b_2 reports streams added (2001) and removed (2002) in
// its room through a(int, m[], String).
package com.zego.zegoliveroom.a;

import com.zego.zegoliveroom.c.m;

public interface u {
    void a(int reason, String roomID);

    void a(m[] streams, String roomID);

    void a(String fromUserID, String fromUserName, String content, String roomID);

    void a(int type, m[] streams, String roomID);

    void b(int errorCode, String roomID);

    void c(int errorCode, String roomID);

    void d(int errorCode, String roomID);
}
