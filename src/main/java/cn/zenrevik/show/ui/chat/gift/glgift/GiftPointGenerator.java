/*
 * Hands out random 2D points inside a rectangle inset by 0.3 on every side. All count points are
 * generated on the first nextPoint call and then returned in order, wrapping back to the first
 * after the last.
 */
package cn.zenrevik.show.ui.chat.gift.glgift;

public class GiftPointGenerator {
    private int count;
    private float minX, maxX, minY, maxY;
    private static final float POINT_MARGIN = 0.3f;
    private int index;

    public GiftPointGenerator(int count, float left, float right, float top, float bottom) {
        this.count = count;
        minX = left;
        maxX = right;
        minY = top;
        maxY = bottom;
        // A count below 1 becomes 1, so the point array is never empty and the modulo in nextPoint
        // never divides by zero.
        if (count < 1) {
            this.count = 1;
        }
    }

    private float[] points;

    public float[] nextPoint() {
        if (points == null) {
            points = generatePoints();
            index = 0;
        }
        float[] point = new float[2];
        point[0] = points[index * 2];
        point[1] = points[index * 2 + 1];
        index++;
        // With count 3, successive calls return points 0, 1, 2, 0, 1 and so on, reusing the same
        // values.
        index %= count;
        return point;
    }

    private float[] generatePoints() {
        float[] points = new float[count * 2];
        for (int i = 0; i < count; i++) {
            float scaleLeft = minX + POINT_MARGIN;
            float scaleRight = maxX - POINT_MARGIN;
            float scaleBottom = maxY - POINT_MARGIN;
            float scaleTop = minY + POINT_MARGIN;
            // With left -1 and right 1 the inset range is -0.7 to 0.7. x and y are drawn
            // independently and uniformly within their ranges.
            points[i * 2] = (float) (scaleLeft + Math.random() * (scaleRight - scaleLeft));
            points[i * 2 + 1] = (float) (scaleTop + Math.random() * (scaleBottom - scaleTop));
        }

        return points;
    }
}
