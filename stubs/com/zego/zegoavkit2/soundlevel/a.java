// Stand-in for the Zego RTC SDK (its native engine is not available here): the sound level callback
// (obfuscated name soundlevel.a): a(b) the captured level, a(b[]) the levels of played streams.
package com.zego.zegoavkit2.soundlevel;

public interface a {
    void a(b captured);

    void a(b[] played);
}
