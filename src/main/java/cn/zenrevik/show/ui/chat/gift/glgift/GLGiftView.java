/*
 * Wraps a GLSurfaceView that plays gift animations from resource ids, text or bitmaps through a
 * GiftRenderer. The constructor checks for OpenGL ES 2.0, hides the view when it is missing, and
 * otherwise configures a translucent surface and attaches the renderer. Every public method checks
 * renderer first, so on unsupported devices or after a setup exception the play calls do nothing
 * and the queries return 0 or false.
 */
package cn.zenrevik.show.ui.chat.gift.glgift;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ConfigurationInfo;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.View;

/**
 * gift view based on opengl es 2.0
 */
public class GLGiftView extends GLSurfaceView {

    private Context context;

    private GiftRenderer renderer;

    public GLGiftView(Context context) {
        this(context, null);
    }

    public GLGiftView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        try {
            setupGl(context);
        } catch (Exception e) {
            // setup failures are ignored; the view stays without a renderer
        }
    }

    private void setupGl(Context context) {
        final ActivityManager manager = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        final ConfigurationInfo configurationInfo = manager.getDeviceConfigurationInfo();
        // reqGlEsVersion holds the major version in its upper 16 bits, so 0x20000 means ES 2.0.
        final boolean supported = configurationInfo.reqGlEsVersion >= 0x20000;
        setVisibility(!supported ? View.GONE : View.VISIBLE);
        if (supported) {
            // Request an OpenGL ES 2.0 compatible
            setEGLContextClientVersion(2);
            // Placing the surface on top, together with the 8-bit alpha channel and the
            // translucent format, lets transparent pixels show the views underneath.
            setZOrderOnTop(true);
            // choose config
            int r = 8;
            int g = 8;
            int b = 8;
            int a = 8;
            int depth = 16;
            int stencil = 0;
            setEGLConfigChooser(r, g, b, a, depth, stencil);
            // set format
            getHolder().setFormat(PixelFormat.TRANSLUCENT);
            getHolder().setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
            // Assign our renderer.
            renderer = new GiftRenderer(context);
            // setRenderer starts the GL thread and may be called only once per view, which is why
            // the client version and config chooser are set before it.
            setRenderer(renderer);
        }
    }

    public void playGift(int resId) {
        playGiftTimes(resId, 1);
    }


    public void playGiftTimes(int resId, int times) {
        // A count below 1 is raised to 1, so playGiftTimes(id, 0) still plays once.
        if (times < 1) {
            times = 1;
        }
        if (renderer != null) {
            renderer.addAmountGift(resId, times);
        }
    }

    public void playText(String text) {
        playTextTimes(text, 1);
    }

    public void playTextTimes(String text, int times) {
        if (times < 1) {
            times = 1;
        }
        if (renderer != null) {
            renderer.addTextGift(text, times);
        }
    }

    public void playBitmap(Bitmap bitmap) {
        playBitmapTimes(bitmap, 1);
    }

    public void playBitmapTimes(Bitmap bitmap, int times) {
        if (times < 1) {
            times = 1;
        }
        if (renderer != null) {
            renderer.addBitmapGift(bitmap, times);
        }
    }

    public void clearGifts() {
        if (renderer != null) {
            renderer.clear();
        }
    }

    public void pause() {
        if (renderer != null) {
            renderer.pause();
        }
    }

    public void resume() {
        if (renderer != null) {
            renderer.resume();
        }
    }

    public int getGiftsLength() {
        // Like the other methods this one checks renderer and returns 0 when GL setup
        // failed.
        if (renderer != null) {
            return renderer.getQueueSize();
        }
        return 0;
    }

    public boolean isPaused() {
        if (renderer != null) {
            return renderer.isPaused();
        }
        return false;
    }

}
