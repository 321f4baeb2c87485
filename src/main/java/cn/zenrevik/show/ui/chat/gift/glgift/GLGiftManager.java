/*
 * Queues gift animations and plays them one at a time from the GL render loop. The show methods
 * and enqueue pick a sprite kind, set its content and give it a transform that spans the visible
 * orthographic area, then append it to a concurrent queue. drawFrame, under the manager's lock,
 * takes the queue head when the current sprite is absent or finished and calls render on it;
 * otherwise it draws and updates the current sprite. pause stops and drops the current sprite
 * under the same lock, and resume just clears the flag. init creates the shader program and
 * texture, so it must run on the GL thread before drawFrame; setViewSize builds the projection
 * used for drawing.
 */
package cn.zenrevik.show.ui.chat.gift.glgift;

import android.content.Context;
import android.graphics.Bitmap;
import android.opengl.Matrix;

import cn.zenrevik.jx.base.log.LogMgr;
import cn.zenrevik.show.base.utils.DeviceInfo;

import java.util.Iterator;
import java.util.concurrent.ConcurrentLinkedQueue;

public class GLGiftManager {
    private static final String TAG = "KeyWordManager";
    private Context context;
    /**
     * Sprites waiting to play. The lock-free queue lets enqueue add from any thread while
     * drawFrame polls it. The playing sprite is held in currentEffect, not in the queue.
     */
    private ConcurrentLinkedQueue<GLGiftSprite> effectQueue;
    private GLGiftSprite currentEffect;

    /**
     * Ratio of the longer view side to the shorter, so it is at least 1 once set. It stays 0 until
     * setViewSize or ensureAspect assigns it, and both the projection and each sprite's transform
     * are built from it.
     */
    private float aspect;

    private final float[] projectionMatrix = new float[16];
    private GiftShaderProgram renderer;
    private int viewWidth;
    private int viewHeight;
    private boolean paused;

    public GLGiftManager(Context context) {
        effectQueue = new ConcurrentLinkedQueue<GLGiftSprite>();
        this.context = context;
    }

    public void init() {
        renderer = new GiftShaderProgram(context);
        TextureHelper.init();
        LogMgr.i(TAG, "Thread.currentThread().getId():" + Thread.currentThread().getId());
    }

    public void setViewSize(int width, int height) {
        // A zero side is replaced by 1 so that the divisions below never divide by zero.
        width = width == 0 ? 1 : width;
        height = height == 0 ? 1 : height;
        viewWidth = width;
        viewHeight = height;
        // The shorter side spans -1..1 and the longer side spans ±aspect. For a 1080x1920 view,
        // aspect is 1920/1080 ≈ 1.78, so x runs from -1 to 1 and y from -1.78 to 1.78.
        if (width > height) {
            aspect = (float) width / height;
            Matrix.orthoM(projectionMatrix, 0, -aspect, aspect, -1, 1, -1, 1);
        } else {
            aspect = (float) height / width;
            Matrix.orthoM(projectionMatrix, 0, -1, 1, -aspect, aspect, -1, 1);
        }
    }

    public void drawFrame() {
        // Holds the same lock as pause, so pause cannot stop and drop currentEffect while this
        // frame is using it.
        synchronized (this) {
            if (isPaused()) {
                return;
            }
            playNext();
        }
    }

    /**
     * Walks the whole queue rather than one sprite. Null entries are removed, inactive sprites are
     * stopped and removed, and each active sprite is drawn and updated in queue order.
     */
    private void drawEffects() {
        Iterator<GLGiftSprite> iterator = effectQueue.iterator();
        while (iterator.hasNext()) {
            GLGiftSprite sprite = iterator.next();
            if (sprite == null) {
                iterator.remove();
                continue;
            }
            if (!sprite.isActive()) {
                sprite.stop();
                iterator.remove();
            } else {
                drawEffect(sprite);
            }
        }
    }

    private void playNext() {
        // The program is made current before either branch, because drawEffect binds the matrix
        // and texture through it.
        renderer.useProgram();
        // A finished or absent sprite is replaced by the queue head, and only render is called on
        // the new one, so its first draw happens on the next frame. When the queue is empty,
        // currentEffect becomes null and nothing is drawn.
        if (currentEffect == null || !currentEffect.isActive()) {
            currentEffect = effectQueue.poll();
            if (currentEffect != null) {
                currentEffect.render();
            }
        } else {
            drawEffect(currentEffect);
        }
    }

    private void drawEffect(GLGiftSprite effect) {
        // The projection and the sprite's texture are bound before draw. update runs after draw,
        // so the sprite advances its state for the next frame.
        renderer.bindMatrixAndTexture(projectionMatrix, effect.getTextureId());
        effect.draw(renderer);
        effect.update();
    }

    /**
     * Passing true for keyword makes enqueue build a particle effect. showTextNoRecycle sends the
     * same text with false, so its sprite kind is chosen from the count instead.
     */
    public void showText(String text, int repeat) {
        enqueue(0, null, text, repeat, true);
    }

    public void showGiftById(int id, int repeat) {
        enqueue(id, null, null, repeat, false);
    }

    public void showBitmap(Bitmap bitmap, int repeat) {
        enqueue(0, bitmap, null, repeat, false);
    }

    public void showTextNoRecycle(String text, int repeat) {
        enqueue(0, null, text, repeat, false);
    }

    /**
     * With keyword set, the count is turned into a layout id for a particle effect. Otherwise
     * GiftType.fromCount decides: TYPE_NONE gives a plain sprite built from a layout id, and any
     * other type gives a typed sprite.
     */
    public void enqueue(int id, Bitmap bitmap, String text, int count, boolean keyword) {
        GiftType type = GiftType.fromCount(count);
        GLGiftSprite giftSprite;
        if (keyword) {
            int layoutId = GiftLayout.getLayoutId(count);
            giftSprite = new GiftParticleEffect(context, layoutId);
        } else if (type == GiftType.TYPE_NONE) {
            int layoutId = GiftLayout.getLayoutId(count);
            giftSprite = new PlainGiftSprite(context, layoutId);
        } else {
            giftSprite = new TypedGiftSprite(context, type);
        }

        giftSprite.setContent(id, bitmap, text);
        // Covers calls made before setViewSize, when aspect is still 0.
        ensureAspect();
        // Before setViewSize both sizes are 0, so this takes the portrait branch. That fits the
        // screen-based aspect from ensureAspect, which puts the long side on the vertical axis.
        if (viewWidth > viewHeight) {
            giftSprite.setTransform(-aspect, aspect, -1, 1);
        } else {
            giftSprite.setTransform(-1, 1, -aspect, aspect);
        }
        effectQueue.add(giftSprite);
    }

    /**
     * Falls back to the device screen when no view size is known. With a short side of 1080 and a
     * long side of 1920, aspect becomes 1920/1080 ≈ 1.78. It does nothing once aspect is positive.
     */
    private void ensureAspect() {
        if (aspect <= 0) {
            int width = DeviceInfo.getScreenShortSide();
            int height = DeviceInfo.getScreenLongSide();
            if (width > height) {
                aspect = (float) width / height;
            } else {
                aspect = (float) height / width;
            }
        }
    }

    /**
     * Drops queued sprites without calling stop on them and deletes the shared texture id;
     * currentEffect is left in place. TextureHelper generates a new id on the next upload.
     */
    public void clear() {
        effectQueue.clear();
        TextureHelper.release();
    }

    /**
     * Under the drawFrame lock, the playing sprite is stopped and discarded rather than kept for
     * resume, while queued sprites remain.
     */
    public void pause() {
        synchronized (this) {
            paused = true;
            if (currentEffect == null) {
                return;
            }
            currentEffect.stop();
            currentEffect = null;
        }
    }

    public boolean isPaused() {
        return paused;
    }

    /**
     * Only clears the flag. Because pause discarded the previous sprite, the next drawFrame starts
     * with the queue head.
     */
    public void resume() {
        paused = false;
    }
}
