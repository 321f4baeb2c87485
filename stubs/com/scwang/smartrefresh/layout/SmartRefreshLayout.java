// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh, not served): lays out its content like
// a FrameLayout; a downward drag at the top of the content refreshes, reaching the end of a scrolling
// content loads more. No header or footer animation; autoRefresh posts the refresh.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {
    private boolean mEnableRefresh = true;
    private boolean mEnableLoadMore = false;
    private boolean mEnableOverScrollBounce = true;
    private boolean mEnableScrollContentWhenLoaded = true;
    private boolean mEnableFooterTranslationContent = true;
    private boolean mEnableFooterFollowWhenLoadFinished = false;
    private boolean mRefreshing;
    private boolean mLoading;
    private OnRefreshListener mRefreshListener;
    private OnLoadMoreListener mLoadMoreListener;
    private float mDownY;
    private final int mTriggerDistance;
    private RecyclerView mWatchedList;

    private final RecyclerView.OnScrollListener mEndListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            if (dy > 0 && !recyclerView.canScrollVertically(1)) {
                startLoadMore();
            }
        }
    };

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mTriggerDistance = Math.max(ViewConfiguration.get(context).getScaledTouchSlop() * 8,
                (int) (60 * context.getResources().getDisplayMetrics().density));
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        watchContent();
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        watchContent();
    }

    private void watchContent() {
        View content = getContentView();
        if (content instanceof RecyclerView && content != mWatchedList) {
            if (mWatchedList != null) {
                mWatchedList.removeOnScrollListener(mEndListener);
            }
            mWatchedList = (RecyclerView) content;
            mWatchedList.addOnScrollListener(mEndListener);
        }
    }

    private View getContentView() {
        return getChildCount() > 0 ? getChildAt(0) : null;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                View content = getContentView();
                float dy = ev.getY() - mDownY;
                if (dy > mTriggerDistance && mEnableRefresh && !mRefreshing
                        && (content == null || !content.canScrollVertically(-1))) {
                    return true;
                }
                if (-dy > mTriggerDistance && content != null && !(content instanceof RecyclerView)
                        && !content.canScrollVertically(1)) {
                    startLoadMore();
                }
                break;
            default:
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_UP && event.getY() - mDownY > mTriggerDistance) {
            startRefresh();
            return true;
        }
        return event.getActionMasked() == MotionEvent.ACTION_DOWN || super.onTouchEvent(event);
    }

    private void startRefresh() {
        if (!mEnableRefresh || mRefreshing || mLoading) {
            return;
        }
        mRefreshing = true;
        if (mRefreshListener != null) {
            mRefreshListener.onRefresh(this);
        }
    }

    private void startLoadMore() {
        if (!mEnableLoadMore || mLoading || mRefreshing) {
            return;
        }
        mLoading = true;
        if (mLoadMoreListener != null) {
            mLoadMoreListener.onLoadMore(this);
        }
    }

    @Override
    public ViewGroup getLayout() {
        return this;
    }

    @Override
    public SmartRefreshLayout setEnableRefresh(boolean enabled) {
        mEnableRefresh = enabled;
        return this;
    }

    @Override
    public SmartRefreshLayout setEnableLoadMore(boolean enabled) {
        mEnableLoadMore = enabled;
        // Here a listener set later turns load-more back on even after setEnableLoadMore(false),
        // while the library keeps a value set by hand and enables it from the listener only when
        // none was set.
        return this;
    }

    public SmartRefreshLayout setEnableOverScrollBounce(boolean enabled) {
        // These four flags are only stored, and nothing in this stub reads them, while the library
        // uses them to change how the content and footer move during and after loading.
        mEnableOverScrollBounce = enabled;
        return this;
    }

    public SmartRefreshLayout setEnableScrollContentWhenLoaded(boolean enabled) {
        mEnableScrollContentWhenLoaded = enabled;
        return this;
    }

    public SmartRefreshLayout setEnableFooterTranslationContent(boolean enabled) {
        mEnableFooterTranslationContent = enabled;
        return this;
    }

    public SmartRefreshLayout setEnableFooterFollowWhenLoadFinished(boolean enabled) {
        mEnableFooterFollowWhenLoadFinished = enabled;
        return this;
    }

    @Override
    public SmartRefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        mRefreshListener = listener;
        return this;
    }

    @Override
    public SmartRefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener) {
        mLoadMoreListener = listener;
        if (listener != null) {
            mEnableLoadMore = true;
        }
        return this;
    }

    @Override
    public SmartRefreshLayout finishRefresh() {
        mRefreshing = false;
        return this;
    }

    @Override
    public SmartRefreshLayout finishLoadMore() {
        mLoading = false;
        return this;
    }

    /**
     * 进入刷新状态并回调 onRefresh: posted, as the library starts it after its header's animation
     * (so a listener set right after this call gets it)
     */
    @Override
    public boolean autoRefresh() {
        if (!mEnableRefresh || mRefreshing || mLoading) {
            return false;
        }
        post(this::startRefresh);
        return true;
    }

    @Override
    public boolean isRefreshing() {
        return mRefreshing;
    }

    @Override
    public boolean isLoading() {
        return mLoading;
    }
}
