/*
 * Shows the room's online audience in a pull-to-refresh list. The first onResume after a view is
 * created sends an audience request through the room module. The reply comes back through the
 * OBSERVER_ROOM observer, which ends any pull refresh and then either reads the audience list from
 * the room module or shows the error view. showState switches between the loading, error and list
 * views. A pull refreshes the list without the loading view, while the error view's refresh button
 * reloads with it.
 */
package cn.zenrevik.show.ui.room.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import cn.zenrevik.lib.R;
import cn.zenrevik.show.observer.ObserverType;
import cn.zenrevik.show.observer.ObserverManager;
import cn.zenrevik.show.manager.Modules;
import cn.zenrevik.show.listener.ImageListenerAdapter;
import cn.zenrevik.show.base.image.ListImageLoader;
import cn.zenrevik.show.base.model.RoomState;
import cn.zenrevik.show.base.uilib.pulltorefresh.PullToRefreshBase;
import cn.zenrevik.show.base.uilib.pulltorefresh.PullToRefreshListView;
import cn.zenrevik.show.base.utils.ToastUtil2;
import cn.zenrevik.show.mod.response.RoomEnums;
import cn.zenrevik.show.ui.room.adapter.AudienceListAdapter2;

import java.util.List;

/**
 * 直播间在线用户
 */
public class FamilyAudienceFragment extends Fragment implements View.OnClickListener {

    private View rootView = null;

    private PullToRefreshListView listView = null;
    private AudienceListAdapter2 adapter = null;
    private View errorView = null;
    private View loadingView = null;
    private ListImageLoader imageLoader = null;
    /**
     * This is set before the request is made, so onResume loads only once for the life of the
     * fragment's view, even if that first request fails.
     */
    boolean loaded = false;

    @Override
    public void onResume() {
        super.onResume();
        loadIfNotLoaded();
    }


    void loadIfNotLoaded() {
        if (loaded) {
            return;
        }
        loaded = true;
        fetchAudience(false);
    }


    private void fetchAudience(boolean isRefresh) {
        // A pull refresh skips the loading state so the list stays on screen while the new data
        // loads.
        if (!isRefresh) {
            showState(LoadState.LOADING);
        }
        String room_id = "";
        RoomState state = Modules.getRoomModule().getRoomState();
        // Without a room state, a toast is shown but the request is still sent with room_id's
        // initial value.
        if (state != null) {
            room_id = state.getAnchorId();
        } else {
            ToastUtil2.showToast("网络错误,请稍后重试");
        }

        Modules.getRoomModule().requestAudienceList(room_id);
    }

    @Override
    public void onDestroy() {
        // imageLoader is created in onCreateView and released here when the fragment is destroyed.
        imageLoader.destroy();
        super.onDestroy();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.liveroom_audience, null, false);
        listView = (PullToRefreshListView) rootView.findViewById(R.id.content_list);
        loadingView = rootView.findViewById(R.id.load_content);
        // The loading view doubles as the list's empty view, so it appears whenever the adapter
        // has no items.
        listView.setEmptyView(loadingView);

        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {
            @Override
            public void onRefresh(int refreshType) {
                fetchAudience(true);
            }

        });

        errorView = rootView.findViewById(R.id.online_error_content_au);
        rootView.findViewById(R.id.online_error_refresh).setOnClickListener(this);
        imageLoader = new ListImageLoader(getActivity());
        adapter = new AudienceListAdapter2(null, getActivity(), imageLoader);
        listView.setAdapter(adapter);
        // The observer is tied to the view's life: it is attached here and detached in
        // onDestroyView.
        ObserverManager.attachObserver(ObserverType.OBSERVER_ROOM, roomObserver);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ObserverManager.detachObserver(ObserverType.OBSERVER_ROOM, roomObserver);
        // Resetting the flag lets a rebuilt view load again on its next onResume.
        loaded = false;
    }

    /**
     * OBSERVER_ROOM
     */
    ImageListenerAdapter roomObserver = new ImageListenerAdapter() {
        @Override
        public void onRoomFlagChanged(RoomEnums.ResultCode code, boolean isrefresh) {
            // Every result ends a running pull refresh. Only SUCCESS fills the list, and any other
            // code shows the error view.
            listView.onRefreshComplete();
            if (code == RoomEnums.ResultCode.SUCCESS) {
                showAudience();
            } else { // 网络异常
                showState(LoadState.ERROR);
            }
        }
    };

    public void showAudience() {
        // Returns early when listView has not been created by onCreateView.
        if (listView == null) {
            return;
        }
        // The audience data is read from the room module rather than passed in with the callback.
        List list = Modules.getRoomModule().getAudienceList();
        adapter.setItems(list);
        adapter.notifyDataSetChanged();
        showState(LoadState.SUCCESS);
    }

    /**
     * 切换状态
     */
    void showState(LoadState state) {
        switch (state) {
            case LOADING:
                errorView.setVisibility(View.GONE);
                listView.setVisibility(View.GONE);
                loadingView.setVisibility(View.VISIBLE);
                break;
            case ERROR:
                errorView.setVisibility(View.VISIBLE);
                listView.setVisibility(View.GONE);
                loadingView.setVisibility(View.GONE);
                break;
            case SUCCESS:
                errorView.setVisibility(View.GONE);
                listView.setVisibility(View.VISIBLE);
                loadingView.setVisibility(View.GONE);
                break;
        }
    }


    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.online_error_refresh) {
            fetchAudience(false);
        }

    }

    /**
     * One value for each of the three view combinations that showState can display.
     */
    enum LoadState {
        LOADING, ERROR, SUCCESS
    }

}
