/*
 * Provides the base for the header and footer views that PullToRefreshBase resizes by their layout
 * height. Subclasses show the pull state and the labels and text settings given through the
 * setters. The pull views create KwjxLoadingLayout as the concrete type.
 */
package cn.zenrevik.show.base.uilib.pulltorefresh.internal;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * Header (or footer) of a pull-to-refresh view. PullToRefreshBase drives it through the pull
 * states: startPull2 when a drag begins, onMove2 while dragging, pullToRefresh2/releaseToRefresh2
 * as the drag crosses the refresh distance, refreshing2 while the refresh runs, reset2 after.
 */
public abstract class AbstractLoadingLayout extends FrameLayout {

    public AbstractLoadingLayout(Context context) {
        super(context);
    }

    public abstract void setTextColor(int color);

    public abstract void setTextVisibility(int visible);

    public abstract void pullToRefresh2();

    public abstract void releaseToRefresh2();

    public abstract void refreshing2();

    public abstract void reset2();

    public abstract void setPullLabel(String pullLabel);

    public abstract void setRefreshingLabel(String refreshingLabel);

    public abstract void setReleaseLabel(String releaseLabel);

    /**
     * Called once per drag, before any onMove2.
     */
    public abstract void startPull2();

    /**
     * @param y      distance pulled, in px
     * @param byTouch whether the finger moves the layout (false while it springs back)
     * @return whether the layout consumed the move itself
     */
    public abstract boolean onMove2(float y, boolean byTouch);
}
