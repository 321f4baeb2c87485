/*
 * Single callback that receives the id string of the clicked item.
 */
package com.bratalin.moneybao.contract;

/**
 *  广告点击事件
 */
public interface OnAdClickListener {
    void onClickListener(String id);
}
