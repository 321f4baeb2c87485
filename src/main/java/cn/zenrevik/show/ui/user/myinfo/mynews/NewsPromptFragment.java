/*
 * Shows a paged, pull-to-refresh list of SystemMessage items fetched from the live module one page
 * at a time. requestPromptNews sends the current mPage, and results reach mUserInfoObserver, which
 * is registered in onCreate and unregistered in onDestroy. mFirstLoad picks how a result is
 * handled: before the view exists, data goes to the base class's showStateWithData, and
 * createContentView appends whatever items it is given. Afterwards appendNews merges results into
 * mItems, replacing them on page 1 and adding to them on later pages. A failed later page rolls
 * mPage back so that page is asked for again.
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
import cn.zenrevik.show.ui.show.adapter.NewsAdapter;

import java.util.ArrayList;
import java.util.List;

public class NewsPromptFragment extends OnlineFragment<SystemMessage> {
    private final String mTag = "NewsPromptFragment";
    private View mContentView = null;
    private UserInfo2 mUserModel;
    private NewsAdapter mAdapter;
    /**
     * The list the adapter is given in updateAdapter; appendNews adds to it and onMessageSaved
     * removes from it.
     */
    private ArrayList<SystemMessage> mItems = new ArrayList<SystemMessage>();
    /**
     * The 1-based page of the latest request: pull-down refresh resets it, reaching the bottom
     * raises it, and a failed later page lowers it.
     */
    private int mPage = 1;

    /**
     * Hands the whole list to the adapter again and redraws; the null checks make it do nothing
     * before createContentView has built the adapter.
     */
    private void updateAdapter() {
        if (mAdapter != null && mItems != null) {
            mAdapter.setItems(mItems);
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Null or empty input changes nothing, so an empty later page keeps the current rows. On page
     * 1 the adapter and mItems are cleared first, so a refresh that returns 4 messages leaves
     * exactly those 4; on later pages the messages go after the existing rows.
     */
    public void appendNews(List<SystemMessage> gifts) {
        if (mAdapter == null || gifts == null) return;
        if (gifts.size() < 1) return;
        if (mPage == 1) {
            mAdapter.clear();
            if (mItems != null && mItems.size() > 0) {
                mItems.clear();
            }
        }
        mItems.addAll(gifts);
        updateAdapter();
    }

    @Override
    protected View createContentView(LayoutInflater inflater, SystemMessage data, List<SystemMessage> items) {
        // Cleared because the view now exists, so later results take the incremental path in the
        // observer.
        mFirstLoad = false;
        mContentView = inflater.inflate(R.layout.news_two_fragment, null, false);
        mListView = (PullToRefreshListView) mContentView.findViewById(R.id.content_list);
        mListView.setMode(PullToRefreshBase.MODE_BOTH);
        mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2() {
            @Override
            public void onRefresh(int type) {
                // Only type 1 restarts from the first page; other refresh types are ignored, and
                // further pages come from the scroll listener below.
                if (type == 1) {
                    mPage = 1; 
                    requestPromptNews();
                }
            }
        });

        mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int scrollState) {
                // Fires when scrolling stops (state 0 is the idle state) with the last row
                // visible; each such stop asks for the next page, e.g. page 2 after the first.
                if (absListView.getLastVisiblePosition() == (absListView.getCount() - 1) && scrollState == 0) {
                    mPage++;
                    requestPromptNews();
                }
            }

            @Override
            public void onScroll(AbsListView absListView, int i, int i1, int i2) {
            }
        });

        if (mUserModel == null) {
            mUserModel = Modules.getLiveModule().getRoomModule();
        }
        // Built before appendNews, which returns early while mAdapter is null.
        mAdapter = new NewsAdapter(getActivity());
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
        // Any exception from unregistering is only logged, so destruction still completes.
        try {
            mPage = 1;
            ObserverManager.unregisterObserver(ObserverType.OBSERVER_USERINFO, mUserInfoObserver);
        } catch (Exception e) {
            LogMgr.i(mTag, e.getMessage());
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Reset so that once the view is rebuilt, a retry shows the loading state and results
        // again go through the base-class state display.
        mFirstLoad = true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the unregister in onDestroy; a result can arrive before createContentView
        // sets mListView, hence the observer's null checks.
        ObserverManager.registerObserver(ObserverType.OBSERVER_USERINFO, mUserInfoObserver);
        showCommonBg = false;
    }

    PullToRefreshListView mListView = null;

    @Override
    public void retryLoad() {
        // With no connection, no request is sent and the network-unavailable state is shown.
        if (!NetworkStateUtil.isConnected()) {
            showState(PageState.NET_UNAVAILABLE);
            return;
        }
        // The loading state is shown only before the list exists; afterwards the current rows stay
        // visible while the request runs.
        if (mFirstLoad) {
            showState(PageState.LOADING);
        }
        requestPromptNews();
    }

    public void requestPromptNews() {
        // Nothing is returned here; this fragment receives the results only through
        // mUserInfoObserver.
        Modules.getLiveModule().requestPromptNews(mPage);
    }

    private boolean mFirstLoad = true;

    ActivityListenerAdapter mUserInfoObserver = new ActivityListenerAdapter() {
        @Override
        public void onMessagesLoaded(final boolean isSuccess, final List<SystemMessage> data, String msg) {
            if (isSuccess) {
                // Only a non-null list with at least one entry counts as data.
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
                    // On page 1 a non-empty result replaces the list. The empty state appears only
                    // when data is null, so an empty but non-null list leaves the current rows in
                    // place.
                    if (mPage == 1) {
                        if (hasData) {
                            showContent();
                            appendNews(data);
                        } else
                            if ((data == null) && (mPage == 1)){
                                showStateWithData(PageState.EMPTY, null, null, "暂无消息！");
                             }

                    } else {
                        // Later pages append; an empty later page adds nothing.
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
                // A failed first page switches to the failure state. A failed later page rolls
                // mPage back, e.g. from 3 to 2, so the next bottom stop asks for page 3 again, and
                // shows the callback's message as a toast.
                if (mPage == 1) {
                    showState(PageState.FAILURE);
                } else {
                    mPage--;
                    ToastUtil2.showToast(msg);
                }
            }
        }

        @Override
        public void onMessageSaved(boolean isSuccess, SystemMessage data, String msg) {
            // On success the matching entry, found by equals, is removed from mItems and the list
            // redrawn; the success toast shows even when data is null.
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
}
