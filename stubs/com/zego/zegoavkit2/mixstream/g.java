// Stand-in for the Zego RTC SDK (its native engine is not available here): a mix input stream (obfuscated
// name mixstream.g): a the stream id, b/c/d/e the region (top, bottom, left, right), g the
// stream's sound-level/mute mark.
package com.zego.zegoavkit2.mixstream;

public class g {
    public String a;
    public int b;
    public int c;
    public int d;
    public int e;
    public int g;
}
