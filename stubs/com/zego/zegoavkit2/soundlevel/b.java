// Stand-in for the Zego RTC SDK (its native engine is not available here): a sound level report
// (obfuscated name soundlevel.b): a the stream id, b the level.
package com.zego.zegoavkit2.soundlevel;

public class b {
    public String a;
    public float b;
}
