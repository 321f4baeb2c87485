// Stand-in for the Zego RTC SDK (its native engine is not available here): the mix config (obfuscated name
// mixstream.e): a the output target, b whether to push to it, c fps, d video bitrate, e audio
// bitrate, f width, g height, l channels, i the input streams (null stops the mix).
package com.zego.zegoavkit2.mixstream;

public class e {
    public String a;
    public boolean b;
    public int c;
    public int d;
    public int e;
    public int f;
    public int g;
    public int l;
    public g[] i;
}
