// Stand-in for the Zego RTC SDK (its native engine is not available here): the audio buffer the publisher
// callback may hand back (obfuscated name c.a); the stand-in engine captures no audio, so it asks
// for none and the type has no members.
package com.zego.zegoliveroom.c;

public class a {
}
