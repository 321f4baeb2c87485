/*
 * Shows a two-section ranking of active users for the current room, each section led by a header
 * row. Requests go to the room module with range ALL and the argument 5. Replies arrive later
 * through the room observer, which is attached in onViewCreated and detached in onDestroyView.
 * Each successful reply rebuilds rankList and hands it to the adapter, and showState switches
 * between the loading text, the retry container, the list and the empty layout. Requests are sent
 * on the first resume, on pull-to-refresh, on retry, when the fragment is unhidden, and after a
 * successful guard login while it is visible.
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
import cn.zenrevik.show.mod.liveplay.LivePlayResult;
import cn.zenrevik.show.mod.response.FlagHolder;
import cn.zenrevik.show.mod.response.RoomEnums;
import cn.zenrevik.show.ui.room.adapter.RoomActiveAdapter;
import cn.zenrevik.show.ui.utils.JumpUtils;

import java.util.ArrayList;

public class ActiveRankFragment extends Fragment {

    private final String TAG = "ActiveRankFragment";


    /**
     * Each state maps to one set of visibilities in showState; refreshList also uses LOADING to
     * decide whether to switch to SUCCESS.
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
    private TextView loadText;
    private LinearLayout nonContentLayout;

    /**
     * Starts as LOADING and is overwritten by every showState call, so it always holds the last
     * state shown.
     */
    private LoadState state = LoadState.LOADING;
    /**
     * The fragment owns this list, and the adapter is given the same object, so it is cleared and
     * refilled in place rather than replaced.
     */
    private ArrayList<LiveUserInfo> rankList = new ArrayList<LiveUserInfo>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        rootView = inflater.inflate(R.layout.liveroom_fans_tab, container, false);

        listView = (PullToRefreshListView) rootView.findViewById(R.id.content_list);
        // The loading text is also the list's empty view, so it shows whenever the adapter has no
        // rows.
        listView.setEmptyView(rootView.findViewById(R.id.load_content));
        ((ListView) listView.getRefreshableView()).setOnItemClickListener(itemClickListener);
        // Pull-to-refresh sends the same request as the first load; the pull indicator is reset in
        // onGiftListsMerged when the reply arrives.
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {
            @Override
            public void onRefresh(int direction) {
                Modules.getRoomModule().requestActiveRank(RoomEnums.TimeRange.ALL, 5);
            }
        });

        errorContainer = rootView.findViewById(R.id.online_error_content);
        nonContentLayout = (LinearLayout) rootView.findViewById(R.id.non_content);
        loadText = (TextView) rootView.findViewById(R.id.load_content);



        rootView.findViewById(R.id.online_error_refresh).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Without a connection only a toast appears and the error view stays,
                        // rather than switching to a loading screen.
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
     * Set once the first request is sent so later onResume calls do not repeat it; onDestroyView
     * clears it so a recreated view loads again.
     */
    boolean loaded;


    @Override
    public void onResume() {
        super.onResume();
        loadData();
    }




    /**
     * Called from onResume: shows the loading state and sends the request, at most once per view
     * lifetime.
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
        // Pairs with the attach in onViewCreated so replies stop reaching views that no longer
        // exist. Clearing adapter makes refreshList build a new one for the next list view.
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

        // Unlike onResume, becoming visible always sends a request, whatever the loaded flag says.
        if (!hidden) {
            Modules.getRoomModule().requestActiveRank(RoomEnums.TimeRange.ALL, 5);
        }

    }

    AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The cast holds because every item in RoomActiveAdapter's list comes from rankList.
            LiveUserInfo user = (LiveUserInfo) parent.getAdapter().getItem(position);
            // id 为 -1 的是分组标题项
            if ("-1".equals(user.getId())) {
                return;
            }
            JumpUtils.jumpToPersonalPage(user);
        }
    };


    /**
     * Receives room replies; only the merged gift lists and the guard result are handled here.
     */
    ImageListenerAdapter observer = new ImageListenerAdapter() {
        @Override
        public void onGiftListsMerged(RoomEnums.ResultCode result, RoomEnums.TimeRange range,
                      ArrayList<LiveUserInfo> weeklyList, ArrayList<LiveUserInfo> totalList) {

            // While the FlagHolder flag is set, the reply is dropped completely, before the pull
            // indicator is even reset.
            if (FlagHolder.getFlag()) {
                return;
            }

            // The pull indicator is reset for both successful and failed replies.
            listView.onRefreshComplete();

            if (result == RoomEnums.ResultCode.SUCCESS) {

                if (rankList != null) {
                    // Old rows are cleared first so that a reply replaces the list rather than
                    // adding to it.
                    rankList.clear();
                }
                // A non-empty section gets a header item with id "-1" inserted at index 0 of the
                // incoming list, which changes the caller's list, and is then appended. Example: 3
                // weekly users and 2 total users give 7 rows: header, 3 users, header, 2 users. An
                // empty or null section adds nothing, not even a header.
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

                // Only when both sections were empty or null does the list stay empty, and the
                // empty layout is shown.
                if (rankList != null && rankList.size() > 0) {
                    refreshList();
                    showState(LoadState.SUCCESS);
                } else {
                    showState(LoadState.DATA_ERROR);
                }
            } else {
                // A failed request shows the retry container and hides the list.
                showState(LoadState.ERROR);
            }
        }

        @Override
        public void onGuardResult(boolean loginsuccess, LivePlayResult result) {
            // Reloads after a successful guard login, but only while the fragment is on screen.
            if (loginsuccess && !isHidden()) {
                Modules.getRoomModule().requestActiveRank(RoomEnums.TimeRange.ALL, 5);
            }
        }
    };


    /**
     * Builds the adapter the first time it is needed, using rankList, and then pushes the current
     * rows to it.
     */
    void refreshList() {
        if (adapter == null) {

            ListImageLoader imageLoader = new ListImageLoader(getActivity());

            adapter = new RoomActiveAdapter(rankList, getActivity(), imageLoader);
            listView.setAdapter(adapter);
        }
        // Ends the loading state as soon as there are rows to show.
        if (state == LoadState.LOADING) {
            showState(LoadState.SUCCESS);
        }
        adapter.setItems(rankList);
        adapter.notifyDataSetChanged();

    }

    /**
     * First resets the baseline (retry container and list visible, empty layout hidden), then
     * hides or shows views for the given state. loadText is only ever hidden here, never shown
     * again.
     */
    void showState(LoadState showState) {
        this.state = showState;

        errorContainer.setVisibility(View.VISIBLE);
        listView.setVisibility(View.VISIBLE);
        nonContentLayout.setVisibility(View.GONE);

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
                nonContentLayout.setVisibility(View.VISIBLE);
                break;
            case SUCCESS:
                errorContainer.setVisibility(View.GONE);
                loadText.setVisibility(View.GONE);
                nonContentLayout.setVisibility(View.GONE);
                break;
        }

    }

}
