/*
 * Uses the same GL ES 2.0 surface setup as the gift view, but drives a GiftRendererV2 and adds
 * keyword playback. Text reaches the renderer by two routes: setKeyWord queues it through
 * addTextGift, while playKeyWord and playKeyWordTimes queue it through addNamedGift. All play
 * methods raise a count below 1 to 1, and every call is ignored when GL setup failed or is
 * unsupported, which leaves renderer null.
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
public class GLKeyWordView extends GLSurfaceView {

    private Context context;

    private GiftRendererV2 renderer;

    public GLKeyWordView(Context context) {
        this(context, null);
    }

    public GLKeyWordView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        try {
            // An exception here leaves renderer null, which the public methods treat as having
            // nothing to play.
            setupGl(context);
        } catch (Exception e) {
            // setup failures are ignored; the view stays without a renderer
        }
    }

    private void setupGl(Context context) {
        final ActivityManager manager = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        final ConfigurationInfo configurationInfo = manager.getDeviceConfigurationInfo();
        // Devices below ES 2.0 get a view that is gone and has no renderer.
        final boolean supported = configurationInfo.reqGlEsVersion >= 0x20000;
        setVisibility(!supported ? View.GONE : View.VISIBLE);
        if (supported) {
            // Request an OpenGL ES 2.0 compatible
            setEGLContextClientVersion(2);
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
            renderer = new GiftRendererV2(context);
            setRenderer(renderer);
        }
    }

    public void playResource(int resId) {
        playResourceTimes(resId, 1);
    }


    public void playResourceTimes(int resId, int times) {
        if (times < 1) {
            times = 1;
        }
        if (renderer != null) {
            renderer.addAmountGift(resId, times);
        }
    }

    /**
     * Queues playback at once through addTextGift, the same call the gift view uses for plain
     * text, rather than storing the keyword for later.
     */
    public void setKeyWord(String text, int times) {
        if (times < 1) {
            times = 1;
        }
        if (renderer != null) {
            renderer.addTextGift(text, times);
        }
    }

    public void playKeyWord(String text) {
        playKeyWordTimes(text, 1);
    }

    public void playKeyWordTimes(String text, int times) {
        if (times < 1) {
            times = 1;
        }
        if (renderer != null) {
            renderer.addNamedGift(text, times);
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

}
