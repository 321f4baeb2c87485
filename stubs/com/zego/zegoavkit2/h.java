// Stand-in for the Zego RTC SDK (its native engine is not available here): the external video capturer
// base class (obfuscated name h) that an app's capturer extends. The engine hands the capturer a
// texture holder (h.a) on allocation and releases it through a().
package com.zego.zegoavkit2;

import android.graphics.SurfaceTexture;
import android.view.View;

public abstract class h {

    /** Texture holder given to the capturer on allocation. */
    public static class a {
        private SurfaceTexture texture;

        public a(SurfaceTexture texture) {
            this.texture = texture;
        }

        /** Releases the holder's texture; a second call does nothing. */
        public void a() {
            if (texture != null) {
                texture.release();
                texture = null;
            }
        }
    }

    /** allocateAndStart */
    protected abstract void a(a holder);

    /** stopAndDeAllocate */
    protected abstract void a();

    /** startCapture */
    protected abstract int b();

    /** stopCapture */
    protected abstract int c();

    protected abstract int a(int frameRate);

    protected abstract int b(int value);

    protected abstract int c(int value);

    /** buffer type */
    protected abstract int d();

    protected abstract int d(int value);

    protected abstract int e(int value);

    protected abstract int a(boolean enable);

    /** startPreview */
    protected abstract int e();

    protected abstract int f(int value);

    /** stopPreview */
    protected abstract int f();

    protected abstract int a(View view);

    /** takeSnapshot */
    protected abstract int g();

    protected abstract int a(int width, int height);
}
