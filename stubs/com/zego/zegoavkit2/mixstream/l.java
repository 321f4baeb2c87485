// Stand-in for the Zego RTC SDK (its native engine is not available here): a mix quality report (obfuscated
// name mixstream.l); the stand-in mixes nothing and measures no quality, so it has no members.
package com.zego.zegoavkit2.mixstream;

public class l {
}
