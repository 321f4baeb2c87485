/*
 * Animates a gift drawn as many small textured quads whose number comes from the caller. Ten or
 * fewer particles fly from a shared start point to generated targets over 2 seconds, then hold
 * until DISPLAY_DURATION. Larger counts sit still at generated points for 3 seconds. render builds
 * the particles and loads the sprite on first use; after that, each update issues the draw call
 * and advances the timing until the sprite goes inactive.
 */
package cn.zenrevik.show.ui.chat.gift.glgift;

import android.content.Context;
import android.opengl.GLES20;

public class PlainGiftSprite extends GLGiftSprite {

    private static final long TIMED_DURATION = 3000;
    private static final int MODE_TIMED = 0;
    private static final int MODE_ANIMATED = 1;

    private long startTime;
    private int count = 0;
    /**
     * Fixed by the constructor: ten or fewer particles animate, more are timed.
     */
    private int mode = MODE_TIMED;

    private float particleSize = 0.2f;

    public PlainGiftSprite(Context context, int count) {
        super(context);
        this.count = count;

        if (count <= 10) {
            mode = MODE_ANIMATED;
        } else {
            mode = MODE_TIMED;
        }

        configureForCount(count);
    }

    /**
     * Particles shrink as the count grows, so 15 particles get 0.2 and 60 get 0.1; a count of 0 or
     * less keeps the 0.2 default.
     */
    private void configureForCount(int count) {

        if (count > 0 && count <= 10) {
            particleSize = 0.25f;
        } else if (count > 10 && count <= 20) {
            particleSize = 0.2f;
        } else if (count > 20 && count < 50) {
            particleSize = 0.15f;
        } else if (count >= 50) {
            particleSize = 0.1f;
        }

    }

    private void buildParticles() {
        GiftPointGenerator pointGenerator;

        // For small counts the generator's vertical range is capped by maxY, derived from the
        // sprite's position and scale fields.
        if (count <= 10) {
            float maxY = scaleY - 3 * (posY - posX) / 4;
            pointGenerator = new GiftPointGenerator(count, posX, posY, maxY, scaleY);
        } else {
            pointGenerator = new GiftPointGenerator(count, posX, posY, scaleX, scaleY);
        }

        // Each particle adds 24 floats, six vertices of four floats each, so 5 particles need 120
        // floats; update draws 6 vertices per particle to match.
        float[] buffer = new float[count * 4 * 6];

        frames = new GlGiftSprite[count];

        int buffIndex = 0;

        for (int i = 0; i < count; i++) {
            float[] point = pointGenerator.nextPoint();
            GlGiftSprite frame = createParticle(point);
            frames[i] = frame;
            System.arraycopy(frame.vertices, 0, buffer, buffIndex, frame.vertices.length);
            buffIndex += frame.vertices.length;
        }
        tracker = new VertexBuffer(buffer);
        enabled = true;
    }

    private GlGiftSprite createParticle(float[] point) {
        GlGiftSprite frame;
        if (mode == MODE_TIMED) {
            float x = point[0];
            float y = point[1];
            frame = new GlGiftSprite(x, y, particleSize);

        } else {
            // animated particles start from a common point and move towards their target point
            float rotateX = 0;
            float rotateY = scaleX;
            float x = point[0];
            float y = point[1];
            frame = new GlGiftSprite(rotateX, rotateY, particleSize, x, y);

        }
        return frame;
    }

    /**
     * Rebuilds the full vertex array from every particle and uploads it, so each frame of movement
     * rewrites the whole buffer.
     */
    private void uploadVertices() {
        int length = 4 * 6 * count;
        float[] allVertices = new float[length];
        int buffIndex = 0;
        for (int i = 0; i < count; i++) {
            GlGiftSprite sprite = frames[i];
            float[] vertices = sprite.vertices;
            System.arraycopy(vertices, 0, allVertices, buffIndex, vertices.length);
            buffIndex += vertices.length;
        }
        tracker.updateData(allVertices, 0, length);
    }

    @Override
    public void update() {
        if (!isActive()) {
            return;
        }

        // Until isReady holds, update only prepares the sprite and draws nothing.
        if (!isReady()) {
            render();
        } else {
            int vPerSprite = 6;
            int offset = 0;
            int count = this.count;
            GLES20.glDrawArrays(GLES20.GL_TRIANGLES, offset, count * vPerSprite);

            updateTiming();
        }
    }

    private void updateTiming() {
        // The clock starts on the first drawn frame, not at construction.
        if (startTime == 0)
            startTime = System.currentTimeMillis();
        long currentTime = System.currentTimeMillis();

        long diffTime = currentTime - startTime;

        if (mode == MODE_TIMED) {

            if (diffTime > TIMED_DURATION) {
                active = false;
            }
        } else {

            // Zero elapsed time skips the frame. During the first 2000 ms particles move by the
            // elapsed fraction, so 500 ms gives 0.25; after that they are held at 1.0 until
            // DISPLAY_DURATION passes.
            if (diffTime > 0) {
                if (diffTime <= 2000) {
                    applyProgress(2000, diffTime - 0);
                } else if (diffTime <= DISPLAY_DURATION) {
                    applyProgress(2000, 2000);
                } else if (diffTime > DISPLAY_DURATION) {
                    active = false;
                }

            }
        }

    }

    private void applyProgress(long totalTime, long offestTime) {
        for (int i = 0; i < count; i++) {
            GlGiftSprite sprite = frames[i];
            sprite.moveAlongCurve((offestTime * 1f) / totalTime);
        }
        uploadVertices();
    }

    /**
     * The enabled and loaded flags make building and loading happen once, so repeated calls from
     * update do no extra work.
     */
    @Override
    public void render() {
        if (!enabled) {
            buildParticles();
        }

        if (!loaded) {
            load();
        }
    }

}
