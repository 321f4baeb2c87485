// Stand-in for the Zego RTC SDK (its native engine is not available here): the external video capture
// factory base class (obfuscated name i): the engine asks it for a capturer by device name and
// hands the capturer back when done.
package com.zego.zegoavkit2;

public abstract class i {
    public abstract h a(String deviceId);

    public abstract void a(h capturer);
}
