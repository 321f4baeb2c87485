/*
 * Shows a half-screen list of the current room's audience with pull-to-refresh. createContentView
 * builds the list and subscribes audienceCallback to the room observer until onDestroyView.
 * onPageStart sends the first request through requestAudienceOnce. When the room module reports a
 * room-flag change, refreshList copies the module's audience list, drops offline users other than
 * the room owner, and shows the result. showState switches between the loading, error and list
 * views.
 */
package cn.zenrevik.show.ui.room.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import cn.zenrevik.jx.base.utils.StringUtils;
import cn.zenrevik.lib.R;
import cn.zenrevik.show.base.image.ListImageLoader;
import cn.zenrevik.show.base.model.LiveRoom;
import cn.zenrevik.show.base.model.LiveUserInfo;
import cn.zenrevik.show.base.model.RoomState;
import cn.zenrevik.show.base.uilib.pulltorefresh.PullToRefreshBase;
import cn.zenrevik.show.base.uilib.pulltorefresh.PullToRefreshListView;
import cn.zenrevik.show.base.utils.ScreenUtility;
import cn.zenrevik.show.base.utils.ToastUtil2;
import cn.zenrevik.show.listener.ImageListenerAdapter;
import cn.zenrevik.show.live.activities.MainActivity;
import cn.zenrevik.show.manager.Modules;
import cn.zenrevik.show.mod.response.RoomEnums;
import cn.zenrevik.show.observer.ObserverManager;
import cn.zenrevik.show.observer.ObserverType;
import cn.zenrevik.show.ui.fragment.FragmentControl;
import cn.zenrevik.show.ui.fragment.HalfScreenBaseFragment;
import cn.zenrevik.show.ui.room.adapter.AudienceListAdapter2;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class MobAudienceFragment extends HalfScreenBaseFragment implements View.OnClickListener {
    private View contentView = null;
    private PullToRefreshListView listView = null;
    private AudienceListAdapter2 adapter = null;
    private View errorView = null;
    private View emptyView = null;
    private ListImageLoader imageLoader = null;
    /**
     * Read once, when the fragment is constructed; isCurrentUser compares against this room's
     * owner id.
     */
    private LiveRoom currentUser = Modules.getRoomModule().getLiveRoom();
    /**
     * Must be set through setAudienceCount before the view is created, because the header text is
     * built only in createContentView.
     */
    private String audienceCount;
    /**
     * Set once and never cleared here, so requestAudienceOnce sends its loading request only the
     * first time the page starts.
     */
    boolean loading = false;

    /**
     * Passed to the adapter so that it can close this fragment.
     */
    ContributionTabFullFragment.Dismissible userInfoListener = new ContributionTabFullFragment.Dismissible() {

        @Override
        public void dismiss() {
            FragmentControl.getInstance().closeFragment();
        }
    };
    /**
     * Owned by this fragment and refilled on every refreshList; the adapter is given this same
     * list.
     */
    private List<LiveUserInfo> audienceList = new ArrayList<LiveUserInfo>();

    ImageListenerAdapter audienceCallback = new ImageListenerAdapter() {
        @Override
        public void onRoomFlagChanged(RoomEnums.ResultCode code, boolean isAnchor) {
            // The pull indicator ends whatever the result code is, and only SUCCESS rebuilds the
            // list.
            listView.onRefreshComplete();
            if (code == RoomEnums.ResultCode.SUCCESS) {
                refreshList();
            } else {
                showState(State.ERROR);
            }
        }
    };

    @Override
    protected void onInitContent(Bundle savedInstanceState) {
        setContentView(createContentView(getLayoutInflater(), null, null));
    }

    @Override
    protected View createContentView(LayoutInflater inflater, Object rootView, List pagestack) {
        contentView = inflater.inflate(R.layout.liveroom_audience_full, null, false);
        // Touching the area outside the panel closes the fragment; returning false lets the touch
        // pass on.
        contentView.findViewById(R.id.def_view).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                FragmentControl.getInstance().closeFragment();
                return false;
            }
        });
        TextView tv = (TextView) contentView.findViewById(R.id.audience_def_tv);
        // The header is written only when a count is known; for example, a count of "12" gives
        // "观众(12)".
        if (StringUtils.isNotEmpty(audienceCount)) {
            tv.setText("观众(".concat(audienceCount).concat(")"));
        }
        listView = (PullToRefreshListView) contentView.findViewById(R.id.content_list);
        listView.getHeaderLayout().setTextColor(getActivity().getResources().getColor(android.R.color.white));
        emptyView = contentView.findViewById(R.id.load_content);
        listView.setEmptyView(emptyView);
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2() {
            @Override
            public void onRefresh(int direction) {
                // A pull refresh keeps the list visible, because noLoading is true, and it does so
                // for either direction.
                requestAudience(true);
            }
        });
        errorView = contentView.findViewById(R.id.online_error_content_au);
        contentView.findViewById(R.id.online_error_refresh).setOnClickListener(this);
        imageLoader = new ListImageLoader(getActivity());
        adapter = new AudienceListAdapter2(null, getActivity(), imageLoader, true);
        adapter.setListener(userInfoListener);
        listView.setAdapter(adapter);
        // Attached here and detached in onDestroyView, so callbacks follow the view's lifetime and
        // listView is set when they arrive.
        ObserverManager.attach(ObserverType.OBSERVER_ROOM, audienceCallback);
        return contentView;
    }

    @Override
    public void onPageStart() {
        super.onPageStart();
        ScreenUtility.setStatusBarStyle(MainActivity.getInstance(), 2);
        // The guard in requestAudienceOnce means that returning to this page does not reload the
        // list or show the loading view again.
        requestAudienceOnce();
    }

    void requestAudienceOnce() {
        if (loading)
            return;
        loading = true;
        requestAudience(false);
    }

    private void requestAudience(boolean noLoading) {
        // When noLoading is false, the loading view is shown before the request is sent.
        if (!noLoading)
            showState(State.LOADING);
        RoomState state = Modules.getRoomModule().getRoomState();
        String anchorId = "";
        // Without a room state, a network-error toast is shown, but the request is still sent with
        // an empty anchor id.
        if (state != null) {
            anchorId = state.getAnchorId();
        } else {
            ToastUtil2.showToast("网络错误,请稍后重试");
        }
        Modules.getRoomModule().requestAudienceList(anchorId);
    }

    @Override
    public void onDestroy() {
        // imageLoader is created in createContentView, so this assumes that the view was built.
        imageLoader.destroy();
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ObserverManager.detach(ObserverType.OBSERVER_ROOM, audienceCallback);
    }

    public void refreshList() {
        // Callbacks that come before the view is built are ignored.
        if (listView == null)
            return;
        ArrayList<LiveUserInfo> list = Modules.getRoomModule().getAudienceList();
        // A null audience list is treated as empty, so the previous list is cleared and the
        // loading or error state is replaced.
        if (list == null)
            list = new ArrayList<LiveUserInfo>();
        if (audienceList.size() > 0)
            audienceList.clear();
        audienceList.addAll(list);
        // 过滤不在线的非主播的观众
        Iterator<LiveUserInfo> iterator = audienceList.iterator();
        while (iterator.hasNext()) {
            LiveUserInfo info = iterator.next();
            // Keeps users whose online status is "1" and the room owner whatever the owner's
            // status; for example, an offline listener with status "0" is dropped, but an offline
            // owner is kept.
            if (!"1".equals(info.getOnlineStatus()) && !isCurrentUser(info.getId())) {
                iterator.remove();
            }
        }
        adapter.setItems(audienceList);
        adapter.notifyDataSetChanged();
        showState(State.SUCCESS);
    }

    enum State {
        LOADING, ERROR, SUCCESS;
    }

    /**
     * Each state leaves exactly one of the error, list and loading views visible.
     */
    void showState(State state) {
        switch (state) {
            case LOADING:
                errorView.setVisibility(View.GONE);
                listView.setVisibility(View.GONE);
                emptyView.setVisibility(View.VISIBLE);
                break;
            case ERROR:
                errorView.setVisibility(View.VISIBLE);
                listView.setVisibility(View.GONE);
                emptyView.setVisibility(View.GONE);
                break;
            case SUCCESS:
                errorView.setVisibility(View.GONE);
                listView.setVisibility(View.VISIBLE);
                emptyView.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.online_error_refresh) {
            // The error view's retry button shows the loading view again before it requests.
            requestAudience(false);
        }
    }

    public void setAudienceCount(String audienceCount) {
        // Null or empty counts are ignored, so the last known count is kept.
        if (StringUtils.isNotEmpty(audienceCount)) {
            this.audienceCount = audienceCount;
        }
    }

    /**
     * Compares the given id, ignoring case, with the string form of the room owner id; the result
     * is false when no room was available at construction.
     */
    public boolean isCurrentUser(String ownerId) {
        if (currentUser != null) {
            return StringUtils.equalsIgnoreCase(ownerId, String.valueOf(currentUser.getOwnerId()));
        }
        return false;
    }
}
