/*
 * Callback that carries the clicked ticker view, its data element and its index.
 */
package com.bratalin.moneybao.wiget.marqueen.util;

import android.view.View;

/**
 * 跑马灯条目点击
 */
public interface OnItemClickListener<V extends View, E> {
    void onItemClickListener(V mView, E mData, int mPosition);
}
