// Stand-in for the Zego RTC SDK (its native engine is not available here): the external video capturer
// base class under its plain name, as the SDK's screen-capture sources extend it.
package com.zego.zegoavkit2;

import android.graphics.SurfaceTexture;
import android.view.View;

public abstract class Capturer {

    /** Texture the engine gives the capturer to draw into. */
    public static class TextureHolder {
        private SurfaceTexture texture;

        public TextureHolder(SurfaceTexture texture) {
            this.texture = texture;
        }

        public SurfaceTexture getSurfaceTexture() {
            return texture;
        }

        public void release() {
            if (texture != null) {
                texture.release();
                texture = null;
            }
        }
    }

    protected abstract void allocate(TextureHolder holder);

    protected abstract void deallocate();

    protected abstract int startCapture();

    protected abstract int stopCapture();

    protected abstract int getBufferType();

    protected abstract int setFrameRate(int fps);

    protected abstract int setFrontCamera(int front);

    protected abstract int setViewMode(int mode);

    protected abstract int setViewRotation(int rotation);

    protected abstract int setCaptureRotation(int rotation);

    protected abstract int setPowerlineFrequency(int frequency);

    protected abstract int setView(View view);

    protected abstract int startPreview();

    protected abstract int stopPreview();

    protected abstract int takeSnapshot();

    protected abstract int setTorchEnabled(boolean enable);

    protected abstract int setResolution(int width, int height);
}
