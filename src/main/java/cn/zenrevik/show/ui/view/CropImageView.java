/*
 * Shows a bitmap under a centred crop frame that has the output's aspect ratio, and lets the user
 * drag it, turn it in 90° steps and zoom it. Four values fully describe the placement: rotation,
 * scale, and the x/y offset of the picture centre from the frame centre. buildMatrix turns them
 * into the matrix used by both onDraw and getCropImage, so the saved crop matches what is shown.
 * Each change runs scale through minScale and the offsets through clampOffset, which keeps the
 * picture covering the frame. The frame exists only once both the view size and the output size
 * are known.
 */
package cn.zenrevik.show.ui.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.io.ByteArrayOutputStream;

/**
 * 裁剪图片的控件：中间是输出宽高比例的裁剪框，图片可拖动、旋转、缩放，
 * 但始终盖满裁剪框；getCropImage 按输出尺寸取出框内的图片（PNG）。
 */
public class CropImageView extends View {

    /**
     * Each zoom step multiplies or divides scale by 1.2; zooming in stops at four times minScale.
     */
    private static final float ZOOM_STEP = 1.2f;
    private static final float MAX_ZOOM = 4f;
    /**
     * The frame takes at most 80% of the view's width and height.
     */
    private static final float FRAME_RATIO = 0.8f;

    private Bitmap bitmap;
    private int outputWidth;
    private int outputHeight;
    /**
     * Degrees, always one of 0, 90, 180 or 270.
     */
    private int rotation;
    private float scale;
    /**
     * Offset of the picture centre from the frame centre, in view pixels.
     */
    private float offsetX;
    private float offsetY;
    private String errorHint;
    private final RectF cropRect = new RectF();
    private final Paint bitmapPaint = new Paint(Paint.FILTER_BITMAP_FLAG | Paint.ANTI_ALIAS_FLAG);
    private final Paint maskPaint = new Paint();
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * The last touch position, so each move adds only its own delta.
     */
    private float lastX;
    private float lastY;

    public CropImageView(Context context) {
        this(context, null);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Semi-transparent black laid over everything outside the frame.
        maskPaint.setColor(0x99000000);
        framePaint.setColor(Color.WHITE);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(16 * getResources().getDisplayMetrics().scaledDensity);
    }

    /**
     * The crop frame takes the output's aspect ratio; the bitmap size is the one shown, after any
     * EXIF rotation.
     */
    public void setCropAndBmpSize(int outputWidth, int outputHeight, int bmpWidth, int bmpHeight) {
        this.outputWidth = outputWidth;
        this.outputHeight = outputHeight;
        updateCropRect();
        invalidate();
    }

    public void setImageBitmap(Bitmap bm) {
        bitmap = bm;
        rotation = 0;
        offsetX = 0;
        offsetY = 0;
        // If the frame is not laid out yet, this gives 1; onSizeChanged then resets it to the real
        // minimum.
        scale = minScale();
        if (bm != null) {
            // A null bitmap keeps any hint already set, so onDraw can show it.
            errorHint = null;
        }
        invalidate();
    }

    public void setErrorHint(String hint) {
        errorHint = hint;
        invalidate();
    }

    public void setImageRotate(boolean rotateLeft) {
        if (bitmap == null) {
            return;
        }
        // A left turn adds 270, which is -90 mod 360. From 0, a left turn gives 270 and a right
        // turn gives 90.
        rotation = (rotation + (rotateLeft ? 270 : 90)) % 360;
        // Turning swaps the shown width and height, so the covering minimum may rise. The current
        // zoom is kept when it is still large enough.
        scale = Math.max(scale, minScale());
        clampOffset();
        invalidate();
    }

    public void setImageZoom(boolean zoomOut) {
        if (bitmap == null) {
            return;
        }
        float min = minScale();
        // Example with minScale 0.5: zooming in goes 0.5, 0.6, 0.72 and so on, up to 2.0; zooming
        // out never goes below 0.5.
        scale = zoomOut ? Math.max(min, scale / ZOOM_STEP) : Math.min(min * MAX_ZOOM, scale * ZOOM_STEP);
        clampOffset();
        invalidate();
    }

    /**
     * The part of the picture inside the crop frame at the output size, as PNG bytes; null when
     * there is no picture or no output size.
     */
    public byte[] getCropImage() {
        Bitmap source = bitmap;
        if (source == null || outputWidth <= 0 || outputHeight <= 0 || cropRect.isEmpty()) {
            return null;
        }
        Bitmap out = Bitmap.createBitmap(outputWidth, outputHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(out);
        // Canvas transforms act on later drawing in reverse order. Points are first shifted so the
        // frame's top-left is the origin, then stretched so the frame fills the output. For
        // example, a 400-pixel-wide frame drawn into an 800-pixel output is doubled.
        canvas.scale(outputWidth / cropRect.width(), outputHeight / cropRect.height());
        canvas.translate(-cropRect.left, -cropRect.top);
        canvas.drawBitmap(source, buildMatrix(), bitmapPaint);
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        // PNG is lossless, so the quality argument has no effect. The bitmap is recycled once its
        // bytes are written.
        out.compress(Bitmap.CompressFormat.PNG, 100, bos);
        out.recycle();
        return bos.toByteArray();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The scale is reset to the minimum only the first time a real frame appears. Later
        // resizes keep the zoom unless it no longer covers the frame.
        boolean wasEmpty = cropRect.isEmpty();
        updateCropRect();
        scale = wasEmpty ? minScale() : Math.max(scale, minScale());
        clampOffset();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With no picture, the view does not consume touches.
        if (bitmap == null) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                lastY = event.getY();
                // Consuming DOWN is what lets the view receive the MOVE events that follow.
                return true;
            case MotionEvent.ACTION_MOVE:
                offsetX += event.getX() - lastX;
                offsetY += event.getY() - lastY;
                lastX = event.getX();
                lastY = event.getY();
                clampOffset();
                invalidate();
                return true;
            default:
                return true;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bitmap == null) {
            if (errorHint != null) {
                canvas.drawText(errorHint, getWidth() / 2f, getHeight() / 2f, textPaint);
            }
            return;
        }
        canvas.drawBitmap(bitmap, buildMatrix(), bitmapPaint);
        // Four rectangles shade the areas above, below, left and right of the frame, leaving the
        // frame itself clear.
        canvas.drawRect(0, 0, getWidth(), cropRect.top, maskPaint);
        canvas.drawRect(0, cropRect.bottom, getWidth(), getHeight(), maskPaint);
        canvas.drawRect(0, cropRect.top, cropRect.left, cropRect.bottom, maskPaint);
        canvas.drawRect(cropRect.right, cropRect.top, getWidth(), cropRect.bottom, maskPaint);
        canvas.drawRect(cropRect, framePaint);
    }

    private void updateCropRect() {
        int w = getWidth();
        int h = getHeight();
        if (w <= 0 || h <= 0 || outputWidth <= 0 || outputHeight <= 0) {
            cropRect.setEmpty();
            return;
        }
        // Example: a 1000×1000 view with a 400×300 output gives an 800×600 frame at (100, 200). A
        // 300×400 output would need a height of 1066.7, so the frame becomes 600×800 at (200, 100)
        // instead.
        float frameW = w * FRAME_RATIO;
        float frameH = frameW * outputHeight / outputWidth;
        if (frameH > h * FRAME_RATIO) {
            frameH = h * FRAME_RATIO;
            frameW = frameH * outputWidth / outputHeight;
        }
        float left = (w - frameW) / 2f;
        float top = (h - frameH) / 2f;
        cropRect.set(left, top, left + frameW, top + frameH);
    }

    private float shownWidth() {
        // The width after rotation: at 90° or 270°, the bitmap's height lies across.
        return rotation % 180 == 0 ? bitmap.getWidth() : bitmap.getHeight();
    }

    private float shownHeight() {
        return rotation % 180 == 0 ? bitmap.getHeight() : bitmap.getWidth();
    }

    /** The smallest scale at which the picture still covers the whole crop frame. */
    private float minScale() {
        if (bitmap == null || cropRect.isEmpty()) {
            return 1f;
        }
        // Example: an 800×600 frame over a shown 1000×500 picture needs max(0.8, 1.2) = 1.2, since
        // the height is the tighter side.
        return Math.max(cropRect.width() / shownWidth(), cropRect.height() / shownHeight());
    }

    private void clampOffset() {
        if (bitmap == null) {
            return;
        }
        // The picture may slide by half its overflow each way. A shown width of 1200 over an 800
        // frame allows offsets from -200 to 200; with no overflow, the offset is pinned at 0.
        float maxX = Math.max(0, (shownWidth() * scale - cropRect.width()) / 2f);
        float maxY = Math.max(0, (shownHeight() * scale - cropRect.height()) / 2f);
        offsetX = Math.max(-maxX, Math.min(maxX, offsetX));
        offsetY = Math.max(-maxY, Math.min(maxY, offsetY));
    }

    private Matrix buildMatrix() {
        Matrix matrix = new Matrix();
        // Steps in order: move the bitmap centre to the origin, rotate about it, scale, then place
        // it at the frame centre plus the drag offset.
        matrix.postTranslate(-bitmap.getWidth() / 2f, -bitmap.getHeight() / 2f);
        matrix.postRotate(rotation);
        matrix.postScale(scale, scale);
        matrix.postTranslate(cropRect.centerX() + offsetX, cropRect.centerY() + offsetY);
        return matrix;
    }
}
