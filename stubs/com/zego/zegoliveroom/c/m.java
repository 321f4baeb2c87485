// Stand-in for the Zego RTC SDK (its native engine is not available here): a stream of a room
// (obfuscated name m): b is the publishing user's name, c the stream id.
package com.zego.zegoliveroom.c;

public class m {
    public String b;
    public String c;
}
