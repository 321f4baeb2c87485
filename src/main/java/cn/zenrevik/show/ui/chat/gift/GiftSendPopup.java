/*
 * A full-screen gift panel that lets the user pick a gift from paged grids, choose a count, and
 * send it to the target user given to show(). A send runs from sendSelected to sendWithCount,
 * which checks the count. It then goes to submitGift, which tells the listener, and to doSendGift,
 * which checks the balance and calls the live module. show() attaches roomListener and observer,
 * and dismiss() detaches them. The result arrives in roomListener.onResult, which updates the
 * balance and then either closes the panel or starts a three-second combo countdown. During the
 * countdown each tap resends the same selectedGift and amount.
 */
package cn.zenrevik.show.ui.chat.gift;

import android.content.Context;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import cn.zenrevik.jx.base.utils.StringUtils;
import cn.zenrevik.lib.R;
import cn.zenrevik.show.base.model.GiftInfo;
import cn.zenrevik.show.base.model.LiveUserInfo;
import cn.zenrevik.show.base.model.UserInfo2;
import cn.zenrevik.show.base.utils.StatUtils;
import cn.zenrevik.show.base.utils.ToastUtil2;
import cn.zenrevik.show.callback.ItemListCallback;
import cn.zenrevik.show.listener.ActivityListenerAdapter;
import cn.zenrevik.show.listener.ImageListenerAdapter;
import cn.zenrevik.show.manager.Modules;
import cn.zenrevik.show.observer.ObserverManager;
import cn.zenrevik.show.observer.ObserverType;
import cn.zenrevik.show.live.activities.MainActivity;
import cn.zenrevik.show.mod.response.RoomEnums;
import cn.zenrevik.show.ui.chat.listener.BasePopupListener;
import cn.zenrevik.show.ui.chat.gift.glgift.GiftCountPopup;
import cn.zenrevik.show.ui.chat.gift.glgift.GiftPopup;
import cn.zenrevik.show.ui.common.KwDialog;
import cn.zenrevik.show.ui.room.adapter.GiftItemAdapter;
import cn.zenrevik.show.ui.room.adapter.GiftViewPageAdapter;
import cn.zenrevik.show.ui.utils.AlertDialogs;
import cn.zenrevik.show.ui.utils.JumpUtils;
import cn.zenrevik.show.ui.view.ArcProgressStackView;

import java.util.ArrayList;

public class GiftSendPopup extends PopupWindow {

    /**
     * Count restored by resetCount on every show(); also the vote text used when no vote count can
     * be computed.
     */
    private static final String DEFAULT_COUNT = "1";
    /**
     * Sentinel count meaning "spend the whole balance": sendWithCount skips numeric checks for it,
     * and doSendGift turns it into balance divided by price.
     */
    private static final String ALL_IN_TEXT = "All in";

    private LiveUserInfo target;
    private View popupView;
    private ViewPager pager;
    private TextView balanceView;
    private View contentView;
    private View giveButton;
    private GiftViewPageAdapter pageAdapter;
    private TextView tipView;
    private TextView moreNumView;
    private View anchorView;
    private View moreNumLayout;
    private View comboLayout;
    private ArcProgressStackView progressView;
    private TextView comboText;
    private CountDownTimer comboTimer;

    /**
     * Kept as text because it may hold ALL_IN_TEXT or a custom entry; it is parsed only when tips
     * are computed or a gift is sent.
     */
    private String amount = DEFAULT_COUNT;
    private GiftPopup numPopup;
    private GiftCountPopup numDialog;
    private GiftInfo selectedGift;

    private BasePopupListener listener;
    private int pageIndex = 0;


    /**
     * Shared by the preset popup and the custom count dialog, so a count from either one goes
     * through the same onGiftSelected path.
     */
    private GiftPopup.GiftPopupListener giftPanelListener = new GiftPopup.GiftPopupListener() {

        @Override
        public void onGiftSelected(String count) {
            // An empty count keeps the previous amount, but the preset popup is still dismissed.
            if (StringUtils.isNotEmpty(count)) {
                amount = count;
                if (moreNumView != null) {
                    moreNumView.setText(count);
                }
                updateTipText();
            }
            numPopup.dismiss();
        }

        @Override
        public void onCustomClick() {
            if (MainActivity.getInstance() == null) {
                return;
            }
            // The custom dialog is created on first use and reused after that, with this same
            // listener.
            if (numDialog == null) {
                numDialog = new GiftCountPopup(MainActivity.getInstance());
                numDialog.setListener(giftPanelListener);
            }
            numDialog.show(anchorView);
        }

        @Override
        public void onViewClick(int id) {
            // A recharge click opens the pay page when logged in, or shows the room alert
            // otherwise; the panel closes in both cases.
            if (id == R.id.call_gift_racharge_view) {
                StatUtils.onTrack("gift_recharge_click");
                if (Modules.getLiveModule().isLoggedIn()) {
                    JumpUtils.jumpToPayDetail(2);
                } else {
                    AlertDialogs.closeRoomAlert();
                }
                dismissIfShowing();
            } else if (id == R.id.call_gift_give_view) {
                sendSelected();
            }
        }
    };

    private View.OnClickListener clickListener = new View.OnClickListener() {

        @Override
        public void onClick(View view) {
            int id = view.getId();
            if (id == R.id.gift_page_top_space) {
                dismissIfShowing();
            } else if (id == R.id.gift_page_racharge) {
                StatUtils.onTrack("gift_recharge_click");
                if (Modules.getLiveModule().isLoggedIn()) {
                    JumpUtils.jumpToPayDetail(2);
                } else {
                    AlertDialogs.closeRoomAlert();
                }
                dismissIfShowing();
            } else if (id == R.id.but_give_gift || id == R.id.double_hit_fl) {
                sendSelected();
            } else if (id == R.id.gift_more_num_rl) {
                // The preset count popup is created on first use and anchored to the view passed
                // to the constructor.
                if (numPopup == null) {
                    numPopup = new GiftPopup(MainActivity.getInstance());
                    numPopup.setListener(giftPanelListener);
                }
                numPopup.show(anchorView);
            }
        }
    };

    /**
     * Builds a full-screen, focusable popup with a transparent background; outside touches are
     * off, so closing by tapping goes through the top spacer view instead.
     */
    public GiftSendPopup(View anchorView) {
        super(anchorView.getContext());
        this.anchorView = anchorView;
        Context context = anchorView.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);
        popupView = inflater.inflate(R.layout.kwjx_pk_gift_page, null);
        setContentView(popupView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        setTouchable(true);
        setOutsideTouchable(false);
        setBackgroundDrawable(context.getResources().getDrawable(R.color.kw_common_cl_transparent));
        setAnimationStyle(R.style.gift_popup_ani_style);
        // The window resizes when the keyboard appears.
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        // bindViews ends with refreshPages, so the pager is filled here if gift categories are
        // already loaded.
        bindViews(popupView);
    }

    /**
     * Undoes what show() attached, notifies room input observers, and stops any combo, which
     * restores the give button, before the window closes.
     */
    @Override
    public void dismiss() {
        ObserverManager.detach(ObserverType.OBSERVER_USERINFO, roomListener);
        ObserverManager.detach(ObserverType.OBSERVER_ROOM, observer);
        ObserverManager.notifyObservers(ObserverType.OBSERVER_ROOM_INPUT_EVENT,
                new ObserverManager.ItemListCallback<ItemListCallback>() {
            @Override
            public void call() {
                observer.onRefresh();
            }
        });
        stopCombo();
        super.dismiss();
    }

    private void bindViews(View parent) {
        pager = (ViewPager) parent.findViewById(R.id.gift_viewpager);
        balanceView = (TextView) parent.findViewById(R.id.gift_page_has);
        contentView = parent.findViewById(R.id.gift_page_content);
        giveButton = parent.findViewById(R.id.but_give_gift);
        giveButton.setOnClickListener(clickListener);
        parent.findViewById(R.id.gift_page_racharge).setOnClickListener(clickListener);
        parent.findViewById(R.id.gift_page_top_space).setOnClickListener(clickListener);
        tipView = (TextView) parent.findViewById(R.id.def_gift_tv);
        moreNumView = (TextView) parent.findViewById(R.id.gift_more_num_tv);
        moreNumLayout = parent.findViewById(R.id.gift_more_num_rl);
        moreNumLayout.setOnClickListener(clickListener);

        comboLayout = parent.findViewById(R.id.double_hit_fl);
        comboLayout.setOnClickListener(clickListener);
        comboText = (TextView) parent.findViewById(R.id.double_hit_tv);
        progressView = (ArcProgressStackView) parent
                .findViewById(R.id.double_hit_apsv);
        // A single progress model is set here because startCombo reaches it through
        // getModels().get(0).
        ArrayList<ArcProgressStackView.Model> models = new ArrayList<ArcProgressStackView.Model>();
        float w = 100;
        models.add(new ArcProgressStackView.Model("", w, 0,
                -1));
        progressView.setModels(models);
        progressView.setAnimatorListener(null);
        this.refreshPages();
    }

    /**
     * Tapping a grid item selects that gift. A different show id stops a running combo, since
     * combo taps would otherwise send the new gift.
     */
    private AdapterView.OnItemClickListener itemListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
            GiftItemAdapter adapter = (GiftItemAdapter) adapterView.getAdapter();
            GiftInfo giftInfo = adapter.getGiftAt(i);
            if (giftInfo == null) {
                return;
            }
            if (selectedGift != null) {
                if (selectedGift.getShowId() != giftInfo.getShowId()) {
                    stopCombo();
                }
            }
            selectedGift = giftInfo;
            updateTipText();
            // A gift attribute is only shown as a toast; the VIP-level check below runs only when
            // there is no attribute and newType is "1", "2" or "3".
            if (!TextUtils.isEmpty(giftInfo.getAttr())) {
                ToastUtil2.showToast(giftInfo.getAttr());
            } else if (!TextUtils.isEmpty(giftInfo.getNewType()) && (giftInfo.getNewType().equals("1") || giftInfo.getNewType().equals("2") || giftInfo.getNewType().equals("3"))) {
                UserInfo2 userInfo = Modules.getLiveModule().getUserInfo();
                int identity = 0;
                if (userInfo != null) {
                    String identityStr = userInfo.getIdentity();
                    if (StringUtils.isNotEmpty(identityStr)) {
                        // The highest set bit among 16, 8, 4 and 2 decides the level. For example,
                        // identity "24" (16|8) gives 4 and "6" gives 2; with none of these bits
                        // set the level stays 0.
                        if ((Integer.parseInt(identityStr) & 16) == 16) {
                            identity = 4;
                        } else if ((Integer.parseInt(identityStr) & 8) == 8) {
                            identity = 3;
                        } else if ((Integer.parseInt(identityStr) & 4) == 4) {
                            identity = 2;
                        } else if ((Integer.parseInt(identityStr) & 2) == 2) {
                            identity = 1;
                        }
                    }
                }
                String tips = null;
                // newType "1" needs level 1 or more, "2" needs 2, and "3" needs 3. For example,
                // level 2 with newType "3" sets a tip.
                if (giftInfo.getNewType().equals("1") && identity < 1) {
                    tips = "限黄色VIP及以上使用";
                } else if (giftInfo.getNewType().equals("2") && identity < 2) {
                    tips = "限紫色VIP及以上使用";
                } else if (giftInfo.getNewType().equals("3") && identity < 3) {
                    tips = "限MVP及以上使用";
                }

                if (StringUtils.isNotEmpty(tips)) {
                }
            } else if (!TextUtils.isEmpty(giftInfo.getCondType())) {
                if (giftInfo.getCondType().equals("3")) {

                }
            }
        }
    };

    /**
     * With categories loaded, a fresh adapter is set and the pager jumps to page 0. Otherwise a
     * load is requested, and observer.onRoomRanksLoaded calls this again on success.
     */
    public void refreshPages() {
        if (Modules.getRoomModule().getGiftCategories() != null) {
            pageAdapter = new GiftViewPageAdapter(MainActivity.getInstance(), true,
                    this.itemListener, false, this);
            pager.setAdapter(pageAdapter);
            pager.setCurrentItem(0, false);
            pageIndex = 0;
        } else {
            Modules.getRoomModule().loadGiftCategories(false);
        }
    }

    /**
     * A null target does nothing. Otherwise the balance shown comes from the current user, the
     * panel opens at the bottom, both observers are attached and the count returns to 1.
     */
    public void show(LiveUserInfo targetInfo) {
        if (targetInfo == null) {
            return;
        }
        UserInfo2 currentUser = Modules.getLiveModule().getUserInfo();
        if (currentUser != null) {
            setBalance(currentUser.getCoin());
        }
        this.target = targetInfo;
        int[] location = new int[2];
        anchorView.getLocationInWindow(location);
        showAtLocation(anchorView,
                Gravity.BOTTOM,
                0,
                0);
        ObserverManager.attach(ObserverType.OBSERVER_USERINFO, roomListener);
        ObserverManager.attach(ObserverType.OBSERVER_ROOM, this.observer);
        resetCount();
    }

    private void resetCount() {
        amount = DEFAULT_COUNT;
        moreNumView.setText(DEFAULT_COUNT);
    }

    public void dismissIfShowing() {
        if (isShowing() == false)
            return;
        dismiss();
    }

    /**
     * An empty coin value leaves the previous balance text in place.
     */
    public void setBalance(String coin) {
        if (balanceView != null) {
            if (StringUtils.isNotEmpty(coin)) {
                balanceView.setText("余额:".concat(coin));
            }
        }
    }

    private void sendSelected() {
        try {
            this.sendWithCount(selectedGift, amount);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

    /**
     * Stores the gift and count as the current selection before any check, so a later result or
     * combo tap uses them. Only counts from 1 to 9999 are sent. For example, "0" and "10000" each
     * get a toast; a numeric string too long to parse becomes 0 and gets the "correct count"
     * toast.
     */
    public void sendWithCount(GiftInfo gift, String count) {
        if (target == null || gift == null) {
            return;
        }
        selectedGift = gift;
        amount = count;
        if (ALL_IN_TEXT.equals(count)) {
            this.submitGift();
            return;
        }
        if (TextUtils.isEmpty(amount) || !StringUtils.isNumeric(amount)) {
            ToastUtil2.showToast("请输入一个整数");
            return;
        }

        int cc;
        try {
            cc = Integer.parseInt(amount);
        } catch (Throwable e) {
            cc = 0;
        }
        // Range check on the parsed count; ALL_IN_TEXT has already returned above, so it never
        // reaches this point.
        if (cc <= 0) {
            ToastUtil2.showToast("请输入正确的数量");
        } else if (cc > 9999) {
            ToastUtil2.showToast("你输入的数量过大，请重新输入");
        } else {
            this.submitGift();
        }
    }

    /**
     * For ALL_IN_TEXT, parseInt throws, so the listener is not told, but doSendGift still runs
     * because it sits outside the try.
     */
    private void submitGift() {
        try {
            if (listener != null) {
                listener.onGiftSend(selectedGift, Integer.parseInt(amount));
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        doSendGift(selectedGift, target.getId(), amount);
    }

    /**
     * Checks the cost against the user's coin balance before sending. If the balance is too low, a
     * dialog offers the pay page and nothing is sent.
     */
    private void doSendGift(GiftInfo gift, String receiverId, String count) {

        final UserInfo2 userInfo = Modules.getLiveModule().getUserInfo();
        if (userInfo == null) {
            ToastUtil2.showToast("系统错误，请稍后再试!");
            return;
        }

        if (gift == null) {
            ToastUtil2.showToast("请选择礼物");
            return;
        }
        int mPrice = gift.getPrice();
        int cost = 0;
        int mNum = 0;
        int left = 0;
        boolean ignore = false;
        try {
            left = Integer.parseInt(userInfo.getCoin());
            // All in sends as many as the balance covers, or 1 if even one is too dear. For
            // example, balance 250 and price 100 gives 2, costing 200; balance 50 gives 1, costing
            // 100, which triggers the low-balance dialog.
            if (ALL_IN_TEXT.equals(count)) {
                ignore = true;
                mNum = left >= mPrice ? left / mPrice : 1;
            } else {
                mNum = Integer.parseInt(count);
            }
            if (mNum <= 0) {
                ToastUtil2.showToast("请选择正确的礼物数量");
                return;
            }
        } catch (Throwable e) {
            ToastUtil2.showToast("系统错误，请稍后再试!");
            return;
        }
        cost = mPrice * mNum;
        if (cost > left) {
            KwDialog alertDialog = new KwDialog(MainActivity.getInstance(),
                    -1, -1);
            alertDialog.setTitle(R.string.videoview_error_title);
            alertDialog.setMessage(R.string.alert_no_showb);
            alertDialog.setOkButton(R.string.kwjx_alert_confirm, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    JumpUtils.jumpToPayDetail(2);
                }
            });
            alertDialog.setCancelButton(R.string.kwjx_alert_cancel, null);
            alertDialog.setCanceledOnTouchOutside(false);
            alertDialog.show();
        } else {
            // The ignore flag is true only for all-in sends.
            Modules.getLiveModule().sendGift(receiverId,
                    String.valueOf(gift.getShowId()), String.valueOf(mNum), "0", gift.getDesc(), ignore);
        }
    }

    /**
     * The tip shows amount times price divided by 10. For example, "5" at price 20 gives 100,
     * shown as 10. The length limit keeps the parse within long range. All in instead shows coins
     * divided by price, such as 250 at price 100 giving 2, and falls back to 1 when coins do not
     * exceed the price.
     */
    private void updateTipText() {
        if (tipView == null) {
            return;
        }
        if (selectedGift == null) {
            return;
        }
        int giftPrice = selectedGift.getPrice();
        String votes = DEFAULT_COUNT;
        boolean isDigits = StringUtils.isNumeric(amount);
        if (isDigits && giftPrice != 0 && amount.length() < 10) {
            long votesNum = Long.parseLong(amount) * giftPrice;
            if (votesNum > 0) {
                votes = String.valueOf(votesNum / 10);
            }
        } else if (ALL_IN_TEXT.equals(amount) && giftPrice != 0) {
            UserInfo2 userInfo = Modules.getLiveModule().getUserInfo();
            if (userInfo != null && StringUtils.isNotEmpty(userInfo.getCoin())) {
                int coinNum = Integer.parseInt(userInfo.getCoin());
                if (coinNum > giftPrice) {
                    votes = String.valueOf(coinNum / giftPrice);
                }
            }
        }
        tipView.setText("送出礼物,为主播投".concat(votes).concat("票"));
    }

    public void setListener(BasePopupListener listener) {
        this.listener = listener;
    }

    /**
     * Handles results only for type "gift". A successful result with a numeric balance updates the
     * balance; anything else shows the message, or a default toast. The combo starts only for a
     * non-exclusive, active gift with amount exactly 1. Counts such as "5" or all in close the
     * panel.
     */
    private ActivityListenerAdapter roomListener = new ActivityListenerAdapter() {

        @Override
        public void onResult(boolean succ, String bal, int errCode,
                                     String msg, String type) {
            if (type == null || !type.equals("gift")) {
                return;
            }
            if (succ && StringUtils.isNotEmpty(bal) && StringUtils.isNumeric(bal)) {
                setBalance(bal);
            } else {
                ToastUtil2.showToast(TextUtils.isEmpty(msg) ? "赠送失败" : msg);
            }
            if (selectedGift == null || selectedGift.isExclusive() || !selectedGift.isActive()) {
                dismissIfShowing();
            } else {
                if (StringUtils.isNumeric(amount) && Integer.parseInt(amount) == 1) {
                    startCombo();
                } else {
                    dismissIfShowing();
                }
            }
        }

        @Override
        public void onUserLoaded(boolean succ, UserInfo2 userInfo, String msg) {
            if (succ && userInfo != null) {
                setBalance(userInfo.getCoin());
            }
        }

    };

    /**
     * onPopupShown reacts only to events for this panel instance; a null gift clears the
     * selection. onRoomRanksLoaded completes the category load that refreshPages requests.
     */
    private ImageListenerAdapter observer = new ImageListenerAdapter() {

        @Override
        public void onPopupShown(boolean succ, GiftInfo giftInfo,
                                 PopupWindow window) {
            if (window != GiftSendPopup.this) {
                return;
            }
            if (selectedGift != null && giftInfo != null) {
                if (selectedGift.getShowId() != giftInfo.getShowId()) {
                    stopCombo();
                }
            }
            selectedGift = giftInfo;
            updateTipText();
        }

        @Override
        public void onRoomRanksLoaded(RoomEnums.ResultCode code, ArrayList<GiftInfo> mGiftList) {
            if (code == RoomEnums.ResultCode.SUCCESS) {
                refreshPages();
            }
        }
    };

    /**
     * Swaps the give button and count picker for the combo view and restarts the ring animation
     * from 0 over 3000 ms.
     */
    private void startCombo() {
        if (comboLayout == null || giveButton == null
                || moreNumLayout == null) {
            return;
        }
        giveButton.setVisibility(View.GONE);
        moreNumLayout.setVisibility(View.GONE);
        comboLayout.setVisibility(View.VISIBLE);
        if (progressView != null) {
            progressView.getModels().get(0).setProgress(99);
            progressView.getModels().get(0).setProgress(0);
            progressView.setAnimationDuration(3000);
            progressView.animateProgress();
        }
        if (comboTimer == null) {
            // The timer is created once and ticks every 100 ms; the text shows tenths of a second
            // left, so 2500 ms shows "25". onFinish puts the normal buttons back.
            comboTimer = new CountDownTimer(3000, 100) {

                @Override
                public void onTick(long millisUntilFinished) {
                    if (comboText != null) {
                        comboText.setText(String.valueOf(millisUntilFinished / 100));
                    }
                }

                @Override
                public void onFinish() {
                    if (comboLayout != null) {
                        comboLayout.setVisibility(View.GONE);
                    }
                    if (giveButton != null) {
                        giveButton.setVisibility(View.VISIBLE);
                    }
                    if (moreNumLayout != null) {
                        moreNumLayout.setVisibility(View.VISIBLE);
                    }
                }
            };
        }
        // Cancelling before start makes each repeated combo send restart the full three seconds.
        comboTimer.cancel();
        comboTimer.start();
    }

    private void stopCombo() {
        if (progressView != null) {
            progressView.cancelAnimation();
        }
        if (comboTimer != null) {
            comboTimer.cancel();
            // Calling onFinish directly restores the give button and count picker at once instead
            // of waiting for the timer.
            comboTimer.onFinish();
        }
    }

}
