/*
 * Animates a fixed number of heart bitmaps rising from the bottom centre of the view toward evenly
 * spaced points along the top edge. Each onDraw decodes the bitmap and creates the particles if
 * they are missing, moves every particle one step along its own curved path, and draws it rotated
 * to the path direction, scaled and faded. It then posts another frame, so the animation keeps
 * running while the view keeps drawing. All particles share the view's Random, which picks each
 * particle's speed and how far its curve bends.
 */
package cn.zenrevik.show.ui.room.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.Point;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

import cn.zenrevik.lib.R;

import java.util.Random;

public class HeartView extends View {

    private Paint paint;
    private Random random;
    private HeartParticle[] particles;
    /**
     * Read once in init to size the particle array, so changing it later leaves the number of
     * hearts unchanged.
     */
    int particleCount = 3;
    int heartResId = R.drawable.kwjx_wish_heart;
    private Bitmap bitmap;

    public HeartView(Context context) {
        super(context);
        init(context);
    }

    public HeartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public HeartView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        paint = new Paint();
        paint.setColor(Color.BLACK);
        random = new Random();
        particles = new HeartParticle[particleCount];
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The bitmap is decoded from heartResId on the first draw and reused on every later frame.
        if (bitmap == null) {
            bitmap = BitmapFactory.decodeResource(getResources(), heartResId);
        }
        for (int i = 0; i < particles.length; i++) {
            HeartParticle particle = particles[i];
            // Particles are built on the first draw rather than in init because their start and
            // end points depend on getWidth and getHeight, which are zero before layout.
            if (particle == null) {
                particle = new HeartParticle();
                particle.setStartPoint(new Point(getWidth() / 2, getHeight() - getPaddingBottom()));
                // Integer division spaces the targets evenly: with width 400 and three particles,
                // 400 / 4 = 100, so the targets sit at x = 100, 200 and 300 on the top padding
                // line.
                particle.setEndPoint(new Point(getWidth() / (particles.length + 1) * (i + 1), getPaddingTop()));
                particle.prepare();
                particles[i] = particle;
            }
            particle.update();
            canvas.save();
            // Rotation and scaling both pivot on the particle position, which is also the bitmap's
            // top-left corner, so the bitmap turns about that corner rather than its centre.
            canvas.rotate(particle.angle, particle.x, particle.y);
            paint.setAlpha(particle.alpha);
            canvas.scale(particle.scale, particle.scale, particle.x, particle.y);
            canvas.drawBitmap(bitmap, particle.x, particle.y, paint);
            canvas.restore();
        }

        // Requests the next frame unconditionally, which keeps the animation looping; on API 16
        // and above the request is timed to the next display frame.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            postInvalidateOnAnimation();
        } else {
            postInvalidate();
        }
    }

    /**
     * Takes effect only before the first draw, because onDraw keeps the bitmap it decoded earlier.
     */
    public void setHeartResId(int resId){
        this.heartResId = resId;
    }
    private class HeartParticle {

        Point startPoint;
        Point endPoint;

        PathMeasure measure;
        float[] position;
        float[] tangent;

        Path path;
        private float length;
        private float distance;

        /**
         * Pixels added to the travelled distance each frame are curveVariant + 1.
         */
        private int curveVariant = 0;

        public void prepare() {
            // A new particle moves 1 to 3 pixels per frame; after each restart in update the
            // choice narrows to 1 or 2.
            curveVariant = random.nextInt(3);

            buildPath(startPoint, endPoint);

            measure = new PathMeasure(path, false);
            position = new float[2];
            tangent = new float[2];

        }

        private float x;
        private float y;

        private float tangentX;
        private float tangentY;

        private float angle;
        private float scale = 0;

        private int alpha = 255;

        private void update() {
            length = measure.getLength();
            // Position and tangent are read at the current distance before it advances, so the
            // first frame draws the particle at the start point with scale 0.
            measure.getPosTan(distance, position, tangent);
            x = position[0];
            y = position[1];
            tangentX = tangent[0];
            tangentY = tangent[1];
            // Turns the tangent into degrees, with x passed first to atan2: a path heading
            // straight up has tangent (0, -1), atan2(0, -1) is 180, and adding 180 gives 360,
            // which draws the bitmap unrotated.
            angle = (float) (Math.atan2(tangentX, tangentY) * 180.0 / Math.PI) + 180;
            distance = distance + (curveVariant + 1f);
            // Once the end is passed, the particle restarts at distance 0 on a newly bent path
            // with full opacity, and the scale check below starts it again from 0.
            if (distance > length) {
                distance = 0;
                buildPath(startPoint, endPoint);
                curveVariant = random.nextInt(2);
                measure = new PathMeasure(path, false);
                length = measure.getLength();
                alpha = 255;
            }
            // Fades over the last two fifths of the path: with length 500 and distance 400, (400 -
            // 300) * 255 / 200 = 127.5, truncated to 127, so alpha is 128; alpha reaches 0 at the
            // end.
            if (distance > length * 3 / 5.0f) {
                alpha = 255 - (int) ((distance - 3 * length / 5.0f) * 255 / (length * 2 / 5.0f));
            }
            // Grows from 0 to nearly 1 over the first fifth of the path, then keeps its last value
            // because nothing changes scale afterwards.
            if (distance < length / 5.0f) {
                scale = distance / (length / 5.0f);
            }
        }

        private void buildPath(Point startPoint, Point endPoint) {
            // The Path object is reused across restarts, so a new PathMeasure has to be made after
            // each call, as update and prepare do.
            if (path == null) {
                path = new Path();
            } else {
                path.reset();
            }

            // variant lies in [0, 1); its sign flips only when variant * 10 is exactly an even
            // number.
            float variant = random.nextFloat();

            if (variant * 10 % 2 == 0) {
                variant = variant * -1;
            }

            // 开始
            int startX = startPoint.x;
            int startY = startPoint.y;

            // 结束
            int endX = endPoint.x;
            int endY = endPoint.y;

            path.moveTo(startX, startY);

            // Builds two quadratic segments that meet at the midpoint; each control point is the
            // quarter point of its half, pushed by variant * width / 10 in opposite directions,
            // which gives an S curve. Example: start (200, 800), end (100, 0), width 400, variant
            // 0.5: midpoint (150, 400), first control (175, 600) + 20 = (195, 620), second control
            // (125, 200) - 20 = (105, 180).
            int control1x = (endX + startX) / 2;
            int control1y = (endY + startY) / 2;

            int control2x = (startX + control1x) / 2;
            int control2y = (startY + control1y) / 2;

            path.quadTo(control2x + (variant * getWidth() / 10.0f), control2y + (variant * getWidth() / 10.0f), control1x, control1y);
            control2x = (endX + control1x) / 2;
            control2y = (endY + control1y) / 2;
            path.quadTo(control2x - (variant * getWidth() / 10.0f), control2y - (variant * getWidth() / 10.0f), endX, endY);

        }

        public void setStartPoint(Point startPoint) {
            this.startPoint = startPoint;
        }

        public void setEndPoint(Point endPoint) {
            this.endPoint = endPoint;
        }

    }
}
