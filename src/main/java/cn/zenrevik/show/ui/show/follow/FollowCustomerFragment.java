/*
 * Shows a paged, pull-to-refresh list of SingerInfo entries and sends a tap either to a live room
 * or to the anchor info page. Refresh and load-more set the page and call requestCustomers, which
 * sends an AnchorListRequest with the current room and stream ids. Results arrive through
 * followListener.onSingersReplaced, which adds them with appendList and updates the empty tip with
 * onLoadFinished. Both listeners are registered with ObserverManager only between onAttach and
 * onDetach. roomListener shows a loading dialog and, after a successful onRoomTagChanged, drops
 * the entry whose uid matches and reloads page 1 once the list is empty.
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
import cn.zenrevik.show.base.model.LiveRoom;
import cn.zenrevik.show.base.room.SingerInfo;
import cn.zenrevik.show.base.uilib.LoadingDialog2;
import cn.zenrevik.show.base.uilib.pulltorefresh.PullToRefreshBothEndRecyclerView;
import cn.zenrevik.show.base.utils.NetworkStateUtil;
import cn.zenrevik.show.base.utils.StatUtils;
import cn.zenrevik.show.listener.ImageListenerAdapter;
import cn.zenrevik.show.listener.ProfileCallbackAdapter;
import cn.zenrevik.show.base.model.RoomState;
import cn.zenrevik.show.manager.Modules;
import cn.zenrevik.show.observer.ObserverManager;
import cn.zenrevik.show.observer.ObserverType;
import cn.zenrevik.show.live.activities.MainActivity;
import cn.zenrevik.show.mod.response.RoomEnums;
import cn.zenrevik.show.ui.common.KwDialog;
import cn.zenrevik.show.ui.fragment.BaseFragment;
import cn.zenrevik.show.ui.popwindow.LoadingPopup;
import cn.zenrevik.show.ui.show.mvrequest.AnchorListRequest;
import cn.zenrevik.show.ui.show.recyclerview.KWRecyclerBaseAdapter;
import cn.zenrevik.show.ui.show.recyclerview.KWRecyclerCommonAdapter;
import cn.zenrevik.show.ui.user.util.LongValueComparator;
import cn.zenrevik.show.ui.utils.JumpUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class FollowCustomerFragment extends BaseFragment {

    private View rootView;
    private TextView tipView;
    PullToRefreshBothEndRecyclerView customerRecyclerView;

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
     * Index of the entry dropped by the last successful onRoomTagChanged; it is reset to -1 on
     * every such event before the search.
     */
    int removedIndex;

    /**
     * -1 means nothing is selected; this class only stores and returns the value.
     */
    private int selectedPosition = -1;
    /**
     * Request type for AnchorListRequest; it starts at 2 here and is replaced by the type passed
     * to requestCustomers.
     */
    private int category = 2;
    /**
     * 1-based page last requested; page 1 makes appendList replace the list and lets
     * onLoadFinished toggle the empty tip.
     */
    private int page = 1;
    private int pageSize = 10;

    /**
     * Set to true by refresh and to false by load-more.
     */
    private boolean isRefreshing;

    /**
     * Created by the first showLoading call and reused after that.
     */
    private LoadingDialog2 loadingDialog = null;

    /**
     * 关注打点
     */
    private String roomId = "";
    /**
     * When non-empty, passed to StatUtils.onTrack just before the live page is opened.
     */
    private String sourceTag = "";

    public static FollowCustomerFragment newInstance() {
        return new FollowCustomerFragment();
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
        setContentView(createContentView(getLayoutInflater(), null, null));
    }

    @Override
    protected View createContentView(LayoutInflater inflater, Object activity, List container) {
        // Inflated with no parent; initViews runs next because it looks its views up in rootView.
        rootView = inflater.inflate(R.layout.layout_follow_all, null);

        initViews();
        return rootView;
    }

    /**
     * Falls back to empty room and stream ids when the room module has no state. page is stored
     * before sending because the response handlers read it to decide between replacing and
     * appending.
     */
    public void requestCustomers(int curpage, int type) {
        String currentRoomId = "";
        String currentStreamId = "";

        RoomState roomState = Modules.getRoomModule().getRoomState();
        if (roomState != null) {
            currentRoomId = roomState.getRoomId();
            currentStreamId = roomState.getStreamId();
        }

        page = curpage;
        category = type;

        new AnchorListRequest().request(category, currentRoomId, currentStreamId, page, pageSize, false);
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    /**
     * finished is true when the last successful response was empty. Only page 1 switches between
     * the empty tip and the list; later pages just hide the footer.
     */
    public void onLoadFinished(boolean finished) {
        customerRecyclerView.setFooterVisibility(View.GONE);
        if (page == 1) {
            if (finished) {
                setTipText(R.string.result_conetnt_null);
                customerRecyclerView.setVisibility(View.GONE);
            } else {
                setTipText("");
                customerRecyclerView.setVisibility(View.VISIBLE);
            }
        }
        if (loadingPopup != null) {
            loadingPopup.dismiss();
        }
    }

    /**
     * Sets the enabled flag on every current entry and installs a new list holding the same
     * objects; with no entries only the flag is stored.
     */
    public void setCheckAll(boolean checkAll) {
        this.checkAll = checkAll;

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
     * Sorts only the incoming batch. Null or empty input changes nothing. Example: page 1 with 10
     * entries clears the list and leaves 10, then page 2 with 3 entries gives 13.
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
     * Returns the type last used for a request, or 2 before any request.
     */
    public int getCategory() {
        return category;
    }

    /**
     * Does nothing until initViews has found tipView.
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

    public void showPopup() {
        // loadingPopup exists only after initViews; onLoadFinished and the failure branch of
        // onSingersReplaced dismiss it.
        loadingPopup.show(rootView);
    }


    /**
     * Both listeners are built before enableRefreshAndLoadMore attaches them.
     */
    private void initViews() {
        tipView = rootView.findViewById(R.id.content);
        customerRecyclerView = rootView
                .findViewById(R.id.recyclerView);

        layoutManager = new LinearLayoutManager(getActivity());

        customerRecyclerView.setHasFixedSize(true);
        customerRecyclerView.setLayoutManager(layoutManager);

        onRefreshListener = new PullToRefreshBothEndRecyclerView.OnRefreshListener2() {
            @Override
            public void onRefresh() {
                refresh();
            }
        };
        // page is advanced before sending; onSingersReplaced steps it back on failure, so the same
        // page is tried again.
        onLoadMoreListener = new PullToRefreshBothEndRecyclerView.LoadMoreListener() {
            @Override
            public void onLoadMore() {
                isRefreshing = false;
                page++;
                requestCustomers(page, category);
            }
        };

        listAdapter = new KWRecyclerCommonAdapter(17, getActivity());
        listAdapter.setOnItemClickListener(new PullToRefreshBothEndRecyclerView.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // The bounds check guards against entries removed by roomListener. An empty
                // liveMethod or "0" opens jumpToAnchorInfo for the uid; any other value, for
                // example "1", goes to joinRoom.
                if (position >= 0 && position < listAdapter.items.size()) {
                    SingerInfo singerInfo = (SingerInfo) listAdapter.items.get(position);

                    String liveStatus = singerInfo.getLiveMethod();
                    if (!TextUtils.isEmpty(liveStatus)) {
                        if (!liveStatus.equals("0")) {
                            joinRoom(singerInfo);
                        } else {
                            JumpUtils.jumpToAnchorInfo(singerInfo.getUid(), 0);
                        }
                    } else {
                        JumpUtils.jumpToAnchorInfo(singerInfo.getUid(), 0);
                    }
                }

            }
        });
        listAdapter.items.clear();
        customerRecyclerView.setAdapter(listAdapter);

        loadingPopup = new LoadingPopup(getActivity());

        enableRefreshAndLoadMore(customerRecyclerView, onRefreshListener, onLoadMoreListener);
    }

    /**
     * Restarts at page 1; a successful response then clears the list before adding the new rows.
     */
    public void refresh() {
        page = 1;
        isRefreshing = true;
        requestCustomers(page, category);
    }

    /**
     * Does nothing for null. On a mobile network the jump waits for the dialog's continue button;
     * otherwise it happens at once. In both cases roomId, if set, goes to the room module and
     * sourceTag is tracked before jumpToLive. A non-numeric rid makes Long.parseLong throw
     * NumberFormatException.
     */
    public void joinRoom(final SingerInfo singerInfo) {
        if (singerInfo != null) {
            String prompt = null;
            if (NetworkStateUtil.isMobile()) {
                prompt = "请注意，您正在使用非wifi网络，可能会产生流量费用，建议您在wifi下观看。";
            }

            if (!TextUtils.isEmpty(prompt)) {
                KwDialog kwDialog = new KwDialog(MainActivity.getInstance(), -1);
                kwDialog.setTitleOnly(prompt);
                kwDialog.setOkButton(R.string.alert_continue, new android.view.View.OnClickListener(){
                    @Override
                    public void onClick(View v) {
                        if (StringUtils.isNotEmpty(roomId)) {
                            Modules.getRoomModule().setRoomId(roomId);
                        }
                        if (StringUtils.isNotEmpty(sourceTag)) {
                            StatUtils.onTrack(sourceTag);
                        }
                        LiveRoom liveRoom = new LiveRoom();
                        liveRoom.setId(Long.parseLong(singerInfo.getRid()));
                        JumpUtils.jumpToLive(liveRoom, true);
                    }
                });
                // Cancel only closes the dialog, and touches outside it do not close it.
                kwDialog.setCancelButton(R.string.kwjx_alert_cancel, null);
                kwDialog.setCanceledOnTouchOutside(false);
                kwDialog.show();
            } else {
                if (StringUtils.isNotEmpty(roomId)) {
                    Modules.getRoomModule().setRoomId(roomId);
                }
                if (StringUtils.isNotEmpty(sourceTag)) {
                    StatUtils.onTrack(sourceTag);
                }
                LiveRoom liveRoom = new LiveRoom();
                liveRoom.setId(Long.parseLong(singerInfo.getRid()));
                JumpUtils.jumpToLive(liveRoom, true);
            }
        }
    }

    ProfileCallbackAdapter followListener = new ProfileCallbackAdapter() {
        @Override
        public void onSingersReplaced(final boolean isSuccess, final List<SingerInfo> list) {

            try {
                // Runs first, so the pull-to-refresh indicator stops whatever the outcome.
                customerRecyclerView.onRefreshComplete();
                if (!isSuccess) {
                    // A failed page is requested again on the next load-more.
                    if (page > 1) {
                        page--;
                    }
                    customerRecyclerView.setFooterVisibility(View.GONE);
                    if (loadingPopup != null) {
                        loadingPopup.dismiss();
                    }
                    return;
                }

                // isSuccess is always true here because failure returned above. An empty list sets
                // noMoreData without stepping page back.
                if (isSuccess && list != null && list.size() > 0) {
                    noMoreData = false;
                    appendList(list);
                } else {
                    noMoreData = true;
                }
                onLoadFinished(noMoreData);

            } catch (Exception e) {
                // Any exception, such as a NullPointerException when the views were never built,
                // is printed and swallowed.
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
                // empty and refresh reloads page 1. When no entry matches, nothing is redrawn.
                if (removedIndex >= 0 && listAdapter.items.size() > 0 && removedIndex < listAdapter.items.size()) {
                    listAdapter.items.remove(removedIndex);
                    listAdapter.notifyItemRemoved(removedIndex);
                    listAdapter.notifyItemRangeChanged(0, listAdapter.items.size() - removedIndex);
                    listAdapter.notifyDataSetChanged();
                    if (listAdapter.items.size() <= 0) {
                        refresh();
                    }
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
