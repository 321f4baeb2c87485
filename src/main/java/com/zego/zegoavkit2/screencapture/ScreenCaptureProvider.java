/*
 * Factory that hands out one screen capturer at a time and keeps the MediaProjection and
 * resolution it should use. Settings made before createCapturer are stored and passed to the new
 * capturer, and settings made while a capturer exists are also pushed into it. destroyCapturer
 * resets the stored settings to the 360x640 defaults and detaches the projection from the capturer
 * before dropping it.
 */
package com.zego.zegoavkit2.screencapture;

import android.media.projection.MediaProjection;

import com.zego.zegoavkit2.Capturer;
import com.zego.zegoavkit2.CapturerFactory;

public class ScreenCaptureProvider extends CapturerFactory {
    public static final int DEFAULT_WIDTH = 360;
    public static final int DEFAULT_HEIGHT = 640;

    private volatile ScreenCapturer capturer = null;
    private volatile MediaProjection projection = null;
    private volatile int width = DEFAULT_WIDTH;
    private volatile int height = DEFAULT_HEIGHT;

    @Override
    public Capturer createCapturer(String deviceId) {
        // Repeated calls return the same instance, and the deviceId argument is ignored.
        if (null == capturer) {
            capturer = new ScreenCapturer(projection, width, height);
        }
        return capturer;
    }

    @Override
    public void destroyCapturer(Capturer capturer) {
        // Only the instance this factory created is torn down, and any other capturer argument is
        // ignored.
        if (this.capturer == capturer) {
            projection = null;
            width = DEFAULT_WIDTH;
            height = DEFAULT_HEIGHT;

            this.capturer.setProjection(null);
            this.capturer = null;
        }
    }

    public void setProjection(MediaProjection projection) {
        this.projection = projection;

        // Copying the volatile field to a local avoids a second read that could see null if
        // destroyCapturer runs between the check and the call.
        ScreenCapturer capturer = this.capturer;
        if (null != capturer) {
            capturer.setProjection(projection);
        }
    }

    public void setResolution(int width, int height) {
        this.width = width;
        this.height = height;

        ScreenCapturer capturer = this.capturer;
        if (null != capturer) {
            capturer.resize(width, height);
        }
    }

    @Deprecated
    public void setSize(int width, int height) {
        setResolution(width, height);
    }
}
