/*
 * Shows a full-screen gift panel in which the user picks a gift, a quantity (a number or "All in")
 * and one or more seat users, then sends one gift request per selected user. Selection is kept in
 * the SeatUser.locked flags of the list given to setUsers, and gift, count and recipients live in
 * fields shared by the click listeners and the send path. show attaches the user-info and room
 * observers, and dismiss detaches them, so balance updates and send results arrive only while the
 * panel is open. After a successful single-gift send, a three-second "double hit" countdown
 * replaces the send button so the same gift can be sent again quickly. setUsers must be called
 * before the panel is shown, sent from or dismissed, because those paths read userList directly.
 */
package cn.zenrevik.show.ui.chat.gift;

import android.content.Context;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.zenrevik.jx.base.utils.StringUtils;
import cn.zenrevik.lib.R;
import cn.zenrevik.show.observer.ObserverManager;
import cn.zenrevik.show.observer.ObserverType;
import cn.zenrevik.show.manager.Modules;
import cn.zenrevik.show.callback.ItemListCallback;
import cn.zenrevik.show.listener.ActivityListenerAdapter;
import cn.zenrevik.show.listener.ImageListenerAdapter;
import cn.zenrevik.show.base.model.GiftInfo;
import cn.zenrevik.show.base.model.UserInfo2;
import cn.zenrevik.show.base.roomdetail.SeatUser;
import cn.zenrevik.show.base.utils.StatUtils;
import cn.zenrevik.show.base.utils.ToastUtil2;
import cn.zenrevik.show.live.activities.MainActivity;
import cn.zenrevik.show.mod.response.RoomEnums;
import cn.zenrevik.show.mod.response.RoomManager;
import cn.zenrevik.show.ui.adapter2.GuardListAdapter;
import cn.zenrevik.show.ui.adapter.Item.SpecificGiftAdapter;
import cn.zenrevik.show.ui.adapter2.JoinUserAdapter;
import cn.zenrevik.show.ui.chat.listener.BasePopupListener;
import cn.zenrevik.show.ui.chat.gift.glgift.GiftCountPopup;
import cn.zenrevik.show.ui.chat.gift.glgift.GiftPopup;
import cn.zenrevik.show.ui.common.KwDialog;
import cn.zenrevik.show.ui.utils.AlertDialogs;
import cn.zenrevik.show.ui.utils.JumpUtils;
import cn.zenrevik.show.ui.view.ArcProgressStackView;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedList;

public class SpecificGiftPopup extends PopupWindow {
    private static final String DEFAULT_NUMBER = "1";
    private static final String ALL_IN = "All in";

    private Context context;
    private View anchorView;
    private View popupView;

    private GridView giftGridView;
    private RecyclerView userRecyclerView;
    private TextView coinTextView;
    private SimpleDraweeView avatarView;
    private TextView countTextView;

    private TextView moreNumTextView;
    private View moreNumLayout; // 自定义数量View
    /**
     * Holds either a decimal string or ALL_IN, and is parsed only at send time.
     */
    private String selectedCount = DEFAULT_NUMBER; // 要送礼物的数量,默认1

    private BasePopupListener sendListener; // 送礼事件监听器

    private GuardListAdapter giftAdapter;
    private JoinUserAdapter joinUserAdapter;
    /**
     * The caller's list itself, as given to setUsers, so sorting and the locked flags are seen by
     * the caller too.
     */
    private LinkedList<SeatUser> userList; // 用户信息
    private GiftInfo selectedGift;
    /**
     * Rebuilt on every send from the users whose locked flag is set.
     */
    private LinkedList<SeatUser> selectedUsers; // 选中的送礼用户

    private View contentView;
    private GiftPopup moreNumPopup;
    private GiftCountPopup giftPickerPopup; // 自定义数量对话框
    private Button selectAllButton;
    private View giveGiftView;
    // 礼物连击相关
    private View doubleHitLayout;
    private ArcProgressStackView doubleHitView;
    private TextView doubleHitTextView;
    private CountDownTimer doubleHitTimer;

    /**
     * Static, so it is shared by all instances; the constructor resets it to 0 and the gift grid
     * click handler updates it.
     */
    private static int selectedIndex = 0;

    private GiftPopup.GiftPopupListener glgiftListener = new GiftPopup.GiftPopupListener() {

        @Override
        public void onViewClick(int id) {
            if (id == R.id.call_gift_racharge_view) {
                StatUtils.onTrack("gift_recharge_click");
                if (!Modules.getLiveModule().isLogin()) {
                    AlertDialogs.closeRoomAlert();
                } else {
                    JumpUtils.jumpToPayDetail(2);
                }
                // The panel is closed on either recharge path, so returning from the payment page
                // finds it dismissed.
                dismissIfShowing();
            } else if (id == R.id.call_gift_give_view) {
                sendGift();
            }
        }

        @Override
        public void onGiftSelected(String count) {
            // An empty count keeps the previous value, but the quantity popup is still closed.
            if (StringUtils.isNotEmpty(count)) {
                selectedCount = count;
                if (moreNumTextView != null) {
                    moreNumTextView.setText(count);
                }
            }
            moreNumPopup.dismiss();
        }

        @Override
        public void onCustomClick() {
            if (MainActivity.getInstance() == null)
                return;
            // The custom-count popup is created once and reused, with this same listener, on later
            // clicks.
            if (giftPickerPopup == null) {
                giftPickerPopup = new GiftCountPopup(MainActivity.getInstance());
                giftPickerPopup.setListener(glgiftListener);
            }
            giftPickerPopup.show(anchorView);
        }
    };

    private View.OnClickListener clickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            int id = v.getId();

            if (id == R.id.specific_gift_page_top_space) {
                dismissIfShowing();
            } else if (id == R.id.specific_gift_page_racharge) {
                StatUtils.onTrack("gift_recharge_click");
                if (!Modules.getLiveModule().isLogin()) {
                    AlertDialogs.closeRoomAlert();
                } else {
                    JumpUtils.jumpToPayDetail(2);
                }
                dismissIfShowing();
            } else if (id == R.id.specific_gift_give_gift || id == R.id.double_hit_fl) {
                sendGift();
            } else if (id == R.id.specific_gift_more_num_rl) {
                if (moreNumPopup == null) {
                    moreNumPopup = new GiftPopup(MainActivity.getInstance());
                    moreNumPopup.setListener(glgiftListener);
                }
                moreNumPopup.show(anchorView);
            } else if (id == R.id.btn_selectAll) {
                // Select-all acts as a toggle: if every user is already selected (or there are no
                // users), all are cleared, otherwise all are selected. For example, with three
                // users and one unselected, allSelect becomes false and all three become selected.
                boolean allSelect = true;
                if (userList == null || userList.size() <= 0) {
                    allSelect = true;
                } else {
                    for (int i = 0; i < userList.size(); i++) {
                        if (!userList.get(i).locked) {
                            allSelect = false;
                            break;
                        }
                    }
                }

                if (userList != null && userList.size() > 0) {
                    for (int i = 0; i < userList.size(); i++) {
                        userList.get(i).locked = !allSelect;
                    }
                }
                joinUserAdapter.notifyDataSetChanged();
            }
        }
    };
    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        public void onItemClick(AdapterView<?> l, View v, int position, long id) {

            GiftInfo curGiftInfo = (GiftInfo) giftAdapter.getItem(position);

            if (curGiftInfo != null) {
                // Picking a gift with a different show id ends any running double-hit countdown,
                // because the countdown belongs to the previously sent gift.
                if (selectedGift != null && selectedGift.getShowId() != curGiftInfo.getShowId()) {
                    stopDoubleHit();
                }

                selectedGift = curGiftInfo;
                // The grid is redrawn only when the position actually changes.
                if (selectedIndex != position) {
                    selectedIndex = position;
                    giftAdapter.notifyDataSetChanged();
                }

                if (!TextUtils.isEmpty(curGiftInfo.getAttr())) {
                    ToastUtil2.showToast(curGiftInfo.getAttr());
                } else if (!TextUtils.isEmpty(curGiftInfo.getNewType()) && (curGiftInfo.getNewType().equals("1") || curGiftInfo.getNewType().equals("2") || curGiftInfo.getNewType().equals("3"))) {

                    // 用户等级限制
                    int userLevel = 0;
                    UserInfo2 userInfo = Modules.getLiveModule().getCurrentUser();
                    if (userInfo != null) {
                        String identity = userInfo.getIdentity();
                        if (StringUtils.isNotEmpty(identity)) {
                            // The highest set identity bit decides the level: 0x10 gives 4, 0x08
                            // gives 3, 0x04 gives 2 and 0x02 gives 1. For example, identity "12"
                            // (0x0C) has 0x08 set and yields level 3.
                            if (((Integer.parseInt(identity) & 0x10) == 0x10)) {
                                userLevel = 4;
                            } else if (((Integer.parseInt(identity) & 0x08) == 0x08)) {
                                userLevel = 3;
                            } else if (((Integer.parseInt(identity) & 0x04) == 0x04)) {
                                userLevel = 2;
                            } else if (((Integer.parseInt(identity) & 0x02) == 0x02)) {
                                userLevel = 1;
                            }
                        }
                    }
                    String desc = "";

                    // Gift type "1" needs level 1 or more, "2" needs level 2 and "3" needs level
                    // 3; a lower level fills desc with the matching restriction text.
                    if (curGiftInfo.getNewType().equals("1")) {
                        if (userLevel < 1) {
                            desc = "限黄色VIP及以上使用";
                        }
                    } else if (curGiftInfo.getNewType().equals("2")) {
                        if (userLevel < 2) {
                            desc = "限紫色VIP及以上使用";
                        }
                    } else if (curGiftInfo.getNewType().equals("3")) {
                        if (userLevel < 3) {
                            desc = "限MVP及以上使用";
                        }
                    }

                    if (StringUtils.isNotEmpty(desc)) {
                    }

                } else if (!TextUtils.isEmpty(curGiftInfo.getCondType())) {
                    if (curGiftInfo.getCondType().equals("3")) {

                    }
                }
            }
        }

    };

    public SpecificGiftPopup(View parent) {
        super(parent.getContext());

        this.anchorView = parent;
        context = parent.getContext();

        popupView = LayoutInflater.from(context).inflate(R.layout.kwjx_specific_gift_page, null);
        setContentView(popupView);

        // Full-screen, focusable and ignoring outside touches; the transparent background and
        // SOFT_INPUT_ADJUST_RESIZE let the layout shrink when a keyboard opens.
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        setTouchable(true);
        setOutsideTouchable(false);
        setBackgroundDrawable(context.getResources().getDrawable(R.color.kw_common_cl_transparent));
        setAnimationStyle(R.style.gift_popup_ani_style);
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        // Resets the shared static index so that each new panel starts at the first gift.
        selectedIndex = 0;
        initViews(popupView);
    }

    private ActivityListenerAdapter userInfoObserver = new ActivityListenerAdapter() {

        /**
         * 送礼结果，刷新余额
         */
        @Override
        public void onResult(boolean ret, String coin, int errorCode, String errorMsg, String rid) {
            // Only results tagged "gift" are handled here; other results fall through without any
            // effect.
            if (rid != null && rid.equals("gift")) {
                // The balance is refreshed only from a numeric coin string; otherwise the error
                // message, or a default text, is shown as a toast.
                if (ret && StringUtils.isNotEmpty(coin) && StringUtils.isNumeric(coin)) {
                    setBalance(coin);
                } else {
                    ToastUtil2.showToast(TextUtils.isEmpty(errorMsg) ? "赠送失败" : errorMsg);
                }

                // Runs whether or not the send succeeded: the double-hit countdown starts only for
                // a non-exclusive, active gift sent with a count of exactly 1. Any other count,
                // including ALL_IN (which is not numeric), closes the panel.
                if (selectedGift != null && !selectedGift.isExclusive() && selectedGift.isActive()) {

                    if (StringUtils.isNumeric(selectedCount) && Integer.parseInt(selectedCount) == 1) {
                        startDoubleHit();
                    } else {
                        dismissIfShowing();
                    }

                } else {
                    dismissIfShowing();
                }

                return;
            }

        }

        @Override
        public void onUserLoaded(boolean ret, UserInfo2 userInfo, String errorMsg) {
            if (ret && userInfo != null) {
                setBalance(userInfo.getCoin());
            }
        }

        @Override
        public void onUserSaved(boolean success, UserInfo2 user) {
            dismissIfShowing();
        }

    };

    private ImageListenerAdapter roomObserver = new ImageListenerAdapter() {
        @Override
        public void onPopupShown(boolean success, GiftInfo giftInfo, PopupWindow target) {
            // The notification carries a target popup, and events for other popups are ignored.
            if (target != SpecificGiftPopup.this) {
                return;
            }

            if (selectedGift != null && giftInfo != null && selectedGift.getShowId() != giftInfo.getShowId()) {
                stopDoubleHit();
            }
            // Takes the reported gift even when it is null, replacing the grid selection.
            selectedGift = giftInfo;
        }

        @Override
        public void onRoomRanksLoaded(RoomEnums.ResultCode resultCode, ArrayList<GiftInfo> allGiftInfo) {
            // A successful load rebuilds the grid, which also resets selectedGift to the first
            // gift.
            if (resultCode == RoomEnums.ResultCode.SUCCESS) {
                loadGifts();
            }
        }
    };

    @Override
    public void dismiss() {
        // Detaching here matches the attach calls in show, so no callbacks reach a closed panel.
        ObserverManager.detach(ObserverType.OBSERVER_USERINFO, userInfoObserver);
        ObserverManager.detach(ObserverType.OBSERVER_ROOM, roomObserver);
        ObserverManager.notifyObservers(ObserverType.OBSERVER_ROOM_INPUT_EVENT, new ObserverManager.ObserverCallback<ItemListCallback>() {
            @Override
            public void call() {
                observer.onRefresh();
            }

        });
        stopDoubleHit();
        // Clears every locked flag so the next show starts with only the user passed to show
        // selected.
        resetSelection();
        super.dismiss();
    }

    /**
     * Needs userList to be set, since it is read without a null check.
     */
    private void resetSelection() {
        for (int i = 0; i < userList.size(); i++) {
            userList.get(i).locked = false;
        }
    }

    private void initViews(View parent) {


        giftGridView = parent.findViewById(R.id.specific_gift_gridview);
        userRecyclerView = parent.findViewById(R.id.specific_recycler_view);
        // Seat users are laid out in one horizontal row.
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        userRecyclerView.setLayoutManager(layoutManager);
        giftGridView.setOnItemClickListener(itemClickListener);
        coinTextView = parent.findViewById(R.id.specific_gift_page_coin_tv);

        contentView = parent.findViewById(R.id.specific_gift_page_content);

        selectAllButton = parent.findViewById(R.id.btn_selectAll);
        selectAllButton.setOnClickListener(clickListener);

        giveGiftView = parent.findViewById(R.id.specific_gift_give_gift);
        giveGiftView.setOnClickListener(clickListener);
        parent.findViewById(R.id.specific_gift_page_racharge).setOnClickListener(clickListener);
        parent.findViewById(R.id.specific_gift_page_top_space).setOnClickListener(clickListener);

        moreNumTextView = parent.findViewById(R.id.specific_gift_more_num_tv);
        moreNumLayout = parent.findViewById(R.id.specific_gift_more_num_rl);
        moreNumLayout.setOnClickListener(clickListener);

        doubleHitLayout = parent.findViewById(R.id.double_hit_fl);
        doubleHitLayout.setOnClickListener(clickListener);
        doubleHitTextView = parent.findViewById(R.id.double_hit_tv);
        doubleHitView = parent.findViewById(R.id.double_hit_apsv);
        ArrayList<ArcProgressStackView.Model> models = new ArrayList<>();
        // Single white arc used as the double-hit progress ring; startDoubleHit reads it back as
        // model 0.
        models.add(new ArcProgressStackView.Model("", 100f, 0, Color.WHITE));
        doubleHitView.setModels(models);
        doubleHitView.setAnimatorListener(null);

        loadGifts();
    }

    public void loadGifts() {
        // Uses the room manager's cached sorted gifts when there are any; otherwise it asks the
        // room module for the list and leaves the grid as it is.
        ArrayList<GiftInfo> icon = RoomManager.getInstance().getSortedGifts();

        if (icon != null && icon.size() > 0) {

            // A new adapter is built on every call, holding one SpecificGiftAdapter per gift in
            // sorted order.
            giftAdapter = new GuardListAdapter();

            int count = icon.size();
            for (int i = 0; i < count; i++) {
                SpecificGiftAdapter specificGiftAdapter = new SpecificGiftAdapter(context, icon.get(i));
                giftAdapter.addItem(specificGiftAdapter);
            }

            giftGridView.setAdapter(giftAdapter);

            // The first gift becomes the one that is sent until the user taps another.
            selectedGift = icon.get(0);
        } else {
            Modules.getRoomModule().requestGiftList(false);
        }
    }

    public void show(SeatUser curSeatUser) {

        // A second call while the panel is open is ignored, so observers are never attached twice.
        if (this.isShowing()) {
            return;
        }

        if (curSeatUser != null) {
            // The seat user the panel was opened for starts out selected.
            curSeatUser.locked = true;
        }

        ObserverManager.attach(ObserverType.OBSERVER_USERINFO, userInfoObserver);
        ObserverManager.attach(ObserverType.OBSERVER_ROOM, roomObserver);

        UserInfo2 userInfo = Modules.getLiveModule().getCurrentUser();
        if (userInfo != null) {
            setBalance(userInfo.getCoin());
        }

        int[] location = new int[2];
        anchorView.getLocationInWindow(location);

        showAtLocation(anchorView, Gravity.BOTTOM, 0, 0);
        // Each opening starts with a quantity of 1, whatever count was chosen last time.
        resetCount();
    }

    private void resetCount() {
        selectedCount = DEFAULT_NUMBER;
        moreNumTextView.setText(DEFAULT_NUMBER);
    }

    public void dismissIfShowing() {
        if (!this.isShowing()) {
            return;
        }

        dismiss();
    }

    public void setBalance(String balance) {
        // Ignores a null or empty balance, keeping the previous text.
        if (coinTextView != null && StringUtils.isNotEmpty(balance)) {
            String coinString = "余额:" + balance;
            coinTextView.setText(coinString);
        }
    }

    /**
     * Sends the current gift and count; a NumberFormatException from the send path is printed and
     * swallowed.
     */
    private void sendGift() {
        try {
            this.sendGifts(selectedGift, selectedCount);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

    /**
     * 发送礼物
     *
     * @param giftInfo 礼物
     * @param count    送礼数量
     */
    public void sendGifts(GiftInfo giftInfo, String count) {
        // Recipients are the users whose locked flag is set, in the current sorted order; with
        // none selected a toast is shown and nothing is sent.
        selectedUsers = new LinkedList<>();

        for (int i = 0; i < userList.size(); i++) {
            if (userList.get(i).locked) {
                selectedUsers.add(userList.get(i));
            }
        }

        if (selectedUsers.size() == 0) {
            ToastUtil2.showToast("请选择送礼用户");
            return;
        }

        selectedGift = giftInfo;
        selectedCount = count;

        // ALL_IN skips the numeric checks, because confirmAndSend derives the real count from the
        // balance.
        if (ALL_IN.equals(selectedCount)) {
            sendBatch();
            return;
        }

        if (!TextUtils.isEmpty(selectedCount) && StringUtils.isNumeric(selectedCount)) {
            int sendCount = 0;

            // A numeric string too large for int fails to parse and leaves sendCount at 0, so it
            // is reported as an invalid quantity. For example, "99999999999" gives the same toast
            // as "0".
            try {
                sendCount = Integer.parseInt(selectedCount);
            } catch (Throwable e) {

            }

            // Accepted counts are 1 to 9999999; larger values only show a toast.
            if (sendCount <= 0) {
                ToastUtil2.showToast("请输入正确的数量");
                return;
            } else if (sendCount > 9999999) {
                ToastUtil2.showToast("你输入的数量过大，请重新输入");
            } else {
                sendBatch();
            }

        } else {
            ToastUtil2.showToast("请输入一个整数");
            return;
        }
    }

    private void sendBatch() {

        try {
            if (sendListener != null) {
                // With ALL_IN the parse throws, so the listener is not called, but the balance
                // check and send below still run.
                sendListener.onGiftSend(selectedGift, Integer.parseInt(selectedCount));
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }

        // 检查余额
        confirmAndSend(selectedGift, selectedCount);
    }

    /**
     * 检查礼物余额
     *
     * @param gift 礼物
     * @param num  数量
     */
    private void confirmAndSend(GiftInfo gift, String num) {
        UserInfo2 currentUser = Modules.getLiveModule().getCurrentUser();
        if (currentUser == null) {
            ToastUtil2.showToast("系统错误，请稍后再试!");
            return;
        }
        if (gift == null) {
            ToastUtil2.showToast("请选择礼物");
            return;
        }
        // Both the unit price and the coin balance are plain ints, and the coin string is parsed
        // again for the total check below.
        int unitPrice = gift.getPrice();
        int sendCount;
        String coin = currentUser.getCoin();

        // 全部
        boolean isAllIn = false;

        try {
            int coinNumber = Integer.parseInt(coin);
            if (ALL_IN.equals(num)) {
                isAllIn = true;
                // All in spends the whole balance on one recipient's worth: coin 250 at price 100
                // gives 2, and a balance below the price still gives 1.
                if (coinNumber >= unitPrice) {
                    sendCount = coinNumber / unitPrice;
                } else {
                    sendCount = 1;
                }
            } else {
                sendCount = Integer.parseInt(num);
            }
            if (sendCount <= 0) {
                ToastUtil2.showToast("请选择正确的礼物数量");
                return;
            }
        } catch (Throwable throwable) {
            ToastUtil2.showToast("系统错误，请稍后再试!");
            return;
        }

        // The total is count times price times recipients. For example, 2 gifts at 100 for 2 users
        // is 400, which exceeds a balance of 250 and opens the insufficient-balance dialog instead
        // of sending.
        if (sendCount * unitPrice * selectedUsers.size() > Integer.parseInt(coin)) {
            KwDialog dialog = new KwDialog(MainActivity.getInstance(), -1);
            dialog.setTitle(R.string.videoview_error_title);
            dialog.setMessage(R.string.alert_no_showb);
            // Confirming goes to the payment page and closes the panel; cancelling only closes the
            // dialog.
            dialog.setOkButton(R.string.kwjx_alert_confirm, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    JumpUtils.jumpToPayDetail(2);
                    dismissIfShowing();
                }
            });
            dialog.setCancelButton(R.string.kwjx_alert_cancel, null);
            dialog.setCancelable(false);
            dialog.show();
        } else {
            // Sends one request per selected user, each with the full per-user count and the
            // all-in flag.
            for (int i = 0; i < selectedUsers.size(); i++) {
                Modules.getLiveModule().sendGift(
                        selectedUsers.get(i).userId, String.valueOf(gift.getShowId()),
                        String.valueOf(sendCount), "0", gift.getDesc(), isAllIn);
            }
        }

    }

    public void setSendListener(BasePopupListener sendListener) {
        this.sendListener = sendListener;
    }

    private void startDoubleHit() {
        if (doubleHitLayout == null || giveGiftView == null || moreNumLayout == null) {
            return;
        }

        // Swaps the send button and quantity picker for the double-hit button, which sends again
        // through the click listener.
        giveGiftView.setVisibility(View.GONE);
        moreNumLayout.setVisibility(View.GONE);
        doubleHitLayout.setVisibility(View.VISIBLE);

        if (doubleHitView != null) {
            // Setting 99 before 0 makes the ring start again from empty, and it then animates over
            // the same 3000 ms as the timer.
            doubleHitView.getModels().get(0).setProgress(99);
            doubleHitView.getModels().get(0).setProgress(0);
            doubleHitView.setAnimationDuration(3000);
            doubleHitView.animateProgress();
        }

        // The timer is created once and reused. It ticks every 100 ms and shows the remaining time
        // in tenths of a second, e.g. 2500 ms left shows "25".
        if (doubleHitTimer == null) {
            doubleHitTimer = new CountDownTimer(3000, 100) {
                @Override
                public void onTick(long millisUntilFinished) {
                    if (doubleHitTextView != null) {
                        doubleHitTextView.setText(String.valueOf(millisUntilFinished / 100));
                    }
                }

                @Override
                public void onFinish() {
                    if (doubleHitLayout != null) {
                        doubleHitLayout.setVisibility(View.GONE);
                    }
                    if (giveGiftView != null) {
                        giveGiftView.setVisibility(View.VISIBLE);
                    }
                    if (moreNumLayout != null) {
                        moreNumLayout.setVisibility(View.VISIBLE);
                    }
                }
            };
        }

        // Cancel before start makes each repeated send restart the full three seconds.
        doubleHitTimer.cancel();
        doubleHitTimer.start();
    }

    private void stopDoubleHit() {
        if (doubleHitView != null) {
            doubleHitView.cancelAnimation();
        }
        if (doubleHitTimer != null) {
            doubleHitTimer.cancel();
            // onFinish is called directly so the normal buttons come back at once, even if no
            // countdown was running.
            doubleHitTimer.onFinish();
        }
    }

    /**
     * A call with an empty seat is ignored; otherwise the panel closes when it is open and no seat
     * users remain.
     */
    public void dismissIfEmpty(String seat) {
        if (TextUtils.isEmpty(seat)) {
            return;
        }
        if (isShowing() && userList.size() == 0) {
            dismiss();
        }
    }

    public static int getSelectedIndex() {
        return selectedIndex;
    }

    // 设置用户列表
    public void setUsers(LinkedList<SeatUser> users) {
        // An empty or null list is stored but leaves the previous adapter and selection display in
        // place.
        userList = users;
        if (userList != null && userList.size() > 0) {
            sortUsers();
            // 判断是否设置
            boolean hasSelected = false;

            for (int i = 0; i < userList.size(); i++) {
                if (userList.get(i).locked) {
                    hasSelected = true;
                    break;
                }
            }

            // 如果没有设置，设置第一个
            if (!hasSelected) {
                // After sorting, the first entry is the seat-9 user if there is one, otherwise the
                // lowest seat.
                userList.get(0).locked = true;
            }

            // A new adapter is bound on each call, so the recycler always shows the list just
            // passed in.
            joinUserAdapter = new JoinUserAdapter(context, userList);

            userRecyclerView.setAdapter(joinUserAdapter);
            joinUserAdapter.notifyDataSetChanged();
        }
    }

    // 刷新用户列表
    public void refreshUsers() {
        // Needs userList to be set, since sortUsers reads it directly.
        sortUsers();
        if (joinUserAdapter != null) {
            joinUserAdapter.notifyDataSetChanged();
        }
    }

    // 按座位号升序排列，9号座位放在最前
    private void sortUsers() {
        // Collections.sort is stable, so users on the same seat keep their relative order. For
        // example, seats 3, 9, 1 sort to 1, 3, 9 and then become 9, 1, 3.
        Collections.sort(userList, new Comparator<SeatUser>() {
            @Override
            public int compare(SeatUser lhs, SeatUser rhs) {
                if (lhs.seat == rhs.seat) {
                    return 0;
                } else {
                    return lhs.seat > rhs.seat ? 1 : -1;
                }
            }
        });

        for (int i = 0; i < userList.size(); i++) {
            // Only the first seat-9 user found is moved to the front.
            if (userList.get(i).seat == 9) {
                SeatUser seatUser = userList.get(i);
                userList.remove(seatUser);
                userList.addFirst(seatUser);
                break;
            }
        }

    }
}
