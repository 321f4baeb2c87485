// Stand-in for the Zego RTC SDK (its native engine is not available here): external video capture
// set-up. It keeps the capture factory set for each channel; when the stand-in engine starts its
// preview it asks that factory for a capturer, allocates it (with a holder that carries no
// texture, as the stand-in renders nothing) and starts it, and on stop it stops, deallocates and
// hands the capturer back to the factory.
package com.zego.zegoavkit2;

import java.util.HashMap;
import java.util.Map;

public class ZegoExternalVideoCapture {
    private static final Map<Integer, i> factories = new HashMap<>();
    private static final Map<Integer, h> capturers = new HashMap<>();

    public static synchronized void setVideoCaptureFactory(i factory, int channel) {
        if (factory == null) {
            factories.remove(channel);
        } else {
            factories.put(channel, factory);
        }
    }

    /** Engine side: creates, allocates and starts the channel's capturer. */
    public static synchronized boolean startCapture(int channel) {
        i factory = factories.get(channel);
        if (factory == null || capturers.containsKey(channel)) {
            return false;
        }
        h capturer = factory.a("camera" + channel);
        if (capturer == null) {
            return false;
        }
        capturers.put(channel, capturer);
        capturer.a(new h.a(null));
        capturer.b();
        return true;
    }

    /** Engine side: stops and deallocates the channel's capturer and returns it to the factory. */
    public static synchronized boolean stopCapture(int channel) {
        h capturer = capturers.remove(channel);
        if (capturer == null) {
            return false;
        }
        capturer.c();
        capturer.a();
        i factory = factories.get(channel);
        if (factory != null) {
            factory.a(capturer);
        }
        return true;
    }
}
