/*
 * A variant of the active-user ranking for the full-screen panel: it uses the full-screen layout
 * and white pull-header text, and passes true as the adapter's extra argument. It loads on first
 * resume, on pull-to-refresh, on retry and when unhidden, using range ALL and the argument 5.
 * Replies come through the room observer, which is attached in onViewCreated and detached in
 * onDestroyView. Each successful reply rebuilds rankList with a header row before each non-empty
 * section. It has no FlagHolder check and no reload after guard login. A failed reply shows the
 * empty-content layout with its error text, and tapping a user first calls the optional
 * Dismissible so the panel closes before the profile opens.
 */
package cn.zenrevik.show.ui.room.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import cn.zenrevik.lib.R;
import cn.zenrevik.show.base.image.ListImageLoader;
import cn.zenrevik.show.base.model.LiveUserInfo;
import cn.zenrevik.show.base.uilib.pulltorefresh.PullToRefreshBase;
import cn.zenrevik.show.base.uilib.pulltorefresh.PullToRefreshListView;
import cn.zenrevik.show.base.utils.NetworkStateUtil;
import cn.zenrevik.show.base.utils.ToastUtil2;
import cn.zenrevik.show.listener.ImageListenerAdapter;
import cn.zenrevik.show.manager.Modules;
import cn.zenrevik.show.observer.ObserverManager;
import cn.zenrevik.show.observer.ObserverType;
import cn.zenrevik.show.live.activities.MainActivity;
import cn.zenrevik.show.mod.response.RoomEnums;
import cn.zenrevik.show.ui.room.adapter.RoomActiveAdapter;
import cn.zenrevik.show.ui.utils.JumpUtils;

import java.util.ArrayList;

public class ActiveRankFullFragment extends Fragment {

    private final String TAG = "ActiveRankFragment";


    /**
     * The states map to visibilities in showState. refreshList uses LOADING to decide whether to
     * switch to SUCCESS.
     */
    enum LoadState {

        LOADING,
        ERROR,
        DATA_ERROR,
        SUCCESS,

    }

    private View rootView = null;
    private PullToRefreshListView listView = null;
    private View errorContainer = null;

    private RoomActiveAdapter adapter = null;
    private TextView errorText, loadText;
    private LinearLayout nonContentLayout;

    /**
     * Holds the last state passed to showState; refreshList reads it.
     */
    private LoadState state = LoadState.LOADING;
    /**
     * Passed to the adapter as the same object, so each reply clears and refills it in place.
     */
    private ArrayList<LiveUserInfo> rankList = new ArrayList<LiveUserInfo>();
    /**
     * Optional; set through setContributionListener and checked for null before use.
     */
    private ContributionTabFullFragment.Dismissible contributionListener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.liveroom_fans_full_tab, container, false);

        listView = (PullToRefreshListView) rootView.findViewById(R.id.content_list);

        // The pull-to-refresh header text is set to white to suit this panel's layout.
        listView.getHeaderLayout().setTextColor(getActivity().getResources().getColor(android.R.color.white));
        // The loading text doubles as the list's empty view and shows while there are no rows.
        listView.setEmptyView(rootView.findViewById(R.id.load_content));
        ((ListView) listView.getRefreshableView()).setOnItemClickListener(itemClickListener);
        // Pull-to-refresh repeats the same request; onGiftListsMerged resets the pull indicator
        // when the reply arrives.
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {
            @Override
            public void onRefresh(int direction) {
                Modules.getRoomModule().requestActiveRank(RoomEnums.TimeRange.ALL, 5);
            }
        });

        errorContainer = rootView.findViewById(R.id.online_error_content);
        nonContentLayout = (LinearLayout) rootView.findViewById(R.id.non_content);
        errorText = (TextView) rootView.findViewById(R.id.error_content);
        loadText = (TextView) rootView.findViewById(R.id.load_content);

        rootView.findViewById(R.id.online_error_refresh).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Without a connection a toast appears and the current view stays as it
                        // is; otherwise the loading state is shown and the request is sent again.
                        if (!NetworkStateUtil.isConnected()) {
                            ToastUtil2.showToast(MainActivity.getInstance().getResources().getString(R.string.network_no_available));
                            return;
                        }
                        showState(LoadState.LOADING);
                        Modules.getRoomModule().requestActiveRank(RoomEnums.TimeRange.ALL, 5);
                    }
                });

        return rootView;

    }


    /**
     * Keeps onResume from requesting again; onDestroyView clears it so a new view loads once more.
     */
    boolean loaded;


    @Override
    public void onResume() {
        super.onResume();
        loadData();
    }


    /**
     * Shows the loading state and sends the request, at most once until the view is destroyed.
     */
    void loadData() {
        if (loaded) {
            return;
        }
        showState(LoadState.LOADING);

        Modules.getRoomModule().requestActiveRank(RoomEnums.TimeRange.ALL, 5);
        loaded = true;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the attach in onViewCreated. Clearing adapter makes refreshList bind a new
        // one to the new list view.
        ObserverManager.detach(ObserverType.OBSERVER_ROOM, observer);
        adapter = null;
        loaded = false;

    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ObserverManager.attach(ObserverType.OBSERVER_ROOM, observer);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        // Becoming visible always sends a new request, whatever the loaded flag says.
        if (!hidden) {
            Modules.getRoomModule().requestActiveRank(RoomEnums.TimeRange.ALL, 5);
        }

    }

    AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Every item comes from rankList, so the cast to LiveUserInfo holds.
            LiveUserInfo user = (LiveUserInfo) parent.getAdapter().getItem(position);
            // id 为 -1 的是分组标题项
            if ("-1".equals(user.getId())) {
                return;
            }
            // The host panel is dismissed before the profile page is opened, when a listener has
            // been set.
            if (contributionListener != null) {
                contributionListener.dismiss();
            }
            JumpUtils.jumpToPersonalPage(user);
        }
    };


    /**
     * Handles only the merged gift lists from the room module.
     */
    ImageListenerAdapter observer = new ImageListenerAdapter() {
        @Override
        public void onGiftListsMerged(RoomEnums.ResultCode result, RoomEnums.TimeRange range,
                      ArrayList<LiveUserInfo> weeklyList, ArrayList<LiveUserInfo> totalList) {

            // Every reply is handled, and the pull indicator is reset whether the request
            // succeeded or failed.
            listView.onRefreshComplete();

            if (result == RoomEnums.ResultCode.SUCCESS) {

                // Clearing first makes each reply replace the rows rather than add to them.
                if (rankList != null) {
                    rankList.clear();
                }
                // A non-empty section gets a header item with id "-1" inserted at index 0 of the
                // incoming list, which changes that list, and is then appended. Example: 2 weekly
                // users and 4 total users give 8 rows: header, 2 users, header, 4 users.
                if (weeklyList != null && weeklyList.size() > 0) {
                    LiveUserInfo user = new LiveUserInfo();
                    user.setId("-1");
                    user.setNickname("周榜");
                    weeklyList.add(0, user);
                    rankList.addAll(weeklyList);
                }

                if (totalList != null && totalList.size() > 0) {
                    LiveUserInfo user = new LiveUserInfo();
                    user.setId("-1");
                    user.setNickname("超榜");
                    totalList.add(0, user);
                    rankList.addAll(totalList);
                }

                // If both sections were empty or null, the empty-content layout is shown instead
                // of the list.
                if (rankList != null && rankList.size() > 0) {
                    refreshList();
                    showState(LoadState.SUCCESS);
                } else {
                    showState(LoadState.DATA_ERROR);
                }
            } else {
                // A failed reply uses the same DATA_ERROR view as an empty result, not the retry
                // container.
                showState(LoadState.DATA_ERROR);
            }
        }

    };

    /**
     * Set this before the user can tap a row; until then, taps only open the profile page.
     */
    public void setContributionListener(ContributionTabFullFragment.Dismissible listener) {
        contributionListener = listener;
    }

    /**
     * Builds the adapter lazily, passing true as the extra flag, and then pushes rankList to it.
     */
    void refreshList() {
        if (adapter == null) {

            ListImageLoader imageLoader = new ListImageLoader(getActivity());

            adapter = new RoomActiveAdapter(rankList, getActivity(), imageLoader, true);
            listView.setAdapter(adapter);
        }
        // Ends the loading state once rows are available.
        if (state == LoadState.LOADING) {
            showState(LoadState.SUCCESS);
        }
        adapter.setItems(rankList);
        adapter.notifyDataSetChanged();

    }

    /**
     * Resets the retry container and list to visible and the error text to hidden, then applies
     * the state. The baseline never resets nonContentLayout, so after DATA_ERROR only SUCCESS
     * hides it again.
     */
    void showState(LoadState showState) {
        this.state = showState;

        errorContainer.setVisibility(View.VISIBLE);
        listView.setVisibility(View.VISIBLE);
        errorText.setVisibility(View.GONE);

        switch (showState) {
            case LOADING:
                errorContainer.setVisibility(View.GONE);
                break;
            case ERROR:
                listView.setVisibility(View.GONE);
                break;
            case DATA_ERROR:
                errorContainer.setVisibility(View.GONE);
                loadText.setVisibility(View.GONE);
                listView.setVisibility(View.GONE);
                errorText.setVisibility(View.VISIBLE);
                nonContentLayout.setVisibility(View.VISIBLE);
                break;
            case SUCCESS:
                errorContainer.setVisibility(View.GONE);
                loadText.setVisibility(View.GONE);
                errorText.setVisibility(View.GONE);
                nonContentLayout.setVisibility(View.GONE);
                break;
        }

    }

}
