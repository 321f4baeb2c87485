/*
 * Renderer for a GLSurfaceView backed by a GLGiftManager. It sets up transparent blending when the
 * surface is created, caps drawing near 30 fps, and clears and draws the manager once per frame.
 * Gift requests are handed to the manager's show methods, with the second argument passed
 * unchanged as the type.
 */
package cn.zenrevik.show.ui.chat.gift.glgift;

import static android.opengl.GLES20.*;

import android.content.Context;
import android.graphics.Bitmap;
import android.opengl.GLSurfaceView;
import android.os.SystemClock;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class GiftRendererV2 implements GLSurfaceView.Renderer {

    private GLGiftManager manager;

    private long startTime;
    private long lastFrameTime;
    private int frameCount;

    private static final String TAG = "GLGiftRenderer";

    public GiftRendererV2(Context context) {
        manager = new GLGiftManager(context);
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        // Transparent clear color plus alpha blending let gifts overlay the content behind the
        // surface; init runs here because it needs the GL context.
        glClearColor(0f, 0f, 0f, 0f);
        glEnable(GL_BLEND);
        glBlendFunc(GL_SRC_ALPHA, GL_ONE_MINUS_SRC_ALPHA);
        manager.init();
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        // The viewport takes the raw size, and the manager gets a height of at least 1.
        glViewport(0, 0, width, height);
        if (height == 0) {
            height = 1;
        }
        manager.setViewSize(width, height);
    }

    @Override
    public void onDrawFrame(GL10 gl) {

        limitFrameRate(30);
        idleStep();

        glClear(GL_COLOR_BUFFER_BIT);
        glClearColor(0f, 0f, 0f, 0f);

        manager.drawFrame();
    }

    /**
     * Sleeps out the rest of a 33 ms slot at 30 fps, so a 10 ms frame waits 23 ms; the first call,
     * with lastFrameTime 0, does not sleep.
     */
    private void limitFrameRate(int framesPerSecond) {
        long elapsedFrameTime = SystemClock.elapsedRealtime() - lastFrameTime;
        long expectedFrameTime = 1000 / framesPerSecond - elapsedFrameTime;
        if (expectedFrameTime > 0) {
            SystemClock.sleep(expectedFrameTime);
        }
        lastFrameTime = SystemClock.elapsedRealtime();
    }

    private void idleStep() {

    }

    /**
     * Each add method maps to a different manager entry point: text to showText, id to
     * showGiftById, bitmap to showBitmap, and named gifts to showTextNoRecycle.
     */
    public void addTextGift(String name, int type) {
        manager.showText(name,type);
    }

    public void addAmountGift(int gitftId, int type) {
        manager.showGiftById(gitftId, type);
    }

    public void addBitmapGift(Bitmap bitmap, int type) {
        manager.showBitmap(bitmap, type);
    }

    public void addNamedGift(String name, int type) {
        manager.showTextNoRecycle(name, type);
    }

    public void clear() {

        manager.clear();

    }

    public void pause() {

        manager.pause();

    }

    public void resume() {

        manager.resume();
    }
}
