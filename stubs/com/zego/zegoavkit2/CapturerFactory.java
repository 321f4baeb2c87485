// Stand-in for the Zego RTC SDK (its native engine is not available here): the external capture factory
// base class under its plain name.
package com.zego.zegoavkit2;

public abstract class CapturerFactory {
    public abstract Capturer createCapturer(String deviceId);

    public abstract void destroyCapturer(Capturer capturer);
}
