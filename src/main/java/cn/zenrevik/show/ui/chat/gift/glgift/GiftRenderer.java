/*
 * Runs the gift animation on a GLSurfaceView's render thread. It forwards surface events to a
 * GiftManager and draws it at most about 30 times a second. Add, clear, pause and resume calls are
 * passed straight to the manager, whose concurrent queue and lock handle calls from outside the GL
 * thread.
 */
package cn.zenrevik.show.ui.chat.gift.glgift;

import static android.opengl.GLES20.*;

import android.content.Context;
import android.graphics.Bitmap;
import android.opengl.GLSurfaceView;
import android.os.SystemClock;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class GiftRenderer implements GLSurfaceView.Renderer {

    private GiftManager manager;

    private long startTime;
    private long lastFrameTime;
    private int frameCount;

    private static final String TAG = "GLGiftRenderer";

    public GiftRenderer(Context context) {
        manager = new GiftManager(context);
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        // A transparent clear color and source-alpha blending let gifts draw over whatever lies
        // behind the surface. manager.init builds the shader here because it needs the GL context.
        glClearColor(0f, 0f, 0f, 0f);
        glEnable(GL_BLEND);
        glBlendFunc(GL_SRC_ALPHA, GL_ONE_MINUS_SRC_ALPHA);
        manager.init();
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        // The viewport uses the raw size; the height guard only affects what the manager receives.
        glViewport(0, 0, width, height);
        if (height == 0) {
            height = 1;
        }
        manager.setSize(width, height);
    }

    @Override
    public void onDrawFrame(GL10 gl) {

        // Throttling happens before the clear, so the sleep is not counted inside the drawn frame.
        limitFrameRate(30);
        idleStep();

        glClear(GL_COLOR_BUFFER_BIT);
        glClearColor(0f, 0f, 0f, 0f);

        manager.drawFrame();
    }

    /**
     * Sleeps for what remains of a 1000/fps slot. At 30 fps integer division gives 33 ms, so a
     * frame that took 20 ms sleeps 13 ms. lastFrameTime starts at 0, so the first call does not
     * sleep.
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

    public void addAmountGift(int resId, int amount) {
        manager.addAmountGift(resId, amount);
    }

    public void addBitmapGift(Bitmap bitmap, int amount) {
        manager.addBitmapGift(bitmap, amount);
    }

    public void addTextGift(String text, int amount) {
        manager.addTextGift(text, amount);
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

    public int getQueueSize() {
        return manager.getQueueSize();
    }

    public boolean isPaused() {
        return manager.isPaused();
    }
}
