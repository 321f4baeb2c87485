/*
 * Shows a paged, pull-to-refresh list of SingerInfo entries and opens the live room of a tapped
 * entry. Refresh and load-more set the page and call requestAnchors, which sends an
 * AnchorListRequest with the current room and stream ids. Pages come back through
 * followListener.onSingers, which adds them with appendList and then updates the empty tip with
 * onLoadFinished. Both listeners are registered with ObserverManager only between onAttach and
 * onDetach. roomListener drives a loading dialog and, after a successful onRoomTagChanged, drops
 * the entry whose uid matches and reloads page 1 once none remain, while joinRoom either switches
 * rooms in place or jumps to a live page, depending on sourceType and the network type.
 */
package cn.zenrevik.show.ui.show.follow;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import cn.zenrevik.jx.base.utils.StringUtils;
import cn.zenrevik.lib.R;
import cn.zenrevik.show.base.constants.ParamKeys;
import cn.zenrevik.show.base.model.LiveRoom;
import cn.zenrevik.show.base.model.RoomState;
import cn.zenrevik.show.base.room.SingerInfo;
import cn.zenrevik.show.base.uilib.LoadingDialog2;
import cn.zenrevik.show.base.uilib.pulltorefresh.PullToRefreshBothEndRecyclerView;
import cn.zenrevik.show.base.utils.NetworkStateUtil;
import cn.zenrevik.show.base.utils.StatUtils;
import cn.zenrevik.show.base.utils.ToastUtil2;
import cn.zenrevik.show.listener.ImageListenerAdapter;
import cn.zenrevik.show.listener.ProfileCallbackAdapter;
import cn.zenrevik.show.manager.Modules;
import cn.zenrevik.show.observer.ObserverManager;
import cn.zenrevik.show.observer.ObserverType;
import cn.zenrevik.show.live.activities.MainActivity;
import cn.zenrevik.show.mod.response.RoomEnums;
import cn.zenrevik.show.mod.response.RoomNotifier;
import cn.zenrevik.show.ui.common.KwDialog;
import cn.zenrevik.show.ui.fragment.BaseFragment;
import cn.zenrevik.show.ui.fragment.FragmentControl;
import cn.zenrevik.show.ui.popwindow.LoadingPopup;
import cn.zenrevik.show.ui.show.mvrequest.AnchorListRequest;
import cn.zenrevik.show.ui.show.recyclerview.KWRecyclerBaseAdapter;
import cn.zenrevik.show.ui.show.recyclerview.KWRecyclerCommonAdapter;
import cn.zenrevik.show.ui.user.util.LongValueComparator;
import cn.zenrevik.show.ui.utils.JumpUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class FollowAnchorFragment extends BaseFragment {

    private View rootView;
    private TextView tipView;
    PullToRefreshBothEndRecyclerView anchorRecyclerView;

    /**
     * When true, appendList also enables every entry of each newly arrived page, so later pages
     * match the state last set by setCheckAll.
     */
    private boolean checkAll;
    PullToRefreshBothEndRecyclerView.OnRefreshListener2 onRefreshListener;
    PullToRefreshBothEndRecyclerView.LoadMoreListener onLoadMoreListener;
    KWRecyclerBaseAdapter listAdapter;
    LinearLayoutManager layoutManager;

    private LoadingPopup loadingPopup;

    private boolean noMoreData;
    /**
     * Index of the entry dropped by the last successful onRoomTagChanged; it is rewritten on every
     * such event.
     */
    int removedIndex;

    int offset = 0;
    int extraOffset = 0;

    /**
     * -1 means nothing is selected; this class only stores and returns the value.
     */
    private int selectedPosition = -1;
    /**
     * Request type handed to AnchorListRequest; requestAnchors overwrites it with the type it is
     * given, and refresh and load-more reuse it.
     */
    private int category = 1;
    /**
     * 1-based page last requested; page 1 makes appendList replace the list and lets
     * onLoadFinished switch between the empty tip and the list.
     */
    private int page = 1;
    /**
     * Number of entries asked for in each request.
     */
    private int pageSize = 10;
    private ArrayList<LiveRoom> liveRooms = new ArrayList<>();

    /**
     * Created by the first showLoading call and reused after that.
     */
    private LoadingDialog2 loadingDialog = null;

    /**
     * 关注打点
     */
    private String roomId = "";
    /**
     * When non-empty, passed to StatUtils.onTrack just before a room is entered.
     */
    private String sourceTag = "";
    /**
     * A value of 1 makes joinRoom switch rooms in place and close FollowMainLiveFragment; any
     * other value jumps to the live page.
     */
    private int sourceType;

    public static FollowAnchorFragment newInstance() {
        return new FollowAnchorFragment();
    }

    public int getSourceType() {
        return sourceType;
    }

    public void setSourceType(int sourceType) {
        this.sourceType = sourceType;
    }

    public String getSourceTag() {
        return sourceTag;
    }

    public void setSourceTag(String sourceTag) {
        this.sourceTag = sourceTag;
    }

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);
        // Callbacks reach this fragment only while it is attached; onDetach unregisters the same
        // two listener instances.
        ObserverManager.register(ObserverType.OBSERVER_FOLLOW, followListener);
        ObserverManager.register(ObserverType.OBSERVER_ROOM, roomListener);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        ObserverManager.unregister(ObserverType.OBSERVER_FOLLOW, followListener);
        ObserverManager.unregister(ObserverType.OBSERVER_ROOM, roomListener);
    }

    @Override
    protected void onInitContent(Bundle savedInstanceState) {
        // The null activity and container arguments are ignored by createContentView below.
        setContentView(createContentView(getLayoutInflater(), null, null));
    }

    @Override
    protected View createContentView(LayoutInflater inflater, Object activity, List container) {
        // Inflated with no parent, so the layout's root gets no parent LayoutParams; initViews has
        // to run after this because it looks its views up in rootView.
        rootView = inflater.inflate(R.layout.layout_follow_anchor, null);

        initViews();
        return rootView;
    }

    /**
     * Falls back to empty room and stream ids when the room module has no state. Nothing is
     * returned here. page and category are stored before the request is sent because onSingers,
     * appendList and onLoadFinished read page to decide whether a response replaces the list.
     */
    public void requestAnchors(int curpage, int type) {
        String currentRoomId = "";
        String currentStreamId = "";

        RoomState roomState = Modules.getRoomModule().getRoomState();
        if (roomState != null) {
            currentRoomId = roomState.getRoomId();
            currentStreamId = roomState.getStreamId();
        }

        page = curpage;
        category = type;

        ParamKeys.setParamMode(0);

        new AnchorListRequest().request(category, currentRoomId, currentStreamId, page, pageSize, false);
    }

    public void showPopup() {
        // loadingPopup exists only after initViews has run; onLoadFinished and the failure branch
        // of onSingers dismiss it.
        loadingPopup.show(rootView);
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    /**
     * finished is true when the last successful response was empty. Only page 1 changes the tip
     * and the list visibility, so an empty page 3 just hides the footer and keeps the rows already
     * shown.
     */
    public void onLoadFinished(boolean finished) {
        anchorRecyclerView.setFooterVisibility(View.GONE);
        if (page == 1) {
            if (finished) {
                setTipText(R.string.result_conetnt_null);
                anchorRecyclerView.setVisibility(View.GONE);
            } else {
                setTipText("");
                anchorRecyclerView.setVisibility(View.VISIBLE);
            }
        }
        if (loadingPopup != null) {
            loadingPopup.dismiss();
        }
    }

    /**
     * Sets the enabled flag on every current entry and installs a new list that holds the same
     * objects. With no entries nothing is redrawn, but the flag is still stored for appendList.
     */
    public void setCheckAll(boolean checkAll) {
        this.checkAll = checkAll;

        ParamKeys.setParamMode(0);

        List list = listAdapter.items;
        List selectedList = new ArrayList<>();

        if (list.size() > 0) {
            for (SingerInfo info : (List<SingerInfo>) list) {
                info.setEnabled(checkAll);
                selectedList.add(info);
            }
            listAdapter.items = selectedList;
            listAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Sorts only the incoming batch, so the order holds within a page but not across pages. Null
     * or empty input changes nothing, even on page 1. Example: page 1 with 10 entries clears the
     * list and leaves 10; page 2 with 4 entries appends to give 14.
     */
    public void appendList(List<SingerInfo> list) {
        if (list != null && list.size() > 0) {
            Collections.sort(list, new LongValueComparator(2));
            if (page == 1) {
                listAdapter.items.clear();
            }

            if (checkAll) {
                if (list != null && list.size() > 0) {
                    for (SingerInfo singerInfo : list) {
                        singerInfo.setEnabled(checkAll);
                    }
                }
            }

            listAdapter.items.addAll(list);
            listAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Both overloads do nothing until initViews has found tipView.
     */
    public void setTipText(int resId) {
        if (this.tipView != null) {
            this.tipView.setText(resId);
        }
    }
    public void setTipText(String text) {
        if (this.tipView != null) {
            this.tipView.setText(text);
        }
    }

    /**
     * The layout manager and adapter go onto the recycler view before enableRefreshAndLoadMore
     * attaches both listeners, so the listeners must be built before that last call.
     */
    private void initViews() {
        tipView = rootView.findViewById(R.id.content);
        anchorRecyclerView = rootView
                .findViewById(R.id.recyclerView);

        layoutManager = new LinearLayoutManager(getActivity());

        anchorRecyclerView.setHasFixedSize(true);
        anchorRecyclerView.setLayoutManager(layoutManager);

        // Pull-to-refresh always restarts at page 1.
        onRefreshListener = new PullToRefreshBothEndRecyclerView.OnRefreshListener2() {
            @Override
            public void onRefresh() {
                refresh();
            }
        };
        // page is advanced before the request is sent. If the request fails, onSingers steps it
        // back, so the next load-more retries this page.
        onLoadMoreListener = new PullToRefreshBothEndRecyclerView.LoadMoreListener() {
            @Override
            public void onLoadMore() {
                page++;
                requestAnchors(page, category);
            }
        };

        listAdapter = new KWRecyclerCommonAdapter(16, getActivity());
        listAdapter.setOnItemClickListener(new PullToRefreshBothEndRecyclerView.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // The position is checked against the current items because roomListener can
                // remove entries from the list.
                if (position >= 0 && position < listAdapter.items.size()) {
                    SingerInfo singerInfo = (SingerInfo) listAdapter.items.get(position);
                    joinRoom(singerInfo);
                }
            }
        });
        listAdapter.items.clear();
        anchorRecyclerView.setAdapter(listAdapter);

        loadingPopup = new LoadingPopup(getActivity());

        enableRefreshAndLoadMore(anchorRecyclerView, onRefreshListener, onLoadMoreListener);
    }

    public void refresh() {
        page = 1;
        requestAnchors(page, category);
    }

    /**
     * Does nothing for null. On a mobile network with sourceType 1, the room switch waits for the
     * dialog's continue button. In every other case it acts at once. getRid() goes through
     * Long.parseLong, so a non-numeric rid throws NumberFormatException.
     */
    public void joinRoom(SingerInfo singerInfo) {
        if (singerInfo != null) {
            String prompt = null;
            if (NetworkStateUtil.isMobile()) {
                prompt = "请注意，您正在使用非wifi网络，可能会产生流量费用，建议您在wifi下观看。";
            }

            final LiveRoom liveRoom = new LiveRoom();

            if (!TextUtils.isEmpty(prompt)) {
                if (sourceType == 1) {
                    liveRoom.setId(Long.parseLong(singerInfo.getRid()));
                    KwDialog kwDialog = new KwDialog(MainActivity.getInstance(), -1);
                    kwDialog.setTitleOnly(prompt);
                    kwDialog.setOkButton(R.string.alert_continue, new android.view.View.OnClickListener(){
                        @Override
                        public void onClick(View v) {
                            RoomState roomState = Modules.getRoomModule().getCurrentRoomState();
                            // Compares the anchor id with the parsed rid as text; for example a
                            // rid of "0123" parses to 123 and is compared as "123".
                            if (roomState != null && StringUtils.isNotEmpty(roomState.getAnchorId()) && roomState.getAnchorId().equals(String.valueOf(liveRoom.getId()))) {
                                ToastUtil2.showToast("已经在当前直播间");
                            } else {
                                // Before listeners are told of the new room, roomId replaces the
                                // room module's room id if it is set, and sourceTag is tracked.
                                if (StringUtils.isNotEmpty(roomId)) {
                                    Modules.getRoomModule().setRoomId(roomId);
                                }
                                if (StringUtils.isNotEmpty(sourceTag)) {
                                    StatUtils.onTrack(sourceTag);
                                }
                                RoomNotifier.notifyRecommendSingerChanged(liveRoom);
                            }
                            // Runs in both outcomes, including after the already-in-this-room
                            // toast.
                            FragmentControl.getInstance().closeFragmentUp(FollowMainLiveFragment.class.getName());
                        }
                    });
                    // Cancel only closes the dialog, and touches outside it do not close it.
                    kwDialog.setCancelButton(R.string.kwjx_alert_cancel, null);
                    kwDialog.setCanceledOnTouchOutside(false);
                    kwDialog.show();
                } else {
                    // This mobile-network path jumps straight to the live page without showing the
                    // prompt.
                    if (StringUtils.isNotEmpty(roomId)) {
                        Modules.getRoomModule().setRoomId(roomId);
                    }
                    if (StringUtils.isNotEmpty(sourceTag)) {
                        StatUtils.onTrack(sourceTag);
                    }
                    liveRoom.setId(Long.parseLong(singerInfo.getRid()));
                    JumpUtils.jumpToLive(liveRoom, true);
                }
            } else {
                if (sourceType == 1) {
                    liveRoom.setId(Long.parseLong(singerInfo.getRid()));
                    RoomState roomState = Modules.getRoomModule().getCurrentRoomState();
                    if (roomState != null && StringUtils.isNotEmpty(roomState.getAnchorId()) && roomState.getAnchorId().equals(String.valueOf(liveRoom.getId()))) {
                        ToastUtil2.showToast("已经在当前直播间");
                    } else {
                        if (StringUtils.isNotEmpty(roomId)) {
                            Modules.getRoomModule().setRoomId(roomId);
                        }
                        if (StringUtils.isNotEmpty(sourceTag)) {
                            StatUtils.onTrack(sourceTag);
                        }
                        RoomNotifier.notifyRecommendSingerChanged(liveRoom);
                    }
                    FragmentControl.getInstance().closeFragmentUp(FollowMainLiveFragment.class.getName());
                } else {
                    if (StringUtils.isNotEmpty(roomId)) {
                        Modules.getRoomModule().setRoomId(roomId);
                    }
                    if (StringUtils.isNotEmpty(sourceTag)) {
                        StatUtils.onTrack(sourceTag);
                    }
                    liveRoom.setId(Long.parseLong(singerInfo.getRid()));
                    JumpUtils.jumpToLive(liveRoom, true);
                }
            }
        }
    }

    ProfileCallbackAdapter followListener = new ProfileCallbackAdapter() {
        @Override
        public void onSingers(final boolean isSuccess, final List<SingerInfo> list, final boolean isRemind) {

            try {
                // Runs first, so the pull-to-refresh indicator stops on success, on failure and
                // when a later step throws.
                anchorRecyclerView.onRefreshComplete();
                if (!isSuccess) {
                    // A failed page is requested again on the next load-more.
                    if (page > 1) {
                        page--;
                    }
                    anchorRecyclerView.setFooterVisibility(View.GONE);
                    if (loadingPopup != null) {
                        loadingPopup.dismiss();
                    }
                    return;
                }

                // A successful but empty response sets noMoreData and keeps page where it is, so
                // the next load-more asks for the page after it.
                if (list != null && list.size() > 0) {
                    noMoreData = false;
                    appendList(list);
                } else {
                    noMoreData = true;
                }
                onLoadFinished(noMoreData);

            } catch (Exception e) {
                e.printStackTrace();
            }

        }

    };

    ImageListenerAdapter roomListener = new ImageListenerAdapter() {

        @Override
        public void onEnabledChanged2(boolean join) {
            // Shows the loading dialog with no text; onRoomTagChanged hides it whatever its
            // result.
            showLoading("");
        }

        @Override
        public void onRoomTagChanged(RoomEnums.ResultCode result, String uid, int second, String opt) {
            hideLoading();
            if (result == RoomEnums.ResultCode.SUCCESS) {

                // stays -1 when the uid is not in this list
                removedIndex = -1;
                // Linear search that stops at the first entry whose uid matches.
                for (int i = 0; i < listAdapter.items.size(); i++) {
                    if (((SingerInfo) listAdapter.items.get(i)).getUid().equals(uid)) {
                        removedIndex = i;
                        break;
                    }
                }

                // Example: with one row whose uid matches, index 0 is removed, the list becomes
                // empty, and refresh reloads page 1, which shows the empty tip if nothing comes
                // back.
                if (removedIndex >= 0 && listAdapter.items.size() > 0 && removedIndex < listAdapter.items.size()) {
                    listAdapter.items.remove(removedIndex);
                    listAdapter.notifyItemRemoved(removedIndex);
                    listAdapter.notifyItemRangeChanged(0, listAdapter.items.size() - removedIndex);
                    listAdapter.notifyDataSetChanged();
                    if (listAdapter.items.size() <= 0) {
                        refresh();
                    }
                } else {
                    // When no entry matches, the list is still redrawn in full.
                    listAdapter.notifyDataSetChanged();
                }
            }
        }

    };


    /**
     * Each call replaces the message. Back still cancels the dialog, and the cancel listener does
     * nothing.
     */
    protected final void showLoading(String loadingText) {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog2(getActivity());
            loadingDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            loadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                }
            });

        }
        loadingDialog.setMessage(loadingText);
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.show();
    }

    /**
     * Does nothing when the dialog was never created or is already hidden.
     */
    protected final void hideLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

}
