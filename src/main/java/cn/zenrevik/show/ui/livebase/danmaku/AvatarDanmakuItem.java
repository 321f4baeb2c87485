/*
 * Draws one scrolling comment: a circular avatar with a white ring, followed by a name line above
 * a content line on a nine-patch strip. The constructor loads the strip and avatar, sizes both
 * text lines with StaticLayouts and stores the start position. Each draw call paints at posX and
 * then moves posX left by spacing times speed. An uncached avatar arrives later from Fresco on the
 * UI thread; until then only the strip and text are drawn. isOutOfScreen, isOverlapping and
 * release let the owning view space items in a row and retire them.
 */
package cn.zenrevik.show.ui.livebase.danmaku;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.NinePatch;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;

import cn.zenrevik.jx.base.utils.StringUtils;
import cn.zenrevik.lib.R;
import cn.zenrevik.show.base.utils.DeviceInfo;
import cn.zenrevik.show.base.utils.ImageLoader2;
import cn.zenrevik.show.base.utils.ScreenUtility;
import cn.zenrevik.show.live.activities.MainActivity;

import com.facebook.common.executors.UiThreadImmediateExecutorService;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.request.ImageRequest;

public class AvatarDanmakuItem implements DanmakuItem {

    private Context context;
    private int radiusPx;
    private float speed = 1;
    private CharSequence name;
    private CharSequence content;
    private String avatarUrl;

    private TextPaint namePaint;
    private Paint circlePaint;
    private int nameSize;
    private int contentSize;
    private int nameColor;
    private int contentColor;
    private int shadowColor;
    private int nameHeight;
    private int contentHeight;
    private int contentWidth;
    /**
     * Static, so it is shared by every item: it is the pixels moved per draw call before
     * multiplying by speed, and setSpacing changes the step of all live items at once.
     */
    private static int spacing = 3;
    private Bitmap avatarBitmap;
    private StaticLayout nameLayout, contentLayout;
    private Bitmap backgroundBitmap;
    private NinePatch backgroundPatch;
    /**
     * posX is the left edge of the text; the avatar is drawn in the avatarSize square to its left,
     * at negative x after translation.
     */
    private int posX, posY, screenWidth;
    private float padding;
    private float avatarSize;
    private float avatarMargin;

    public AvatarDanmakuItem(Context context, CharSequence name, CharSequence content, String avatar, int x) {
        this(context, name, content, avatar, x, 0, 0, 0, 1f);
    }

    /**
     * loadAvatar and setAvatarSize run before layoutText. Each layoutText call adds avatarSize to
     * posX, and a positive avatarSize argument makes layoutText run twice in this constructor.
     */
    public AvatarDanmakuItem(Context context, CharSequence name, CharSequence content, String avatarUrl, int x, int y, int priority, int avatarSize, float speed) {
        this.context = context;
        this.content = content;
        this.name = name;
        this.posX = x;
        this.posY = y;
        this.avatarUrl = avatarUrl;
        loadAvatar();
        setPriority(priority);
        setAvatarSize(avatarSize);
        this.speed = speed;
        layoutText();
    }

    private void loadAvatar() {
        // Resources come from MainActivity.getInstance(), so that activity must exist. Any
        // exception is printed and leaves the background or avatar null, and draw then skips it.
        try {
            if (backgroundBitmap == null) {
                backgroundBitmap = BitmapFactory.decodeResource(MainActivity.getInstance().getResources(), R.drawable.kwjx_danmu_show_view_bg);
            }
            if (backgroundBitmap != null) {
                backgroundPatch = new NinePatch(backgroundBitmap, backgroundBitmap.getNinePatchChunk(), null);
            }

            // A null or empty URL uses the default icon as decoded, without circle cropping.
            if (!StringUtils.isNotEmpty(avatarUrl)) {
                avatarBitmap = BitmapFactory.decodeResource(MainActivity.getInstance().getResources(), R.drawable.kwjx_def_user_icon);
            } else {
                Bitmap cachedBitmap = ImageLoader2.getCachedBitmap(avatarUrl);
                if (cachedBitmap == null) {
                    // Not cached, so the image is fetched asynchronously. avatarBitmap stays null,
                    // and draw skips the avatar and ring, until a UI-thread callback sets the
                    // cropped bitmap, or the default icon on failure.
                    DataSource<CloseableReference<CloseableImage>> dataSource = Fresco.getImagePipeline().fetchDecodedImage(ImageRequest.fromUri(avatarUrl), null);
                    dataSource.subscribe(new BaseBitmapDataSubscriber() {
                        @Override
                        protected void onNewResultImpl(Bitmap bitmap) {
                            avatarBitmap = circleCrop(bitmap);
                        }

                        @Override
                        protected void onFailureImpl(DataSource<CloseableReference<CloseableImage>> dataSource) {
                            avatarBitmap = BitmapFactory.decodeResource(MainActivity.getInstance().getResources(), R.drawable.kwjx_def_user_icon);
                        }
                    }, UiThreadImmediateExecutorService.getInstance());
                } else {
                    avatarBitmap = circleCrop(cachedBitmap);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private Bitmap circleCrop(Bitmap avatar) {
        Bitmap bitmap = null;
        try {
            Paint paint;
            int w = avatar.getWidth(), h = avatar.getHeight();
            // 根据传入的bitmap创建一个正方形的bitmap, 边长取宽高中的较小值
            int r = Math.min(w, h);
            paint = new Paint();
            paint.setAntiAlias(true);
            paint.setFilterBitmap(true);
            paint.setDither(true);
            bitmap = Bitmap.createBitmap(r, r, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            canvas.drawCircle(r / 2, r / 2, r / 2, paint);
            // SRC_IN after the filled circle keeps only source pixels inside that circle. The
            // source is drawn at 0,0, so the circle covers its top-left r by r area; in the 100x80
            // case the rightmost 20 columns are dropped.
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
            canvas.drawBitmap(avatar, 0, 0, paint);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Null if creating or drawing the bitmap threw.
        return bitmap;
    }

    /**
     * Sets colours, text sizes, paints, both layouts and the dp-based sizes. It also reads the
     * screen's short side into screenWidth, which is the limit used by isOverlapping.
     */
    private void layoutText() {
        screenWidth = DeviceInfo.getScreenShortSide();
        Resources resources = MainActivity.getInstance().getResources();
        nameColor = resources.getColor(R.color.rgbffcb15);
        contentColor = Color.WHITE;
        shadowColor = resources.getColor(R.color.kw_common_cl_black_alpha_30);
        nameSize = ScreenUtility.spToPx(12f);
        contentSize = ScreenUtility.spToPx(14f);
        namePaint = new TextPaint();
        namePaint.setAntiAlias(true);
        //name and content paint
        namePaint.setColor(nameColor);
        namePaint.setTextSize(nameSize);
        namePaint.setShadowLayer(2f, 2f, 2f, MainActivity.getInstance().getResources().getColor(R.color.kw_common_cl_black_alpha_75));
        TextPaint contentPaint;
        contentPaint = new TextPaint();
        contentPaint.setAntiAlias(true);
        contentPaint.setColor(contentColor);
        contentPaint.setTextSize(contentSize);
        nameHeight = measureLineHeight(namePaint);
        // The layout width is the measured width truncated plus one, so each line fits without
        // wrapping; a measured 87.4 px gives 88.
        nameLayout = new StaticLayout(name, namePaint, (int) Layout.getDesiredWidth(name, 0, name.length(), namePaint) + 1, Layout.Alignment.ALIGN_NORMAL, 1f, 0, false);
        contentHeight = measureLineHeight(contentPaint);
        contentLayout = new StaticLayout(content, contentPaint, (int) Layout.getDesiredWidth(content, 0, content.length(), contentPaint) + 1, Layout.Alignment.ALIGN_NORMAL, 1f, 0, false);
        // contentWidth is the wider of the two lines and drives the strip width, isOutOfScreen and
        // getWidth2.
        StaticLayout maxLayout = nameLayout.getWidth() > contentLayout.getWidth() ? nameLayout : contentLayout;
        contentWidth = maxLayout.getWidth();
        //circle paint
        circlePaint = new Paint();
        circlePaint.setAntiAlias(true);
        circlePaint.setFilterBitmap(true);
        circlePaint.setDither(true);
        circlePaint.setColor(Color.WHITE);
        circlePaint.setStyle(Paint.Style.STROKE);
        circlePaint.setStrokeWidth(dpToPx(1));
        avatarMargin = dpToPx(16);
        padding = dpToPx(3f);
        avatarSize = dpToPx(36);
        // Shifts the text start right by the avatar width, so the avatar square, drawn from
        // -avatarSize to 0, ends where the text begins.
        posX += avatarSize;
    }

    /**
     * Unrounded, unlike toPixels: 36 dp at density 2.5 gives 90.0.
     */
    public static float dpToPx(float dp) {
        return dp * DeviceInfo.getDensity();
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.save();
        canvas.translate(posX, posY);
        if (backgroundPatch != null)
            backgroundPatch.draw(canvas, new RectF(-avatarSize / 2, avatarSize / 2, contentWidth + padding * 6, avatarSize));
        if (avatarBitmap != null) {
            canvas.drawBitmap(avatarBitmap, null, new RectF(-avatarSize, 0, 0, avatarSize), null);
            // padding/3 is 1 dp, so the ring radius is (avatarSize minus 1 dp)/2 and its stroke
            // sits just inside the avatar edge.
            canvas.drawCircle(-avatarSize / 2, avatarSize / 2, (avatarSize - padding / 3) / 2, circlePaint);
        }
        canvas.restore();
        canvas.save();
        canvas.translate(posX + padding, posY + padding / 1.5f);
        nameLayout.draw(canvas);
        canvas.restore();
        canvas.save();
        // The content line starts one content line height down, nudged up by half a padding, so it
        // sits below the name line.
        canvas.translate(posX + padding, posY + contentHeight - padding / 2);
        contentLayout.draw(canvas);
        canvas.restore();
        // Movement is per draw call, not per unit of time: with spacing 3 and speed 1 the item
        // moves 3 px each frame, so scroll speed follows the frame rate.
        posX -= spacing * speed;
    }

    @Override
    public void setAvatarSize(int px) {
        if (px > 0) {
            radiusPx = toPixels(MainActivity.getInstance(), px);
            layoutText();
        } else {
            radiusPx = toPixels(MainActivity.getInstance(), 12f);
        }
    }

    @Override
    public void setPosition(int x, int y) {
        // Adds the avatar width, as layoutText does, so x is where the avatar's left edge lands.
        this.posX = x + (int) avatarSize;
        this.posY = y;
    }

    @Override
    public void setSpeed(float speed) {
        this.speed = speed;
    }

    @Override
    public float getSpeed() {
        return speed;
    }

    @Override
    public boolean isOutOfScreen() {
        // True once the text's right edge has passed the left screen edge: with contentWidth 200,
        // posX -201 is out and -200 is not.
        return posX < 0 && Math.abs(posX) > contentWidth;
    }

    @Override
    public int getWidth2() {
        return contentWidth;
    }

    @Override
    public int getHeight() {
        return nameHeight + contentHeight;
    }

    @Override
    public int getX() {
        return posX;
    }

    @Override
    public int getY() {
        return posY;
    }

    @Override
    public void setPriority(int prority) {

    }

    @Override
    public boolean isOverlapping(DanmakuItem danmakuItem) {
        int endPos = danmakuItem.getWidth2() + danmakuItem.getX();
        return endPos > screenWidth;
    }

    @Override
    public void release() {
        context = null;
        namePaint = null;
        circlePaint = null;
        if (avatarBitmap != null) {
            avatarBitmap.recycle();
            avatarBitmap = null;
        }
    }

    public static int getSpacing() {
        return spacing;
    }

    public static void setSpacing(int spacing) {
        AvatarDanmakuItem.spacing = spacing;
    }

    /**
     * Rounds half up, unlike dpToPx: 12 dp at density 1.33 gives 15.96 + 0.5, which is 16.
     */
    private static int toPixels(Context context, float f) {
        float f1 = context.getResources().getDisplayMetrics().density;
        return (int) ((f * f1) + 0.5F);
    }

    /**
     * Line height is descent minus the negative top, rounded up, plus 2: top -15.2 and descent 4.1
     * give 19.3, then 20, then 22.
     */
    static private int measureLineHeight(TextPaint paint) {
        Paint.FontMetrics fmPaint = paint.getFontMetrics();
        return (int) Math.ceil(fmPaint.descent - fmPaint.top) + 2;
    }


}
