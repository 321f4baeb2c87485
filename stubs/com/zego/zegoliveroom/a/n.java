// Stand-in for the Zego RTC SDK (its native engine is not available here): the publisher callback
// (obfuscated name n). The stand-in engine b_2 reports publish state changes through
// a(int, String, HashMap); the other events have no source in the stand-in.
package com.zego.zegoliveroom.a;

import java.util.HashMap;

public interface n {
    void a(int stateCode, String streamID, HashMap<String, Object> info);

    void a(String streamID, com.zego.zegoliveroom.model.i quality);

    void a(int state, int errorCode);

    void a(int code, String a, String b, String c);

    void b(int stateCode, String streamID, HashMap<String, Object> info);

    void a();

    com.zego.zegoliveroom.c.a a(int bufferLength);

    void b();
}
