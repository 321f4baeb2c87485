/*
 * Shows a paged, pull-to-refresh list of SingerInfo entries. Pages are requested through
 * AnchorListRequest, and each result arrives at followListener, an OBSERVER_FOLLOW observer
 * attached for as long as the fragment is attached. Each page is sorted and then added to the
 * list: page 1 replaces it, later pages append, a failed page rolls pageNumber back, and empty
 * results on page 1 show a tip text instead of the list. roomListener, an OBSERVER_ROOM observer,
 * removes the entry whose uid matches a successfully changed room tag and reloads once the list is
 * empty. Tapping a row enters the anchor's live room or opens the anchor's profile.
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
import java.util.Iterator;
import java.util.List;

public class FollowAllFragment extends BaseFragment{
    LinearLayoutManager layoutManager;
    PullToRefreshBothEndRecyclerView.OnRefreshListener2 refreshListener;
    PullToRefreshBothEndRecyclerView.LoadMoreListener loadMoreListener;
    PullToRefreshBothEndRecyclerView recyclerView;
    KWRecyclerBaseAdapter adapter;
    private View rootView;
    /**
     * Only stored and returned through setPosition and getPosition; nothing else in this class
     * reads it.
     */
    private int position = -1;
    /**
     * Index found by onRoomTagChanged, or -1 when no entry matches.
     */
    int selectedPosition;
    /**
     * Starts at 4. loadFollowList acts only on types 4 and 2; for any other type it sends nothing
     * and leaves this field unchanged.
     */
    private int requestType = 4;
    /**
     * 1-based page index. Page 1 is special: its result replaces the list, and only on page 1 can
     * the empty tip appear.
     */
    private int pageNumber = 1;
    /**
     * Number of entries requested per page.
     */
    private int pageSize = 10;
    private TextView tipText;
    /**
     * Created lazily by showProgress and then reused.
     */
    private LoadingDialog2 progressDialog = null;
    private boolean isRefreshing;
    private String sourceFrom = "";
    private String sourceTag = "";
    private int liveType;
    /**
     * Created in initViews and dismissed after every page result, whether it succeeded or failed.
     */
    private LoadingPopup loadingDialog;
    /**
     * Last value passed to setAllChecked. addFollowers applies it to pages that arrive later.
     */
    private boolean isAllChecked;
    private boolean isLoading;
    /**
     * True when the last successful page came back null or empty.
     */
    private boolean isEmptyResult;

    public static FollowAllFragment newInstance() {
        return new FollowAllFragment();
    }

    public int getLiveType() {
        return liveType;
    }

    public void setLiveType(int liveType) {
        this.liveType = liveType;
    }

    public String getSourceTag() {
        return sourceTag;
    }

    public void setSourceTag(String sourceTag) {
        this.sourceTag = sourceTag;
    }

    public String getSourceFrom() {
        return sourceFrom;
    }

    public void setSourceFrom(String sourceFrom) {
        this.sourceFrom = sourceFrom;
    }

    ProfileCallbackAdapter followListener = new ProfileCallbackAdapter() {
        @Override
        public void onSingersAppended(boolean success, List<SingerInfo> singers) {
            // The pull-to-refresh indicator is stopped before the result is inspected, so it ends
            // on both success and failure.
            recyclerView.onRefreshComplete();
            try {
                if (!success) {
                    // A failed page is requested again on the next load-more.
                    if (pageNumber > 1) {
                        // Example: a load-more that raised pageNumber to 3 and failed leaves it at
                        // 2, so the next onLoadMore asks for page 3 again. Page 1 is never lowered
                        // to 0.
                        pageNumber--;
                    }
                    recyclerView.setLoadingViewVisibility(View.GONE);
                    if (loadingDialog != null) {
                        loadingDialog.dismiss();
                    }
                    return;
                }
                // A null list and an empty list are treated alike. updateEmptyState changes the
                // views for them only when pageNumber is 1.
                if(null != singers && singers.size() > 0) {
                    isEmptyResult = false;
                    addFollowers(singers);
                }else{
                    isEmptyResult = true;
                }
                updateEmptyState(isEmptyResult);
            } catch (Exception e) {
                // Exceptions from updating the list are printed here, so the observer callback
                // itself does not throw.
                e.printStackTrace();
            }
        }
    };

    ImageListenerAdapter roomListener = new ImageListenerAdapter() {


        @Override
        public void onRoomTagChanged(RoomEnums.ResultCode resultCode, String newRoomId, int what, String msg){
            dismissProgress();
            if(resultCode == RoomEnums.ResultCode.SUCCESS) {
                selectedPosition = -1;
                for (int i = 0; i < adapter.items.size(); i++){
                    if(((SingerInfo)adapter.items.get(i)).getUid().equals(newRoomId)){
                        selectedPosition = i;
                        break;
                    }
                }
                // selectedPosition is -1 when nothing matched; this bounds check then skips the
                // removal.
                if(selectedPosition >= 0 && adapter.items.size() > 0 && selectedPosition <= adapter.items.size() - 1){

                    adapter.items.remove(selectedPosition);

                    adapter.notifyItemRemoved(selectedPosition);

                    adapter.notifyItemRangeChanged(0, adapter.items.size() - selectedPosition);
                    adapter.notifyDataSetChanged();
                    /**
                     * 此处删除完后可能出现数据为空，故支持重新拉取数据
                     *
                     * */
                    if(adapter.items.size() <= 0){
                        refreshList();
                    }
                }
                return ;

            }
        }

        @Override
        public void onEnabledChanged2(boolean success) {
            showProgress("");
        }
    };

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        ObserverManager.attachObserver(ObserverType.OBSERVER_FOLLOW,
                followListener);
        ObserverManager.attachObserver(ObserverType.OBSERVER_ROOM, roomListener);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        ObserverManager.detachObserver(ObserverType.OBSERVER_FOLLOW,
                followListener);
        ObserverManager.detachObserver(ObserverType.OBSERVER_ROOM, roomListener);
    }

    @Override
    protected void onInitContent(Bundle savedInstanceState) {
        setContentView(createContentView(this.getLayoutInflater(), null, null));
    }

    @Override
    protected View createContentView(LayoutInflater inflater, Object object, List list) {
        rootView = inflater.inflate(R.layout.layout_follow_all, null);

        initViews();

        // Requests the first page with the defaults, page 1 and type 4. The entries arrive
        // asynchronously through followListener.
        loadFollowList(pageNumber, requestType);

        return rootView;
    }

    /**
     * @param page,当前页面的页码
     * */
    public void loadFollowList(int page, int requestType) {
        if(requestType == 4){
            String uid = Modules.getLiveModule().getUserId();
            String sid = Modules.getLiveModule().getSessionId();
            pageNumber = page;
            this.requestType = requestType;

            AnchorListRequest request = new AnchorListRequest();
            request.requestList(this.requestType, uid, sid, pageNumber, pageSize);
        }else if(requestType == 2){
            String uid = Modules.getLiveModule().getUserId();
            String sid = Modules.getLiveModule().getSessionId();
            pageNumber = page;
            this.requestType = requestType;

            AnchorListRequest request = new AnchorListRequest();
            request.requestListWithOption(this.requestType, uid, sid, pageNumber, pageSize, false);
        }
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public int getPosition() {
        return position;
    }

    public void updateEmptyState(boolean empty) {
        // The footer loading view is hidden on every call, whatever the page number.
        recyclerView.setLoadingViewVisibility(View.GONE);

        // Views change only on page 1. An empty later page keeps the rows already shown, and the
        // tip is not set.
        if(pageNumber == 1){
            if (empty) {
                this.setTipText(R.string.result_conetnt_null);
                recyclerView.setVisibility(View.GONE);
            } else {
                this.setTipText("");
                recyclerView.setVisibility(View.VISIBLE);
            }
        }
        if(loadingDialog != null){
            loadingDialog.dismiss();
        }
    }

    /**
     * Sets the verified flag on every current item, copies the items into a new list and installs
     * that list in the adapter. An empty list is left untouched, but the flag is still saved for
     * later pages.
     */
    public void setAllChecked(boolean isChecked) {
        this.isAllChecked = isChecked;
        //遍历adapter数据
        List<SingerInfo> showInfoList = new ArrayList<>();
        List<SingerInfo> showInfos = adapter.items;
        if(showInfos.size() > 0){
            Iterator<SingerInfo> iterator = showInfos.iterator();
            while (iterator.hasNext()){
                SingerInfo info = iterator.next();
                info.setVerified(isChecked);
                showInfoList.add(info);
            }
            adapter.items = showInfoList;
            adapter.notifyDataSetChanged();
        }
    }

    public void addFollowers(List<SingerInfo> singerList) {
        if (singerList != null && singerList.size() > 0) {
            // Sorting covers only the incoming page, so order is kept within each page and not
            // across pages.
            Collections.sort(singerList, new LongValueComparator(2));
            // Example: page 1 with 10 entries replaces the list with those 10; page 2 with 10 more
            // makes it 20.
            if(pageNumber == 1){
                adapter.items.clear();
            }
            if(isAllChecked && singerList.size() > 0){
                Iterator<SingerInfo> iterator = singerList.iterator();
                while (iterator.hasNext()){
                    SingerInfo SingerInfo = iterator.next();
                    SingerInfo.setVerified(isAllChecked);
                }
            }

            adapter.items.addAll(singerList);
            adapter.notifyDataSetChanged();
        }
    }

    public int getRequestType() {
        return requestType;
    }

    /**
     * tipText is assigned in initViews, so calls made before the views exist are ignored.
     */
    public void setTipText(int id) {
        if (tipText != null) {
            tipText.setText(id);
        }
    }

    public void setTipText(String text) {
        if (tipText != null) {
            tipText.setText(text);
        }
    }

    private void initViews(){
        tipText = (TextView) rootView.findViewById(R.id.content);
        recyclerView = rootView.findViewById(R.id.recyclerView);
        layoutManager = new LinearLayoutManager(getActivity());
        // Both refresh and load-more are routed to loadFollowList. Their results come back through
        // followListener, which updates the adapter.
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(layoutManager);
        refreshListener = new PullToRefreshBothEndRecyclerView.OnRefreshListener2() {
            @Override
            public void onRefresh() {
                refreshList();
            }
        };
        loadMoreListener = new PullToRefreshBothEndRecyclerView.LoadMoreListener() {
            @Override
            public void onLoadMore() {
                isRefreshing = false;
                // The pre-increment advances pageNumber before the request, so the result is
                // treated as a later page and appended. A failure rolls it back in followListener.
                loadFollowList(++pageNumber, requestType);
            }
        };
        adapter = new KWRecyclerCommonAdapter(17, getActivity());
        adapter.setOnItemClickListener(new PullToRefreshBothEndRecyclerView.OnItemClickListener(){
            @Override
            public void onItemClick(int position) {
                // Guards against a click position outside the current items, for example after a
                // removal.
                if(position >= 0 && position < adapter.items.size()){
                    SingerInfo singerInfo = (SingerInfo)adapter.items.get(position);
                    /**
                     * 开播时间不为空说明正在直播
                     *
                     *
                     * */
                    String startTime = singerInfo.getStartTime();
                    // A start time that is non-empty and not "0" counts as live and leads to
                    // joinRoom. Otherwise the profile opens with the entry's uid.
                    if ((!TextUtils.isEmpty(startTime))
                            && (!"0".equals(startTime))) {
                        //说明正在直播
                        joinRoom(singerInfo);
                    }else{
                        JumpUtils.jumpToAnchorInfo(singerInfo.getUid(), 0);
                        //未开播：跳转到个人主页
                    }
                }
            }
        });
        // The list is cleared before the adapter is attached, so the first page starts from an
        // empty list.
        adapter.items.clear();
        recyclerView.setAdapter(adapter);
        loadingDialog = new LoadingPopup(getActivity());
        //启动下拉刷新和上拉加载的功能
        enableRefreshAndLoadMore(recyclerView, refreshListener, loadMoreListener);
    }

    /**
     * Resetting to page 1 makes the next result replace the whole list instead of being appended.
     */
    public void refreshList() {
        pageNumber = 1;
        isRefreshing = true;
        loadFollowList(pageNumber, requestType);
    }

    /**
     * Four paths: mobile network or not, crossed with liveType 1 or any other value. Each path
     * parses the entry's rid with Long.parseLong, so a non-numeric rid throws
     * NumberFormatException, which this method does not catch. Outside liveType 1 the warning text
     * only selects the branch, and the jump to the live room happens without a prompt.
     */
    public void joinRoom(SingerInfo singerInfo) {

        if (singerInfo != null) {
            String text = null;
            // The warning text is set only on a mobile network; a non-empty text selects the
            // branch that can ask for confirmation.
            if (NetworkStateUtil.isMobile()) {
                text = "请注意，您正在使用非wifi网络，可能会产生流量费用，建议您在wifi下观看。";
            }

            if (!TextUtils.isEmpty(text)){
                final LiveRoom room = new LiveRoom();
                room.setId(Long.valueOf(Long.parseLong(singerInfo.getRid())));
                if (liveType == 1) {
                    // For liveType 1 the room switch waits until the user confirms the non-wifi
                    // warning.
                    KwDialog dialog = new KwDialog(MainActivity.getInstance(),
                            -1);
                    dialog.setTitleOnly(text);
                    dialog.setOkButton(R.string.alert_continue,
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    RoomState roomState = Modules.getRoomModule().getRoomState();
                                    // Compared as strings: an anchor id "12345" matches only a
                                    // room id of 12345. A match shows a toast instead of switching
                                    // rooms.
                                    if(roomState != null && StringUtils.isNotEmpty(roomState.getAnchorId()) && roomState.getAnchorId().equals(String.valueOf(room.getId()))){
                                        ToastUtil2.showToast("已经在当前直播间");
                                    }else{
                                        if (StringUtils.isNotEmpty(sourceFrom)) {
                                            Modules.getRoomModule().setEnterSource(sourceFrom);
                                        }
                                        if (StringUtils.isNotEmpty(sourceTag)) {
                                            StatUtils.onTrack(sourceTag);
                                        }
                                        RoomNotifier.notifyRecommendSingerChanged(room);
                                    }

                                    // Runs whether or not the room was switched, closing fragments
                                    // up to FollowMainLiveFragment.
                                    FragmentControl.getInstance().closeFragmentUp(FollowMainLiveFragment.class.getName());

                                }
                            });
                    dialog.setCancelButton(R.string.kwjx_alert_cancel, null);
                    // Touching outside the dialog does not dismiss it, so only its buttons close
                    // it.
                    dialog.setCanceledOnTouchOutside(false);
                    dialog.show();
                }else{
                    if (StringUtils.isNotEmpty(sourceFrom)) {
                        Modules.getRoomModule().setEnterSource(sourceFrom);
                    }
                    if (StringUtils.isNotEmpty(sourceTag)) {
                        StatUtils.onTrack(sourceTag);
                    }
                    JumpUtils.jumpToLive(room, true);
                }
            }else{

                // Without a mobile network the same two liveType paths run immediately, with no
                // confirmation step.
                LiveRoom room = new LiveRoom();
                if(liveType == 1){
                    room.setId(Long.valueOf(Long.parseLong(singerInfo.getRid())));
                    RoomState roomState = Modules.getRoomModule().getRoomState();
                    // Same check as in the dialog path: the current room is not re-entered.
                    if(roomState != null && StringUtils.isNotEmpty(roomState.getAnchorId()) && roomState.getAnchorId().equals(String.valueOf(room.getId()))){
                        ToastUtil2.showToast("已经在当前直播间");
                    }else{
                        if (StringUtils.isNotEmpty(sourceFrom)) {
                            Modules.getRoomModule().setEnterSource(sourceFrom);
                        }
                        if (StringUtils.isNotEmpty(sourceTag)) {
                            StatUtils.onTrack(sourceTag);
                        }
                        RoomNotifier.notifyRecommendSingerChanged(room);
                    }
                    FragmentControl.getInstance().closeFragmentUp(FollowMainLiveFragment.class.getName());
                }else{
                    if (StringUtils.isNotEmpty(sourceFrom)) {
                        Modules.getRoomModule().setEnterSource(sourceFrom);
                    }
                    if (StringUtils.isNotEmpty(sourceTag)) {
                        StatUtils.onTrack(sourceTag);
                    }

                    room.setId(Long.valueOf(Long.parseLong(singerInfo.getRid())));
                    JumpUtils.jumpToLive(room, true);
                }

            }


        }
    }

    /**
     * Looks up the string resource and forwards it to showProgress.
     */
    protected final void showProgressById(int resId) {
        showProgress(getString(resId));
    }

    /**
     * A single LoadingDialog2 is created on the first call, with a horizontal progress style and a
     * cancel listener that does nothing. Each call only updates its message and shows it again.
     */
    protected final void showProgress(String message){

        if (progressDialog == null) {
            progressDialog = new LoadingDialog2(getActivity());
            progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener(){
                @Override
                public void onCancel(DialogInterface dialog) {
                }
            });
        }
        progressDialog.setMessage(message);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
    }

    /**
     * Does nothing if the dialog was never created or is not showing, so it can be called on every
     * room-tag result.
     */
    protected final void dismissProgress() {
        if (progressDialog != null) {
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }
    }

}
