// Stand-in for the Zego RTC SDK (its native engine is not available here): the mix result callback (obfuscated
// name mixstream.b).
package com.zego.zegoavkit2.mixstream;

public interface b {
    void a(int errorCode, String mixStreamID, j info);
}
