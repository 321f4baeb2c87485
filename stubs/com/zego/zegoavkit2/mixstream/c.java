// Stand-in for the Zego RTC SDK (its native engine is not available here): the mix CDN relay state callback
// (obfuscated name mixstream.c).
package com.zego.zegoavkit2.mixstream;

public interface c {
    void a(com.zego.zegoavkit2.a.d[] states, String streamID);
}
