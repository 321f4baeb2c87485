// Stand-in for the Zego RTC SDK (its native engine is not available here): the CDN relay state of a stream
// (obfuscated name a.d): b is the relay state, c its error code.
package com.zego.zegoavkit2.a;

public class d {
    public int b;
    public int c;
}
