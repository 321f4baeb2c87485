/*
 * Lets a caller supply an empty-state view and a content view.
 */
package cn.zenrevik.show.base.uilib.pulltorefresh.internal;

import android.view.View;

public interface EmptyViewAdapter {
    void setEmptyView(View view);
    void attachContentView(View view);
}
