/*
 * Holds the app's current main color and a weak list of views that follow it, so setting a new
 * color re-runs the skin tag of each live view. It also builds color-matrix filters that repaint
 * every visible pixel in one solid color while keeping the source alpha, and sets them on
 * drawables. Views are held weakly, so a view that has been collected drops out of the list the
 * next time the color is set.
 */
package com.brirovio.skin.loader;

import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.drawable.Drawable;
import android.view.View;

import cn.zenrevik.lib.R;

import com.brirovio.skin.attr.SkinViewTag;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 滤镜管理类
 */

class ColorFilterManager {
    /**
     * Created lazily on the first getInstance call and then shared by all callers.
     */
    private static ColorFilterManager instance;
    private ColorMatrix colorMatrix;//颜色矩阵
    private int color;
    /**
     * Weak references let views be collected without an explicit remove; cleared entries are
     * pruned in setColor.
     */
    private List<WeakReference<android.view.View>> skinViews = new ArrayList<>();

    public static ColorFilterManager getInstance() {
        if (instance == null) {
            instance = new ColorFilterManager();
        }
        return instance;
    }

    private ColorFilterManager() {
    }


    /**
     * The view is filtered at once, so it matches the current color before any later color change.
     */
    public void addSkinView(View view) {
        skinViews.add(new WeakReference<View>(view));
        applyColorFilter(view);
    }

    public void removeSkinView(View view) {
        Iterator<WeakReference<View>> iterator = skinViews.iterator();
        while (iterator.hasNext()){
            // Compares by identity and removes only the first matching entry.
            if (view == iterator.next().get()){
                iterator.remove();
                break;
            }
        }
    }

    /**
     * Stores the color, then walks the list, pruning cleared references and re-running the tag of
     * each live view.
     */
    public void setColor(int color) {
        this.color = color;
        if (skinViews != null && !skinViews.isEmpty()) {
            Iterator<WeakReference<View>> iterator = skinViews.iterator();
            while (iterator.hasNext()){
                WeakReference<View> viewWeakReference = iterator.next();
                View val = viewWeakReference.get();
                if (val == null) {
                    iterator.remove();
                    continue;
                }
                applyColorFilter(val);
            }
        }
    }

    public void applyColorFilter(View view) {
        if (view == null) {
            return;
        }
        // The view must already carry a SkinViewTag under change_skin_id; the tag does the actual
        // repaint.
        SkinViewTag skinViewTag = (SkinViewTag) view.getTag(R.id.change_skin_id);
        skinViewTag.apply(view);
    }

    public ColorMatrixColorFilter getColorFilter() {
        if (colorMatrix == null) {
            colorMatrix = new ColorMatrix();
        }
        // Each output channel ignores the source color and takes a constant from the main color,
        // while alpha passes through: for main color 0xFF3366CC every visible pixel becomes red
        // 51, green 102, blue 204.
        colorMatrix.set(new float[]{
                0, 0, 0, 0, Color.red(color),
                0, 0, 0, 0, Color.green(color),
                0, 0, 0, 0, Color.blue(color),
                0, 0, 0, 1, 0
        });
        // The matrix object is reused between calls, but each call wraps it in a new filter built
        // from the color stored at that moment.
        return new ColorMatrixColorFilter(colorMatrix);
    }

    /**
     * Same matrix as getColorFilter, but built from the given color, leaving the stored main color
     * untouched.
     */
    public ColorMatrixColorFilter createColorFilter(int color) {
        ColorMatrix colorMatrix = new ColorMatrix();

        colorMatrix.set(new float[]{
                0, 0, 0, 0, Color.red(color),
                0, 0, 0, 0, Color.green(color),
                0, 0, 0, 0, Color.blue(color),
                0, 0, 0, 1, 0
        });
        return new ColorMatrixColorFilter(colorMatrix);
    }

    public void setDrawableFilter(Drawable drawable, ColorFilter colorFilter) {
        if (drawable == null) {
            return;
        }
        drawable.setColorFilter(colorFilter);
    }

    public void applyDrawableFilter(Drawable drawable) {
        if (drawable == null) {
            return;
        }
        drawable.setColorFilter(getColorFilter());
    }

    public int getColor() {
        return color;
    }
}
