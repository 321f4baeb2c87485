/*
 * Shows the second host's contribution ranking. It takes the host id from the battle info's enemy
 * and tags its requests with TAB_STAR. Fetches start on the first onResume, on pull-to-refresh,
 * when the tab returns from hidden, and on room guard events. Answers arrive through dataObserver
 * on the shared room observer channel and are filtered by type. The observer lives from view
 * creation to view destruction, and showLoadState decides which of the list, loading, error and
 * empty views is visible.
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
import cn.zenrevik.show.base.battle.BattleInfo;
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

public class PKSecondTabFragment extends Fragment {

    private View contentView;
    private PullToRefreshListView pullToRefreshList;
    private FansListAdapter adapter;
    /**
     * Keeps the last non-empty ranking; it is cleared only when a new non-empty result arrives.
     */
    private ArrayList<LiveUserInfo> dataList = new ArrayList<>();

    ListImageLoader imageLoader;

    private View errorView;
    private View emptyView;
    private View loadingView;

    private PKContributionTabFragment.ContributionCallback contributionCallback;

    /**
     * Called when the parent's switchTab hides or shows this tab; showing it triggers a refresh
     * that skips the loading screen.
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
        // Stops dataObserver from reaching pullToRefreshList and the state views after they are
        // gone.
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
        // Because the loading view is the list's empty view, it appears whenever the adapter is
        // empty.
        pullToRefreshList.setEmptyView(loadingView);

        ((ListView) pullToRefreshList.getRefreshableView()).setOnItemClickListener(itemClickListener);


        imageLoader = new ListImageLoader(getActivity());
        // Built the same way as the first tab's adapter, but with the second host's color
        // resource.
        adapter = new FansListAdapter(null, getActivity(), imageLoader, MainActivity.getInstance().getResources().getColor(R.color.kwjx_pk2_xiubi));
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
     * With refresh=false the LOADING state is shown first; with true the current screen stays
     * until the result arrives. With no network it shows a toast and the ERROR state and sends no
     * request. With no battle info, no enemy or an empty enemy id, nothing is sent.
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
        // 主播二的ID
        BattleInfo singerFight = Modules.getRoomModule().getBattleInfo();
        LiveUserInfo secondUserInfo = new LiveUserInfo();
        if (singerFight != null) {
            // enemy may be null, which leaves singerId null and skips the request.
            secondUserInfo = singerFight.enemy;
        }
        String singerId = null;
        if (secondUserInfo != null) {
            singerId = secondUserInfo.getId();
        }
        if (StringUtils.isNotEmpty(singerId)) {
            //type  表示是哪个主播的 1表示  主播A type=2表示主播B
            Modules.getRoomModule().requestContribution(singerId, PKContributionTabFragment.TAB_STAR);  // 查询主播二
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        loadDataOnce();
    }

    /**
     * Guards loadDataOnce so that only the first resume fetches, and only that fetch shows the
     * loading state.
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
                // An explicit retry shows LOADING again, since it passes refresh=false.
                requestData(false);
            }
        }

    };

    AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            LiveUserInfo selectUser = (LiveUserInfo) parent.getAdapter().getItem(position);
            // Only a row with status "1" and a uid other than "-1" is opened; the shared callback
            // closes the ranking panel before the jump.
            if ("1".equals(selectUser.getStatus()) && !"-1".equals(selectUser.getUid())) {
                // 点击列表item 收起排行榜
                if (PKSecondTabFragment.this.contributionCallback != null)
                    PKSecondTabFragment.this.contributionCallback.onItemSelected();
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
            // A hidden tab skips this refresh and catches up in onHiddenChanged.
            if (condition && !isHidden()) {
                requestData(true);
            }
        }

        @Override
        public void onGiftsReceived(RoomEnums.ResultCode code, int type, ArrayList<LiveUserInfo> fansList) {
            // Results for the first host also arrive here and are dropped by this check. A SUCCESS
            // with three users replaces the rows. A SUCCESS with an empty list leaves any earlier
            // rows on screen. A failure code hides the list behind the error view.
            if (type == PKContributionTabFragment.TAB_STAR) {  // 只处理主播二的榜单结果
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
                        // The new result replaces the whole list; it is not merged with the
                        // earlier rows.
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
     * Resets all four views to visible, then hides all but the state's own: LOADING keeps the list
     * and loading view, ERROR the error view, SUCCESS the list, and NON the empty view.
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
     * Skips the state change and the adapter update when dataList is empty, so an empty list never
     * switches to SUCCESS.
     */
    private void showList() {
        if (dataList.size() > 0) {
            showLoadState(LoadState.SUCCESS);
            if (adapter != null) {
                adapter.setItems(dataList);
            }
        }


    }

    /**
     * NON marks a successful but empty ranking.
     */
    enum LoadState {
        LOADING, ERROR, SUCCESS, NON;
    }


}
