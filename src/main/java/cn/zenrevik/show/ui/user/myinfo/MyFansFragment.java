/*
 * Shows the user's fans as a paged pull-to-refresh list. An observer attached in onCreate and
 * detached in onDestroy receives each loaded page, and requestPage records the page index before
 * asking the user module for it. The callback picks a page state while firstLoad is set. After
 * createContentView has built the list and cleared that flag, the callback instead ends the
 * refresh and either replaces the list (page 1) or appends to it (later pages) through
 * setFansList. Pulling down asks for page 1, and stopping at the last row asks for the next page.
 */
package cn.zenrevik.show.ui.user.myinfo;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import cn.zenrevik.lib.R;
import cn.zenrevik.show.base.model.ShowInfo;
import cn.zenrevik.show.base.uilib.pulltorefresh.PullToRefreshBase;
import cn.zenrevik.show.base.uilib.pulltorefresh.PullToRefreshListView;
import cn.zenrevik.show.base.utils.NetworkStateUtil;
import cn.zenrevik.show.listener.SearchCallbackAdapter;
import cn.zenrevik.show.manager.Modules;
import cn.zenrevik.show.mod.online.parse.HallConstants;
import cn.zenrevik.show.observer.ObserverManager;
import cn.zenrevik.show.observer.ObserverType;
import cn.zenrevik.show.ui.fragment.OnlineFragment;
import cn.zenrevik.show.ui.show.adapter.FansAdapter;
import cn.zenrevik.show.ui.state.OnlineExtra;
import cn.zenrevik.show.ui.state.PageState;
import cn.zenrevik.show.ui.state.StateViews;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的粉丝
 */
public class MyFansFragment extends OnlineFragment<ShowInfo> {

    private View rootView = null;
    /**
     * Stays true until createContentView runs, and onDestroyView sets it back so a rebuilt view
     * starts again from the state pages. While it is true, results go to showStateWithData instead
     * of the list.
     */
    private boolean firstLoad = true;
    PullToRefreshListView pullToRefreshList = null;
    FansAdapter adapter = null;
    /**
     * Page most recently requested, starting at 1. setFansList reads it to choose between
     * replacing and appending, and the error branch reads it to choose between the failure page
     * and stepping back.
     */
    private int pageIndex = 1;

    SearchCallbackAdapter listObserver = new SearchCallbackAdapter() {
        @Override
        public void onGiftsLoaded(HallConstants.ResultCode code, java.util.ArrayList<ShowInfo> data, int pageIndex1, String pageItem) {
            if (code == HallConstants.ResultCode.SUCCESS) {
                // A null list and an empty list are treated the same.
                boolean hasData = data !=null && data.size() >0;
                if (firstLoad) {
                    if (hasData) {
                        //首次加载，能拿到数据了
                        showStateWithData(PageState.SUCCESS, null, data, null);
                    } else {
                        //首次加载，但是数据为0
                        showStateWithData(PageState.EMPTY, null, null, getActivity().getResources().getString(R.string
                                .kwjx_myfans_list_fcs_none_tip));
                    }
                } else {
                    //非首次加载
                    if (pullToRefreshList != null) {
                        // Ends the pull indicator on every later success, including results that
                        // came from a bottom scroll rather than a pull.
                        pullToRefreshList.onRefreshComplete();
                    }
                    // An empty page 1 shows the empty state. An empty later page changes nothing,
                    // because setFansList ignores empty lists.
                    if (pageIndex == 1) {
                        //显示第一页数据
                        if (hasData) {
                            //有数据，显示内容，显示结果
                            showContent();
                            setFansList(data);
                        } else {
                            //没数据，显示没有数据
                            showStateWithData(PageState.EMPTY, null, null, getActivity().getResources().getString(R.string
                                    .kwjx_myfans_list_fcs_none_tip));
                        }
                    } else {
                        //不是第一页的数据，就直接设置列表
                        setFansList(data);
                    }
                }
            }
            else {
                //数据错误
                if (!firstLoad) {
                    if (pullToRefreshList != null) {
                        pullToRefreshList.onRefreshComplete();
                    }
                }
                // Only page 1 failing replaces the content with the failure page. For a later
                // page, for example a failed page 3, the index drops to 2 and the list stays as it
                // was.
                if (pageIndex == 1) {
                    showState(PageState.FAILURE);
                } else {
                    pageIndex--;
                }
            }
        }
    };

    public static MyFansFragment newInstance() {
        return new MyFansFragment();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        firstLoad = true;
    }

    @Override
    public View getView() {
        return super.getView();
    }

    @Override
    public void retryLoad() {
        // Re-requests the current pageIndex. The loading page is shown only before the content
        // view exists, so a retry after that keeps the list visible.
        if (NetworkStateUtil.isAvailable()) {
            if (firstLoad){
                showState(PageState.LOADING);
            }
            requestPage(pageIndex);
        } else {
            showState(PageState.NET_UNAVAILABLE);
        }
    }

    @Override
    protected View createContentView(LayoutInflater inflater, ShowInfo data, List<ShowInfo> list) {
        // Cleared first so that every callback after this takes the refresh-and-merge path instead
        // of the state pages.
        firstLoad = false;

        // load view
        rootView = inflater.inflate(R.layout.my_fans_fragment, null, false);

        pullToRefreshList = (PullToRefreshListView) rootView.findViewById(R.id.content_list);
        adapter = new FansAdapter(this.getActivity());
        pullToRefreshList.setAdapter(adapter);

        setupListeners();

        contentView = rootView;
        // pageIndex is still 1 on first load, so the adapter is filled with the given list rather
        // than appended to.
        setFansList(list);
        return rootView;
    }

    @Override
    public void onPageStart() {
        super.onPageStart();
    }

    /**
     * 设置监听
     */
    public void setupListeners() {
        pullToRefreshList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {
            @Override
            public void onRefresh(int direction) {
                // Any pull restarts at page 1, which makes setFansList clear the adapter before
                // adding.
                requestPage(1);
            }
        });
        pullToRefreshList.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, final int scrollState) {
                int lastPosition = view.getLastVisiblePosition();
                // Reacts only when the last item in the list is visible.
                if (lastPosition == view.getCount() - 1) {
                    if (scrollState == SCROLL_STATE_IDLE) {// 即 没有滑动
                        // The index is advanced before the request and kept even if that page
                        // comes back empty, so each idle stop at the bottom asks for the
                        // next page again; a failed page steps it back so that page is asked for again.
                        requestPage(++pageIndex);
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Turns pull-to-refresh off once the first row is scrolled past or tucked under
                // the top padding, so a pull can only start at the very top.
                if (view.getChildCount() > 0 && (view.getFirstVisiblePosition() > 0 || view.getChildAt(0).getTop() < view.getPaddingTop())) {
                    setRefreshEnabled(false);
                } else {
                    setRefreshEnabled(true);
                }
            }
        });
    }

    /**
     * Calls setEnabled only when the state actually changes, because onScroll fires repeatedly
     * while scrolling.
     */
    private void setRefreshEnabled(boolean enabled) {
        if (enabled) {
            if (!pullToRefreshList.isEnabled()) {
                pullToRefreshList.setEnabled(true);
            }
        } else {
            if (pullToRefreshList.isEnabled()) {
                pullToRefreshList.setEnabled(false);
            }
        }
    }


    @Override
    public void onDestroy() {
        ObserverManager.detach(ObserverType.OBSERVER_ONLINELIST, listObserver);
        super.onDestroy();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The observer is tied to the fragment's whole lifetime, not to its view, and is
        // registered before the base class's onCreate runs.
        ObserverManager.attach(ObserverType.OBSERVER_ONLINELIST, listObserver);
        themeEnabled = true;
        super.onCreate(savedInstanceState);
    }

    private void requestPage(int pageIndex1) {
        // Stored before the request so the callback and setFansList see the page being loaded.
        pageIndex=pageIndex1;
        Modules.getUserModule().requestFansList(pageIndex1);
    }

    @Override
    protected OnlineExtra getOnlineExtra() {
        return null;
    }

    @Override
    protected View createTitleView(LayoutInflater inflater, ViewGroup viewGroup) {
        return StateViews.createTitleBarView(inflater, viewGroup, "我的粉丝");
    }

    /**
     * 一次性大量添加数据，notifydatachanged
     * 只能使用，不能保存数组引用
     */

    public void setFansList(List<ShowInfo> fcs) {
        // Does nothing when there is no adapter or the list is null or empty.
        if (adapter != null&&fcs!=null&&fcs.size()>=1) {
            // Copies the items so the adapter never holds the caller's list.
            ArrayList<ShowInfo> temp = new ArrayList<ShowInfo>();
            temp.addAll(fcs);
            if (pageIndex == 1) {
                adapter.clear();
                adapter.setItems(temp);
            } else {
                // Appends in place to the adapter's own list when it has one, otherwise starts it
                // with the copy.
                if (adapter.getItems() == null) {
                    adapter.setItems(temp);
                } else {
                    adapter.getItems().addAll(temp);
                }
            }
            adapter.notifyDataSetChanged();
        }
    }
}
