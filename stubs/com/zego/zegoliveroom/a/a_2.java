// Stand-in for the Zego RTC SDK (its native engine is not available here): the AV engine callback
// (obfuscated name a_2): a() when the stand-in engine starts working for a room, b() when it stops.
package com.zego.zegoliveroom.a;

public interface a_2 {
    void a();

    void b();
}
