/*
 * Shows a paged list of fans for userId in a pull-to-refresh recycler. retryLoad and the refresh
 * and load-more listeners move the shared page counter and call loadFans, which asks the chat
 * module for that page. Results arrive later in fansListener. While initialLoad is true, a result
 * is handed to showStateWithData. Once createContentView has built the list, results go through
 * showFans, which replaces the items on page 1 and appends them on later pages. followListener
 * handles follow and unfollow results from the room observer by updating one row and showing a
 * toast.
 */
package cn.zenrevik.show.ui.user.myinfo;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;

import cn.zenrevik.lib.R;
import cn.zenrevik.show.base.model.ShowInfo;
import cn.zenrevik.show.base.uilib.pulltorefresh.PullToRefreshBothEndRecyclerView;
import cn.zenrevik.show.base.utils.NetworkStateUtil;
import cn.zenrevik.show.base.utils.ToastUtil2;
import cn.zenrevik.show.listener.ImageListenerAdapter;
import cn.zenrevik.show.listener.SearchCallbackAdapter;
import cn.zenrevik.show.manager.Modules;
import cn.zenrevik.show.observer.ObserverManager;
import cn.zenrevik.show.observer.ObserverType;
import cn.zenrevik.show.mod.online.parse.HallConstants;
import cn.zenrevik.show.mod.response.RoomEnums;
import cn.zenrevik.show.ui.fragment.OnlineFragment;
import cn.zenrevik.show.ui.state.OnlineExtra;
import cn.zenrevik.show.ui.state.PageState;
import cn.zenrevik.show.ui.state.StateViews;
import cn.zenrevik.show.ui.show.recyclerview.KWRecyclerBaseAdapter;
import cn.zenrevik.show.ui.show.recyclerview.KWRecyclerCommonAdapter;

import java.util.ArrayList;
import java.util.List;

public class PageFansFragment extends OnlineFragment<ShowInfo> {
    private PullToRefreshBothEndRecyclerView recyclerView;
    private KWRecyclerBaseAdapter adapter;

    private PullToRefreshBothEndRecyclerView.OnRefreshListener2 refreshListener;
    private PullToRefreshBothEndRecyclerView.LoadMoreListener loadMoreListener;

    private View rootView = null;
    /**
     * 1-based page for the next request. Pull-to-refresh resets it to 1, load-more increments it,
     * and showFans reads it to choose between replacing and appending.
     */
    private int page = 1;
    /**
     * Has to be set before loading; while it is null, loadFans sends nothing and no result
     * arrives.
     */
    public String userId = null;
    /**
     * Chooses the title and which empty-list tip is shown.
     */
    private boolean mine = false;

    /**
     * True until createContentView runs, and true again after onDestroyView. While true, results
     * drive the page state instead of going straight into the adapter.
     */
    private boolean initialLoad = true;

    public boolean isMine() {
        return mine;
    }

    public void setMine(boolean mine) {
        this.mine = mine;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Reset so the next view built for this fragment starts in the loading state again and
        // takes its first result through showStateWithData.
        initialLoad = true;
    }

    @Override
    public View getView() {
        return super.getView();
    }

    @Override
    public void retryLoad() {
        if (!NetworkStateUtil.isConnected()) {
            showState(PageState.NET_UNAVAILABLE);
            return;
        }
        // The loading state is shown only before content exists; later retries keep the current
        // list on screen.
        if (initialLoad) showState(PageState.LOADING);
        loadFans();
    }

    public void loadFans() {
        if (userId != null)
            Modules.getChatModule().requestFansList(userId, page);
    }

    @Override
    protected View createContentView(LayoutInflater inflater, ShowInfo data, List<ShowInfo> list) {
        // Cleared before showFans runs, so every later result takes the in-place update path in
        // fansListener.
        initialLoad = false;
        rootView = inflater.inflate(R.layout.kwjx_homepage_guard_fragment, null, false);

        themeEnabled = true;
        initRecyclerView();
        contentView = rootView;
        // Fills the new adapter with the list given for this view; a null or empty list leaves it
        // empty.
        showFans(list);
        return rootView;
    }


    @Override
    public void onPageStart() {
        super.onPageStart();
    }

    @Override
    public void onDestroy() {
        ObserverManager.detach(ObserverType.OBSERVER_ONLINELIST, fansListener);
        ObserverManager.detach(ObserverType.OBSERVER_ROOM, followListener);
        super.onDestroy();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        ObserverManager.attach(ObserverType.OBSERVER_ROOM, followListener);
        // Both observers are attached here and detached in onDestroy, so they stay registered
        // across view rebuilds.
        ObserverManager.attach(ObserverType.OBSERVER_ONLINELIST, fansListener);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected View createTitleView(LayoutInflater inflater, ViewGroup container) {
        String title = mine ? "我的粉丝" : "Ta的粉丝";
        View view = StateViews.createTitleBarView(inflater, container, title);
        return view;
    }

    private void initRecyclerView() {
        recyclerView = (PullToRefreshBothEndRecyclerView) rootView.findViewById(R.id.content_list);
        LinearLayoutManager listLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setHasFixedSize(true);

        recyclerView.setLayoutManager(listLayoutManager);

        refreshListener = new PullToRefreshBothEndRecyclerView.OnRefreshListener2() {
            @Override
            public void onRefresh() {
                // Refresh restarts at page 1, so the next result replaces the list.
                page = 1;
                loadFans();
            }
        };
        loadMoreListener = new PullToRefreshBothEndRecyclerView.LoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Advances before requesting. For example, from page 2 the request is for page 3,
                // and that result is appended.
                ++page;
                loadFans();
            }
        };

        adapter = new KWRecyclerCommonAdapter(32, getActivity());
        recyclerView.setAdapter(adapter);
        enableRefreshAndLoadMore(recyclerView, refreshListener, loadMoreListener);
    }

    public void showFans(List<ShowInfo> list) {
        // A null or empty result leaves the adapter untouched, so an empty later page doesn't
        // clear the rows already shown.
        if (adapter != null && list != null && list.size() >= 1) {
            ArrayList<ShowInfo> fansList = new ArrayList<ShowInfo>();
            fansList.addAll(list);
            if (page == 1) {
                adapter.items.clear();
            }
            adapter.items.addAll(fansList);
            adapter.notifyDataSetChanged();
            Modules.getLiveModule().getRedPacketModule();
        }
    }

    SearchCallbackAdapter fansListener = new SearchCallbackAdapter() {
        @Override
        public void onGiftsAppended(HallConstants.ResultCode resultCode, ArrayList<ShowInfo> fans, String tip) {
            if (resultCode == HallConstants.ResultCode.SUCCESS) {
                boolean hasData = (fans != null && fans.size() > 0);
                // Before any content exists, a non-empty list becomes SUCCESS with the data, and
                // an empty one becomes EMPTY with a tip picked by mine.
                if (initialLoad) {
                    if (hasData) {
                        showStateWithData(PageState.SUCCESS, null, fans, null);
                    } else {
                        int tipRes = mine ? R.string.kwjx_my_fcs_none_tip : R.string.kwjx_myfans_list_fcs_none_tip;
                        showStateWithData(PageState.EMPTY, null, null, getActivity().getResources().getString(tipRes));
                    }
                } else {
                    if (recyclerView != null) {
                        // Stops the refresh or load-more indicator before the list is updated.
                        recyclerView.onRefreshComplete();
                    }
                    // On page 1 an empty result switches to the empty state. On later pages
                    // showFans ignores an empty list, so the rows stay.
                    if (page == 1) {
                        if (hasData) {
                            showContent();
                            showFans(fans);
                        } else {
                            int tipRes = mine ? R.string.kwjx_my_fcs_none_tip : R.string.kwjx_myfans_list_fcs_none_tip;
                            showStateWithData(PageState.EMPTY, null, null, getActivity().getResources().getString(tipRes));
                        }
                    } else {
                        showFans(fans);
                    }
                }
            } else {
                // The indicator is stopped only when content exists. Only a page-1 failure
                // replaces the screen with FAILURE; a failed later page keeps the rows shown.
                if (!initialLoad && recyclerView != null) {
                    recyclerView.onRefreshComplete();
                }
                if (page == 1) {
                    showState(PageState.FAILURE);
                }
            }
        }
    };

    ImageListenerAdapter followListener = new ImageListenerAdapter() {
        @Override
        public void onRoomStatusChanged(RoomEnums.ResultCode resultCode, String msg, int status, int oper,int pos,String houseUid) {
            // Any non-success result toasts a failure whatever pos is. On success only pos 5
            // updates a row: the row at index oper gets setUrl("2"), the list is redrawn, and
            // status 1 or 2 picks the toast.
            if (resultCode == RoomEnums.ResultCode.SUCCESS) {
                if (pos == 5) {
                    ((ShowInfo) adapter.items.get(oper)).setUrl("2");
                    adapter.notifyDataSetChanged();

                    if (status == 1) {
                        ToastUtil2.showToast("关注成功!");
                    } else if (status == 2) {
                        ToastUtil2.showToast("取消关注成功!");
                    }
                }
            } else {
                ToastUtil2.showToast("操作失败，请重试");
            }
        }
    };

    @Override
    protected OnlineExtra getOnlineExtra() {
        return null;
    }

}
