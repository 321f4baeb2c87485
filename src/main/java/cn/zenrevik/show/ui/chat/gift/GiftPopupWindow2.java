/*
 * Shows a full-screen gift panel over a room. It lets the user pick a gift and a count, sends the
 * gift to a chosen receiver, and offers a short combo window for sending the same gift again. The
 * constructors inflate the layout, wire the click listeners and register three observers (user
 * info, room, chat) on the host through HostMessageDispatcher. The category tabs and the ViewPager
 * are built from the room manager's gift map and kept in step in both directions. Sending runs
 * sendGift → sendWithCount → sendGiftOnce → sendCoinGift or sendStockGift. The result comes back
 * later through the user-info observer, which updates the coin balance and either closes the panel
 * or starts the combo countdown; show(receiver) must run first, since every send needs the
 * receiver.
 */
package cn.zenrevik.show.ui.chat.gift;

import android.content.Context;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import cn.zenrevik.jx.base.log.LogMgr;
import cn.zenrevik.jx.base.utils.KwLevelUtils;
import cn.zenrevik.jx.base.utils.StringUtils;
import cn.zenrevik.lib.R;
import cn.zenrevik.show.base.config.ConfigFacade;
import cn.zenrevik.show.base.config.FeatureFlags;
import cn.zenrevik.show.base.model.GiftInfo;
import cn.zenrevik.show.base.model.LiveUserInfo;
import cn.zenrevik.show.base.model.RoomState;
import cn.zenrevik.show.base.model.UserInfo2;
import cn.zenrevik.show.base.model.keyvalue.KeyValueHolder;
import cn.zenrevik.show.base.utils.DeviceInfo;
import cn.zenrevik.show.base.utils.ScreenUtility;
import cn.zenrevik.show.base.utils.StatUtils;
import cn.zenrevik.show.base.utils.ToastUtil2;
import cn.zenrevik.show.callback.ItemListCallback;
import cn.zenrevik.show.callback.JsonCallback;
import cn.zenrevik.show.listener.ActivityListenerAdapter;
import cn.zenrevik.show.listener.ImageListenerAdapter;
import cn.zenrevik.show.listener.JsonCallbackAdapter;
import cn.zenrevik.show.manager.Modules;
import cn.zenrevik.show.observer.HostMessageDispatcher;
import cn.zenrevik.show.observer.MessageHost;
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
import java.util.Arrays;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * Fills the whole window, takes focus, and ignores outside touches. An optional storehouse page
 * inside the layout is closed first by back, close and dismiss.
 */
public class GiftPopupWindow2 extends PopupWindow {

    private static final String TAG = "gift-pop-window";

    /**
     * Sentinel count meaning "spend the whole balance" for coin gifts or "send the whole stock"
     * for stock gifts. It is compared with equals wherever giftCount is read. Integer.parseInt
     * throws on it, so each numeric path branches on it first.
     */
    private static final String ALL_IN = "All in";
    /**
     * When true, sendWithCount skips the special-gift-to-anchor check.
     */
    private final boolean skipChecks;
    /**
     * When false, sending a special gift to the room's anchor does not send it. It closes the
     * panel and asks the callback to show the anchor's info instead.
     */
    private boolean keepOpen = true;

    private View contentView;
    private View anchorView;
    private MessageHost observerBinder;

    private LinearLayout tabLayout;
    /**
     * Set by initTabs once the tabs and adapter exist, and cleared by updateOrdinaryGift to force
     * a rebuild.
     */
    private boolean initialized;
    private HorizontalScrollView tabScroll;
    private LiveUserInfo receiver;
    private ViewPager giftPager;
    private GiftViewPageAdapter pageAdapter;
    private GiftPopup moreNumPopup;
    /**
     * Current count as text: digits or ALL_IN. Every show resets it to "1", and the count popups
     * change it.
     */
    private String giftCount = "1";
    private GiftCountPopup giftNumPopup;
    /**
     * Last read scroll offset of the tab strip, refreshed on each page change and reset to 0 after
     * the tabs are built.
     */
    private int scrollX = 0;
    private GiftStorePage storehousePopup;
    private LinearLayout storeRoot;

    private TextView starCoinText;
    private View openVipView;
    private View storehouseStance;
    private ImageView storehouseImg;
    private View giveGiftButton;
    private View moreNumLayout;
    private TextView moreNumText;
    private View doubleHitLayout;
    private ArcProgressStackView doubleHitView;
    private TextView doubleHitText;
    private CountDownTimer doubleHitTimer;
    /**
     * Gift picked in the grid or pushed by the adapter through onPopupShown. Choosing one with a
     * different showId stops a running combo.
     */
    private GiftInfo selectedGift;
    private BasePopupListener sendListener;
    private boolean ordinaryOnly;
    /**
     * Gift picked inside the storehouse page. getSelectedGift returns it instead of selectedGift
     * while that page is shown.
     */
    private GiftInfo randomGift;
    /**
     * Last coin gift sent, with its count string stored on it through setMcId, so
     * resendPendingGift can send it again.
     */
    private GiftInfo pendingGift;
    private boolean fromRoom = false;
    private boolean vipMode;
    private OnAnchorInfoListener callback;

    /**
     * Field initializers run before this body, so the three listener fields are already non-null
     * when they are attached. initViews runs last because it needs the inflated content view and
     * the click listeners.
     */
    public GiftPopupWindow2(View v, boolean skipCheck, MessageHost hostComponent) {
        super(v.getContext());
        anchorView = v;
        skipChecks = skipCheck;
        observerBinder = hostComponent;
        HostMessageDispatcher.attachMessage(ObserverType.OBSERVER_USERINFO,
                userInfoListener, observerBinder);
        HostMessageDispatcher.attachMessage(ObserverType.OBSERVER_ROOM, roomListener,
                observerBinder);
        HostMessageDispatcher.attachMessage(ObserverType.OBSERVER_CHAT_MGR, this.chatListener,
                observerBinder);

        Context context = v.getContext();
        contentView = LayoutInflater.from(context).inflate(R.layout.kwjx_live_gift_page, null);
        setContentView(contentView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        setTouchable(true); // 设置PopupWindow可触摸
        setOutsideTouchable(false);
        setBackgroundDrawable(context.getResources().getDrawable(R.color.kw_common_cl_transparent));
        setAnimationStyle(R.style.gift_popup_ani_style);

        contentView.setFocusable(true);
        contentView.setFocusableInTouchMode(true);
        // Back first closes the storehouse page and consumes the key. Returning false otherwise
        // lets the focusable PopupWindow handle back as usual and dismiss.
        contentView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    if (dismissStorehouse()) {
                        return true;
                    }
                }
                return false;
            }
        });
        initViews(contentView);
    }

    /**
     * Same setup as the first constructor, plus resize-on-keyboard soft input. fromRoom is stored
     * for initTabs, which passes it to the page adapter.
     */
    public GiftPopupWindow2(View v, boolean skipCheck, boolean fromRoom, MessageHost hostComponent) {
        super(v.getContext());
        anchorView = v;
        skipChecks = skipCheck;
        observerBinder = hostComponent;
        HostMessageDispatcher.attachMessage(ObserverType.OBSERVER_ROOM, roomListener,
                observerBinder);
        HostMessageDispatcher.attachMessage(ObserverType.OBSERVER_USERINFO,
                userInfoListener, observerBinder);
        HostMessageDispatcher.attachMessage(ObserverType.OBSERVER_CHAT_MGR, this.chatListener,
                observerBinder);

        Context context = v.getContext();
        contentView = LayoutInflater.from(context).inflate(R.layout.kwjx_live_gift_page, null);
        setContentView(contentView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        setTouchable(true); // 设置PopupWindow可触摸
        setOutsideTouchable(false);
        setBackgroundDrawable(context.getResources().getDrawable(R.color.kw_common_cl_transparent));
        setAnimationStyle(R.style.gift_popup_ani_style);
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        contentView.setFocusable(true);
        contentView.setFocusableInTouchMode(true);
        contentView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    if (dismissStorehouse()) {
                        return true;
                    }
                }
                return false;
            }
        });
        this.fromRoom = fromRoom;
        initViews(contentView);
    }

    public OnAnchorInfoListener getCallback() {
        return callback;
    }

    public void setCallback(OnAnchorInfoListener callback) {
        this.callback = callback;
    }

    /** The audio room's name for setCallback. */
    public void setOnAnchorInfoListener(OnAnchorInfoListener listener) {
        setCallback(listener);
    }

    /**
     * vipMode is assigned after the delegated constructor returns. This is in time because only
     * initTabs reads it, and neither constructor calls initTabs.
     */
    public GiftPopupWindow2(View v, boolean skipCheck, boolean fromRoom, MessageHost hostComponent, boolean vipMode) {
        this(v, skipCheck, fromRoom, hostComponent);
        this.vipMode = vipMode;
    }

    /**
     * Shared by the preset count popup and the custom count popup, so both report choices the same
     * way. An empty count leaves giftCount unchanged but still closes the preset popup.
     */
    private GiftPopup.GiftPopupListener numberListener = new GiftPopup.GiftPopupListener() {

        @Override
        public void onGiftSelected(String count) {
            if (StringUtils.isNotEmpty(count)) {
                giftCount = count;
                // Switching to ALL_IN shows at once how many coins it would spend on the selected
                // gift.
                showAllInCost();
                if (moreNumText != null) {
                    moreNumText.setText(count);
                }
            }
            moreNumPopup.dismiss();
        }

        @Override
        public void onCustomClick() {
            // Both count popups use the main activity as their context, so nothing opens without
            // it.
            if (MainActivity.getInstance() == null) {
                return;
            }
            if (giftNumPopup == null) {
                giftNumPopup = new GiftCountPopup(MainActivity.getInstance());
                giftNumPopup.setListener(numberListener);
            }
            // The custom count popup is built once and reused. It reports back through this same
            // listener.
            giftNumPopup.show(anchorView);
        }

        @Override
        public void onViewClick(int viewId) {
            if (viewId == R.id.call_gift_racharge_view) {
                StatUtils.onTrack("gift_recharge_click");
                if (!Modules.getUserInfoMgr().isLogin()) {
                    AlertDialogs.closeRoomAlert();
                } else {
                    JumpUtils.jumpToPayDetail(2);
                }
                // Whether the user goes to the payment page or to the login alert, the panel
                // closes afterwards.
                dismissIfShowing();
            } else if (viewId == R.id.call_gift_give_view) {
                sendGift();
            }
        }
    };

    /**
     * While the storehouse page is open, a dismiss only hides that page and the panel stays up. On
     * a real close, input observers are asked to refresh and the combo is stopped so the buttons
     * are visible on the next show. Auto-select is then turned off in the adapter before the
     * window goes away.
     */
    @Override
    public void dismiss() {
        if (dismissStorehouse()) {
            return;
        }
        ObserverManager.notifyObservers(ObserverType.OBSERVER_ROOM_INPUT_EVENT,
                new ObserverManager.ObserverCallback<ItemListCallback>() {

                    @Override
                    public void call() {
                        observer.onRefresh();
                    }
                });
        stopDoubleHit();
        if (pageAdapter != null) {
            pageAdapter.disableAutoSelect();
        }
        super.dismiss();
    }

    private View.OnClickListener clickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            int vId = v.getId();
            // The transparent top area and the close icon behave like back: they close the
            // storehouse page first, and the panel only if no page was open.
            if (vId == R.id.gift_page_top_space || vId == R.id.iv_close) {
                if (!dismissStorehouse()) {
                    dismissIfShowing();
                }
            } else if (vId == R.id.gift_page_racharge) {
                StatUtils.onTrack("gift_recharge_click");
                // Logged in goes to payment; otherwise the login alert shows. Either way the
                // storehouse page and the panel are closed.
                if (checkLogin()) {//login
                    JumpUtils.jumpToPayDetail(2);
                } else {//not login
                    AlertDialogs.closeRoomAlert();
                }
                dismissStorehouse();
                dismissIfShowing();
            } else if (vId == R.id.storehouse_img) {
                if (checkLogin()) {//login
                    showStorehouse();
                } else {//not login
                    dismissIfShowing();
                }
            } else if (vId == R.id.but_give_gift || vId == R.id.double_hit_fl) {
                sendGift();
            } else if (vId == R.id.gift_more_num_rl) {
                // The preset count popup is created lazily on first use and kept for later taps.
                if (moreNumPopup == null) {
                    moreNumPopup = new GiftPopup(MainActivity.getInstance());
                    moreNumPopup.setListener(numberListener);
                }
                moreNumPopup.show(anchorView);
            } else if (vId == R.id.open_vip_img) {
                StatUtils.onTrack("room_addvip_click");
                if (checkLogin()) {
                    JumpUtils.jumpToWebMall();
                }
                dismissIfShowing();
            }
        }
    };


    /**
     * Reads the gift from the tapped grid's own adapter. Tapping the same gift (same showId) keeps
     * a running combo alive, while a different gift stops it.
     */
    private AdapterView.OnItemClickListener itemClickListener
            = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            GiftItemAdapter adp = (GiftItemAdapter) parent.getAdapter();
            GiftInfo selItem = adp.getGiftAt(position);
            if (selItem != null) {
                if (selectedGift != null
                        && selectedGift.getShowId() != selItem.getShowId()) {
                    stopDoubleHit();
                }
                selectedGift = selItem;
                showAllInCost();
                // A gift with attribute text shows that text as a toast. The tier check below runs
                // only when there is none.
                if (!TextUtils.isEmpty(selItem.getAttr())) {
                    ToastUtil2.showToast(selItem.getAttr());
                } else if (!TextUtils.isEmpty(selItem.getNewType())
                        && (selItem.getNewType().equals("1 ")
                        || selItem.getNewType().equals("2")
                        || selItem.getNewType().equals("3"))) {
                    // Maps the identity bit mask to a tier, checking the highest bit first. For
                    // example, identity "24" (16+8) gives 4, "6" (4+2) gives 2, and "1" gives 0.
                    int identitycode = 0;
                    UserInfo2 mUser = Modules.getUserInfoMgr().getCurrentUser();
                    if (mUser != null) {
                        String identity = mUser.getIdentity();
                        if (StringUtils.isNotEmpty(identity)) {
                            if ((Integer.parseInt(identity) & 16) == 16) {
                                identitycode = 4;
                            } else if ((Integer.parseInt(identity) & 8) == 8) {
                                identitycode = 3;
                            } else if ((Integer.parseInt(identity) & 4) == 4) {
                                identitycode = 2;
                            } else if ((Integer.parseInt(identity) & 2) == 2) {
                                identitycode = 1;
                            }
                        }
                    }

                    String condText = "";
                    if (selItem.getNewType().equals("1") && identitycode < 1) {
                        condText = "限黄色VIP及以上使用";
                    } else if (selItem.getNewType().equals("2") && identitycode < 2) {
                        condText = "限紫色VIP及以上使用";
                    } else if (selItem.getNewType().equals("3") && identitycode < 3) {
                        condText = "限MVP及以上使用";
                    }
                    if (StringUtils.isNotEmpty(condText)) {
                    }
                } else if (!TextUtils.isEmpty(selItem.getCondType())) {

                    if (selItem.getCondType().equals("3")) {
                    }
                }
            }
        }

    };
    /**
     * Each tab's tag is the pager position that initTabs gave it. Setting the current item to the
     * page already shown fires no page-change event, so the adapter is told directly in that case.
     */
    private View.OnClickListener tabClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            dismissStorehouse();
            int index = (Integer) v.getTag();
            int count = tabLayout.getChildCount();
            for (int i = 0; i < count; i++) {
                boolean isSelected = i == index;
                tabLayout.getChildAt(i).setSelected(isSelected);
            }
            if (index == giftPager.getCurrentItem()) {
                if (pageAdapter != null) {
                    pageAdapter.onPageSelected(index);
                }
            }
            giftPager.setCurrentItem(index, false);
        }
    };

    /**
     * Marks only the tab at pos as selected and scrolls the strip so that tab is fully in view.
     * The right edge keeps one tab width (64dp) clear. For example, with scrollX 0, a strip 1080px
     * wide and 64dp = 192px, maxRight is 888, so a tab ending at 960 scrolls the strip by 72. With
     * scrollX 300, a tab starting at 192 has an apparent left of -108 and scrolls back by 108.
     */
    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {

        @Override
        public void onPageSelected(int pos) {
            int count = tabLayout.getChildCount();

            for (int i = 0; i < count; i++) {
                if (i == pos) {
                    View selectedTab = tabLayout.getChildAt(i);
                    selectedTab.setSelected(true);
                    int right = selectedTab.getRight();
                    int left = selectedTab.getLeft();
                    scrollX = tabScroll.getScrollX();
                    int maxRight = scrollX + tabScroll.getWidth() - ScreenUtility.dpToPx(64f);
                    int apparentLeft = left - scrollX;
                    if (right > maxRight) {
                        tabScroll.scrollBy(right - maxRight, 0);
                    } else if (apparentLeft < 0) {
                        tabScroll.scrollBy(apparentLeft, 0);
                    }
                } else {
                    tabLayout.getChildAt(i).setSelected(false);
                }
            }
            if (pageAdapter != null) {
                pageAdapter.onPageSelected(pos);
            }
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            //empty
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            //empty
        }
    };
    /**
     * Handles the send result and user-data events. Only results tagged "gift" drive the panel,
     * and "plumes" results just refresh the ordinary gifts.
     */
    private ActivityListenerAdapter userInfoListener = new ActivityListenerAdapter() {

        // Whether the last "gift" result gave a valid balance. Only then does a single-count send
        // start the combo.
        private boolean numberOk = false;

        @Override
        public void onResult(boolean isSuc, String cnt, int errorCode, String errorMsg, String from) {
            if (from != null && from.equals("gift")) {
                if (isSuc) {
                    // On success, tracks how long ago the stored config timestamp was, in day,
                    // week or month buckets. Nothing is tracked when the timestamp is 0, in the
                    // future, or 30 days or more back.
                    long time = ConfigFacade.getLong("appconfig", "pic_temp_web_h5", 0L);
                    if (time != 0) {
                        long interval = System.currentTimeMillis() - time;
                        if (interval > 0) {
                            if (interval < (24 * 60 * 60 * 1000)) { //1天
                                StatUtils.onTrack("push_pay_day");
                            } else if (interval < (7 * 24 * 60 * 60 * 1000)) { //1-7天
                                StatUtils.onTrack("push_pay_week");
                            } else if (interval < (30L * 24 * 60 * 60 * 1000)) { //1 个月
                                StatUtils.onTrack("push_pay_month");
                            }
                        }
                    }
                }
                // The reported count is taken as the new coin balance only when it is numeric.
                // Anything else is treated as a failure and shows the error message or a default
                // one.
                if (isSuc && StringUtils.isNotEmpty(cnt) && StringUtils.isNumeric(cnt)) {
                    updateStarCoin(cnt);// 设置coin数量值
                    numberOk = true;
                } else {
                    numberOk = false;
                    if (TextUtils.isEmpty(errorMsg)) {
                        errorMsg = "赠送失败";
                    }
                    ToastUtil2.showToast(errorMsg);
                }
                GiftInfo targetGift = getSelectedGift();
                dismissStorehouse();
                // Closes the panel when there is no gift, when it is a stock gift, or when it is
                // inactive. Otherwise a count of exactly 1 keeps the panel open and starts the
                // combo on success. Any other count, including ALL_IN, closes it. A failed single
                // send leaves the panel open without a combo.
                if (null == targetGift || targetGift.isExclusive() || !targetGift.isActive()) {
                    dismissIfShowing();
                } else {
                    if (StringUtils.isNumeric(giftCount) &&
                            Integer.parseInt(giftCount) == 1) {
                        if (numberOk) {
                            playDoubleHit();
                        }
                    } else {
                        dismissIfShowing();
                    }
                }

            } else if (from != null && from.equals("plumes")) {
                if (pageAdapter != null) {
                    pageAdapter.notifyOrdinaryAdapter();
                }
            }
        }

        // A successful user reload may change the gifts on offer, so it refreshes them and the
        // balance.
        @Override
        public void onUserLoaded(boolean isSuc, UserInfo2 userinfo, String error) {
            LogMgr.d(TAG, "onMyInfoFinish: sucess=" + isSuc + "loginInfo =" + userinfo
                    + " errorMessage = " + error);
            if (isSuc) {
                if (userinfo != null) {
                    updateOrdinaryGift();
                    updateStarCoin(userinfo.getCoin());
                }
            }
        }

        // Saving the user's data closes the panel.
        @Override
        public void onUserSaved(boolean success, UserInfo2 user) {
            dismissIfShowing();
        }

        @Override
        public void onUserLoaded(boolean isLogin, UserInfo2 loginInfo) {
            if (isLogin) {
                updateOrdinaryGift();
            }
        }

        @Override
        public void setKeyValues(ArrayList<KeyValueHolder> dataList) {
            if (pageAdapter != null) {
                pageAdapter.notifyOrdinaryAdapter();
            }
        }
    };
    /**
     * Room events: the general gift list builds the tabs, the ranking data fills the storehouse
     * page, and gift selections from popups update the current gift.
     */
    private ImageListenerAdapter roomListener = new ImageListenerAdapter() {

        @Override
        public void onPanelDataLoaded(RoomEnums.ResultCode resultCode,
                      HashMap<Integer, ArrayList<GiftInfo>> giftInfos,
                      GiftItem[] arrayGiftList, ArrayList<String> arrayMcIdList,
                      boolean isSpecial, boolean isGreedy) {
            // Only a successful general list (neither special nor greedy) triggers tab building.
            // initTabs itself ignores repeat calls.
            if (!isSpecial && !isGreedy) {
                if (resultCode == RoomEnums.ResultCode.SUCCESS) {
                    initTabs();
                }
            }
        }

        @Override
        public void onRankListLoaded(RoomEnums.ResultCode resultCode, ArrayList<GiftInfo> arrayOldGiftInfo, int mcId) {
            if (storehousePopup != null) {
                storehousePopup.showGifts(arrayOldGiftInfo);
            }
        }

        @Override
        public void onPopupShown(boolean isRandom, GiftInfo selelectGiftInfo, PopupWindow from) {
            // Random picks are taken from any popup. Normal picks are taken only when this window
            // is their source, so several panels don't steal each other's selection.
            if (!isRandom && from != GiftPopupWindow2.this) {
                return;
            }
            if (isRandom) {
                randomGift = selelectGiftInfo;
                stopDoubleHit();
            } else {
                // A change to a gift with a different showId ends the combo. A null selection
                // replaces the current one without stopping it.
                if (selectedGift != null &&
                        selelectGiftInfo != null &&
                        selectedGift.getShowId() != selelectGiftInfo.getShowId()) {
                    stopDoubleHit();
                }
                selectedGift = selelectGiftInfo;
                if (pageAdapter != null) {
                    pageAdapter.setSelectedGift(selelectGiftInfo);
                }
            }
        }
    };

    /**
     * Looks up the views and wires the shared click listener. It also sets up the combo ring as a
     * single white arc (max 100, progress 0) and sizes the container. The storehouse entry shows
     * or hides according to the feature flag.
     */
    private void initViews(View contentView) {
        tabLayout = (LinearLayout) contentView.findViewById(R.id.gift_page_gift_type_tab);
        tabScroll = (HorizontalScrollView) contentView.findViewById(R.id.gift_type_scroll);
        giftPager = (ViewPager) contentView.findViewById(R.id.gift_viewpager);
        storeRoot = (LinearLayout) contentView.findViewById(R.id.gift_store_root);
        View v = contentView.findViewById(R.id.iv_close);
        if (v != null) {
            v.setOnClickListener(clickListener);
        }
        View txv = contentView.findViewById(R.id.gift_store_def_tv);
        txv.setOnClickListener(clickListener);
        View fanCharge = contentView.findViewById(R.id.recharge_fan_img);
        starCoinText = (TextView) contentView.findViewById(R.id.gift_page_has);
        storehouseImg = (ImageView) contentView.findViewById(R.id.storehouse_img);
        storehouseStance = contentView.findViewById(R.id.v_storehouse_stance);
        storehouseImg.setOnClickListener(clickListener);
        giveGiftButton = contentView.findViewById(R.id.but_give_gift);
        giveGiftButton.setOnClickListener(clickListener);
        v = contentView.findViewById(R.id.gift_page_racharge);
        v.setOnClickListener(clickListener);
        v = contentView.findViewById(R.id.gift_page_top_space);
        v.setOnClickListener(clickListener);
        moreNumText = (TextView) contentView.findViewById(R.id.gift_more_num_tv);
        moreNumLayout = contentView.findViewById(R.id.gift_more_num_rl);
        moreNumLayout.setOnClickListener(clickListener);
        openVipView = contentView.findViewById(R.id.open_vip_img);
        openVipView.setOnClickListener(clickListener);
        doubleHitLayout = contentView.findViewById(R.id.double_hit_fl);
        doubleHitLayout.setOnClickListener(clickListener);

        doubleHitText = (TextView) contentView.findViewById(R.id.double_hit_tv);
        doubleHitView = (ArcProgressStackView) contentView.findViewById(R.id.double_hit_apsv);
        ArrayList<ArcProgressStackView.Model> models = new ArrayList<ArcProgressStackView.Model>();
        models.add(new ArcProgressStackView.Model("", 100, 0, Color.WHITE));
        doubleHitView.setModels(models);
        doubleHitView.setAnimatorListener(null);
        // The recharge badge shows only while feature 0 is enabled in the feature manager.
        fanCharge.setVisibility(Modules.getFeatureMgr().isEnabled(0) ? View.VISIBLE : View.GONE);
        adjustContainerWidth();
        updateStorehouseVisibility();
    }

    private void initTabs() {
        // Tabs are built only once, when the gift map is there. updateOrdinaryGift clears this flag
        // and the tab views to force a rebuild.
        if (initialized) {
            return;
        }
        // Sorts the category keys so tabs appear in ascending category order. A null map asks the
        // room manager for the list instead. Its successful answer comes back through
        // onPanelDataLoaded and calls this method again.
        HashMap<Integer, ArrayList<GiftInfo>> map = Modules.getRoomMgr().getGiftMap();
        int temp = 0;
        int tabIInd = 0;
        if (map != null) {
            Object[] keys = map.keySet().toArray();
            Arrays.sort(keys);
            int tabWidth = ScreenUtility.dpToPx(64f);
            int tabHeight = ScreenUtility.dpToPx(36f);
            ViewGroup.LayoutParams tabParams = new ViewGroup.LayoutParams(tabWidth, tabHeight);
            for (int kI = 0; kI < keys.length; kI++) {
                int category = (Integer) keys[kI];
                TextView tab = (TextView) View.inflate(MainActivity.getInstance(), R.layout.gift_type_btn, null);
                tab.setTextColor(MainActivity.getInstance().getResources()
                        .getColorStateList(R.color.live_gift_tab_text_color_full));
                tab.setLayoutParams(tabParams);
                tab.setOnClickListener(tabClickListener);
                ArrayList<GiftInfo> list = map.get(keys[kI]);
                String cateDesc;
                if (list != null) {
                    // Tab text is the first gift's name up to the first underscore. For example,
                    // "Hot_1" gives "Hot". A name starting with an underscore (index 0) is kept
                    // whole.
                    cateDesc = list.get(0).getName();

                    int index = cateDesc.indexOf("_");
                    if (index > 0) {
                        cateDesc = cateDesc.substring(0, index);
                    }
                    tab.setText(cateDesc);
                    // The tag counts only the categories that have a list, so it is the tab's
                    // position in the strip. tabClickListener uses it as the pager position.
                    tab.setTag(tabIInd);
                    // In VIP mode, category 1 becomes the starting tab and page; otherwise the
                    // first tab is used.
                    if (vipMode && 1 == category) {
                        temp = tabIInd;
                    }
                    tabLayout.addView(tab, tabParams);
                    tabIInd++;
                }
            }
            // The adapter gets this window so it can report selections back, for example through
            // the room observer's onPopupShown.
            pageAdapter = new GiftViewPageAdapter(MainActivity.getInstance(), ordinaryOnly, itemClickListener, skipChecks, fromRoom, vipMode, this);
            if (tabLayout != null && tabLayout.getChildAt(temp) != null) {
                ((TextView) tabLayout.getChildAt(temp)).setSelected(true);

            }
            giftPager.setAdapter(pageAdapter);
            giftPager.setOnPageChangeListener(pageChangeListener);
            giftPager.setCurrentItem(temp, false);
            scrollX = 0;
            initialized = true;
        } else {
            Modules.getRoomMgr().requestGiftList(false);
        }
    }

    /**
     * The storehouse page is created on first use inside storeRoot, then reused.
     */
    private void showStorehouse() {
        if (storeRoot == null) {
            return;
        }
        if (storehousePopup == null) {
            storehousePopup = new GiftStorePage(MainActivity.getInstance(), storeRoot, 1);
        }
        storehousePopup.show();
    }

    /**
     * True only if a storehouse page existed and hide() reported that it closed something. Callers
     * treat true as "the event is handled, keep the panel".
     */
    private boolean dismissStorehouse() {
        if (null != storehousePopup) {
            return storehousePopup.hide();
        }
        return false;
    }


    /**
     * Builds the tabs before showing even when receiver is null, which returns without showing the
     * panel. The balance is refreshed from the current user, the panel is shown at the bottom of
     * the anchor's window, and the count is reset to 1.
     */
    public void show(LiveUserInfo receiver) {
        initTabs();
        if (null == receiver) {
            return;
        }
        UserInfo2 info = Modules.getUserInfoMgr().getCurrentUser();
        if (info != null) {
            updateStarCoin(info.getCoin());
        }
        this.receiver = receiver;
        int location[] = new int[2];
        anchorView.getLocationInWindow(location);
        showAtLocation(anchorView, Gravity.BOTTOM, 0, 0);
        if (moreNumText != null) {
            giftCount = "1";
            moreNumText.setText("1");
        }
    }

    public void dismissIfShowing() {
        if (!isShowing()) {
            return;
        }
        dismiss();
    }

    /**
     * Empty values are ignored, so a missing coin field keeps the last balance on screen.
     */
    public void updateStarCoin(String coin) {
        if (starCoinText != null && StringUtils.isNotEmpty(coin)) {
            starCoinText.setText("星币：" + coin);
        }
    }

    /**
     * While the storehouse page is shown, sends use the gift picked there rather than the grid
     * gift.
     */
    private GiftInfo getSelectedGift() {
        if (null != storehousePopup && storehousePopup.isShown()) {
            return randomGift;
        }
        return selectedGift;
    }

    /**
     * A user who is not logged in sees the login alert from checkLogin, and the panel closes.
     */
    private void sendGift() {
        if (!checkLogin()) {
            dismissIfShowing();
            return;
        }
        try {
            sendWithCount(getSelectedGift(), giftCount);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }


    /**
     * Shows the login alert as a side effect when it returns false.
     */
    private boolean checkLogin() {
        if (!Modules.getUserInfoMgr().isLogin()) {
            AlertDialogs.closeRoomAlert();
            return false;
        }
        return true;
    }

    /**
     * Public so other components can send a gift with a count without using the panel's buttons.
     * It does nothing until show has set a receiver.
     */
    public void sendWithCount(GiftInfo gift, String giftCount) {
        if (receiver == null || gift == null) {
            return;
        }
        // 60 and 91 are the feather gifts, only one can be sent at a time
        if (60 == gift.getShowId() || 91 == gift.getShowId()) {
            // This check reads the panel's own count field rather than the argument. A count above
            // 1 or ALL_IN is refused; otherwise sendDefaultGift runs.
            if ((StringUtils.isNumeric(this.giftCount) && Integer.parseInt(this.giftCount) > 1)
                    || ALL_IN.equals(this.giftCount)) {
                ToastUtil2.showToast("羽毛一次只能送一个");
            } else {
                sendDefaultGift();
            }
        } else {
            if (!skipChecks) {
                // With checks on, a special gift aimed at the room's own anchor is redirected to
                // the anchor-info callback when keepOpen is false.
                LiveUserInfo mUserInfo = Modules.getRoomMgr().getRoomState().getConfig();

                if (gift.isSpecial() && mUserInfo != null &&
                        mUserInfo.getId().equals(receiver.getId())) {
                    if (!keepOpen) {
                        dismiss();
                        callback.onShowAnchorInfo();
                        return;
                    }
                }
            }
            // Stores the argument because sendGiftOnce and the later send result read the field,
            // not a parameter.
            this.giftCount = giftCount;
            if (ALL_IN.equals(giftCount)) {
                sendGiftOnce(gift);
                return;
            }
            // Numeric counts must lie in 1..9999999. For example, "0" and "10000000" both show a
            // toast and send nothing. Non-numeric text other than ALL_IN is refused too.
            if (!TextUtils.isEmpty(giftCount) && StringUtils.isNumeric(giftCount)) {
                int count = 0;
                try {
                    count = Integer.parseInt(giftCount);
                } catch (Throwable e) {
                }
                if (0 >= count) {
                    ToastUtil2.showToast("请输入正确的数量");
                } else if (count > 9999999) {
                    ToastUtil2.showToast("你输入的数量过大，请重新输入");
                } else {
                    sendGiftOnce(gift);
                }
            } else {
                ToastUtil2.showToast("请输入一个整数");
            }
        }
    }

    /**
     * The listener hears about the send only with a numeric count. For ALL_IN, parseInt throws,
     * the exception is caught, and the send still goes ahead. Exclusive gifts are sent from stock;
     * all others are paid with coins.
     */
    private void sendGiftOnce(GiftInfo gift) {
        try {
            if (null != this.sendListener) {
                this.sendListener.onGiftSend(gift, Integer.parseInt(giftCount));

            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }

        if (gift.isExclusive()) {
            sendStockGift(gift, receiver.getId(), giftCount);
        } else {
            sendCoinGift(gift, receiver.getId(), giftCount);
        }
    }

    public GiftInfo getPendingGift() {
        return pendingGift;
    }

    public void setPendingGift(GiftInfo pendingGift) {
        this.pendingGift = pendingGift;
    }

    /**
     * Sends a coin gift after checking that the user is not anonymous and can afford it. For
     * ALL_IN the count is balance / price, for example 1050 coins at price 100 gives 10. It is 1
     * when the price is above the balance, which then fails the balance check. Any parse or
     * arithmetic error, such as a zero price, ends in an error toast.
     */
    private void sendCoinGift(GiftInfo giftInfo, String userids, String giftCount) {
        UserInfo2 mUser = Modules.getUserInfoMgr().getCurrentUser();
        if (mUser == null || UserInfo2.LoginType.ANONY == mUser.getLoginType()) {
            ToastUtil2.showToast("系统错误，请稍后再试!");
            return;
        }
        if (giftInfo == null) {
            ToastUtil2.showToast("请选择礼物");
            return;
        }
        String coin = mUser.getCoin();
        int count = -1;
        int coincount = 0;
        int prices = giftInfo.getPrice();
        boolean isAllIn = false;
        try {
            coincount = Integer.parseInt(coin);
            if (ALL_IN.equals(giftCount)) {
                count = prices <= coincount ? (coincount / prices) : 1;
                isAllIn = true;
            } else {
                count = Integer.parseInt(giftCount);
            }

            if (count <= 0) {
                ToastUtil2.showToast("请选择正确的礼物数量");
                return;
            }

        } catch (Throwable e) {
            ToastUtil2.showToast("系统错误，请稍后再试!");
            return;
        }
        // 对比数量
        if (prices * count > coincount) { // 余额不足
            // When price × count is more than the balance, a non-cancelable dialog offers the
            // payment page. Confirming goes there and closes the panel.
            KwDialog dialog = new KwDialog(MainActivity.getInstance(), ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            dialog.setTitle(R.string.videoview_error_title);
            dialog.setMessage(R.string.alert_no_showb);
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
            return;
        }
        // Remembers this gift and its count string for resendPendingGift before sending. The "0"
        // flag and the showId mark this as a coin send, while sendStockGift passes "1" and the
        // gift id.
        if (null == pendingGift || pendingGift != giftInfo || pendingGift.getMcId() != giftCount) {
            pendingGift = giftInfo;
            giftInfo.setMcId(giftCount);
        }
        Modules.getUserInfoMgr().sendGift(userids, String.valueOf(giftInfo.getShowId()), String.valueOf(count),
                "0", giftInfo.getDesc(), isAllIn);
    }

    /** The combo button of the audio room sends the last coin gift again. */
    public void showGiftCombo() {
        resendPendingGift();
    }

    /** A true-love member may send the special gifts to the anchor with the panel kept open. */
    public void setTrueLoveOpened(boolean opened) {
        setKeepOpen(opened);
    }

    /**
     * Sends the last coin gift again with its stored count string. A stored ALL_IN is worked out
     * afresh from the current balance.
     */
    public void resendPendingGift() {
        if (null != pendingGift) {
            sendCoinGift(pendingGift, receiver.getId(), pendingGift.getMcId());
        }
    }

    /**
     * For stock gifts the gift's coin field holds the stock size. ALL_IN sends the whole stock,
     * and a numeric count above the stock is refused with a toast.
     */
    private void sendStockGift(GiftInfo giftInfo, String userids, String giftCount) {
        UserInfo2 mUser = Modules.getUserInfoMgr().getCurrentUser();
        if (mUser == null || UserInfo2.LoginType.ANONY == mUser.getLoginType()) {
            ToastUtil2.showToast("系统错误，请稍后再试!");
            return;
        }
        if (giftInfo == null) {
            ToastUtil2.showToast("请选择礼物");
            return;
        }

        int count = -1;
        boolean isAllIn = false;
        try {
            if (ALL_IN.equals(giftCount)) {
                count = giftInfo.getCoin();
                isAllIn = true;
            } else {
                count = Integer.parseInt(giftCount);
            }
        } catch (Throwable e) {
            ToastUtil2.showToast("系统错误，请稍后再试!");
            return;
        }
        if (count > giftInfo.getCoin()) {
            ToastUtil2.showToast("超出库存数量");
            return;
        }
        Modules.getUserInfoMgr().sendGift(userids, String.valueOf(giftInfo.getId()), String.valueOf(count), "1",
                giftInfo.getDesc(), isAllIn);
    }


    /**
     * Sends a feather to the room's configured user, with the room's current server time. It does
     * not use the panel's receiver, so it works without an instance. Users at VIP level 2 or above
     * send "91" and others send "60".
     */
    public static void sendDefaultGift() {
        UserInfo2 mUser = Modules.getUserInfoMgr().getCurrentUser();
        if (mUser == null || UserInfo2.LoginType.ANONY == mUser.getLoginType()) {
            ToastUtil2.showToast("系统错误，请稍后再试!");
            return;
        }
        String def = isVipAtLeastTwo() ? "91" : "60";
        RoomState roomState = Modules.getRoomMgr().getRoomState();
        if (roomState != null && roomState.getConfig() != null) {
            String userId = roomState.getConfig().getId();
            long serverTime = roomState.getCurrentServerTime();
            Modules.getUserInfoMgr().sendFeather(userId, def, String.valueOf(serverTime));
        }
    }

    /**
     * A missing or non-numeric identity falls back to 0 before the level mapping.
     */
    public static boolean isVipAtLeastTwo() {
        UserInfo2 mLoginInfo = Modules.getUserInfoMgr().getCurrentUser();
        int vipLevel = 0;
        try {
            vipLevel = Integer.parseInt(mLoginInfo.getIdentity());
        } catch (Throwable e) {
        }
        vipLevel = KwLevelUtils.getInstance().getVIPLevel(vipLevel);
        return vipLevel >= 2;
    }

    /**
     * Told about each send in sendGiftOnce, with the gift and the numeric count.
     */
    public void setSendListener(BasePopupListener sendListener) {
        this.sendListener = sendListener;
    }

    public boolean isKeepOpen() {
        return keepOpen;
    }

    public void setKeepOpen(boolean value) {
        keepOpen = value;
    }

    /**
     * Hides the give and count buttons and shows the combo ring for 3 seconds. Setting progress to
     * 99 and then to 0 resets the arc before it animates again. The timer is created once; cancel
     * followed by start restarts the full 3 seconds after each successful send.
     */
    private void playDoubleHit() {
        if (null == doubleHitLayout || giveGiftButton == null || moreNumLayout == null) {
            return;
        }
        giveGiftButton.setVisibility(View.GONE);
        moreNumLayout.setVisibility(View.GONE);
        doubleHitLayout.setVisibility(View.VISIBLE);
        if (doubleHitView != null) {
            doubleHitView.getModels().get(0).setProgress(99);
            doubleHitView.getModels().get(0).setProgress(0);
            doubleHitView.setAnimationDuration(3000);
            doubleHitView.animateProgress();
        }
        if (doubleHitTimer == null) {
            doubleHitTimer = new CountDownTimer(3000, 100) {
                @Override
                public void onTick(long millisUntilFinished) {
                    if (doubleHitText != null) {
                        // Shows the remaining time in tenths of a second. For example, 2500 ms
                        // left shows "25".
                        doubleHitText.setText(String.valueOf(millisUntilFinished / 100));
                    }
                }

                @Override
                public void onFinish() {
                    if (doubleHitLayout != null) {
                        doubleHitLayout.setVisibility(View.GONE);
                    }
                    if (giveGiftButton != null) {
                        giveGiftButton.setVisibility(View.VISIBLE);
                    }
                    if (moreNumLayout != null) {
                        moreNumLayout.setVisibility(View.VISIBLE);
                    }
                }
            };
        }
        doubleHitTimer.cancel();
        doubleHitTimer.start();
    }

    /**
     * CountDownTimer.cancel does not call onFinish, so it is called here by hand to bring the
     * buttons back at once. This can be called safely before any combo has started.
     */
    private void stopDoubleHit() {
        if (doubleHitView != null) {
            doubleHitView.cancelAnimation();
        }
        if (doubleHitTimer != null) {
            doubleHitTimer.cancel();
            doubleHitTimer.onFinish();
        }
    }

    /**
     * Kept for an adapter built later by initTabs, and passed on at once to an adapter that
     * already exists.
     */
    public void setHasPrivilegeGifts(boolean privillege) {
        ordinaryOnly = privillege;
        if (null != pageAdapter) {
            pageAdapter.setHasPrivilegeGifts(privillege);
        }
    }

    /**
     * Does nothing before the adapter exists. When the adapter can't update the ordinary gifts in
     * place, the tabs are cleared and rebuilt and the selection is dropped. Otherwise only the
     * ordinary gifts are refreshed.
     */
    public void updateOrdinaryGift() {
        if (null != pageAdapter) {
            boolean onlyUpdateOrdinary = pageAdapter.isOnlyUpdateOrdinaryGift();
            LogMgr.d(TAG, "updateOrdinaryGift: isOnlyUpdateOrdinaryGift = " + onlyUpdateOrdinary);
            if (!onlyUpdateOrdinary) {
                initialized = false;
                tabLayout.removeAllViews();
                selectedGift = null;
                initTabs();
            } else {
                pageAdapter.updateOrdinaryGifts();
            }
        }
    }

    public void setAnimStyle(int resourceId) {
        setAnimationStyle(resourceId);
    }

    /**
     * Uses the shorter screen side as the container width, so the panel keeps its portrait width
     * in landscape.
     */
    private void adjustContainerWidth() {
        RelativeLayout container = (RelativeLayout) contentView
                .findViewById(R.id.gift_page_container);
        if (null == container) {
            return;
        }
        RelativeLayout.LayoutParams containerParams = (RelativeLayout.LayoutParams) container
                .getLayoutParams();
        containerParams.width = Math.min(DeviceInfo.screenShortSide,
                DeviceInfo.screenLongSide);
        container.setLayoutParams(containerParams);
    }


    /**
     * One flag controls both the VIP button and the storehouse entry. When the entry is hidden,
     * its placeholder and the tab strip's margins are removed so the tabs use the freed space.
     */
    public void updateStorehouseVisibility() {
        if (null != openVipView) {
            openVipView.setVisibility(FeatureFlags.searchEnabled ? View.VISIBLE : View.GONE);
        }
        if (null != storehouseImg) {
            storehouseImg.setVisibility(FeatureFlags.searchEnabled ? View.VISIBLE : View.GONE);
            if (storehouseImg.getVisibility() != View.VISIBLE && null != tabScroll && null != storehouseStance) {
                storehouseStance.setVisibility(View.GONE);
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) tabScroll
                        .getLayoutParams();
                params.setMargins(0, 0, 0, 0);
                tabScroll.setLayoutParams(params);
            }
        }
    }

    /**
     * Called by sendWithCount after dismissing, when a special gift targets the anchor and
     * keepOpen is false.
     */
    public interface OnAnchorInfoListener {

        void onShowAnchorInfo();

    }

    /**
     * Refreshes the gifts when a wish is fulfilled: received count at least the target and gift id
     * equal to the room's wish gift. optInt returns 0 for missing keys, so a message without
     * counts passes the count test (0 >= 0).
     */
    JsonCallback chatListener = new JsonCallbackAdapter() {

        @Override
        public void onJsonReceived(JSONObject obj) {
            String cmd = obj.optString("cmd", "");
            if (cmd.equalsIgnoreCase("notifywishinginfo")) {
                int cnt = obj.optInt("cnt");
                int recvcnt = obj.optInt("recvcnt");

                if (recvcnt >= cnt) {
                    LiveUserInfo liveinfo = Modules.getRoomMgr().getRoomState().getConfig();
                    if (liveinfo != null && obj.optInt("gid") == liveinfo.getWishGiftId()) {
                        updateOrdinaryGift();
                    }
                }
            }
        }
    };

    /**
     * For ALL_IN only, shows a toast with the coins it would really spend: the balance rounded
     * down to a whole number of gifts. For example, 1050 coins at price 100 shows 1000. Nothing is
     * shown when logged out, anonymous, with the storehouse page open, for feather gifts, with an
     * unreadable balance, or when the balance is below the price.
     */
    private void showAllInCost() {
        if (!ALL_IN.equals(giftCount)) {
            return;
        }
        if (!Modules.getUserInfoMgr().isLogin()) {
            return;
        }
        if (null != storehousePopup && storehousePopup.isShown()) {
            return;
        }
        if (selectedGift == null || 60 == selectedGift.getShowId() || 91 == selectedGift.getShowId()) {
            return;
        }
        UserInfo2 mUser = Modules.getUserInfoMgr().getCurrentUser();
        if (mUser == null || UserInfo2.LoginType.ANONY == mUser.getLoginType()) {
            return;
        }
        if (null != selectedGift) {
            int price = selectedGift.getPrice();
            int coincount = 0;
            try {
                coincount = Integer.parseInt(mUser.getCoin());
            } catch (NumberFormatException e) {
                e.printStackTrace();
                return;

            }
            if (coincount >= price && price > 0) {
                ToastUtil2.showToast("All in将花费" + (coincount / price) * price + "星币");
            }
        }
    }

    public void release() {
    }

}
