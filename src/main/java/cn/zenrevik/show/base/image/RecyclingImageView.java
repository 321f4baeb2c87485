/*
 * An ImageView that tells RecyclingBitmapDrawable instances when they start and stop being shown.
 * Each setImageDrawable call marks the new drawable as displaying and the replaced one as not,
 * looking through LayerDrawable layers. Detaching from the window clears the image, so the last
 * drawable is marked as no longer displayed.
 */
package cn.zenrevik.show.base.image;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 可回收的图片控件
 */
public class RecyclingImageView extends ImageView {

    public RecyclingImageView(Context context) {
        super(context);
    }

    public RecyclingImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RecyclingImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onDetachedFromWindow() {
        // clear image while detached from window
        setImageDrawable(null);
        super.onDetachedFromWindow();
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        // Read before super replaces it, because afterwards the old drawable can no longer be
        // reached from the view.
        Drawable previousDrawable = getDrawable();
        // 替换上一次的显示
        super.setImageDrawable(drawable);
        // 更新新的可回收drawable状态为显示
        updateRecycleState(drawable, true);
        // 更新旧的可回收drawable状态为不显示
        updateRecycleState(previousDrawable, false);
    }

    private static void updateRecycleState(Drawable drawable, boolean isDisplay) {
        if (drawable instanceof RecyclingBitmapDrawable) {
            ((RecyclingBitmapDrawable) drawable).setDisplaying(isDisplay);
        } else if (drawable instanceof LayerDrawable) {
            LayerDrawable layerDrawable = (LayerDrawable) drawable;
            // Recurses into each layer, so layer drawables nested at any depth are handled.
            final int N = layerDrawable.getNumberOfLayers();
            for (int i = 0; i < N; i++) {
                updateRecycleState(layerDrawable.getDrawable(i), isDisplay);
            }
        }
    }

}
