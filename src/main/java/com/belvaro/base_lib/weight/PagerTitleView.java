/*
 * Adds nothing to ColorTransitionPagerTitleView; it is the base that ScaleTransitionPagerTitleView
 * extends.
 */
package com.belvaro.base_lib.weight;

import android.content.Context;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

/**
 * 标签标题：选中与未选中两种颜色，滑动时颜色渐变
 */
public class PagerTitleView extends ColorTransitionPagerTitleView {

    public PagerTitleView(Context context) {
        super(context);
    }
}
