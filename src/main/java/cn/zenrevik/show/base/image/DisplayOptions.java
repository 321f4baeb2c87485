/*
 * Holds the per-request settings ImageLoader2 uses to show an image: a target size, whether to
 * animate, and optional scale types for the loading phase and the loaded phase. The static
 * factories preset common pairs of those scale types.
 */
package cn.zenrevik.show.base.image;

import android.widget.ImageView.ScaleType;

public final class DisplayOptions {

    /**
     * ImageLoader2 also treats width as the resource id of its loading image; see setLoadingResId
     * and getLoadingBitmap.
     */
    public int width;
    public int height;

    @Deprecated
    public boolean legacyFlag = false;
    public int fallbackResId = -1;
    public int errorResId = -1;

    /**
     * 是否显示动画
     */
    public boolean animate;

    /**
     * A null scale type makes ImageLoader2 leave the view's current scale type unchanged.
     */
    public ScaleType loadingScaleType;
    public ScaleType loadedScaleType;

    /**
     * Square options: height is set equal to width.
     */
    private DisplayOptions(int width, boolean animate) {
        this(width, width, animate);
    }

    public DisplayOptions(int width, int height, boolean animate) {
        super();
        this.width = width;
        this.height = height;
        this.animate = animate;
    }

    public static DisplayOptions centerCrop(int width) {
        final DisplayOptions options = new DisplayOptions(width, true);
        options.loadingScaleType = ScaleType.CENTER_CROP;
        options.loadedScaleType = ScaleType.CENTER_CROP;
        return options;
    }

    /**
     * Turns animation off and leaves both scale types null.
     */
    public static DisplayOptions withoutFade(int width) {
        return new DisplayOptions(width, false);
    }

    public static DisplayOptions centerFitXY(int width) {
        final DisplayOptions options = new DisplayOptions(width, true);
        options.loadingScaleType = ScaleType.CENTER;
        options.loadedScaleType = ScaleType.FIT_XY;
        return options;
    }

    /**
     * 设置加载完成后的ScaleType为FIT_CENTER，保持原图比例且不裁剪居中显示
     *
     * @param width
     * @return
     */
    public static DisplayOptions centerFitCenter(int width) {
        final DisplayOptions options = new DisplayOptions(width, true);
        options.loadingScaleType = ScaleType.CENTER;
        options.loadedScaleType = ScaleType.FIT_CENTER;
        return options;
    }

    public static DisplayOptions fitXY(int width) {
        final DisplayOptions options = new DisplayOptions(width, true);
        options.loadingScaleType = ScaleType.FIT_XY;
        options.loadedScaleType = ScaleType.FIT_XY;
        return options;
    }
}
