/*
 * Draws a burst of small quads as one sprite. Each quad is a GlGiftSprite frame, and their vertex
 * blocks are packed into a single VertexBuffer drawn with one glDrawArrays call of six vertices
 * per particle. render builds the particles and requests the texture. update, called after each
 * draw, retries render until the sprite is ready, then draws and advances the animation. In random
 * mode each particle's progress is elapsed time over its own delay, and the effect turns inactive
 * after 8000 ms.
 */
package cn.zenrevik.show.ui.chat.gift.glgift;

import android.content.Context;
import android.opengl.GLES20;
import android.os.Handler;

import java.util.ArrayList;
import java.util.Random;

public class GiftParticleEffect extends GLGiftSprite {
    private int particleCount = 0;
    private int mode = 0;
    private static final int MODE_ORDERED = 0;
    private static final int MODE_RANDOM = 1;
    private static final long THRESHOLD_MS = 3000;
    private float particleSize = 0.2f;
    /**
     * Per-particle lifetimes in milliseconds, 24 entries filled in the constructor. updateLinear
     * reads entry i for particle i.
     */
    private ArrayList<Long> delays = new ArrayList<Long>();
    private long startTime;
    Handler handler = new Handler();

    public GiftParticleEffect(Context context, int count) {
        super(context);
        particleCount = count;
        mode = MODE_RANDOM;
        // randomInt excludes its upper bound, so each delay is 4000, 5000, 6000 or 7000 ms.
        for (int i = 0; i < 24; i++) {
            int delay = randomInt(4, 8);
            delays.add(Long.valueOf(delay * 1000));
        }
        initSize(count);
    }

    private void initSize(int count) {
        particleSize = 0.15f;
    }

    /**
     * Creates one frame per particle, packs their vertices into a single buffer and marks the
     * effect as built. It runs from render only while enabled is false.
     */
    private void buildParticles() {
        GiftPointGenerator generator;
        if (particleCount <= 20) {
            // For 20 or fewer particles the vertical band is narrowed. With posX -1, posY 1 and
            // scaleY 1.78, bottomY is 1.78 - 2*3/4 = 0.28, so points fall between 0.28 and 1.78
            // before the generator's margin.
            float bottomY = scaleY - (posY - posX) * 3 / 4;
            generator = new GiftPointGenerator(particleCount, posX, posY, bottomY, scaleY);
        } else {
            generator = new GiftPointGenerator(particleCount, posX, posY, scaleX, scaleY);
        }
        // Sized at 24 floats per particle, matching the six vertices per particle drawn in update.
        float[] allVertices = new float[particleCount * 24];
        frames = new GlGiftSprite[particleCount];
        int offset = 0;
        for (int i = 0; i < particleCount; i++) {
            // The generated point is used only in ordered mode. The constructor sets random mode,
            // where createParticle places each particle by its index.
            GlGiftSprite frame = createParticle(generator.nextPoint(), i);
            frames[i] = frame;
            System.arraycopy(frame.vertices, 0, allVertices, offset, frame.vertices.length);
            offset += frame.vertices.length;
        }
        tracker = new VertexBuffer(allVertices);
        enabled = true;
    }

    private GlGiftSprite createParticle(float[] point, int number) {
        GlGiftSprite frame;
        if (mode == MODE_ORDERED) {
            frame = new GlGiftSprite(point[0], point[1], particleSize);
        } else {
            // 按序号在 25 等分的横向位置上排列，纵向随机错开
            float baseX = posX + 0.15f;
            // The vertical start is staggered in 0.2 steps, up to 23 steps above the top (scaleY).
            float baseY = scaleY + randomInt(0, 24) * 0.2f;
            // With posX -1 and posY 1 the usable width is 1.7. Particle 0 shifts by 1.7/25 = 0.068
            // and particle 23 by 1.7*24/25 = 1.632, so x runs from -0.782 to 0.782 around baseX
            // -0.85.
            float deltaX = (posY - posX - 0.3f) * (1 + number) / 25f;
            frame = new GlGiftSprite(baseX + deltaX, baseY, particleSize, posX + 0.15f + deltaX, scaleX);
        }
        return frame;
    }

    /**
     * Re-packs every frame's current vertices in the same order as buildParticles and overwrites
     * the whole buffer, so particle i keeps its 24-float slot.
     */
    private void uploadVertices() {
        float[] allVertices = new float[particleCount * 24];
        int offset = 0;
        for (int i = 0; i < particleCount; i++) {
            GlGiftSprite frame = frames[i];
            System.arraycopy(frame.vertices, 0, allVertices, offset, frame.vertices.length);
            offset += frame.vertices.length;
        }
        tracker.updateData(allVertices, 0, allVertices.length);
    }

    @Override
    public void update() {
        if (!isActive()) {
            return;
        }
        // Until the sprite is ready, each update retries render(), which matters when the texture is
        // still loading.
        if (isReady()) {
            // Six vertices per particle. The vertices drawn here are the ones uploaded by the
            // previous animation step.
            GLES20.glDrawArrays(GLES20.GL_TRIANGLES, 0, particleCount * 6);
            updateAnimation();
        } else {
            render();
        }
    }

    /**
     * The clock starts on the first ready frame, not at construction, so texture loading time does
     * not shorten the animation.
     */
    private void updateAnimation() {
        if (startTime == 0) {
            startTime = System.currentTimeMillis();
        }
        long t = System.currentTimeMillis() - startTime;
        if (mode == MODE_ORDERED && t > THRESHOLD_MS) {
            active = false;
        } else if (mode == MODE_RANDOM && t > 0) {
            long threshold = 4000;
            // Particles move for 2 * 4000 = 8000 ms. At t = 2000, a particle with a 4000 ms delay
            // is at progress 0.5 and one with 7000 ms is at about 0.29. The 4000 ms particle
            // reaches 2.0 at the end.
            if (t <= 2 * threshold + 0) {
                updateLinear(threshold, t - 0);
                uploadVertices();
            } else if (t > threshold * 2) {
                active = false;
            }
        }
    }

    /**
     * Gives frames 2 to 8 staggered progress. The pairs divide by 1.2, 1.4 and 1.6 times the
     * threshold and frame 8 by 1.8, so later frames lag behind. It needs at least 9 frames.
     */
    private void updateFade(long threshold, long t) {
        for (int i = 2; i < 4; i++) {
            frames[i].setProgress((1f * t) / (1.2f * threshold));
        }
        for (int i = 4; i < 6; i++) {
            frames[i].setProgress((1f * t) / (1.4f * threshold));
        }
        for (int i = 6; i < 8; i++) {
            frames[i].setProgress((1f * t) / (1.6f * threshold));
        }
        for (int i = 8; i < 9; i++) {
            frames[i].setProgress((1f * t) / (1.8f * threshold));
        }
    }

    /**
     * Progress is elapsed time divided by each particle's own delay, and threshold is not used.
     * delays must hold at least particleCount entries.
     */
    private void updateLinear(long threshold, long t) {
        for (int i = 0; i < particleCount; i++) {
            frames[i].setProgress((1f * t) / delays.get(i));
        }
    }

    /**
     * Builds the particles once and requests the texture until loaded is set. update calls this on
     * every frame until the sprite is ready.
     */
    @Override
    public void render() {
        if (!enabled) {
            buildParticles();
        }
        if (!loaded) {
            loadTexture(true);
        }
    }

    /**
     * Returns a value in [min, max), or 0 when max is not greater than min. For (0, 24) that is 0
     * to 23, and a new Random is created on each call.
     */
    public static int randomInt(int min, int max) {
        if (max > min) {
            Random random = new Random();
            return random.nextInt(max - min) + min;
        } else {
            return 0;
        }
    }
}
