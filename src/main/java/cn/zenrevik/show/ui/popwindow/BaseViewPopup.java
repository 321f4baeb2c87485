/*
 * An abstract PopupWindow base that inflates a layout, takes focus, closes on outside touch and
 * slides in from the bottom. During construction it calls the subclass hooks initViews and then
 * setupListeners. findViewCached gives them id lookups in the content that are memoized in a
 * SparseArray.
 */
package cn.zenrevik.show.ui.popwindow;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

import cn.zenrevik.lib.R;

/**
 * 封装PopupWindow的一些共用接口
 */
public abstract class BaseViewPopup extends PopupWindow {
    private SparseArray<View> viewCache = new SparseArray<View>();
    private int flags;

    private View contentView;

    public BaseViewPopup(Context context, int layout, int width, int height) {
        super(context);
        this.contentView = LayoutInflater.from(context).inflate(layout, null);

        this.setFocusable(true);
        this.setOutsideTouchable(true);
        this.setBackgroundDrawable(new BitmapDrawable());

        this.setAnimationStyle(R.style.AnimBottom);
        this.setContentView(this.contentView);

        // 设置contentView 的宽度和高度
        this.setWidth(width);
        this.setHeight(height);

        // Both hooks run inside this constructor, before any subclass field initializers, so they
        // can rely only on state set up here.
        this.initViews();
        this.setupListeners();
    }

    /**
     * 通过ResID查找控件
     *
     * @param id  ResID
     * @param <T> 继承于View的T
     * @return T View
     */

    public <T extends View> T findViewCached(int id) {
        // A missed lookup stores null, which get returns again, so a missing id is searched for
        // again each time rather than remembered.
        View view = viewCache.get(id);
        if (view == null) {
            view = contentView.findViewById(id);
            viewCache.put(id, view);
        }
        // Unchecked cast; asking for the wrong view type fails at the caller's assignment with a
        // ClassCastException.
        return (T) view;
    }

    public abstract void bindView(View view);

    public abstract void initViews();

    public abstract void setupListeners();
}
