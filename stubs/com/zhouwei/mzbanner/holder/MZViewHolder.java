/*
 * Stand-in for MZBannerView (com.zhouwei.mzbanner), a banner library that is not served.
 * One page of the banner: makes its view, then binds the page's data to it.
 */
package com.zhouwei.mzbanner.holder;

import android.content.Context;
import android.view.View;

public interface MZViewHolder<T> {
    View createView(Context context);

    void onBind(Context context, int position, T data);
}
