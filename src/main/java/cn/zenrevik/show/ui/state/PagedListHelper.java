/*
 * Keeps a page's item list and binds it to a horizontal list view through a MainListAdapter. It
 * also tracks a page counter and whether more data is expected. Callers set items, then call
 * setupAdapter, which creates a fresh adapter and gives it the current list. appendItems and
 * notifyDataChanged do nothing before setupAdapter and after releaseAdapter. attachScrollListener
 * registers this helper, so scrolling to the end advances the counter while hasMore is true.
 */
package cn.zenrevik.show.ui.state;

import android.content.Context;

import cn.zenrevik.show.ui.adapter.ClickThrottle;
import cn.zenrevik.show.ui.adapter.MainListAdapter;
import cn.zenrevik.show.ui.view.listview.HorizontalListView;

import java.util.List;
import java.util.Map;

public final class PagedListHelper<T> implements HorizontalListView.OnHoriScrollListener {

    public static final int MODE_REFRESH = 0x01;
    public static final int MODE_LOAD_MORE = 0x02;

    private MainListAdapter adapter;
    private int page = 1;
    private int pageSize = 1;
    private volatile boolean hasMore;
    private List<T> items;
    private OnlineExtra callback;
    private HorizontalListView listView;
    private Context context;
    private Map<String, String> params;
    private Class<T> itemClass;

    public PagedListHelper(Context context, OnlineExtra callback, HorizontalListView listView, Class<T> itemClass, Map<String, String> params) {
        this.callback = callback;
        this.context = context;
        this.listView = listView;
        this.itemClass = itemClass;
        this.params = params;
    }

    public void setItems(List<T> items) {
        if(items == null) {
            return;
        }
        this.items = items;
        // hasMore is recalculated only from lists passed here, not from data added through
        // appendItems.
        updateHasMore(items);
    }

    public void resetPage() {
        page = 1;
    }

    public synchronized void setupAdapter() {
        ClickThrottle throttle = new ClickThrottle();
        adapter = new MainListAdapter<T>(context, callback, throttle);
        if (listView != null) {
            listView.setAdapter(adapter);
        }
        adapter.setItems(items);
        adapter.refresh();
    }

    public void attachScrollListener() {
        // Needs a non-null listView, unlike setupAdapter, which skips binding when listView is
        // null.
        listView.setOnHoriScrollListener(this);
    }

    public void releaseAdapter() {
        if (adapter == null) {
            return;
        }
        adapter.clearItems();
        adapter = null;
    }

    /**
     * 判断是否有下一页数据
     *
     * @param data 数据列表
     */
    private synchronized void updateHasMore(List<T> data) {
        // Twenty or more items counts as a full page, so another may follow: 20 gives true, while
        // 19 or null gives false.
        hasMore = (data != null && data.size() >= 20);
    }

    public synchronized boolean hasMore() {
        return hasMore;
    }

    public List<T> getItems() {
        return items;
    }

    public HorizontalListView getListView() {
        return listView;
    }

    @Override
    public void onHoriScroll(boolean is, boolean last) {
        // Increments only when the scroll reports is false and last true and more data is
        // expected. Nothing is loaded here.
        if(!is && last && hasMore()) {
            page ++;
        }
    }

    public void appendItems(List<T> data) {
        if (adapter == null || data == null) {
            return;
        }
        adapter.setAndRefresh(data);
    }

    public void notifyDataChanged(){
        if(adapter != null){
            adapter.notifyDataSetChanged();
        }
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }
}
