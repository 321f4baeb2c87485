package com.belvaro.base_lib.weight.tictok;

/**
 * 竖向翻页回调
 */
public interface OnViewPagerListener {

    /**
     * 第一页布局完成
     */
    void onInitComplete();

    /**
     * 离开屏幕的一页
     *
     * @param isNext 是否是向下翻页时离开的
     */
    void onPageRelease(boolean isNext, int position);

    /**
     * 选中的一页
     *
     * @param isBottom 是否是最后一页
     */
    void onPageSelected(int position, boolean isBottom);
}
