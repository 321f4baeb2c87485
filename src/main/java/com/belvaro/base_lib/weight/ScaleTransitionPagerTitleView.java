/*
 * Title that adds scaling on top of the color fade. The pager callbacks pass a 0–1 percent, which
 * is mapped linearly between mMinScale and full size.
 */
package com.belvaro.base_lib.weight;

import android.content.Context;

/**
 * 选中时放大的标签标题：未选中缩小到 mMinScale，滑动时按比例缩放
 */
public class ScaleTransitionPagerTitleView extends PagerTitleView {
    private float mMinScale = 0.75f;

    public ScaleTransitionPagerTitleView(Context context) {
        super(context);
    }

    @Override
    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
        super.onEnter(index, totalCount, enterPercent, leftToRight);
        // With mMinScale 0.75, an enterPercent of 0.5 gives 0.875. onLeave with a leavePercent of
        // 0.5 reaches the same value from the other side.
        float scale = mMinScale + (1.0f - mMinScale) * enterPercent;
        setScaleX(scale);
        setScaleY(scale);
    }

    @Override
    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
        super.onLeave(index, totalCount, leavePercent, leftToRight);
        float scale = 1.0f + (mMinScale - 1.0f) * leavePercent;
        setScaleX(scale);
        setScaleY(scale);
    }

    public float getMinScale() {
        return mMinScale;
    }

    /**
     * Takes effect at the next enter or leave callback; nothing is rescaled here.
     */
    public void setMinScale(float minScale) {
        mMinScale = minScale;
    }
}
