/*
 * Turns a data list into item views for MarqueeView and tells the attached view to rebuild when
 * the data changes. A subclass supplies one view per element, and setData regenerates every view.
 * MarqueeView.setMarqueeFactory registers itself here, so data set before or after attaching both
 * reach the screen.
 */
package com.bratalin.moneybao.wiget.marqueen;

import android.content.Context;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 跑马灯的条目工厂：由数据生成每一条的视图，数据变化时通知 MarqueeView 重建
 */
public abstract class MarqueeFactory<V extends View, E> {

    protected Context mContext;
    protected List<E> mDatas;
    protected List<V> mViews;
    private MarqueeView<V, E> mMarqueeView;

    public MarqueeFactory(Context mContext) {
        this.mContext = mContext;
    }

    public abstract V generateMarqueeItemView(E data);

    public void setData(List<E> datas) {
        if (datas == null) {
            // A null list is ignored, and the previous data and views stay.
            return;
        }
        mDatas = datas;
        // All views are recreated on every call, one per element in list order, so view i always
        // belongs to element i.
        mViews = new ArrayList<>();
        for (E data : datas) {
            mViews.add(generateMarqueeItemView(data));
        }
        if (mMarqueeView != null) {
            mMarqueeView.refreshChildViews();
        }
    }

    public List<V> getMarqueeViews() {
        // Before any data is set this returns an empty list, so MarqueeView adds no children.
        return mViews == null ? new ArrayList<V>() : mViews;
    }

    public List<E> getData() {
        return mDatas;
    }

    void attachedToMarqueeView(MarqueeView<V, E> marqueeView) {
        mMarqueeView = marqueeView;
    }
}
