package cn.zenrevik.show.ui.view.listview;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

/**
 * 横向排列一个 ListAdapter 的所有行（观众头像等）。数据变化时重建行视图；
 * 滚动时回调是否在滚动、是否已到最右边（用于加载下一页）。
 */
public class HorizontalListView extends HorizontalScrollView {

    public interface OnHoriScrollListener {
        void onHoriScroll(boolean scrolling, boolean atLast);
    }

    private static final int IDLE_DELAY = 100;

    private final LinearLayout itemContainer;
    private ListAdapter adapter;
    private OnHoriScrollListener scrollListener;
    private final DataSetObserver dataObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            rebuildItems();
        }

        @Override
        public void onInvalidated() {
            rebuildItems();
        }
    };
    private final Runnable idleCheck = new Runnable() {
        @Override
        public void run() {
            if (scrollListener != null) {
                scrollListener.onHoriScroll(false, isAtLast());
            }
        }
    };

    public HorizontalListView(Context context) {
        this(context, null);
    }

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        itemContainer = new LinearLayout(context);
        itemContainer.setOrientation(LinearLayout.HORIZONTAL);
        addView(itemContainer, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    public void setAdapter(ListAdapter newAdapter) {
        if (adapter != null) {
            adapter.unregisterDataSetObserver(dataObserver);
        }
        adapter = newAdapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(dataObserver);
        }
        rebuildItems();
    }

    public ListAdapter getAdapter() {
        return adapter;
    }

    public void setOnHoriScrollListener(OnHoriScrollListener listener) {
        this.scrollListener = listener;
    }

    private void rebuildItems() {
        itemContainer.removeAllViews();
        if (adapter == null) {
            return;
        }
        for (int i = 0; i < adapter.getCount(); i++) {
            View item = adapter.getView(i, null, itemContainer);
            if (item != null) {
                itemContainer.addView(item);
            }
        }
    }

    private boolean isAtLast() {
        return getScrollX() + getWidth() >= itemContainer.getWidth();
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (scrollListener == null) {
            return;
        }
        scrollListener.onHoriScroll(true, isAtLast());
        removeCallbacks(idleCheck);
        postDelayed(idleCheck, IDLE_DELAY);
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(idleCheck);
        super.onDetachedFromWindow();
    }
}
