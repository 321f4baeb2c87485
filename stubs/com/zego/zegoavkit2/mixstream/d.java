// Stand-in for the Zego RTC SDK (its native engine is not available here): the mix quality callback (obfuscated
// name mixstream.d).
package com.zego.zegoavkit2.mixstream;

import java.util.ArrayList;

public interface d {
    void a(ArrayList<l> qualities);
}
