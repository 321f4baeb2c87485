/*
 * Shows the first host's contribution ranking as a pull-to-refresh list and fetches it through the
 * room module. Requests go out on the first onResume, on pull-to-refresh, when the tab becomes
 * visible again after a switch, and on a room guard event. Results come back asynchronously
 * through dataObserver, which is registered when the view is created and unregistered when it is
 * destroyed. Only results of type TAB_CONTRIBUTION are applied, because the second-host tab
 * listens on the same observer channel. showLoadState keeps the list, loading, error and empty
 * views consistent for each stage.
 */
package cn.zenrevik.show.ui.pklive.widget;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import cn.zenrevik.jx.base.utils.StringUtils;
import cn.zenrevik.lib.R;
import cn.zenrevik.show.base.model.RoomState;
import cn.zenrevik.show.base.model.LiveUserInfo;
import cn.zenrevik.show.base.image.ListImageLoader;
import cn.zenrevik.show.base.uilib.pulltorefresh.PullToRefreshBase;
import cn.zenrevik.show.base.uilib.pulltorefresh.PullToRefreshListView;
import cn.zenrevik.show.base.utils.NetworkStateUtil;
import cn.zenrevik.show.base.utils.ToastUtil2;
import cn.zenrevik.show.listener.ImageListenerAdapter;
import cn.zenrevik.show.manager.Modules;
import cn.zenrevik.show.observer.ObserverManager;
import cn.zenrevik.show.observer.ObserverType;
import cn.zenrevik.show.live.activities.MainActivity;
import cn.zenrevik.show.mod.liveplay.LivePlayResult;
import cn.zenrevik.show.mod.response.RoomEnums;
import cn.zenrevik.show.ui.room.adapter.FansListAdapter;
import cn.zenrevik.show.ui.utils.JumpUtils;

import java.util.ArrayList;

public class PKMainTabFragment extends Fragment {

    private View contentView;
    private PullToRefreshListView pullToRefreshList;
    private FansListAdapter adapter;
    /**
     * Holds the last non-empty result; an empty success leaves it unchanged, so the earlier rows
     * keep showing.
     */
    private ArrayList<LiveUserInfo> dataList = new ArrayList<>();

    ListImageLoader imageLoader;

    private View errorView;
    private View emptyView;
    private View loadingView;

    private PKContributionTabFragment.ContributionCallback contributionCallback;

    /**
     * The parent hides and shows tabs instead of replacing them, so this hook refreshes the list
     * each time the tab comes back into view. It passes refresh=true, so the loading state is not
     * shown.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            requestData(true);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Paired with registerObserver in createContentView; without it the observer would keep
        // calling into views that no longer exist.
        unregisterObserver();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return createContentView(inflater, container);
    }

    private View createContentView(LayoutInflater inflater, ViewGroup parent) {
        contentView = inflater.inflate(R.layout.liveroom_fans_tab, parent, false);

        pullToRefreshList = (PullToRefreshListView) contentView.findViewById(R.id.content_list);
        pullToRefreshList.getHeaderLayout().setTextColor(getActivity().getResources().getColor(android.R.color.white));
        pullToRefreshList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {
            @Override
            public void onRefresh(int refreshType) {
                requestData(true);
            }
        });
        loadingView = contentView.findViewById(R.id.load_content);
        // The loading view doubles as the list's empty view, so it shows while the adapter has no
        // rows.
        pullToRefreshList.setEmptyView(loadingView);

        ((ListView) pullToRefreshList.getRefreshableView()).setOnItemClickListener(itemClickListener);


        imageLoader = new ListImageLoader(getActivity());
        // Starts with a null item list; rows arrive later through showList. The color argument is
        // this host's own resource, and the second tab passes its own.
        adapter = new FansListAdapter(null, getActivity(), imageLoader, MainActivity.getInstance().getResources().getColor(R.color.kwjx_pk1_xiubi));
        pullToRefreshList.setAdapter(adapter);
        // 设置错误显示
        errorView = contentView.findViewById(R.id.online_error_content);
        contentView.findViewById(R.id.online_error_refresh).setOnClickListener(retryClickListener);
        // 设置空内容显示
        emptyView = contentView.findViewById(R.id.non_content);
        // 观察者
        registerObserver();

        return contentView;
    }

    /**
     * refresh=true marks user- or event-driven refreshes that keep the current screen;
     * refresh=false first switches to LOADING. With no network it shows a toast and the ERROR
     * state and sends nothing. A request goes out only when a non-empty host id is found;
     * otherwise the screen stays as set.
     */
    private void requestData(boolean refresh) {
        boolean isConn = NetworkStateUtil.isConnected();
        if (!isConn) {
            ToastUtil2.showToast(MainActivity.getInstance().getResources().getString(R.string.network_no_available));
            showLoadState(LoadState.ERROR);
            return;
        }
        if (!refresh)
            showLoadState(LoadState.LOADING);
        // 主播一的ID
        RoomState roomState = Modules.getRoomModule().getRoomState();
        // Falls back to an empty LiveUserInfo when roomState is null; getConfig() may still yield
        // null, which the next check handles.
        LiveUserInfo onLineInfo = new LiveUserInfo();
        if (roomState != null) {
            onLineInfo = roomState.getConfig();
        }
        String singerId = null;
        if (onLineInfo != null) {
            singerId = onLineInfo.getId();
        }
        if (StringUtils.isNotEmpty(singerId)) {
            //type  表示是哪个主播的 1表示  主播A type=2表示主播B
            Modules.getRoomModule().requestContribution(singerId, PKContributionTabFragment.TAB_CONTRIBUTION);  // 查询主播一
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        loadDataOnce();
    }

    /**
     * Set after the first request so later resumes, such as returning from the personal page,
     * don't fetch again; onHiddenChanged and pull-to-refresh cover later updates.
     */
    boolean loaded = false;

    void loadDataOnce() {
        if (!loaded) {
            requestData(false);
            loaded = true;
        }
    }

    View.OnClickListener retryClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.online_error_refresh) {
                // A retry from the error screen passes refresh=false, so the user sees LOADING
                // again.
                requestData(false);
            }
        }

    };

    AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            LiveUserInfo selectUser = (LiveUserInfo) parent.getAdapter().getItem(position);
            // Only rows with status "1" and a uid other than "-1" open a page; a click on any
            // other row does nothing.
            if ("1".equals(selectUser.getStatus()) && !"-1".equals(selectUser.getUid())) {
                // 点击列表item 收起排行榜
                if (PKMainTabFragment.this.contributionCallback != null)
                    PKMainTabFragment.this.contributionCallback.onItemSelected();

                JumpUtils.jumpToPersonalPage(selectUser);
            }
        }
    };


    private void registerObserver() {
        ObserverManager.registerObserver(ObserverType.OBSERVER_ROOM, dataObserver);
    }

    private void unregisterObserver() {
        ObserverManager.unregisterObserver(ObserverType.OBSERVER_ROOM, dataObserver);
    }

    ImageListenerAdapter dataObserver = new ImageListenerAdapter() {

        @Override
        public void onGuardResult(boolean condition, LivePlayResult livePlayResult) {
            // Ignored while this tab is hidden, so only the visible tab fetches again; the hidden
            // one catches up when it is shown.
            if (condition && !isHidden()) {
                requestData(true);
            }
        }


        @Override
        public void onGiftsReceived(RoomEnums.ResultCode code, int type, ArrayList<LiveUserInfo> fansList) {
            // Every result of this type ends the pull-to-refresh animation, whatever the outcome.
            // A SUCCESS with 5 fans replaces the rows and shows the list. A SUCCESS with 0 fans
            // shows the empty view only if no rows were loaded before. Any other code shows ERROR
            // and hides the old rows.
            if (type == PKContributionTabFragment.TAB_CONTRIBUTION) { // 只处理主播一的榜单结果
                pullToRefreshList.onRefreshComplete();
                if (code == RoomEnums.ResultCode.SUCCESS) {
                    if (fansList == null || fansList.size() == 0) {
                        if (dataList == null || dataList.size() <= 0) {
                            showLoadState(LoadState.NON);
                        }
                    } else {
                        if (adapter != null)
                            adapter.clear();
                        // Each new result replaces the earlier rows.
                        dataList.clear();
                        // The adapter is cleared first, so it holds none of the old rows before
                        // setItems gives it the new ones.
                        dataList.addAll(0, fansList);
                        showList();
                    }
                } else {
                    showLoadState(LoadState.ERROR);
                }

            }
        }

    };


    /**
     * Every view is first made visible, then the chosen state hides the rest: LOADING keeps the
     * list and loading view, ERROR only the error view, SUCCESS only the list, and NON only the
     * empty view. Must run after createContentView has bound all four views.
     */
    void showLoadState(LoadState loadState) {
        errorView.setVisibility(View.VISIBLE);
        pullToRefreshList.setVisibility(View.VISIBLE);
        emptyView.setVisibility(View.VISIBLE);
        loadingView.setVisibility(View.VISIBLE);
        switch (loadState) {
            case LOADING:
                errorView.setVisibility(View.GONE);
                emptyView.setVisibility(View.GONE);
                break;
            case ERROR:
                pullToRefreshList.setVisibility(View.GONE);
                emptyView.setVisibility(View.GONE);
                loadingView.setVisibility(View.GONE);
                break;
            case SUCCESS:
                errorView.setVisibility(View.GONE);
                emptyView.setVisibility(View.GONE);
                loadingView.setVisibility(View.GONE);
                break;
            case NON:
                errorView.setVisibility(View.GONE);
                pullToRefreshList.setVisibility(View.GONE);
                loadingView.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    public void setContributionCallback(PKContributionTabFragment.ContributionCallback contributionCallback) {
        this.contributionCallback = contributionCallback;
    }

    /**
     * Called only after dataList was filled from a non-empty result, so it does no size check of
     * its own.
     */
    private void showList() {
        showLoadState(LoadState.SUCCESS);
        if (adapter != null) {
            adapter.setItems(dataList);
        }
    }

    enum LoadState {
        LOADING, ERROR, SUCCESS, NON;
    }


}
