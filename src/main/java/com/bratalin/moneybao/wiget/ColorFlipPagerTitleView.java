/*
 * A title view for a MagicIndicator navigator that switches colour in one step instead of
 * blending. onLeave and onEnter compare the scroll fraction to mChangePercent.
 */
package com.bratalin.moneybao.wiget;

import android.content.Context;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

/**
 * 标题颜色在滑过一半时翻转：离开超过一半变为普通色，进入超过一半变为选中色
 */
public class ColorFlipPagerTitleView extends SimplePagerTitleView {

    /**
     * Threshold in [0, 1]. Example at 0.5: the leaving title at 0.6 shows mNormalColor, and the
     * entering title at 0.6 shows mSelectedColor.
     */
    private float mChangePercent = 0.5f;

    public ColorFlipPagerTitleView(Context context) {
        super(context);
    }

    @Override
    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
        setTextColor(leavePercent >= mChangePercent ? mNormalColor : mSelectedColor);
    }

    @Override
    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
        setTextColor(enterPercent >= mChangePercent ? mSelectedColor : mNormalColor);
    }

    /**
     * Left empty so that the flips in onLeave and onEnter stay the only colour changes.
     */
    @Override
    public void onSelected(int index, int totalCount) {
    }

    @Override
    public void onDeselected(int index, int totalCount) {
    }

    public float getChangePercent() {
        return mChangePercent;
    }

    public void setChangePercent(float changePercent) {
        mChangePercent = changePercent;
    }
}
