/*
 * Lists SystemMessage items in a pull-to-refresh list, loading them page by page through the live
 * module's requestSystemNews with the current mPage. Results come back to mUserInfoObserver,
 * registered in onCreate and unregistered in onDestroy. Until createContentView runs, mFirstLoad
 * sends results to the base class's showStateWithData, and createContentView appends whatever
 * items it receives. After that, appendNews merges each result into mItems and the adapter,
 * replacing them for page 1 and extending them for later pages. A failed later page is undone by
 * stepping mPage back.
 */
package cn.zenrevik.show.ui.user.myinfo.mynews;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;

import cn.zenrevik.jx.base.log.LogMgr;
import cn.zenrevik.lib.R;
import cn.zenrevik.show.base.model.SystemMessage;
import cn.zenrevik.show.base.model.UserInfo2;
import cn.zenrevik.show.base.uilib.pulltorefresh.PullToRefreshBase;
import cn.zenrevik.show.base.uilib.pulltorefresh.PullToRefreshListView;
import cn.zenrevik.show.base.utils.NetworkStateUtil;
import cn.zenrevik.show.base.utils.ToastUtil2;
import cn.zenrevik.show.listener.ActivityListenerAdapter;
import cn.zenrevik.show.manager.Modules;
import cn.zenrevik.show.observer.ObserverManager;
import cn.zenrevik.show.observer.ObserverType;
import cn.zenrevik.show.ui.state.OnlineExtra;
import cn.zenrevik.show.ui.state.PageState;
import cn.zenrevik.show.ui.fragment.OnlineFragment;
import cn.zenrevik.show.ui.show.adapter.SystemNewsAdapter;

import java.util.ArrayList;
import java.util.List;

public class SystmNewsFragment extends OnlineFragment<SystemMessage> {
    private final String mTag = "SystmNewsFragment";
    private View mContentView = null;
    private UserInfo2 mUserModel;
    private SystemNewsAdapter mAdapter;
    /**
     * Rows shown by the adapter; updateAdapter passes the whole list each time it changes.
     */
    private ArrayList<SystemMessage> mItems = new ArrayList<SystemMessage>();
    /**
     * 1-based page of the latest request; refresh sets it to 1, a bottom stop adds one, and a
     * failed later page subtracts one.
     */
    private int mPage = 1;

    /**
     * Empty or null input is ignored, so an empty later page leaves the rows as they are. Page 1
     * clears the adapter and mItems before adding, e.g. 6 new messages after a refresh replace
     * whatever was shown; later pages add after the current rows.
     */
    public void appendNews(List<SystemMessage> gifts) {
        if (mAdapter == null || gifts == null) return;
        if (gifts.size() < 1) return;
        if (mPage == 1) {
            mAdapter.clearMessages();
            if (mItems != null && mItems.size() > 0) {
                mItems.clear();
            }
        }
        mItems.addAll(gifts);
        updateAdapter();
    }

    @Override
    protected View createContentView(LayoutInflater inflater, SystemMessage data, List<SystemMessage> items) {
        // The view exists from here on, so later results are merged by the observer instead of
        // going through the base-class state display.
        mFirstLoad = false;
        mContentView = inflater.inflate(R.layout.news_fragment, null, false);
        mListView = (PullToRefreshListView) mContentView.findViewById(R.id.content_list);
        mListView.setMode(PullToRefreshBase.MODE_BOTH);
        mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2() {
            @Override
            public void onRefresh(int type) {
                // Type 1 starts over from page 1; other refresh types do nothing, and further
                // pages come from the scroll listener.
                if (type == 1) {
                    mPage = 1; 
                    requestSystemNews();
                }
            }
        });

        mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int scrollState) {
                // When scrolling comes to rest (state 0, idle) with the last row visible, the next
                // page is requested, e.g. page 3 after two pages are loaded.
                if (absListView.getLastVisiblePosition() == (absListView.getCount() - 1) && scrollState == 0) {
                    mPage++;
                    requestSystemNews();
                }
            }

            @Override
            public void onScroll(AbsListView absListView, int i, int i1, int i2) {

            }
        });

        if (mUserModel == null) {
            mUserModel = Modules.getLiveModule().getRoomModule();
        }
        // Must exist before appendNews, which returns early while mAdapter is null.
        mAdapter = new SystemNewsAdapter(getActivity());
        mListView.setAdapter(mAdapter);
        appendNews(items);
        return mContentView;
    }

    @Override
    protected OnlineExtra getOnlineExtra() {
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A failure to unregister is logged and does not stop destruction.
        try {
            ObserverManager.unregisterObserver(ObserverType.OBSERVER_USERINFO, mUserInfoObserver);
        } catch (Exception e) {
            LogMgr.i(mTag, e.getMessage());
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Lets a rebuilt view go through the loading state and the base-class state display again.
        mFirstLoad = true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Results can arrive before the list view exists, which is why the observer checks
        // mListView for null.
        ObserverManager.registerObserver(ObserverType.OBSERVER_USERINFO, mUserInfoObserver);
        showCommonBg = false;
    }

    PullToRefreshListView mListView = null;

    @Override
    public void retryLoad() {
        // With no connection, nothing is requested and the network-unavailable state is shown
        // instead.
        if (!NetworkStateUtil.isConnected()) {
            showState(PageState.NET_UNAVAILABLE);
            return;
        }
        // The loading state is shown only before the list has been built.
        if (mFirstLoad) {
            showState(PageState.LOADING);
        }
        requestSystemNews();
    }

    public void requestSystemNews() {
        // Results reach this fragment only through mUserInfoObserver, not as a return value.
        Modules.getLiveModule().requestSystemNews(mPage);
    }

    private boolean mFirstLoad = true;

    ActivityListenerAdapter mUserInfoObserver = new ActivityListenerAdapter() {
        @Override
        public void onMessagesAppended(final boolean isSuccess, final List<SystemMessage> data, String msg) {
            if (isSuccess) {
                boolean hasData = data != null && data.size() > 0;
                if (mFirstLoad) {
                    if (hasData) {
                        showStateWithData(PageState.SUCCESS, null, data, null);
                    } else {
                        showStateWithData(PageState.EMPTY, null, null, "暂无消息！");
                    }
                } else {
                    if (mListView != null)
                        mListView.onRefreshComplete();
                    // For page 1 a non-empty result replaces the rows, while a null or empty
                    // result switches to the empty state.
                    if (mPage == 1) {
                        if (hasData) {
                            showContent();
                            appendNews(data);
                        } else
                            showStateWithData(PageState.EMPTY, null, null, "暂无消息！");
                    } else {
                        // Later pages are appended; an empty one adds nothing.
                        appendNews(data);
                    }
                }
                if (data == null || data.size() < 10) {
                    Modules.getAudienceModule();
                }
            } else {
                if (!mFirstLoad && mListView != null) {
                    mListView.onRefreshComplete();
                }
                // A failed first page shows the failure state. A failed later page steps mPage
                // back, e.g. 4 to 3, so the next bottom stop requests page 4 again, and shows the
                // callback's message as a toast.
                if (mPage == 1) {
                    showState(PageState.FAILURE);
                } else {
                    mPage--;
                    ToastUtil2.showToast(msg);
                }
            }
        }

        @Override
        public void onMessageLoaded(boolean isSuccess, SystemMessage data, String msg) {
            // On success the entry equal to data is removed and the list redrawn; the success
            // toast appears even when data is null.
            if (isSuccess) {
                if (data != null) {
                    mItems.remove(data);
                    updateAdapter();
                }
                ToastUtil2.showToast("删除成功");
            } else {
                ToastUtil2.showToast("删除失败");
            }
        }
    };

    /**
     * Passes the full list to the adapter and redraws; it does nothing until createContentView has
     * created the adapter.
     */
    private void updateAdapter() {
        if (mAdapter != null && mItems != null) {
            mAdapter.setMessages(mItems);
            mAdapter.notifyDataSetChanged();
        }
    }
}
