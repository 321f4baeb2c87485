/*
 * Supplies PullToRefreshBase with a ListView and decides from the list's first and last visible
 * children whether it is scrolled to an end. An empty list counts as being at both ends, so an
 * empty screen can still be pulled. The remaining public methods let screens configure the inner
 * list without calling getRefreshableView.
 */
package cn.zenrevik.show.base.uilib.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * Pull-to-refresh over a ListView; the list methods the screens use are passed on to the list.
 */
public class PullToRefreshListView extends PullToRefreshBase<ListView> {

    public PullToRefreshListView(Context context) {
        super(context);
    }

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected ListView createRefreshableView(Context context, AttributeSet attrs) {
        ListView listView = new ListView(context);
        // Gives the list the android.R.id.list id, so lookups by that id find it.
        listView.setId(android.R.id.list);
        return listView;
    }

    @Override
    protected boolean isReadyForPullStart() {
        ListView list = refreshableView;
        // With no items or no laid-out children there is nothing to scroll, so a pull is allowed.
        if (list.getCount() == 0 || list.getChildCount() == 0) {
            return true;
        }
        // The list is at its top only when item 0 is visible and its top edge has not moved above
        // the top padding.
        return list.getFirstVisiblePosition() == 0 && list.getChildAt(0).getTop() >= list.getPaddingTop();
    }

    @Override
    protected boolean isReadyForPullEnd() {
        ListView list = refreshableView;
        int count = list.getCount();
        if (count == 0 || list.getChildCount() == 0) {
            return true;
        }
        View last = list.getChildAt(list.getChildCount() - 1);
        // The list is at its end only when the last item is visible and its bottom edge fits
        // inside the bottom padding.
        return list.getLastVisiblePosition() == count - 1
                && last.getBottom() <= list.getHeight() - list.getPaddingBottom();
    }

    public void setAdapter(ListAdapter adapter) {
        refreshableView.setAdapter(adapter);
    }

    public void setEmptyView(View emptyView) {
        refreshableView.setEmptyView(emptyView);
    }

    public void setOnScrollListener(AbsListView.OnScrollListener listener) {
        refreshableView.setOnScrollListener(listener);
    }

    public void setSelection(int position) {
        refreshableView.setSelection(position);
    }

    public int getFirstVisiblePosition() {
        return refreshableView.getFirstVisiblePosition();
    }

    public int getLastVisiblePosition() {
        return refreshableView.getLastVisiblePosition();
    }

    public int getCount() {
        return refreshableView.getCount();
    }

    public void setDividerHeight(int height) {
        refreshableView.setDividerHeight(height);
    }

    public void addHeaderView(View view) {
        refreshableView.addHeaderView(view);
    }
}
