/*
 * Shows a room's weekly star list in a pull-to-refresh list and switches among loading, error,
 * empty and filled views. onResume triggers the first load once per view, while pull-to-refresh,
 * becoming unhidden and a successful guard result each trigger a quiet reload that keeps the
 * current view state. requestData reads the current room's id from RoomManager and asks the chat
 * module for the list. List results are handled by onlineListObserver, which refills dataList and
 * calls refreshAdapter and showState. Both observers are attached in onViewCreated and detached in
 * onDestroyView, so their callbacks touch the views only while those views exist.
 */
package cn.zenrevik.show.ui.room.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import cn.zenrevik.lib.R;
import cn.zenrevik.show.base.image.ListImageLoader;
import cn.zenrevik.show.base.model.ItemInfo;
import cn.zenrevik.show.base.model.LiveUserInfo;
import cn.zenrevik.show.base.model.RoomState;
import cn.zenrevik.show.base.uilib.pulltorefresh.PullToRefreshBase;
import cn.zenrevik.show.base.uilib.pulltorefresh.PullToRefreshListView;
import cn.zenrevik.show.base.utils.NetworkStateUtil;
import cn.zenrevik.show.base.utils.ToastUtil2;
import cn.zenrevik.show.listener.ImageListenerAdapter;
import cn.zenrevik.show.listener.SearchCallbackAdapter;
import cn.zenrevik.show.live.activities.MainActivity;
import cn.zenrevik.show.manager.Modules;
import cn.zenrevik.show.mod.liveplay.LivePlayResult;
import cn.zenrevik.show.mod.online.parse.HallConstants;
import cn.zenrevik.show.mod.response.FlagHolder;
import cn.zenrevik.show.mod.response.RoomManager;
import cn.zenrevik.show.observer.ObserverManager;
import cn.zenrevik.show.observer.ObserverType;
import cn.zenrevik.show.ui.room.adapter.WeekStarAdapter;

import java.util.ArrayList;

public class WeekStarFragment extends Fragment {

    private final String logTag = WeekStarFragment.class.getSimpleName();
    private View rootView = null;
    private cn.zenrevik.show.base.uilib.pulltorefresh.PullToRefreshListView listView = null;
    private View errorContentView = null;
    private WeekStarAdapter adapter = null;
    private LinearLayout nonContentLayout;
    private TextView loadText;
    /**
     * Last state passed to showState; refreshAdapter reads it to move out of LOADING.
     */
    private LoadState state = LoadState.LOADING;
    /**
     * True between onResume and onPause; refreshAdapter only notifies the adapter while it is
     * true.
     */
    private boolean resumed = false;
    /**
     * The same list object is handed to the adapter and refilled in place on each update, so the
     * adapter never needs a new list reference.
     */
    private ArrayList<ItemInfo> dataList = new ArrayList<ItemInfo>();

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Reloads whenever the fragment is shown again, without switching to LOADING, so the
        // current list stays visible while new data comes in.
        if (!hidden) requestData(true);
    }

    @Override
    public void onResume() {
        super.onResume();
        resumed = true;
        loadIfNeeded();
    }

    /**
     * Guards the first load; onDestroyView resets it so a recreated view loads again on its next
     * resume.
     */
    boolean loaded;

    void loadIfNeeded() {
        if (loaded)
            return;
        requestData(false);
        loaded = true;

    }

    /**
     * needFlush true keeps the current view state (pull-to-refresh, unhide, guard result); false
     * first shows LOADING, as on the first load and the retry button.
     */
    private void requestData(boolean needFlush) {
        if (!needFlush) {
            showState(LoadState.LOADING);
        }
        RoomManager roomManager = RoomManager.getInstance();
        RoomState room = roomManager.getRoom();
        if (room == null) {

            // Without a room no request is sent; onRefreshComplete still stops any pull-to-refresh
            // indicator, and the view keeps whatever state it had.
            listView.onRefreshComplete();
            return;
        }

        LiveUserInfo currentRoom = room.getConfig();

        if (currentRoom == null) {
            listView.onRefreshComplete();
            return;
        }
        // The id string must parse as a decimal long, otherwise parseLong throws
        // NumberFormatException.
        long rid = Long.parseLong(currentRoom.getId());
        Modules.getChatModule().requestWeekStarList(rid);
    }

    @Override
    public void onPause() {
        resumed = false;
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Matches the two attaches in onViewCreated, so no callback reaches the released views.
        ObserverManager.detach(ObserverType.OBSERVER_ONLINELIST, onlineListObserver);
        ObserverManager.detach(ObserverType.OBSERVER_ROOM, roomObserver);
        // Dropping the adapter makes refreshAdapter build a new one and set it on the next view's
        // list.
        adapter = null;
        loaded = false;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after onCreateView has assigned listView and the other views that the callbacks
        // use.
        ObserverManager.attach(ObserverType.OBSERVER_ONLINELIST, onlineListObserver);
        ObserverManager.attach(ObserverType.OBSERVER_ROOM, roomObserver);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.liveroom_fans_tab, container, false);
        listView = (PullToRefreshListView) rootView.findViewById(R.id.content_list);
        listView.setEmptyView(rootView.findViewById(R.id.load_content));
        // Pull-to-refresh reloads in either direction without showing the LOADING state.
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2() {
            @Override
            public void onRefresh(int direction) {
                requestData(true);
            }
        });
        errorContentView = rootView.findViewById(R.id.online_error_content);
        nonContentLayout = (LinearLayout) rootView.findViewById(R.id.non_content);
        loadText = (TextView) rootView.findViewById(R.id.load_content);
        rootView.findViewById(R.id.online_error_refresh).setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View v) {
                // With no connection the retry only shows a toast and sends no request.
                if (!NetworkStateUtil.isConnected()) {
                    ToastUtil2.showToast(MainActivity.getInstance().getResources().getString(R.string.network_no_available));
                    return;
                }
                requestData(false);

            }
        });

        return rootView;
    }

    /**
     * Builds the adapter lazily on the first non-empty result, bound to dataList. A LOADING state
     * becomes SUCCESS here and other states are left to the caller. While paused the data is still
     * handed to the adapter, but notifyDataSetChanged is skipped.
     */
    void refreshAdapter() {
        if (adapter == null) {
            ListImageLoader imageLoader = new ListImageLoader(getActivity());
            adapter = new WeekStarAdapter(dataList, getActivity(), imageLoader);
            listView.setAdapter(adapter);
        }
        if (state == LoadState.LOADING) {
            showState(LoadState.SUCCESS);
        }
        adapter.setStars(dataList);
        if (resumed)
            adapter.notifyDataSetChanged();
    }

    void showState(LoadState state) {
        // Every call first restores the base layout (error view and list visible, empty layout
        // hidden), then the branch adjusts from there: ERROR keeps the error view and hides the
        // list, and DATA_ERROR shows only the empty layout.
        this.state = state;
        errorContentView.setVisibility(View.VISIBLE);
        listView.setVisibility(View.VISIBLE);
        nonContentLayout.setVisibility(View.GONE);
        switch (state) {
            case LOADING:
                errorContentView.setVisibility(View.GONE);
                break;
            case ERROR:
                listView.setVisibility(View.GONE);
                break;
            case DATA_ERROR:
                errorContentView.setVisibility(View.GONE);
                loadText.setVisibility(View.GONE);
                listView.setVisibility(View.GONE);
                nonContentLayout.setVisibility(View.VISIBLE);
                break;
            case SUCCESS:
                errorContentView.setVisibility(View.GONE);
                loadText.setVisibility(View.GONE);
                nonContentLayout.setVisibility(View.GONE);
                break;
        }
    }

    SearchCallbackAdapter onlineListObserver = new SearchCallbackAdapter() {

        @Override
        public void onItemsUpdated(HallConstants.ResultCode result, ArrayList<ItemInfo> message, String version) {
            // While FlagHolder's flag is set the update is dropped entirely, including the
            // refresh-complete call.
            if (FlagHolder.getFlag())
                return;
            listView.onRefreshComplete();
            // A success with a null or empty message ends in DATA_ERROR just like a failure; for
            // example, SUCCESS with zero items clears dataList and shows the empty layout.
            if (result == HallConstants.ResultCode.SUCCESS) {
                if (dataList != null)
                    dataList.clear();

                if (message != null)
                    dataList.addAll(message);

                if (dataList != null && dataList.size() > 0) {
                    refreshAdapter();
                    showState(LoadState.SUCCESS);
                } else {
                    showState(LoadState.DATA_ERROR);
                }
            } else {
                showState(LoadState.DATA_ERROR);
            }

        }

    };
    /**
     * Reloads after a successful guard result, but only while the fragment is visible; a hidden
     * fragment reloads instead when onHiddenChanged shows it.
     */
    ImageListenerAdapter roomObserver = new ImageListenerAdapter() {
        @Override
        public void onGuardResult(boolean success, LivePlayResult errorInfo) {
            if (success && !isHidden())
                requestData(true);
        }
    };

    /**
     * Each value selects one visibility layout in showState.
     */
    enum LoadState {
        LOADING,
        ERROR,
        DATA_ERROR,
        SUCCESS
    }
}
