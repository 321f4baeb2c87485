/*
 * Captures the screen by mirroring a MediaProjection into a VirtualDisplay that renders into the
 * SurfaceTexture supplied through allocate. allocate must run first: it wraps the texture in a
 * Surface sized to the current resolution and starts the handler thread used when the virtual
 * display is created. startCapture creates the display only when output, projection and surface
 * exist and capture isn't already running, and stopCapture releases it. Camera-oriented operations
 * are no-ops that return 0.
 */
package com.zego.zegoavkit2.screencapture;

import android.graphics.SurfaceTexture;
import android.hardware.display.VirtualDisplay;
import android.media.projection.MediaProjection;
import android.os.Handler;
import android.os.HandlerThread;
import android.view.Surface;
import android.view.View;

import com.zego.zegoavkit2.Capturer;

class ScreenCapturer extends Capturer {

    /**
     * The texture holder from allocate, whose SurfaceTexture is the display's render target.
     */
    private volatile Capturer.TextureHolder output = null;

    private HandlerThread thread = null;
    private Handler handler = null;

    private volatile MediaProjection projection = null;
    private volatile VirtualDisplay display = null;

    private int width = ScreenCaptureProvider.DEFAULT_WIDTH;
    private int height = ScreenCaptureProvider.DEFAULT_HEIGHT;
    private volatile boolean capturing = false;

    private volatile Surface surface = null;

    ScreenCapturer(MediaProjection projection, int width, int height) {
        this.projection = projection;
        this.width = width;
        this.height = height;
    }

    @Override
    protected void allocate(Capturer.TextureHolder textureHolder) {
        output = textureHolder;

        thread = new HandlerThread("ZegoScreenCapture");
        thread.start();
        // Handler bound to this thread's looper, passed to createVirtualDisplay as its callback
        // handler.
        handler = new Handler(thread.getLooper());

        if (null != output) {
            SurfaceTexture texture = textureHolder.getSurfaceTexture();
            // Sizes the texture's buffers to the resolution known at allocation before the texture
            // is wrapped in a Surface.
            texture.setDefaultBufferSize(width, height);
            surface = new Surface(texture);
        }
    }

    @Override
    protected void deallocate() {
        // Releases the holder, stops the thread and releases the surface; the null checks make
        // repeated calls harmless.
        if (null != output) {
            output.release();
            output = null;
        }

        if (null != thread) {
            thread.quit();
            thread = null;
            handler = null;
        }

        if (null != surface) {
            surface.release();
            surface = null;
        }
    }

    @Override
    protected int startCapture() {
        // If any precondition fails, nothing is created but 0 is still returned. capturing becomes
        // true only here, so a later setProjection won't start capture, and startCapture must be
        // called again.
        if (null != output && !capturing && null != projection && null != surface) {
            capturing = true;

            // density 1, flags 1
            display = projection.createVirtualDisplay("ScreenCapture",
                    width, height, 1,
                    1,
                    surface, null, handler);
        }

        return 0;
    }

    @Override
    protected int stopCapture() {
        // Clearing capturing first stops setProjection from recreating the display after this
        // point.
        capturing = false;
        if (null != display) {
            display.release();
            display = null;
        }
        return 0;
    }

    @Override
    protected int getBufferType() {
        return 4;
    }

    /**
     * This and the remaining overrides ignore their arguments and return 0; size changes go
     * through resize instead.
     */
    @Override
    protected int setFrameRate(int fps) {
        return 0;
    }

    @Override
    protected int setFrontCamera(int front) {
        return 0;
    }

    @Override
    protected int setViewMode(int mode) {
        return 0;
    }

    @Override
    protected int setViewRotation(int rotation) {
        return 0;
    }

    @Override
    protected int setCaptureRotation(int rotation) {
        return 0;
    }

    @Override
    protected int setPowerlineFrequency(int frequency) {
        return 0;
    }

    @Override
    protected int setView(View view) {
        return 0;
    }

    @Override
    protected int startPreview() {
        return 0;
    }

    @Override
    protected int stopPreview() {
        return 0;
    }

    @Override
    protected int takeSnapshot() {
        return 0;
    }

    @Override
    protected int setTorchEnabled(boolean enable) {
        return 0;
    }

    @Override
    protected int setResolution(int width, int height) {
        return 0;
    }

    public void setProjection(MediaProjection projection) {
        this.projection = projection;

        // While capturing, the old display is released and a new one is made on the new
        // projection, so frames keep flowing into the same surface. With a null projection the
        // condition fails and the current display is left as it is.
        if (capturing && null != output && null != this.projection && null != surface) {
            if (null != display) {
                display.release();
            }

            display = this.projection.createVirtualDisplay("ScreenCapture",
                    width, height, 1,
                    1,
                    surface, null, handler);
        }
    }

    public void resize(int width, int height) {
        this.width = width;
        this.height = height;

        // Resizes a live display at density 1. Without a display, the new size takes effect at the
        // next startCapture.
        if (null != display) {
            display.resize(this.width, this.height, 1);
        }
    }
}
