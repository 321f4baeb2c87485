/*
 * Queues gift animations and plays them one at a time on the GL thread. The add methods build a
 * sprite through enqueue, fit it to the current orthographic bounds and append it to a concurrent
 * queue. drawFrame runs once per rendered frame: it keeps drawing the current sprite until that
 * sprite goes inactive, then polls the next one. setSize has to run after init so the projection
 * matrix is filled before anything is drawn. pause and drawFrame lock on this instance, so the
 * current sprite cannot be stopped in the middle of a draw.
 */
package cn.zenrevik.show.ui.chat.gift.glgift;

import android.content.Context;
import android.graphics.Bitmap;
import android.opengl.Matrix;
import android.text.TextUtils;

import cn.zenrevik.jx.base.log.LogMgr;
import cn.zenrevik.show.base.utils.DeviceInfo;
import cn.zenrevik.show.base.utils.LiveUrls;

import java.util.Iterator;
import java.util.concurrent.ConcurrentLinkedQueue;

public class GiftManager {

    private static final String TAG = "GiftsManager";

    /**
     * Gifts waiting to play; being a concurrent queue, other threads can add to it while the GL
     * thread polls and iterates it.
     */
    private ConcurrentLinkedQueue<GLGiftSprite> queue = new ConcurrentLinkedQueue<>();
    /**
     * Sprite being drawn now; null when nothing is playing or after pause.
     */
    private GLGiftSprite current;

    private Context context;

    private int viewWidth;
    private int viewHeight;
    /**
     * Long side divided by short side, so at least 1; used as the larger half-extent of the
     * bounds, and 0 until setSize or ensureAspect fills it.
     */
    private float aspect;

    private GiftShaderProgram shader;

    private final float[] projection = new float[16];

    public GiftManager(Context context) {
        this.context = context;
    }

    public void init() {
        shader = new GiftShaderProgram(context);
        TextureHelper.init();
        LogMgr.i(TAG, "Thread.currentThread().getId():" + Thread.currentThread().getId());
    }

    /**
     * A zero side is raised to 1 to avoid dividing by zero. The short axis spans -1..1 and the
     * long axis -aspect..aspect. A 1080x1920 portrait surface gives aspect 1.78 and bounds x
     * -1..1, y -1.78..1.78, so square content is not stretched.
     */
    public void setSize(int width, int height) {
        if (width == 0)
            width = 1;
        if (height == 0)
            height = 1;
        viewWidth = width;
        viewHeight = height;
        if (width > height) {
            aspect = (float)width / (float)height;
            Matrix.orthoM(projection, 0, -aspect, aspect, -1f, 1f, -1f, 1f);
        } else {
            aspect = (float)height / (float)width;
            Matrix.orthoM(projection, 0, -1f, 1f, -aspect, aspect, -1f, 1f);
        }
    }

    private boolean paused;

    /**
     * While paused, nothing is drawn.
     */
    public void drawFrame() {
        synchronized (this) {
            if (isPaused()) {
                return;
            }
            drawCurrent();
        }
    }

    private void updateQueue() {
        Iterator<GLGiftSprite> iterator = queue.iterator();
        while (iterator.hasNext()) {
            GLGiftSprite gift = iterator.next();
            if (gift == null) {
                iterator.remove();
                continue;
            }

            if (!gift.isActive()) {
                gift.stop();
                iterator.remove();
            } else {
                drawSprite(gift);
            }
        }
    }

    /**
     * The program is bound first because bindMatrixAndTexture sets uniforms on the active program.
     * When current is missing or finished, the next queued sprite is taken and only prepared with
     * render, so it is first drawn on the following frame. An empty queue leaves current null.
     */
    private void drawCurrent() {
        shader.useProgram();
        if (current == null || !current.isActive()) {
            current = queue.poll();
            if (current != null) {
                current.render();
            }
        } else {
            drawSprite(current);
        }
    }

    /**
     * Matrix and texture are bound before draw and update runs after it; in the sprites shown,
     * update issues the actual draw call and advances the animation clock.
     */
    private void drawSprite(GLGiftSprite gift) {
        shader.bindMatrixAndTexture(projection, gift.getTextureId());
        gift.draw(shader);
        gift.update();
    }

    public void addBitmapGift(Bitmap bitmap, int amount) {
        enqueue(0, bitmap, null, amount);
    }

    public void addTextGift(String title, int amount) {
        enqueue(0, null, title, amount);
    }

    public void addAmountGift(int resId, int amount) {
        enqueue(resId, null, null, amount);
    }

    /**
     * Counts that have a GiftType get a TypedGiftSprite; other amounts get a PlainGiftSprite sized
     * by GiftLayout.computeCount. The transform uses the same bounds setSize gives the projection,
     * so the sprite spans the visible area.
     */
    public void enqueue(int resId, Bitmap bitmap, String name, int amount) {
        // fromCount also writes the shared GLGiftSprite.DISPLAY_DURATION, so the duration follows
        // the amount of the latest enqueue call.
        GiftType type = GiftType.fromCount(amount);
        GLGiftSprite gift;
        if (type == GiftType.TYPE_NONE) {
            int count = GiftLayout.computeCount(amount);
            gift = new PlainGiftSprite(context, count);
        } else {
            gift = new TypedGiftSprite(context, type);
        }
        // A non-empty name is turned into a gift image URL; null or empty is passed on unchanged.
        gift.setContent(resId, bitmap, !TextUtils.isEmpty(name) ? LiveUrls.getGiftImage50ByIdUrl(name) : name);
        // Before any surface size arrives, viewWidth and viewHeight are both 0, so the portrait
        // branch below is taken with the screen-based aspect.
        ensureAspect();
        float projectSize = aspect;
        if (viewWidth > viewHeight) {
            gift.setTransform(-projectSize, projectSize, -1f, 1f);
        } else {
            gift.setTransform(-1f, 1f, -projectSize, projectSize);
        }
        queue.add(gift);
    }

    // falls back to the screen size while the surface size is not known yet
    private void ensureAspect() {
        if (aspect > 0) {
            return;
        }
        int screenShortSide = DeviceInfo.getScreenShortSide();
        int screenLongSide = DeviceInfo.getScreenLongSide();
        if (screenShortSide > screenLongSide) {
            aspect = (float)screenShortSide / (float)screenLongSide;
        } else {
            aspect = (float)screenLongSide / (float)screenShortSide;
        }
    }

    /**
     * Drops waiting gifts and releases textures; the current sprite is left untouched.
     */
    public void clear() {
        queue.clear();
        TextureHelper.release();
    }

    /**
     * Stops and discards only the playing sprite; queued gifts remain for after resume.
     */
    public void pause() {
        synchronized (this) {
            paused = true;
            if (current == null) {
                return;
            }
            current.stop();
            current = null;
        }

    }

    public boolean isPaused() {
        return paused;
    }

    /**
     * Only clears the flag; because pause cleared current, the next drawFrame polls a fresh
     * sprite.
     */
    public void resume() {
        paused = false;
    }

    public int getQueueSize() {
        return queue.size();
    }
}
