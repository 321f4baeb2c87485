/*
 * Shows the guard list of the current room's anchor as a full-screen popup. Construction reads the
 * anchor id and the viewer's id to decide whether the viewer is that anchor, builds the views, and
 * registers a room observer whose callback fills the grid; dismiss unregisters it. Tapping a row
 * opens that user's anchor page, and the guard button leads to opening a guard after the login and
 * self checks. The shared state is the guard list the adapter mirrors, plus the accumulated
 * guarded users used for the header count.
 */
package cn.zenrevik.show.ui.popwindow;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.zenrevik.jx.base.utils.StringUtils;
import cn.zenrevik.lib.R;
import cn.zenrevik.show.observer.ObserverManager;
import cn.zenrevik.show.observer.ObserverType;
import cn.zenrevik.show.manager.Modules;
import cn.zenrevik.show.listener.ImageListenerAdapter;
import cn.zenrevik.show.base.image.ListImageLoader;
import cn.zenrevik.show.base.model.LiveRoom;
import cn.zenrevik.show.base.model.LiveUserInfo;
import cn.zenrevik.show.base.model.ProgramSchedule;
import cn.zenrevik.show.base.model.RoomState;
import cn.zenrevik.show.base.utils.LiveUrls;
import cn.zenrevik.show.base.utils.ScreenUtility;
import cn.zenrevik.show.base.utils.ToastUtil2;
import cn.zenrevik.show.mod.response.RoomEnums;
import cn.zenrevik.show.ui.adapter2.GuardListAdapter;
import cn.zenrevik.show.ui.adapter.Item.GuardListItem;
import cn.zenrevik.show.ui.utils.AlertDialogs;
import cn.zenrevik.show.ui.utils.JumpUtils;
import cn.zenrevik.show.ui.utils.UiUtils;

import java.util.ArrayList;

/**
 *守护列表
 */
public class LiveGuardPopup extends PopupWindow implements View .OnClickListener {

    private Context context;
    private View contentView;
    private GridView gridView;
    private TextView emptyText;
    private View blankSpace;
    private ListImageLoader imageLoader;
    private GuardListAdapter adapter;
    private ArrayList<ProgramSchedule> guardList;
    private View loadingView;
    private TextView guardButton, guardDetailButton;
    private int itemSpacing = ScreenUtility.dpToPx(10);
    /**
     * True only when the logged-in user is this room's anchor; it blocks opening a guard on
     * oneself.
     */
    private boolean isSelfGuard;
    /**
     * Anchor id taken from the room state's singer info; it stays null when either is missing, and
     * then the guard button only closes the popup.
     */
    String ownerId=null;
    /**
     * Grows with every successful non-empty batch and is never cleared, so its size is the total
     * across all callbacks since construction.
     */
    private ArrayList<ProgramSchedule> guardedUsers = null;
    private TextView guardNumText;

    ImageListenerAdapter observer = new ImageListenerAdapter(){
        @Override
        public void onRoomRoomsLoaded(RoomEnums.ResultCode returnCode, ArrayList<ProgramSchedule> liveGameList) {
            // On failure only the error text is shown; the list and loading view are left as they
            // are.
            if (returnCode == RoomEnums.ResultCode.SUCCESS){
                emptyText.setText("成为TA的第一个守护吧！");
                    if(liveGameList.size() !=0){
                        emptyText.setVisibility(View.GONE);
                        if (guardedUsers == null) {
                            guardedUsers = new ArrayList<>();
                        }
                        guardedUsers.addAll(liveGameList);
                        // Counts entries tagged "1" in this batch only. For example, a first batch
                        // of 5 with 2 tagged gives "守护(2/5)", and a second batch of 3 with 1
                        // tagged gives "守护(1/8)", because the denominator keeps the earlier 5.
                        int size = 0;
                        for (int i = 0; i < liveGameList.size(); i++) {
                            if ("1".equals(liveGameList.get(i).getTag())) {
                                size++;
                            }
                        }
                        guardNumText.setText("守护(" + size + "/" + guardedUsers.size() + ")");
                        if (liveGameList.size() == 0) {
                            return;
                        }
                    }else {
                        emptyText.setVisibility(View.VISIBLE);
                    }
                    // Reached for empty and non-empty batches alike, so the list is replaced by
                    // this batch and an empty batch clears the earlier rows.
                    loadingView.setVisibility(View.GONE);
                    updateList(liveGameList);
            } else {
                emptyText.setText("获取数据失败！");
                emptyText.setVisibility(View.VISIBLE);
            }
        }
    };

    private void bindListeners() {
        contentView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Volume keys that UiUtils handles are consumed; other keys return false so the
                // popup's default key handling still runs.
                if (UiUtils.handleVolumeKey(keyCode, event)) {
                    return true;
                } else {
                    return false;
                }
            }
        });
        blankSpace.setOnClickListener(this);
        guardButton.setOnClickListener(this);
    }

    /**
     * Order matters: loadUserInfo sets ownerId and isSelfGuard before any click reads them, and
     * initView must create the views before bindListeners attaches to them. The observer is
     * registered inside initView, so results can arrive before show is called.
     */
    public LiveGuardPopup(Context context){
        super(context);
        this.context = context;
        loadUserInfo();
        initView();
        bindListeners();
    }

    private void loadUserInfo() {
        Modules.getRoomMgr().loadRoomInfo();
        RoomState mRoomState = Modules.getRoomMgr().getRoomState();
        String userId = Modules.getUserInfoMgr().getUserId();
        LiveUserInfo liveUserinfo = null;
        if (mRoomState != null) {
            liveUserinfo = mRoomState.getSingerInfo();
        }

        if (liveUserinfo != null) {
            ownerId = liveUserinfo.getId();
        }

        // The comparison ignores case, and an empty id on either side makes this false.
        isSelfGuard = StringUtils.isNotEmpty(userId)
                && StringUtils.isNotEmpty(ownerId)
                && StringUtils.equalsIgnoreCase(userId, ownerId);
    }

    public void initView(){
        contentView = LayoutInflater.from(context).inflate(R.layout.my_live_guard_full_screen, null);
        // Focusable and outside-touchable with a non-null background let outside touches and the
        // back key close the popup.
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new BitmapDrawable());
        setContentView(contentView);
        setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        setHeight(WindowManager.LayoutParams.MATCH_PARENT);

        guardList = new ArrayList<ProgramSchedule>();
        imageLoader = new ListImageLoader(context);
        loadingView = contentView.findViewById(R.id.player_loading);
        loadingView.setVisibility(View.VISIBLE);

        gridView = (GridView) contentView.findViewById(R.id.live_game_list_gridview);
        // One column with itemSpacing (10dp converted to px) between rows makes the grid act as a
        // vertical list.
        gridView.setNumColumns(1);
        emptyText = (TextView) contentView.findViewById(R.id.live_game_empty);

        gridView.setVerticalSpacing(itemSpacing);
        blankSpace = contentView.findViewById(R.id.live_game_blank_space);

        guardButton = (TextView)contentView.findViewById(R.id.guard_btn);
        guardDetailButton = (TextView)contentView.findViewById(R.id.guard_detail_btn);
        guardNumText = (TextView)contentView.findViewById(R.id.guard_num_tv);
        guardDetailButton.setOnClickListener(this);

        adapter = new GuardListAdapter();
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                LiveRoom currentRoom = Modules.getRoomMgr().getLiveRoom();
                // position indexes guardList, which updateList keeps in the same order as the
                // adapter items. The jump needs both a current room and an item id, but the popup
                // closes whenever the list is non-empty.
                if (guardList != null && guardList.size() > 0) {
                    String listItemId = guardList.get(position).getId();
                    if (currentRoom != null && listItemId != null) {
                        JumpUtils.jumpToAnchorInfo(listItemId,0);
                    }
                    dismiss();
                }
            }
        });

        // Registered only here, once per instance, while dismiss unregisters it, so after its
        // first dismissal this instance gets no further list updates.
        ObserverManager.register(ObserverType.OBSERVER_ROOM, observer);
        blankSpace.setOnClickListener(this);
    }


    /**
     * Replaces rather than appends: guardList and the adapter items are cleared and rebuilt with
     * one GuardListItem per entry, each with its own dismiss callback.
     */
    public void updateList(ArrayList<ProgramSchedule> list){
        guardList.clear();
        guardList.addAll(list);
        adapter.clearItems();
        for (ProgramSchedule info : guardList) {
            GuardListItem listItem =  new GuardListItem(info, context, imageLoader,new GuardDismissCallback());
            adapter.addItem(listItem);
        }

        adapter.notifyDataSetChanged();
    }

    public void show(View parentView){
        // Anchored at the bottom of parentView's window; with MATCH_PARENT size it covers the
        // screen.
        showAtLocation(parentView, Gravity.BOTTOM, 0, 0);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.guard_btn) {
            // The popup closes before the login check, so it is already gone when the login alert
            // or the self-guard toast appears.
            dismiss();
            if (!checkLogin()) {
                return;
            }
            if (isSelfGuard) {
                ToastUtil2.showToast("无法开通自己的守护！");
                return;
            }
            if (StringUtils.isNotEmpty(ownerId)) {
                JumpUtils.jumpToDredgeDefend(null);
            }
        } else if (id == R.id.live_game_blank_space) {
            dismiss();
        } else if (id == R.id.guard_detail_btn) {
            JumpUtils.jumpToWebMall(LiveUrls.getPrivilegeGuardUrl(), "守护特权", "", false);
           dismiss();
        }
    }

    @Override
    public void dismiss() {
        // Every route that closes the popup passes through here, so the observer is always
        // unregistered on close.
        super.dismiss();
        ObserverManager.unregister(ObserverType.OBSERVER_ROOM, observer);
    }

    private boolean checkLogin() {
        if (!Modules.getUserInfoMgr().isLogin()) {
            AlertDialogs.closeRoomAlert();
            return false;
        }
        return true;
    }

    /**
     * Lets a list item close the popup; updateList creates one per row.
     */
    public class GuardDismissCallback implements GuardListItem.OnGuardClickListener{

        @Override
        public void onItemClick2() {
            dismiss();
        }
    }
}
