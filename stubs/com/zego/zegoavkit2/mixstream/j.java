// Stand-in for the Zego RTC SDK (its native engine is not available here): the mix result info (obfuscated
// name mixstream.j): the number of input streams the mix was configured with.
package com.zego.zegoavkit2.mixstream;

public class j {
    public int a;
}
