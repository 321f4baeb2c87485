/*
 * Wraps an ImageView for the loader and forwards drawable, scale type and tag calls. The tag holds
 * the URL that a load task checks before applying its result. The size getters give the loader a
 * decode target, preferring the view's max size read by reflection, then the layout parameters,
 * then 333.
 */
package cn.zenrevik.show.base.image;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import cn.zenrevik.jx.base.log.LogMgr;
import cn.zenrevik.show.base.utils.ErrorReporter;

import java.lang.reflect.Field;

/**
 * <p>
 * This is wrapper class for {@link ImageView} widget.
 * </p>
 */
public class ImageViewAware {
    public static final int DEFAULT_WIDTH = 333;
    public static final int DEFAULT_HEIGHT = 333;
    private ImageView imageView;

    public ImageViewAware(ImageView imageView) {
        if (imageView == null) {
            // A null view is only reported through ErrorReporter; it is stored anyway.
            ErrorReporter.check(false, "ImageViewAware constructor imageview is null");
        }
        this.imageView = imageView;
    }

    public final ImageView getImageView() {
        return imageView;
    }

    public final void setDrawable(Drawable drawable) {
        imageView.setImageDrawable(drawable);
    }

    public final void setTag(String url) {
        imageView.setTag(url);
    }

    public final Object getTag() {
        return imageView.getTag();
    }

    public final void setScaleType(ImageView.ScaleType scaleType) {
        // Skips the setter when the scale type wouldn't change.
        if (scaleType != imageView.getScaleType()) {
            imageView.setScaleType(scaleType);
        }
    }

    public final int getMaxWidth() {
        int width = readIntField(imageView, "mMaxWidth");

        if (width <= 0) {
            // Layout values such as match_parent and wrap_content are negative constants, so they
            // also fall through to DEFAULT_WIDTH.
            width = imageView.getLayoutParams().width;
        }
        return width > 0 ? width : DEFAULT_WIDTH;
    }

    public final int getMaxHeight() {
        int height = readIntField(imageView, "mMaxHeight");

        if (height <= 0) {
            height = imageView.getLayoutParams().height;
        }
        return height > 0 ? height : DEFAULT_HEIGHT;
    }

    /**
     * get field value even it is private or protected
     */
    private static int readIntField(Object obj, String field) {
        int value = -1;
        try {
            Field f = ImageView.class.getDeclaredField(field);
            f.setAccessible(true);
            int fieldValue = (Integer) f.get(obj);
            if (fieldValue > 0 && fieldValue < Integer.MAX_VALUE) {
                value = fieldValue;
            }
        } catch (Exception e) {
            LogMgr.e(ImageViewAware.class.getSimpleName(), e);
        }
        return value;
    }

}
