/*
 * Vertically flipping ticker that shows the views built by a MarqueeFactory one after another.
 * setMarqueeFactory links the factory back to this view and builds the children. Each later
 * factory.setData call runs refreshChildViews again, which replaces all children, rewires item
 * clicks and starts flipping once there is more than one item.
 */
package com.bratalin.moneybao.wiget.marqueen;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ViewFlipper;

import com.bratalin.moneybao.wiget.marqueen.util.OnItemClickListener;

import java.util.List;

/**
 * 上下滚动的跑马灯：条目由 MarqueeFactory 生成，依次翻动
 */
public class MarqueeView<V extends View, E> extends ViewFlipper {

    private MarqueeFactory<V, E> mFactory;
    private OnItemClickListener<V, E> mOnItemClickListener;

    public MarqueeView(Context context) {
        this(context, null);
    }

    public MarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Each item stays on screen for 3000 ms before the next flip.
        setFlipInterval(3000);
    }

    public void setInAndOutAnim(int inAnimResId, int outAnimResId) {
        setInAnimation(AnimationUtils.loadAnimation(getContext(), inAnimResId));
        setOutAnimation(AnimationUtils.loadAnimation(getContext(), outAnimResId));
    }

    public void setMarqueeFactory(MarqueeFactory<V, E> factory) {
        mFactory = factory;
        // The link must be in place before refreshChildViews, so that later setData calls on the
        // factory can reach this view.
        factory.attachedToMarqueeView(this);
        refreshChildViews();
    }

    void refreshChildViews() {
        // Clearing first keeps repeated refreshes from stacking duplicate children.
        removeAllViews();
        if (mFactory == null) {
            return;
        }
        final List<V> views = mFactory.getMarqueeViews();
        for (int i = 0; i < views.size(); i++) {
            final V view = views.get(i);
            // The index is copied into a final local so each click handler reports its own
            // position.
            final int position = i;
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnItemClickListener != null) {
                        // Data is looked up at click time by the captured index, relying on the
                        // factory keeping view i matched to element i.
                        mOnItemClickListener.onItemClickListener(view, mFactory.getData().get(position), position);
                    }
                }
            });
            addView(view);
        }
        // A single item stays still; flipping starts only from two items.
        if (views.size() > 1) {
            startFlipping();
        }
    }

    public void setOnItemClickListener(OnItemClickListener<V, E> listener) {
        mOnItemClickListener = listener;
    }
}
