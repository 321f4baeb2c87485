// Stand-in for the Zego RTC SDK (its native engine is not available here): the player callback
// (obfuscated name l). The stand-in engine b_2 reports play state changes through a(int, String).
package com.zego.zegoliveroom.a;

public interface l {
    void a(int stateCode, String streamID);

    void a(String streamID, com.zego.zegoliveroom.model.h quality);

    void a(String tag, String streamID, String info);

    void a(int code, String a, String b, String c);

    void a(String streamID, int width, int height);
}
