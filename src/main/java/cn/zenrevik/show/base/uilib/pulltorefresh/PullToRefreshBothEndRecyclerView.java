/*
 * Puts a loading header and a loading footer into the list itself, as adapter rows, instead of
 * wrapping the list in a layout. BothEndRecyclerViewAdapter creates those rows and hands their
 * views to the owning view when it is attached. Touch interception resizes the header row for
 * pull-down refresh, and a scroll listener starts load-more at the bottom. The refreshing and
 * loadingMore flags block repeat triggers until onRefreshComplete clears them both. Content
 * positions are shifted by one for the header row, plus one more when a list header is set.
 */
package cn.zenrevik.show.base.uilib.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.zenrevik.show.base.uilib.pulltorefresh.internal.KwjxLoadingLayout;

/**
 * RecyclerView that refreshes from both ends: dragged down from the top it opens a loading header
 * (first adapter item) and calls the OnRefreshListener2 once released past the refresh distance;
 * scrolled to the last item it shows a loading footer (last adapter item) and calls the
 * LoadMoreListener. onRefreshComplete closes both. The adapter must be a
 * BothEndRecyclerViewAdapter, which places the header and footer around the content items.
 */
public class PullToRefreshBothEndRecyclerView extends RecyclerView {
    /**
     * These values sit at Integer.MIN_VALUE and just above it, so content view types from
     * getContentItemViewType must avoid these three values or they will be mistaken for header or
     * footer rows.
     */
    private static final int VIEW_TYPE_HEADER = Integer.MIN_VALUE;
    private static final int VIEW_TYPE_FOOTER = Integer.MIN_VALUE + 1;
    private static final int VIEW_TYPE_LIST_HEADER = Integer.MIN_VALUE + 2;
    private static final float FRICTION = 2.0f;
    private static final int REFRESH_DISTANCE_DP = 60;

    public interface OnRefreshListener2 {
        void onRefresh();
    }

    public interface LoadMoreListener {
        void onLoadMore();
    }

    public interface OnItemClickListener {
        /**
         * @param position index of the clicked content item (the header row not counted)
         */
        void onItemClick(int position);
    }

    private OnRefreshListener2 refreshListener;
    private LoadMoreListener loadMoreListener;
    /**
     * Defaults to false: pulling does nothing until setRefreshEnabled(true, listener) is called.
     */
    private boolean refreshEnabled;
    private boolean loadMoreEnabled;
    private boolean refreshing;
    private boolean loadingMore;
    private boolean beingDragged;
    private float initialY;
    private final int touchSlop;
    private final int refreshDistance;
    /**
     * Filled in by the adapter when it creates the header row, and null until then, which is why
     * every use checks for null.
     */
    private KwjxLoadingLayout headerLayout;
    private View footerView;
    /**
     * These values are remembered so that a footer row created later starts with the last
     * visibility requested.
     */
    private int footerVisibility = View.GONE;
    private int loadingViewVisibility = View.VISIBLE;

    public PullToRefreshBothEndRecyclerView(Context context) {
        this(context, null);
    }

    public PullToRefreshBothEndRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        refreshDistance = (int) (REFRESH_DISTANCE_DP * getResources().getDisplayMetrics().density + 0.5f);
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // dy > 0 means scrolling toward the end, and canScrollVertically(1) false means
                // the end is reached. loadingMore then stays true, so this fires once until
                // onRefreshComplete.
                if (dy > 0 && loadMoreEnabled && !loadingMore && !refreshing && !canScrollVertically(1)) {
                    startLoadMore();
                }
            }
        });
    }

    public void setRefreshEnabled(boolean enabled, OnRefreshListener2 listener) {
        refreshEnabled = enabled;
        refreshListener = listener;
    }

    public void setLoadMoreEnabled(boolean enabled, LoadMoreListener listener) {
        loadMoreEnabled = enabled;
        loadMoreListener = listener;
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    /**
     * Shows or hides the loading footer; loading more shows it by itself.
     */
    public void setFooterVisibility(int visibility) {
        footerVisibility = visibility;
        if (footerView != null) {
            footerView.setVisibility(visibility);
        }
    }

    /**
     * Shows or hides the progress wheel inside the footer.
     */
    public void setLoadingViewVisibility(int visibility) {
        loadingViewVisibility = visibility;
        if (footerView != null) {
            // The progress bar is found by the android.R.id.progress id that the adapter gives it.
            View progress = footerView.findViewById(android.R.id.progress);
            if (progress != null) {
                progress.setVisibility(visibility);
            }
        }
    }

    public void onRefreshComplete() {
        refreshing = false;
        loadingMore = false;
        beingDragged = false;
        setHeaderHeight(0);
        if (headerLayout != null) {
            headerLayout.reset2();
        }
        // Hiding the footer here ends load-more as well, so one call closes both ends.
        setFooterVisibility(View.GONE);
    }

    private void startLoadMore() {
        loadingMore = true;
        setFooterVisibility(View.VISIBLE);
        if (loadMoreListener != null) {
            loadMoreListener.onLoadMore();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        if (refreshEnabled && !refreshing) {
            switch (e.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    initialY = e.getY();
                    beingDragged = false;
                    break;
                case MotionEvent.ACTION_MOVE:
                    // Only a downward move past the slop while the list is at its very top starts
                    // a pull. Returning true takes the rest of the gesture from the list.
                    if (e.getY() - initialY > touchSlop && !canScrollVertically(-1)) {
                        beingDragged = true;
                        if (headerLayout != null) {
                            headerLayout.startPull2();
                        }
                        return true;
                    }
                    break;
                default:
                    break;
            }
        }
        // Every other case falls back to RecyclerView's own handling.
        return super.onInterceptTouchEvent(e);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (!beingDragged) {
            return super.onTouchEvent(e);
        }
        // Upward movement is clamped to 0 so the header never gets a negative height. For example,
        // a 250 px pull gives 125 px.
        float distance = Math.max(0, e.getY() - initialY) / FRICTION;
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                setHeaderHeight((int) distance);
                if (headerLayout != null) {
                    headerLayout.onMove2(distance, true);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                beingDragged = false;
                if (distance >= refreshDistance) {
                    refreshing = true;
                    // The header is held open at the refresh distance until onRefreshComplete
                    // shrinks it to 0.
                    setHeaderHeight(refreshDistance);
                    if (headerLayout != null) {
                        headerLayout.refreshing2();
                    }
                    if (refreshListener != null) {
                        refreshListener.onRefresh();
                    }
                } else {
                    setHeaderHeight(0);
                }
                return true;
            default:
                return true;
        }
    }

    private void setHeaderHeight(int height) {
        if (headerLayout == null) {
            return;
        }
        ViewGroup.LayoutParams lp = headerLayout.getLayoutParams();
        if (lp != null && lp.height != height) {
            lp.height = height;
            headerLayout.setLayoutParams(lp);
        }
    }

    /**
     * Adapter with the loading header at position 0 and the loading footer at the end; subclasses
     * give the content items through the getContent... and on...ContentViewHolder methods.
     */
    public static abstract class BothEndRecyclerViewAdapter extends Adapter<BothEndRecyclerBaseViewHolder> {
        /**
         * Set only when the adapter is attached to this view class. On another RecyclerView it
         * stays null, and the header and footer rows are not wired to anything.
         */
        private PullToRefreshBothEndRecyclerView owner;
        private OnItemClickListener onItemClickListener;
        private View listHeader;

        public void setOnItemClickListener(OnItemClickListener listener) {
            onItemClickListener = listener;
        }

        /**
         * A header row of the list itself, shown between the loading header and the first item.
         */
        public void addHeaderView(View view) {
            listHeader = view;
            // A full refresh is needed because adding the header row shifts every content position
            // by one.
            notifyDataSetChanged();
        }

        private int listHeaderCount() {
            return listHeader != null ? 1 : 0;
        }

        public abstract int getContentItemCount();

        public abstract int getContentItemViewType(int position);

        public abstract BothEndRecyclerBaseViewHolder onCreateContentViewHolder(ViewGroup parent);

        public abstract void onBindContentViewHolder(BothEndRecyclerBaseViewHolder holder, int position);

        @Override
        public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
            super.onAttachedToRecyclerView(recyclerView);
            if (recyclerView instanceof PullToRefreshBothEndRecyclerView) {
                owner = (PullToRefreshBothEndRecyclerView) recyclerView;
            }
        }

        @Override
        public final int getItemCount() {
            // For example, 5 content items plus a list header give 8 rows: 0 is the header, 1 the
            // list header, 2 to 6 the content and 7 the footer.
            return getContentItemCount() + 2 + listHeaderCount();
        }

        @Override
        public final int getItemViewType(int position) {
            if (position == 0) {
                return VIEW_TYPE_HEADER;
            }
            // The footer is checked before the list header. With no content and no list header,
            // the count is 2, so row 1 is the footer.
            if (position == getItemCount() - 1) {
                return VIEW_TYPE_FOOTER;
            }
            if (listHeader != null && position == 1) {
                return VIEW_TYPE_LIST_HEADER;
            }
            // For example, with a list header, row 2 maps to content index 2 - 1 - 1 = 0.
            return getContentItemViewType(position - 1 - listHeaderCount());
        }

        @NonNull
        @Override
        public final BothEndRecyclerBaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            if (viewType == VIEW_TYPE_HEADER) {
                // Each new header holder replaces the owner's headerLayout, so the owner always
                // resizes the header created most recently.
                KwjxLoadingLayout header = new KwjxLoadingLayout(parent.getContext());
                header.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
                if (owner != null) {
                    owner.headerLayout = header;
                }
                return new BothEndRecyclerBaseViewHolder<Object>(header);
            }
            if (viewType == VIEW_TYPE_LIST_HEADER) {
                // A view can have only one parent, so the list header is detached from any earlier
                // parent before it is reused as a row.
                if (listHeader.getParent() instanceof ViewGroup) {
                    ((ViewGroup) listHeader.getParent()).removeView(listHeader);
                }
                return new BothEndRecyclerBaseViewHolder<Object>(listHeader);
            }
            if (viewType == VIEW_TYPE_FOOTER) {
                FrameLayout footer = new FrameLayout(parent.getContext());
                footer.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
                ProgressBar progress = new ProgressBar(parent.getContext());
                progress.setId(android.R.id.progress);
                footer.addView(progress, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT, android.view.Gravity.CENTER));
                if (owner != null) {
                    owner.footerView = footer;
                    // The footer starts with the visibilities the owner remembered from earlier
                    // setFooterVisibility and setLoadingViewVisibility calls.
                    footer.setVisibility(owner.footerVisibility);
                    progress.setVisibility(owner.loadingViewVisibility);
                }
                return new BothEndRecyclerBaseViewHolder<Object>(footer);
            }
            // The content view type is not passed on, so onCreateContentViewHolder must build a
            // holder that fits any content type.
            return onCreateContentViewHolder(parent);
        }

        @Override
        public final void onBindViewHolder(@NonNull BothEndRecyclerBaseViewHolder holder, int position) {
            int type = getItemViewType(position);
            // Header, footer and list header rows need no binding and get no click listener.
            if (type != VIEW_TYPE_HEADER && type != VIEW_TYPE_FOOTER && type != VIEW_TYPE_LIST_HEADER) {
                onBindContentViewHolder(holder, position - 1 - listHeaderCount());
                if (onItemClickListener != null) {
                    holder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The position is read at click time, not bind time, so items that
                            // moved since binding still report their current index. NO_POSITION (a
                            // pending removal) is ignored.
                            int adapterPosition = holder.getAdapterPosition();
                            if (adapterPosition != NO_POSITION && onItemClickListener != null) {
                                onItemClickListener.onItemClick(adapterPosition - 1 - listHeaderCount());
                            }
                        }
                    });
                }
            }
        }
    }

    /**
     * Holder of one item. The adapter binds an item with setItem then bindItem(item, position);
     * subclasses fill their views in whichever of setData, bindItem or bindData they override.
     */
    public static class BothEndRecyclerBaseViewHolder<T> extends ViewHolder {
        protected T item;

        public BothEndRecyclerBaseViewHolder(View itemView) {
            super(itemView);
        }

        public BothEndRecyclerBaseViewHolder(ViewGroup parent, int layoutId) {
            this(LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false));
        }

        @SuppressWarnings("unchecked")
        public <V extends View> V findView(int id) {
            return (V) itemView.findViewById(id);
        }

        public Context getContext() {
            return itemView.getContext();
        }

        public T getItem() {
            return item;
        }

        public void setItem(T item) {
            this.item = item;
            // setItem stores the item and then calls the setData hook, so an override of setData
            // sees the item already stored.
            setData(item);
        }

        public void setData(T data) {
        }

        public void bindItem(T item, int position) {
            // Both bind hooks run, first without the position and then with it.
            bindItem(item);
            bindData(item, position);
        }

        public void bindItem(T item) {
        }

        public void bindData(T item, int position) {
        }

        /**
         * For lists whose adapter puts extra rows before the items: position counts those rows.
         */
        public void bindItemWithOffset(T item, int position, int offset) {
            // For example, offset 1 and position 0 bind the item at position 1.
            setItem(item);
            bindItem(item, position + offset);
        }

        public void clearData() {
            // Only the stored item is cleared; views filled by the bind hooks keep their contents.
            item = null;
        }
    }
}
