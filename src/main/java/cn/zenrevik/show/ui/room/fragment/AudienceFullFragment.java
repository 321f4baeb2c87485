/*
 * A half-screen panel that lists the room's online audience. The first onPageStart requests the
 * audience for the anchor id taken from the room state. The reply arrives through
 * onRoomFlagChanged on the room observer. updateContributors then copies the module's audience
 * list into contributors, removing offline users except the one matching the room owner id, and
 * refreshAdapter copies those rows into the adapter. A chat observer watches notifygift and
 * notifyremakingticket commands to redraw rows and lower the room config's wealth level. Both
 * observers are attached when the content view is built and detached in onDestroyView, and
 * touching def_view closes the panel.
 */
package cn.zenrevik.show.ui.room.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import cn.zenrevik.jx.base.log.LogMgr;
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
import cn.zenrevik.show.listener.JsonCallbackAdapter;
import cn.zenrevik.show.manager.Modules;
import cn.zenrevik.show.observer.ObserverManager;
import cn.zenrevik.show.observer.ObserverType;
import cn.zenrevik.show.live.activities.MainActivity;
import cn.zenrevik.show.mod.response.RoomEnums;
import cn.zenrevik.show.ui.fragment.FragmentControl;
import cn.zenrevik.show.ui.fragment.HalfScreenBaseFragment;
import cn.zenrevik.show.ui.room.adapter.AudienceListAdapter;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

public class AudienceFullFragment extends HalfScreenBaseFragment implements
        View.OnClickListener {

    /**
     * LOADING, ERROR and SUCCESS each show exactly one of the load view, the retry container and
     * the list.
     */
    enum LoadState {
        LOADING, ERROR, SUCCESS
    }

    private static String TAG = "AudienceFullFragment";
    private View rootView = null;
    private PullToRefreshListView listView = null;
    private AudienceListAdapter adapter = null;
    private View errorContainer = null;
    private View loadView = null;
    private ListImageLoader imageLoader = null;
    /**
     * Read only while the content view is built, so setOnlineCount must be called before that for
     * the title to show it.
     */
    private String onlineCount = "0";
    /**
     * Taken once when the fragment is constructed and not read again, so isCurrentUser compares
     * against this room's owner id.
     */
    private LiveRoom liveInfo = Modules.getRoomModule().getLiveRoom();

    /**
     * Given to the adapter so that actions on a row can close the whole panel through
     * FragmentControl.
     */
    ContributionTabFullFragment.Dismissible panelListener = new ContributionTabFullFragment.Dismissible() {
        @Override
        public void dismiss() {
            FragmentControl.getInstance().closeFragment();
        }
    };

    @Override
    protected void onInitContent(Bundle bundle) {
        // Builds the content with a null container, so the layout is inflated unattached and then
        // set as the panel content.
        View rootView = createContentView(getLayoutInflater(), null, null);
        setContentView(rootView);
    }

    @Override
    protected View createContentView(LayoutInflater inflater, Object container, List views) {
        rootView = inflater.inflate(R.layout.liveroom_audience_full, null,
                false);

        // Touching the area outside the list closes the panel; returning false leaves the touch
        // unconsumed.
        rootView.findViewById(R.id.def_view).setOnTouchListener(
                new View.OnTouchListener() {

                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        FragmentControl.getInstance().closeFragment();
                        return false;
                    }
                });

        listView = (PullToRefreshListView) rootView
                .findViewById(R.id.content_list);
        listView.initRefreshMode();
        ((TextView) rootView.findViewById(R.id.audience_title_tv))
                .setText("在线人数:" + onlineCount + "人");

        listView.getHeaderLayout().setTextColor(
                getActivity().getResources().getColor(android.R.color.white));

        loadView = rootView.findViewById(R.id.load_content);
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {
            @Override
            public void onRefresh(int refreshType) {
                requestData(true);
            }
        });

        errorContainer = rootView.findViewById(R.id.online_error_content_au);
        rootView.findViewById(R.id.online_error_refresh).setOnClickListener(
                this);
        imageLoader = new ListImageLoader(getActivity());
        // The adapter starts with no items; refreshAdapter fills the list returned by its
        // getItems.
        adapter = new AudienceListAdapter(null, getActivity(), imageLoader);
        adapter.setListener(panelListener);
        listView.setAdapter(adapter);
        // Registered here and removed in onDestroyView, so both observers live only as long as
        // this view.
        ObserverManager.attach(ObserverType.OBSERVER_ROOM, roomObserver);
        ObserverManager.attach(ObserverType.OBSERVER_CHAT_MGR, chatListener);
        return rootView;
    }

    @Override
    public void onPageStart() {
        super.onPageStart();
        ScreenUtility.setStatusBarStyle(MainActivity.getInstance(), 2);
        requestDataOnce();
    }

    boolean loaded = false;

    /**
     * Sends a request only on the first page start after the view is created; onDestroyView resets
     * the flag.
     */
    void requestDataOnce() {
        if (loaded) {
            return;
        }
        loaded = true;
        requestData(false);
    }

    /**
     * A pull refresh passes true so that the list stays visible instead of being replaced by the
     * load view. Without a room state a toast appears and the request still goes out with an empty
     * anchor id.
     */
    private void requestData(boolean isUpdate) {
        if (!isUpdate) {
            showState(LoadState.LOADING);
        }
        RoomState roomState = Modules.getRoomModule().getRoomState();
        String singer = "";
        if (roomState != null) {
            singer = roomState.getAnchorId();
        } else {
            ToastUtil2.showToast("网络错误,请稍后重试");
        }
        Modules.getRoomModule().requestAudienceList(singer);
    }

    @Override
    public void onDestroy() {
        // The image loader is released before the superclass tears the fragment down.
        imageLoader.destroy();
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ObserverManager.detach(ObserverType.OBSERVER_ROOM, roomObserver);
        ObserverManager.detach(ObserverType.OBSERVER_CHAT_MGR, chatListener);
        loaded = false;
    }

    /**
     * Filtered copy of the module's audience list; refreshAdapter copies it into the adapter.
     */
    private List<LiveUserInfo> contributors = new ArrayList<LiveUserInfo>();

    public void updateContributors() {

        // A null list view means the content view was never built, so the data is left untouched.
        if (listView == null) {
            return;
        }

        ArrayList<LiveUserInfo> newList = Modules.getRoomModule()
                .getAudienceList();

        // Old rows are cleared first, so an empty or null reply shows an empty list.
        if (contributors.size() > 0) {
            contributors.clear();
        }

        if (newList != null && newList.size() > 0) {

            contributors.addAll(newList);

            // An Iterator is used so that users can be removed while looping without a
            // ConcurrentModificationException. Example: three users with statuses "1", "0" and
            // "0", where the second has the owner id, leave the first two.
            Iterator<LiveUserInfo> iterator = contributors.iterator();
            while (iterator.hasNext()) {
                LiveUserInfo user = iterator.next();
                // A user whose status equals "1" is always kept; anyone else is kept only if
                // isCurrentUser matches.
                if ("1".equals(user.getOnlineStatus())) {
                    continue;
                }
                // 用户不在线 并且 不是当前登录用户
                if (!isCurrentUser(user.getId())) {
                    iterator.remove();
                }
            }

        }
    }

    /**
     * Handles chat JSON messages, branching on the "cmd" field; messages without it are ignored.
     */
    JsonCallbackAdapter chatListener = new JsonCallbackAdapter() {

        @Override
        public void onJsonReceived(JSONObject jsonObj) {
            String msg = jsonObj.optString("cmd", "");
            if (TextUtils.isEmpty(msg)) {
                return;
            }

            if (msg.equalsIgnoreCase("notifygift")) {
                try {
                    String kind = jsonObj.optString("gid", "");
                    String playUid = jsonObj.optString("fid", "");
                    // For gid 348 or 349, a toast appears when fid equals the current user's id.
                    // Only 348 also changes the room config.
                    if ("348".equals(kind) || "349".equals(kind)) {
                        if (playUid.equals(Modules.getLiveModule().getCurrentUserId())) {
                            ToastUtil2.showToast("投票成功");
                        }
                        if ("348".equals(kind)) {
                            RoomState roomState = Modules.getRoomModule()
                                    .getRoomState();
                            // Any exception in this block, such as a null room state or config, is
                            // caught and printed instead of being thrown.
                            LiveUserInfo singer = roomState.getConfig();

                            // The level is lowered by one but never below zero: 3 becomes 2, and 0
                            // stays 0.
                            int count = singer.getWealthLevel();
                            if (count > 0) {
                                count--;
                            }
                            singer.setWealthLevel(count);
                            LogMgr.e(TAG,
                                    "ChatUtil.notifygift singerInfo.getId():"
                                            + singer.getId());
                            roomState.setConfig(singer);
                            adapter.notifyDataSetChanged();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            } else if (msg.equalsIgnoreCase("notifyremakingticket")) {
                // The adapter is null-checked here, unlike in the gift branch above.
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            }
        }

    };

    ImageListenerAdapter roomObserver = new ImageListenerAdapter() {

        @Override
        public void onRoomFlagChanged(RoomEnums.ResultCode result, boolean isCommission) {

            // Resets the pull indicator, if the view exists, for both outcomes.
            if (listView != null) {
                listView.onRefreshComplete();
            }

            if (result == RoomEnums.ResultCode.SUCCESS) {
                updateContributors();
            } else {
                showState(LoadState.ERROR);
            }

            // Runs for both outcomes and ends by calling showState(SUCCESS), which replaces any
            // state set just above.
            refreshAdapter();
        }

    };

    /**
     * Clears the list returned by the adapter's getItems and refills it from contributors, then
     * redraws.
     */
    private void refreshAdapter() {
        if (contributors != null) {
            List<LiveUserInfo> totalList = adapter.getItems();
            totalList.clear();
            totalList.addAll(contributors);
        }
        adapter.notifyDataSetChanged();

        showState(LoadState.SUCCESS);
    }

    /**
     * Each state makes exactly one of the three views visible and hides the other two.
     */
    void showState(LoadState state) {
        switch (state) {
            case LOADING:
                errorContainer.setVisibility(View.GONE);
                listView.setVisibility(View.GONE);
                loadView.setVisibility(View.VISIBLE);
                break;
            case ERROR:
                errorContainer.setVisibility(View.VISIBLE);
                listView.setVisibility(View.GONE);
                loadView.setVisibility(View.GONE);
                break;
            case SUCCESS:
                errorContainer.setVisibility(View.GONE);
                listView.setVisibility(View.VISIBLE);
                loadView.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // Retry uses a full reload, so the load view is shown until the reply arrives.
        if (v.getId() == R.id.online_error_refresh) {
            requestData(false);
        }
    }

    /**
     * Null or empty values are ignored, which keeps the previous count, starting at "0".
     */
    public void setOnlineCount(String count) {
        if (StringUtils.isNotEmpty(count)) {
            onlineCount = count;
        }
    }

    /**
     * Compares the id, ignoring case, with the room owner id as a string; returns false when no
     * room was available at construction.
     */
    public boolean isCurrentUser(String userId) {
        return liveInfo != null && StringUtils.equalsIgnoreCase(userId, String.valueOf(liveInfo.getOwnerId()));
    }
}
