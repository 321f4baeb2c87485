/*
 * Shows the live room's public chat list and feeds it with room messages, recent gift history and
 * entry notices. onCreateView inflates the layout and registers two observers. The first
 * onPageStart runs initViews, which sets up the list with room and user data from the room and
 * live modules and wires clicks and scrolling, then starts loading gift history on a worker
 * thread. Incoming messages go through dispatchMessage or addMessage, which drop them until
 * initialization and post list updates to the main thread. Once the gift history finishes or
 * fails, sendEnterNotice posts the advocate line, the user's own entry message and a wishing-gift
 * notice.
 */
package cn.zenrevik.show.ui.room.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ImageView;

import cn.zenrevik.jx.base.utils.KwThreadPool;
import cn.zenrevik.jx.base.utils.StringUtils;
import cn.zenrevik.jx.chat.entity.ChatInitInfo;
import cn.zenrevik.jx.chat.entity.MyMessage;
import cn.zenrevik.jx.chat.widget.ChatListView;
import cn.zenrevik.jx.chat.widget.span.NameSpan;
import cn.zenrevik.jx.chat.widget.span.ShareSpan;
import cn.zenrevik.lib.R;
import cn.zenrevik.show.base.http.HttpResponse;
import cn.zenrevik.show.base.http.HttpSession;
import cn.zenrevik.show.base.model.BannerListResponse;
import cn.zenrevik.show.base.model.GiftInfo;
import cn.zenrevik.show.base.model.LiveUserInfo;
import cn.zenrevik.show.base.model.RoomState;
import cn.zenrevik.show.base.battle.BattleInfo;
import cn.zenrevik.show.base.model.TrueLoveInfo;
import cn.zenrevik.show.base.model.UserInfo2;
import cn.zenrevik.show.base.model.UserPair;
import cn.zenrevik.show.base.model.UserWealth;
import cn.zenrevik.show.base.utils.LiveUrls;
import cn.zenrevik.show.base.utils.ScreenUtility;
import cn.zenrevik.show.base.utils.StatUtils;
import cn.zenrevik.show.base.utils.ToastUtil2;
import cn.zenrevik.show.callback.DoneCallback;
import cn.zenrevik.show.listener.ActivityListenerAdapter;
import cn.zenrevik.show.listener.ImageListenerAdapter;
import cn.zenrevik.show.manager.Modules;
import cn.zenrevik.show.observer.HostMessageDispatcher;
import cn.zenrevik.show.observer.ObserverManager;
import cn.zenrevik.show.observer.ObserverType;
import cn.zenrevik.show.mod.chat.ChatProtocol;
import cn.zenrevik.show.mod.liveplay.LivePlayResult;
import cn.zenrevik.show.mod.response.RoomEnums;
import cn.zenrevik.show.mod.response.RoomManager;
import cn.zenrevik.show.ui.chat.gift.GiftPopupWindow2;
import cn.zenrevik.show.ui.fragment.EmptyViewBaseFragment;
import cn.zenrevik.show.ui.room.control.CarEnterHelper;
import cn.zenrevik.show.ui.utils.AlertDialogs;
import cn.zenrevik.show.ui.utils.UiUtils;
import cn.zenrevik.show.ui.view.GestureSwitchLayout;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 公聊区
 */
public class PubChatFragment extends EmptyViewBaseFragment implements View.OnClickListener {

    private String logTag = PubChatFragment.class.getSimpleName();
    private View rootView = null;
    private ChatListView chatList = null;
    /**
     * Passed to chatList.init here and again when onGuardResult rebuilds the list; this fragment
     * only hands the list over and never adds to it.
     */
    private List<MyMessage> messages = new ArrayList<>();
    private List<View> viewCache = new ArrayList<>();
    /**
     * Set at the end of initViews; until then addMessage, the user-info observer and the
     * gift-history post all return early, so messages that arrive earlier are dropped rather than
     * queued.
     */
    boolean initialized = false;
    /**
     * True while the list's scroll state is anything but idle, so the jump-to-bottom button only
     * appears when the user drags or flings, not on automatic scrolls to the latest item.
     */
    private boolean userScrolling = false;
    /**
     * Its visibility stands for "the user is reading older messages": addMessage only auto-scrolls
     * while it is hidden.
     */
    private ImageView scrollBottomImage;
    private boolean simpleMode = false;
    private boolean compact;
    private View enterShowView;
    private FrameLayout chatLayout;
    private boolean enabled;
    private GestureSwitchLayout gestureLayout;
    private float lastTouchX;
    private float lastTouchY;
    /**
     * Reassigned on every buildInitInfo call, so it holds the room state as of the last list setup
     * or refresh.
     */
    private RoomState roomInfo;
    private String currentUserId;

    public void setCompact(boolean compact) {
        this.compact = compact;
    }

    /**
     * A null view or one of any other type leaves the stored gestureLayout unchanged.
     */
    public void setGestureLayout(View view) {
        if (view != null && (view instanceof GestureSwitchLayout)) {
            this.gestureLayout = (GestureSwitchLayout) view;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setVisibleToUser(true);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancels a pending delayed padding change so it cannot touch chatLayout after the view
        // hierarchy is gone.
        ObserverManager.cancel(paddingResetTask);
    }

    @Override
    public void onPageStart() {
        super.onPageStart();
        // Runs on every page start, but initViews returns at once after the first successful run.
        initViews();
    }

    @Override
    public void onPageStop() {
        super.onPageStop();
    }

    /**
     * Pushes the entry-effect view down 60 dp when isTreasure is true and 10 dp otherwise. If the
     * view has no layout params yet, it gets new full-width, 23 dp high FrameLayout params.
     */
    private void setHeaderMargin(boolean isTreasure) {
        if (enterShowView == null) {
            return;
        }
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) enterShowView.getLayoutParams();
        if (layoutParams == null) {
            layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtility.dpToPx(23.0F));

        }

        if (isTreasure) {
            layoutParams.setMargins(0, ScreenUtility.dpToPx(60.0F), 0, 0);
        } else {
            layoutParams.setMargins(0, ScreenUtility.dpToPx(10.0F), 0, 0);
        }
        enterShowView.setLayoutParams(layoutParams);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        rootView = layoutInflater.inflate(R.layout.liveroom_pub_chat, viewGroup, false);
        // Registered before initViews runs, so these callbacks can fire early; each one checks
        // initialized or a null chatList before using the list.
        HostMessageDispatcher.attachMessage(ObserverType.OBSERVER_USERINFO, userInfoObserver, this);
        HostMessageDispatcher.attachMessage(ObserverType.OBSERVER_ROOM, roomObserver, this);

        return rootView;
    }

    private void initViews() {
        if (initialized) {
            return;
        }
        enterShowView = rootView.findViewById(R.id.enter_show_view);
        enterShowView.setVisibility(View.GONE);
        chatList = rootView.findViewById(R.id.content_list);
        chatLayout = rootView.findViewById(R.id.fl_chatList);

        // Compact mode gives 8 dp left, 45 dp right and 5 dp bottom padding, but updatePadding at
        // the end of initViews then sets the right padding to 100 dp.
        if (compact) {
            chatList.setPadding(ScreenUtility.dpToPx(8.0F), 0, ScreenUtility.dpToPx(45.0F), ScreenUtility.dpToPx(5.0F));
        }
        chatList.init(buildInitInfo(), messages);
        initScrollBottom();
        // Name clicks go to ChatProtocol.openUserCard after a tracking event, and item clicks go
        // to handleIncomingMessage. Avatar clicks do nothing, and onItemClick always returns
        // false.
        chatList.setItemClickListener(new ChatListView.MessageListItemClickListener() {
            @Override
            public boolean onItemClick(MyMessage message) {
                ChatProtocol.handleIncomingMessage(message);
                return false;
            }

            @Override
            public void onUserNameClick(NameSpan span) {
                StatUtils.onTrack("chat_userhead_click");
                ChatProtocol.openUserCard(span);
            }

            @Override
            public void onUserAvatarClick(MyMessage message) {
            }

            @Override
            public void onShareClick(ShareSpan shareSpan) {
                // Forwards the share click by calling onDone on every observer registered for
                // OBSERVER_CHAT_ROW_SHARE.
                ObserverManager.notifyObservers(ObserverType.OBSERVER_CHAT_ROW_SHARE, new ObserverManager.ObserverCallback<DoneCallback>() {

                    @Override
                    public void call() {
                        observer.onDone();
                    }
                });
            }
        });
        // initialized is set before loadGiftHistory, because addGiftMessages checks the flag again
        // before posting gifts to the list.
        initialized = true;
        loadGiftHistory();
        updatePadding(null);
    }

    /**
     * Builds the list's setup data and, as side effects, updates the roomInfo and currentUserId
     * fields. Example: page number 4 gives the PC room type (it is not 3) plus battle data, and a
     * PK gift list [gift 5, null, gift 9] becomes ids [5, 9] because null entries are skipped.
     */
    private ChatInitInfo buildInitInfo() {
        ChatInitInfo info = new ChatInitInfo();
        info.setBadgeList(RoomManager.getInstance().getBadges());
        roomInfo = Modules.getRoomModule().getRoomState();
        if (roomInfo != null)

        {
            // room type 3 is kept, everything else is shown as type 1
            if (roomInfo.getPageNumber() == 3) {
                info.setRoomType(ChatInitInfo.ROOM_TYPE_PHONE);
            } else {
                info.setRoomType(ChatInitInfo.ROOM_TYPE_PC);
            }

            info.setFansbadge(roomInfo.getShareUrl());

            LiveUserInfo config = roomInfo.getConfig();
            if (config != null)

            {
                info.setSingerId(config.getId());
            }

        }

        currentUserId = Modules.getLiveModule().getCurrentUserId();

        info.setCurrentUserId(currentUserId);
        // room type 4 carries battle data
        if (roomInfo != null && roomInfo.getPageNumber() == 4)

        {
            // The enemy singer id is set only when both the battle info and its enemy are present;
            // the PK gift id list is always set for type 4, empty if the module returns null.
            BattleInfo battleInfo = Modules.getRoomModule().getBattleInfo();
            if (battleInfo != null && battleInfo.enemy != null) {
                info.setBlueSingerId(battleInfo.enemy.getId());
            }
            ArrayList<Integer> giftids = new ArrayList<>();
            ArrayList<GiftInfo> list = Modules.getRoomModule().getPkGifts();
            if (list != null) {
                for (int i = 0; i < list.size(); i++) {
                    if (list.get(i) != null) {
                        giftids.add(list.get(i).getGiftId());
                    }
                }
            }
            info.setPkGiftList(giftids);
        }

        return info;
    }

    /**
     * Requires both the list and the button, which means initViews has run; before that the call
     * does nothing.
     */
    public void scrollToLatest() {
        if (this.chatList != null && scrollBottomImage != null){
            this.chatList.refreshSelectLast();
        }
    }

    private void initScrollBottom() {
        scrollBottomImage = rootView.findViewById(R.id.scroll_bottom_img);
        // The button image is set before the click listener, which sends it to onClick's
        // scroll_bottom_img branch.
        updateScrollBottomImage();
        scrollBottomImage.setOnClickListener(this);
        if (chatList != null)
            chatList.setOnScrollListener(new AbsListView.OnScrollListener() {
                @Override
                public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                    // The button is shown if the user is scrolling and the last visible child's
                    // bottom is more than 20 px below the list height. Example: with an 800 px
                    // list, a bottom at 830 shows it and 815 does not. The button is hidden once
                    // the last visible position reaches the final item.
                    int lastPosition = chatList.getLastVisiblePosition();
                    View lastView = chatList.getChildAt(view.getChildCount() - 1);
                    if (userScrolling && lastView != null && lastView.getBottom() > view.getHeight() + 20) {
                        if (scrollBottomImage != null && !scrollBottomImage.isShown())
                            scrollBottomImage.setVisibility(View.VISIBLE);
                    } else if (lastPosition >= totalItemCount - 1) {
                        if (scrollBottomImage != null && scrollBottomImage.isShown())
                            scrollBottomImage.setVisibility(View.GONE);
                    }

                }

                @Override
                public void onScrollStateChanged(AbsListView view, int scrollState) {
                    // Touch scrolling and flinging both count as user scrolling; only the idle
                    // state clears the flag.
                    if (scrollState == SCROLL_STATE_IDLE) {
                        userScrolling = false;
                    } else {
                        userScrolling = true;
                    }
                }
            });
    }

    public void updateScrollBottomImage() {
        if (null == scrollBottomImage) {
            return;
        }

        scrollBottomImage.setImageResource(R.drawable.return_bottom_img_b);
    }

    /**
     * Null messages and anything sent before initialization are dropped. The list update is posted
     * to the main thread, so callers may be on any thread.
     */
    public void addMessage(final JSONObject message) {
        if (message == null) {
            return;
        }
        if (!initialized) {
            return;
        }
        ObserverManager.runOnMainThread(new ObserverManager.Callback2() {
            @Override
            public void run() {
                // Skips the update if the fragment is being removed, so the list is not touched
                // during teardown.
                if (isRemoving()) {
                    return;
                }
                MyMessage msg = new MyMessage();
                msg.setJsonObject(message);
                chatList.addChatItem(msg);
                // Jumps to the newest item only when the jump button is hidden, so a user reading
                // older messages keeps their position.
                if (scrollBottomImage != null && !scrollBottomImage.isShown())
                    chatList.refreshSelectLast();
            }
        });

    }

    /**
     * Reacts only when controlRoles is "plumes": on success it scrolls to the latest message, and
     * on failure it toasts the message at most once per 1000 ms as gated by
     * UiUtils.isRepeatedClick.
     */
    ActivityListenerAdapter userInfoObserver = new ActivityListenerAdapter() {
        @Override
        public void onResult(boolean isSuccess, String errorCode,
                      int plumeCount, String msg, String controlRoles) {
            try {
                if (!initialized)
                    return;
                if (null == controlRoles) {
                    return;
                }
                if (controlRoles.equals("plumes")) {
                    if (isSuccess) {
                        scrollToLatest();
                    } else {
                        if (!UiUtils.isRepeatedClick(1000))
                            ToastUtil2.showToast(msg);
                    }
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }

    };

    public void setSimpleMode(boolean simpleMode) {
        this.simpleMode = simpleMode;
    }

    public boolean getSimpleMode() {
        return this.simpleMode;
    }

    public void clearMessages() {
        if (chatList != null)
            chatList.clearList();
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.plume_tv) {
            StatUtils.onTrack("room_feather_click");
            if (!ensureLoggedIn()) {
                return;
            }
            scrollToLatest();
            GiftPopupWindow2.sendDefaultGift();
        } else if (id == R.id.scroll_bottom_img) {
            scrollToLatest();
        }
    }

    /**
     * When not logged in it shows the close-room alert and returns false, so the caller stops.
     */
    private boolean ensureLoggedIn() {
        if (Modules.getLiveModule().isLogin()) {
            return true;
        }
        AlertDialogs.closeRoomAlert();
        return false;
    }

    /**
     * In non-compact mode a message with richlvl above 10 and onlinestatus other than "0" gets its
     * cmd rewritten in place to notifyentervip, changing the caller's object. Example: richlvl 12
     * with status "1" is rewritten, and richlvl 10 is not. A missing onlinestatus reads as "" and
     * so also qualifies.
     */
    public void dispatchMessage(JSONObject message) {
        if (!compact && message != null) {
            try {
                int richRoadLevel = message.optInt("richlvl");
                String status = message.optString("onlinestatus");
                if (!"0".equals(status) && richRoadLevel > 10) {
                    message.put("cmd", "notifyentervip");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        addMessage(message);
        // After the original message, CarEnterHelper may build an extra car-entry message from it;
        // a null result adds nothing.
        filterMessage(message);
    }

    private void filterMessage(JSONObject message) {
        // Only messages for which CarEnterHelper returns a non-null object produce a second list
        // entry.
        JSONObject carEnter = CarEnterHelper.getInstance().buildCarEnterMessage(message);
        if (carEnter != null)
            addMessage(carEnter);
    }


    /**
     * 礼物历史
     */
    private void loadGiftHistory() {
        RoomState roomState = RoomManager.getInstance().getRoom();
        if (roomState == null || !StringUtils.isNotEmpty(roomState.getAnchorId())) {
            sendEnterNotice();
            return;
        }
        final String url = LiveUrls.getRoomGiftUrl(roomState.getAnchorId());
        // The HTTP request runs on a KwThreadPool thread; the result reaches the list through a
        // main-thread post in addGiftMessages.
        KwThreadPool.runThread(new Runnable() {

            @Override
            public void run() {
                try {
                    HttpSession session = new HttpSession();
                    HttpResponse response = session.request(url);
                    if (response == null || !response.isSuccess()) {
                        sendEnterNotice();
                        return;
                    }
                    String result = response.getString();
                    if (!StringUtils.isNotEmpty(result)) {
                        sendEnterNotice();
                        return;
                    }
                    JSONObject json = new JSONObject(result);
                    String status = json.optString("status");
                    // Only a status of "1" in the response body counts as success; any other value
                    // skips to the entry notice.
                    if (!"1".equals(status)) {
                        sendEnterNotice();
                        return;
                    }
                    addGiftMessages(json);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Takes at most the first 10 array entries and builds them from index len-1 down to 0,
     * reversing their order. Example: with 13 entries, messages are built for 9, 8, …, 0. Keys are
     * renamed (uid to fid, sender to fn, reciver to tn, id to gid), and coin is cnt times the gift
     * price, e.g. 3 × 10 = 30.
     */
    private void addGiftMessages(JSONObject json) throws JSONException {
        if (json == null) {
            return;
        }
        JSONArray array = json.optJSONArray("giftlist");
        if (array == null || array.length() <= 0) {
            sendEnterNotice();
            return;
        }
        final ArrayList<MyMessage> gifts = new ArrayList<>();
        int len = array.length();
        if (len > 10) {
            len = 10;
        }
        for (int i = len - 1; i >= 0; i--) {
            String giftmsg = array.optString(i);
            JSONObject object = new JSONObject(giftmsg);
            JSONObject newMSg = new JSONObject();
            newMSg.put("cmd", "notifygift");
            newMSg.put("cnt", object.optString("cnt", ""));
            newMSg.put("fid", object.optString("uid", ""));
            newMSg.put("tid", object.optString("tid", ""));
            newMSg.put("fn", object.optString("sender", ""));
            newMSg.put("tn", object.optString("reciver", ""));
            newMSg.put("fonlinestatus", object.optString("onlinestatus", ""));
            newMSg.put("tm", object.optString("tm", ""));
            String gid = object.optString("id", "");
            newMSg.put("gid", gid);
            int cnt = object.optInt("cnt", 0);
            // An empty or non-numeric id makes Integer.parseInt throw NumberFormatException, which
            // ends the whole batch in loadGiftHistory's catch. An unknown id only leaves out
            // giftname and coin.
            GiftInfo giftInfo = RoomManager.getInstance().findGiftById(Integer.parseInt(gid));
            if (giftInfo != null) {
                newMSg.put("giftname", giftInfo.getName());
                newMSg.put("coin", cnt * giftInfo.getPrice());
            }
            MyMessage gift = new MyMessage();
            gift.setJsonObject(newMSg);
            gifts.add(gift);
        }
        // Checked after parsing; if the fragment is not initialized, neither the gifts nor the
        // entry notice are posted.
        if (!initialized) {
            return;
        }
        ObserverManager.runOnMainThread(new ObserverManager.Callback2() {
            @Override
            public void run() {
                if (gifts.size() > 0) {
                    // The gifts are added in one batch call, which does not go through
                    // addMessage's auto-scroll check.
                    chatList.addChatItem(gifts);
                }
                sendEnterNotice();
            }
        });

    }

    /**
     * Waits 1500 ms on the main thread, then always tries the advocate line first. The entry
     * message needs a current user, a room state and a non-empty display name shorter than 10
     * characters (9 passes, 10 does not). It goes through dispatchMessage, so the VIP rewrite and
     * the car-entry message apply.
     */
    public void sendEnterNotice() {
        ObserverManager.runOnMainThreadDelayed(1500, new ObserverManager.Callback2() {
            @Override
            public void run() {
                sendAdvocateMessage();
                UserInfo2 userInfo2 = Modules.getLiveModule().getCurrentUser();
                RoomState roomState = Modules.getRoomModule().getRoomState();
                if (userInfo2 == null || roomState == null) {
                    return;
                }
                String displayName = userInfo2.getDisplayName();
                if (StringUtils.isNotEmpty(displayName) && displayName.length() < 10) {
                    LiveUserInfo user = roomState.getConfig();
                    String car = userInfo2.getCarId();
                    // The room config's car replaces the user's own car id unless it is empty or
                    // "0".
                    if (user != null && StringUtils.isNotEmpty(user.getCar()) && !"0".equals(user.getCar())) {
                        car = user.getCar();
                    }
                    try {
                        JSONObject object = new JSONObject();
                        object.put("cmd", "notifyenter");
                        object.put("car", car);
                        object.put("nickname", userInfo2.getNickname());
                        object.put("richlvl", userInfo2.getRichLevel());
                        object.put("id", userInfo2.getDisplayName());
                        object.put("identity", userInfo2.getIdentity());
                        object.put("onlinestatus", userInfo2.getOnlineStatus());
                        object.put("ext", UserPair.toJson(userInfo2, roomState.getCover()));
                        dispatchMessage(object);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // A wishing-gift id of 0 means none; the notice also needs a known gift with a
                    // non-empty name.
                    if (user != null && user.getWishingGid() != 0) {
                        GiftInfo giftInfo = Modules.getRoomModule().getGiftById(user.getWishingGid());
                        if (giftInfo != null && StringUtils.isNotEmpty(giftInfo.getName())) {
                            String msg = "本场主播心愿礼物是"
                                    + giftInfo.getName()
                                    + "，日久见人心，么么哒";
                            JSONObject wishObj = ChatProtocol.buildAfficheJson(msg);
                            addMessage(wishObj);
                        }
                    }
                    // The singer id is updated only inside the display-name check, so users with a
                    // long or empty display name skip this update.
                    if (user != null) {
                        Modules.getRoomModule().updateSingerId(user.getId());
                    }
                }
            }
        });
    }


    /**
     * 公聊区宣传语
     */
    private void sendAdvocateMessage() {
        // getString needs an attached fragment; this check skips the line when the delayed post
        // runs after the fragment has detached.
        if (getContext() == null) {
            return;
        }
        JSONObject json = ChatProtocol.buildAfficheJson(getString(R.string.kwjx_advocate_msg));
        addMessage(json);
    }

    public void setEnabled(boolean enable) {
        this.enabled = enable;
    }

    /**
     * The banner response is not read; padding is set to a fixed 8 dp left, 100 dp right and 5 dp
     * bottom, and notifyDataSetChanged re-lays out the rows.
     */
    public void updatePadding(BannerListResponse result) {
        if (chatList == null)

        {
            return;
        }

        chatList.setPadding(ScreenUtility.dpToPx(8.0F), 0, ScreenUtility.dpToPx(100.0F), ScreenUtility.dpToPx(5.0F));
        chatList.notifyDataSetChanged();
    }

    /**
     * With trueLove set, the true-love message is always added; otherwise the other form is added
     * only when the room config's hasFav equals "2".
     */
    public void sendEntryTip(boolean trueLove) {
        if (trueLove) {
            addMessage(TrueLoveInfo.buildTrueLoveMsg(true));
        } else {
            RoomState room = Modules.getRoomModule().getRoomState();
            if (room == null) {
                return;

            }
            LiveUserInfo config = room.getConfig();

            if (config != null && "2".equals(config.getHasFav())) {
                addMessage(TrueLoveInfo.buildTrueLoveMsg(false));
            }
        }
    }

    /**
     * onVisible maps the other way round: visible gives the 10 dp header margin, and hidden gives
     * the 60 dp margin.
     */
    ImageListenerAdapter roomObserver = new ImageListenerAdapter() {
        @Override
        public void onVisible(boolean isVisible) {
            if (isVisible) {
                setHeaderMargin(false);
            } else {
                setHeaderMargin(true);
            }
        }

        @Override
        public void onGuardResult(boolean isSuccess, LivePlayResult livePlayResult) {
            if (isSuccess) {
                if (chatList != null) {
                    chatList.init(buildInitInfo(), messages);
                }
                loadGiftHistory();
            }
        }

        @Override
        public void onAnchorUpdated(RoomEnums.ResultCode code, UserWealth userWealth) {
            if (RoomEnums.ResultCode.SUCCESS == code) {
                if (userWealth != null) {
                    if (chatList != null) {
                        chatList.refreshChatInitInfo(buildInitInfo());
                    }
                }
            }
        }

        @Override
        public void onProgressChanged(int plumes) {
            if (chatList != null) {
                chatList.setPadding(chatList.getPaddingLeft(), chatList.getPaddingTop(), ScreenUtility.dpToPx(plumes), chatList.getPaddingBottom());
                if (chatList != null)
                    chatList.notifyDataSetChanged();
            }

        }


        @Override
        public void onSelectedMessage(boolean isStart, String badgeTitles) {

            // Spaces between badge titles become "、" before the notice is added, e.g. "a b" gives
            // "a、b".
            if (StringUtils.isNotEmpty(badgeTitles)) {
                addMessage(ChatProtocol.buildAfficheJson("主播擅长领域：" + badgeTitles.replace(" ", "、") + "，一起聊聊吧~"));
            }
        }

    };

    /**
     * Non-null only while a delayed padding change is pending; the task sets the field back to
     * null when it runs, so the next enable creates a new one.
     */
    private ObserverManager.Callback2 paddingResetTask;

    /**
     * Enabling sets a 50 dp top padding on chatLayout after 3000 ms. Disabling cancels any pending
     * task and clears the padding at once. Nothing happens before initViews has found chatLayout.
     */
    private void scheduleListPadding(boolean enable) {
        if (null == chatLayout) {
            return;
        }
        final int padding = ScreenUtility.dpToPx(50.0F);
        if (enable) {
            if (null == paddingResetTask) {
                paddingResetTask = new ObserverManager.Callback2() {
                    @Override
                    public void run() {
                        PubChatFragment.this.paddingResetTask = null;
                        chatLayout.setPadding(0, padding, 0, 0);
                    }
                };
            }
            ObserverManager.runOnMainThreadDelayed(3000, paddingResetTask);
        } else {
            ObserverManager.cancel(paddingResetTask);
            chatLayout.setPadding(0, 0, 0, 0);
        }
    }
}
