/*
 * Animates a fixed-shape gift. GiftLayout supplies target coordinates for the GiftType, one
 * particle per x,y pair. Each particle travels from a generated start point to its target over 2
 * seconds, holds there until DISPLAY_DURATION, then the sprite stops. Preparation, drawing and
 * timing follow the render-then-update order GiftManager uses for each sprite.
 */
package cn.zenrevik.show.ui.chat.gift.glgift;

import android.content.Context;
import android.opengl.GLES20;

public class TypedGiftSprite extends GLGiftSprite {

    private GiftType type;
    private float[] coords;

    private long startTime;
    private int count = 0;

    public TypedGiftSprite(Context context, GiftType type) {
        super(context);
        this.type = type;
        coords = GiftLayout.computeCoords(type);
        // Coordinates are interleaved x,y pairs, so 40 values give 20 particles.
        count = coords.length / 2;
    }

    private void buildParticles() {
        // Particle i starts at the generator's i-th point and targets coords[2i], coords[2i+1];
        // every particle has size 0.1.
        GiftPointGenerator pointGenerator = new GiftPointGenerator(99, posX, posY, scaleX, scaleY);
        float[] buffer = new float[count * 4 * 6];
        frames = new GlGiftSprite[count];
        int buffIndex = 0;
        for (int i = 0; i < count; i++) {
            float[] point = pointGenerator.nextPoint();
            float x = point[0];
            float y = point[1];
            float centerCoordX = coords[i * 2];
            float centerCoordY = coords[i * 2 + 1];
            GlGiftSprite frame = new GlGiftSprite(x, y, 0.1f, centerCoordX, centerCoordY);
            frames[i] = frame;
            System.arraycopy(frame.vertices, 0, buffer, buffIndex, frame.vertices.length);
            buffIndex += frame.vertices.length;
        }
        tracker = new VertexBuffer(buffer);
        enabled = true;
    }

    private void uploadVertices() {
        int length = 4 * 6 * count;
        float[] allVertices = new float[length];
        int buffIndex = 0;
        for (int i = 0; i < count; i++) {
            float[] vertices = frames[i].vertices;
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

        // Until isReady holds, update only prepares the sprite; drawing and timing begin after
        // that.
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
        if (startTime == 0)
            startTime = System.currentTimeMillis();
        long currentTime = System.currentTimeMillis();
        long diffTime = currentTime - startTime;
        if (diffTime > 0) {
            // Progress is elapsed time over 2000 ms, so 1500 ms gives 0.75, and it stays at 1.0
            // after 2 seconds. Past DISPLAY_DURATION, stop ends the sprite so GiftManager moves on
            // to the next one.
            if (diffTime <= 2000) {
                applyProgress(2000, diffTime - 0);
            } else if (diffTime <= DISPLAY_DURATION) {
                applyProgress(2000, 2000);
            } else if (diffTime > DISPLAY_DURATION) {
                stop();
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
