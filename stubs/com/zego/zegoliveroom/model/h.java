// Stand-in for the Zego RTC SDK (its native engine is not available here): the play quality report
// (obfuscated name model.h); the stand-in engine measures no quality, so the type has no members.
package com.zego.zegoliveroom.model;

public class h {
}
