/*
 * Plain holder for one menu button's look, read by SwipeMenuListView when it builds the button
 * views. A field that is never set stays null or 0.
 */
package cn.zenrevik.show.ui.view.SwipeMenu;

import android.content.Context;
import android.graphics.drawable.Drawable;

/**
 * 侧滑菜单里的一个按钮：背景、文字、文字颜色、字号（sp）和宽度（像素）。
 */
public class SwipeMenuItem {
    private final Context context;
    private Drawable background;
    private String title;
    private int titleColor;
    /**
     * Text size in sp. At 0 or below, the button keeps the TextView's default size.
     */
    private int titleSize;
    /**
     * Button width in pixels. At 0 or below, the button wraps its content.
     */
    private int width;

    public SwipeMenuItem(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    public Drawable getBackground() {
        return background;
    }

    public void setBackground(Drawable background) {
        this.background = background;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getTitleColor() {
        return titleColor;
    }

    public void setTitleColor(int titleColor) {
        this.titleColor = titleColor;
    }

    public int getTitleSize() {
        return titleSize;
    }

    public void setTitleSize(int titleSize) {
        this.titleSize = titleSize;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }
}
