// Stand-in for the Zego RTC SDK (its native engine is not available here): the AV config (obfuscated
// name b.a), built from a preset level and kept by the engine.
package com.zego.zegoliveroom.b;

public class a {
    public final int level;

    public a(int level) {
        this.level = level;
    }
}
