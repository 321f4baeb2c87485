/*
 * Builds the chat view a viewer sees in a live room: the constructor looks up widgets through
 * initViews, points most buttons at one shared ClickListener2, and attaches four observers (gift,
 * share, user info, room) to the host's dispatcher. Recent gifts are fetched on a pool thread,
 * turned into notifygift chat messages and posted back, after which initPanel posts a notifyenter
 * message for the current user 1.5 s later. When a logged-out user starts chat input, a private
 * message or the private gift, AudioModeHelper records that action and userInfoObserver resumes it
 * after login. A self-rescheduling task replays the private-gift icon animation until
 * releaseResources cancels it.
 */
package cn.zenrevik.show.ui.chat;

import android.animation.Animator;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zenrevik.jx.base.log.LogMgr;
import cn.zenrevik.jx.base.utils.KwThreadPool;
import cn.zenrevik.jx.base.utils.StringUtils;
import cn.zenrevik.jx.chat.entity.MyMessage;
import cn.zenrevik.lib.R;
import cn.zenrevik.show.base.config.FeatureFlags;
import cn.zenrevik.show.base.http.HttpResponse;
import cn.zenrevik.show.base.http.HttpSession;
import cn.zenrevik.show.base.model.GiftInfo;
import cn.zenrevik.show.base.model.LiveUserInfo;
import cn.zenrevik.show.base.model.RoomState;
import cn.zenrevik.show.base.model.UserInfo2;
import cn.zenrevik.show.base.model.UserPair;
import cn.zenrevik.show.base.model.result.LandscapeRoomConfigResult;
import cn.zenrevik.show.base.request.Callback2;
import cn.zenrevik.show.base.utils.AudioModeHelper;
import cn.zenrevik.show.base.utils.LiveUrls;
import cn.zenrevik.show.base.utils.NetworkStateUtil;
import cn.zenrevik.show.base.utils.StatUtils;
import cn.zenrevik.show.base.utils.ToastUtil2;
import cn.zenrevik.show.callback.ItemListCallback;
import cn.zenrevik.show.callback.SelectionCallback;
import cn.zenrevik.show.callback.ToggleCallback2;
import cn.zenrevik.show.listener.ActivityListenerAdapter;
import cn.zenrevik.show.listener.GiftListenerAdapter;
import cn.zenrevik.show.listener.ImageListenerAdapter;
import cn.zenrevik.show.manager.Modules;
import cn.zenrevik.show.observer.HostMessageDispatcher;
import cn.zenrevik.show.observer.MessageHost;
import cn.zenrevik.show.observer.ObserverManager;
import cn.zenrevik.show.observer.ObserverType;
import cn.zenrevik.show.live.activities.MainActivity;
import cn.zenrevik.show.mod.chat.ChatEventDispatcher;
import cn.zenrevik.show.mod.response.RoomEnums.ResultCode;
import cn.zenrevik.show.mod.response.RoomManager;
import cn.zenrevik.show.mod.share.ShareHelper;
import cn.zenrevik.show.ui.chat.b.BarrageCount;
import cn.zenrevik.show.ui.chat.b.BarrageSender;
import cn.zenrevik.show.ui.chat.gift.ChatFrameQueue;
import cn.zenrevik.show.ui.chat.listener.ViewMode;
import cn.zenrevik.show.ui.common.KwDialog;
import cn.zenrevik.show.ui.fragment.BaseFragment;
import cn.zenrevik.show.ui.livebase.callback.ScreenshotCallback;
import cn.zenrevik.show.ui.room.control.RoomControl;
import cn.zenrevik.show.ui.room.control.RoomInputControl;
import cn.zenrevik.show.ui.room.control.RoomRightNavController;
import cn.zenrevik.show.ui.utils.AlertDialogs;
import cn.zenrevik.show.ui.utils.JumpUtils;
import cn.zenrevik.show.ui.utils.UiUtils;
import cn.zenrevik.show.ui.view.ArcProgressStackView;

import com.facebook.drawee.view.SimpleDraweeView;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 普通用户房间，聊天视图
 *
 */
public class ViewerChatView extends ChatViewBase {


    /**
     * Log tag passed to every LogMgr call in this view.
     */
    private static final String TAG = "viewerchatview";
    /******************** 界面分割线 ********************/

    private ClickListener2 clickListener;
    private View layoutUserAct;
    private SimpleDraweeView currentGiftImg;
    private View currentGiftRl;
    private TextView currentGiftCount;

    /**
     * Set once the fan notice has been sent for the current room and cleared in refreshSingerInfo,
     * so each room sends at most one such notice.
     */
    private boolean fanNoticeShown;
    private ImageView privateGiftIcon;
    /**
     * Reschedules itself from onTick; releaseResources cancels it and sets it to null, which is
     * the signal onTick checks before posting again.
     */
    private ObserverManager.Callback2 animationTask;
    /**
     * Frame animation taken from privateGiftIcon's drawable, so the cast holds only while that
     * image resource is an animation list.
     */
    private AnimationDrawable guideAnimation;
    private Bitmap lightBitmap;
    private View contentView;
    private ArcProgressStackView progressStack;
    private LinearLayout tequanLayout1;
    private LinearLayout tequanLayout2;
    private RelativeLayout renshuLayout;
    private LinearLayout xiangqingLayout;
    private LinearLayout wareBradgeLayout;
    private View placeholderView;
    private RelativeLayout kaitongBtn;
    // ****************接口回调*******************/

    /**
     * 分享
     */
    private SelectionCallback shareObserver = new GiftListenerAdapter() {

        @Override
        public void onDeselect(int index) {
        }

        @Override
        public void onSelect(int index) {
            // Despite the local names, nickname holds the user id and userId holds the room id.
            // They go to shareRoomInfo in that order, followed by the anchor id, the current
            // user's nickname and the room's play URL.
            String nickname = Modules.getLiveModule().getUserId();
            String userId = Modules.getLiveModule().getRoomId();
            Modules.getRoomModule().shareRoomInfo(nickname, userId, Modules.getRoomModule().getRoom().getAnchorId(),
                    Modules.getLiveModule().getCurrentUser().getNickname(), Modules.getRoomModule().getRoom()
                            .getPlayUrl());
        }

        @Override
        public void onReset() {
        }

    };

    // 控制灯
    ToggleCallback2 giftObserver = new ToggleCallback2() {

        @Override
        public void onToggled(boolean checked) {
            // Passes the toggle state straight through: checked shows the light and unchecked
            // hides it.
            if (!checked) {
                setLightVisible(false);
            } else {
                setLightVisible(true);
            }
        }
    };

    // 用户信息
    ActivityListenerAdapter userInfoObserver = new ActivityListenerAdapter() {

        @Override
        public void onUserLoaded(boolean logined, UserInfo2 loginInfo) {

            // Returns unless both the event and the live module report a login, so any pending
            // mode stays recorded until a real login arrives.
            if (!logined || !Modules.getLiveModule().isLoggedIn()) {
                return;
            }

            // Mode 1 is recorded when a logged-out user taps the input box. After login the mode
            // is cleared and public chat input opens 500 ms later with no target user.
            if (AudioModeHelper.getMode() == 1) {
                AudioModeHelper.clearMode();
                if (releasePanel() && chatControl != null) {
                    chatControl.setTargetUser(null);
                    chatControl.setHint("快和大家聊天吧");
                    chatControl.showInputDelayed(500);
                }
            } else if (AudioModeHelper.getMode() == 6) {
                AudioModeHelper.clearMode();
                // 直接显示输入框
                setMsgBubbleVisible(View.GONE);
                final LiveUserInfo userInfo = Modules.getRoomModule().getRoom().getConfig();
                ObserverManager.dispatchDelayed(ObserverType.OBSERVER_ROOM_INPUT_EVENT, 500,
                        new ObserverManager.ObserverCallback<ItemListCallback>() {

                            @Override
                            public void onNotify() {
                                observer.onItemInserted(userInfo, 2);
                            }
                        });

            }
        }

        @Override
        public void onToggled(boolean success, boolean value) {
            // Mode 2 is recorded by a logged-out tap on the private gift icon. This replays
            // onLayoutReady once the toggle result arrives.
            if (AudioModeHelper.getMode() == 2) {
                AudioModeHelper.clearMode();
                onLayoutReady();
            }
        }

        @Override
        public void onResult(boolean success, String url, int errorCode, String msg, String type) {
            // For "plumes" results, success scrolls the chat to the bottom. A failure toasts the
            // server message unless UiUtils.isRepeatedClick(1000) reports a repeat.
            if (type != null && type.equals("plumes")) {
                if (success) {
                    scrollToBottom();
                } else if (!UiUtils.isRepeatedClick(1000)) {
                    ToastUtil2.showToast(msg);
                }

            } else if (success && type != null && type.equals("gift")) {
                GiftInfo gifts = lastGift;

            }
        }
    };

    // 房间观察
    private ImageListenerAdapter roomObserver = new ImageListenerAdapter() {

        @Override
        public void onRoomTogglesChanged(ResultCode result, boolean admin, boolean needTips) {

            // On success, the admin value is copied into three places: giftShown, the room config
            // and the gift panel's keep-open state. The pending flag becomes true. On failure,
            // only the pending flag is cleared.
            if (result == ResultCode.SUCCESS) {
                setPendingFlag(true);
                setGiftShown(admin);
                RoomState room = Modules.getRoomModule().getRoom();
                if (room != null) {
                    LiveUserInfo roomConfig = room.getConfig();
                    if (roomConfig != null) {
                        roomConfig.setAdmin(admin);
                    }
                }
                if (giftPanel != null) {
                    giftPanel.setKeepOpen(admin);
                }

                // The fans bubble is updated only when the caller asks for tips, so silent
                // refreshes leave it as it was.
                if (needTips) {
                    setFansBubble(admin);
                }

                // Admin viewers get the menu's chat list hidden, and the list is not reopened here
                // when admin is false.
                if (admin) {
                    if (menuView != null) {
                        menuView.hideChatList();
                    }
                }
            } else {
                setPendingFlag(false);
            }
        }

        @Override
        public void onRoomTagChanged(ResultCode result, String user, int code, String reason) {
            if (result == ResultCode.SUCCESS) {
                RoomState room = Modules.getRoomModule().getRoom();
                // Only tag changes for the id in the room's config count here; changes for other
                // users are ignored.
                if (room != null && user.equals(room.getConfig().getId())) {
                    // Code 1 sends one quick message announcing the fan join, built from the
                    // URL-decoded anchor nickname. The chat target is cleared first so the message
                    // goes public, unless a private chat is showing. fanNoticeShown is set even if
                    // chatControl is null or decoding throws, so there is no retry.
                    if (code == 1 && !fanNoticeShown) { // 成为粉丝
                        try {
                            if (chatControl != null) {
                                if (!chatControl.isPriChatShown()) {
                                    chatControl.setTargetUser(null);
                                }

                                chatControl.sendQuickMessage(String.format("我成为%s的粉丝", StringUtils.decodeUrl(
                                        singerInfo.getNickname(), "UTF-8")));
                            }
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                        fanNoticeShown = true;
                    }
                }
            }
        }

        @Override
        public void onEnableChanged(boolean success) {
            // Success hides the completion layout after the toast, and failure leaves it visible.
            if (success) {
                ToastUtil2.showToast("佩戴成功");
                completeLayout.setVisibility(View.GONE);
            } else {
                ToastUtil2.showToast("佩戴失败");
            }
        }

        @Override
        public void onRoomStateChanged(ResultCode result, String msg) {
            // Success stores msg with setTag before showing it. Failure re-shows the tag already
            // stored, so the viewer count text is never blanked by an error.
            if (result == ResultCode.SUCCESS) {
                setTag(msg);
                viewerCountText.setText(getTag());
            } else {
                viewerCountText.setText(getTag());
            }
        }

        @Override
        public void onReady() {
            // Same steps as the mode-1 resume in userInfoObserver, but the input opens without
            // waiting for a login event.
            if (releasePanel() && chatControl != null) {
                chatControl.setTargetUser(null);
                chatControl.setHint("快和大家聊天吧");
                chatControl.showInputDelayed(500);
            }
        }

        @Override
        public void onRoomTitleChanged(ResultCode result, String url, String msg) {
            // On success, the whole root is hidden if room or user data is missing or the user's
            // display name equals the config id, which is the user's own room. Otherwise the view
            // swaps enterLayout for completeLayout and sets the user up as admin: keep-open panel,
            // fans bubble and giftShown. It also records the success event.
            if (result == ResultCode.SUCCESS) {
                LiveUserInfo roomAnchor = Modules.getRoomModule().getRoom().getConfig();
                UserInfo2 myInfo = Modules.getLiveModule().getCurrentUser();
                if (roomAnchor == null || myInfo == null || myInfo.getDisplayName().equals(roomAnchor.getId())) {
                    chatFrame.findViewById(R.id.root).setVisibility(View.GONE);
                    return;
                }
                if (roomAnchor.getHasFav().equals("2")) {
                    enterLayout.setVisibility(View.GONE);
                    completeLayout.setVisibility(View.VISIBLE);
                } else {
                    enterLayout.setVisibility(View.GONE);
                    completeLayout.setVisibility(View.VISIBLE);
                }
                roomAnchor.setAdmin(true);
                if (giftPanel != null) {
                    giftPanel.setKeepOpen(true);
                }
                setFansBubble(true);
                setGiftShown(true);
                StatUtils.onTrack("room_addtruelove_success");
            }
            // Runs for both success and failure, but not after the early return above.
            ToastUtil2.showToast(msg);
        }

        @Override
        public void onOperationResult(boolean success, LandscapeRoomConfigResult roomConfig) {
            LogMgr.d(TAG, "IRoomMgrObserver_onGetRoomTitle: success = " + success);

            if (success && roomConfig != null) {
                // isGiftSwitch 1 shows the private gift icon and restarts its animation 3000 ms
                // later; any other value hides it and cancels the pending animation.
                int flag = roomConfig.isGiftSwitch;
                if (flag == 1) {
                    if (rootView != null) {
                        rootView.findViewById(R.id.liveroom_private_gift).setVisibility(View.VISIBLE);
                    }
                    if (animationTask != null) {
                        ObserverManager.postDelayed(3000, animationTask);
                    }
                } else {
                    if (rootView != null) {
                        rootView.findViewById(R.id.liveroom_private_gift).setVisibility(View.GONE);
                    }
                    ObserverManager.cancel(animationTask);
                }
            }
        }

        @Override
        public void onTabSelected(int index) {

            // Tab 1 shows anchor info, tab 2 opens the fan-group page through updateChatFlags, and
            // tab 3 opens the fan-group user detail web page. Other indices do nothing.
            if (index == 1){
                showZhuboInfo();
            }
            else if (index == 2) {

                updateChatFlags();
            }else if (index == 3){
                JumpUtils.jumpToWebMall(LiveUrls.getFansGroupUserDetailUrl(), "", "", false, true,false);

            }

        }
    };

    private ScreenshotCallback screenshotCallback;

    /**
     * The call to super must come first: it sets this.chatFrame, which initViews reads. The
     * observer fields are also only initialised once super returns, before they are attached
     * below.
     */
    public ViewerChatView(View parent,ChatFrameQueue chatFrame, ScreenshotCallback screenshotCallback,
                          RoomRightNavController mRightNav, MessageHost host, BaseFragment roomFragment) {
        super(parent, chatFrame, ViewMode.ViewerView, mRightNav, host, roomFragment);

        initViews(this.chatFrame);
        this.screenshotCallback = screenshotCallback;
        // 监听事件
        HostMessageDispatcher.attachMessage(ObserverType.OBSERVER_GLGIFT, giftObserver, host);
        HostMessageDispatcher.attachMessage(ObserverType.OBSERVER_SHARE, shareObserver, host);
        HostMessageDispatcher.attachMessage(ObserverType.OBSERVER_USERINFO, userInfoObserver, host);
        HostMessageDispatcher.attachMessage(ObserverType.OBSERVER_ROOM, roomObserver, host);
    }

    @Override
    public void onKeyboardShow() {
    }
    /**
     * Makes the root view lay itself out again after the soft keyboard closes.
     */
    @Override
    public void onKeyboardHide() {
        rootView.requestLayout();
    }
    /**
     * 初始化界面控件
     *
     * @param root
     */
    protected void initViews(View root) {
        // One listener instance serves every button below and tells them apart by view id in
        // ClickListener2.onClick.
        clickListener = new ClickListener2();


        layoutUserAct = root.findViewById(R.id.layout_user_act);
        // 查看更多在线用户
        ImageView moreTv = (ImageView) root.findViewById(R.id.more_tv);
        moreTv.setOnClickListener(clickListener);

        ImageView privateMsgBtn = (ImageView)root.findViewById(R.id.private_msg);
        privateMsgBtn.setOnClickListener(clickListener);


        ImageView orderSong = (ImageView) root.findViewById(R.id.order_song_tv);
        orderSong.setOnClickListener(clickListener);

        root.findViewById(R.id.liveroom_private_gift).setOnClickListener(clickListener);

        // 是否显示分享按钮
        ImageView shareTv = (ImageView) root.findViewById(R.id.share_tv);
        // The share button's visibility follows FeatureFlags.bannerEnabled, but its click listener
        // is attached either way.
        if (FeatureFlags.bannerEnabled) {
            shareTv.setVisibility(View.VISIBLE);
        } else {
            shareTv.setVisibility(View.GONE);

        }
        shareTv.setOnClickListener(clickListener);

        ImageView trueLoveImg = (ImageView) root.findViewById(R.id.iv_true_love);
        trueLoveImg.setOnClickListener(clickListener);


        // 显示礼物带来的连击提示
        ImageView giftToast = (ImageView) root.findViewById(R.id.iv_gift_double_hit);
        giftToast.setImageResource(R.drawable.kwjx_room_guide_gift2);

        /********************** 真爱团入队滑动特权滑动开始***************************/
        tequanLayout1 = (LinearLayout) root.findViewById(R.id.tequan1);
        tequanLayout2 = (LinearLayout) root.findViewById(R.id.tequan2);
        xiangqingLayout = (LinearLayout) root.findViewById(R.id.xiangqingLayout);
        renshuLayout = (RelativeLayout) root.findViewById(R.id.renshuLayout);
        wareBradgeLayout = (LinearLayout) root.findViewById(R.id.wareBradgeLayout);


        tequanLayout1.setOnClickListener(clickListener);
        tequanLayout2.setOnClickListener(clickListener);
        renshuLayout.setOnClickListener(clickListener);
        xiangqingLayout.setOnClickListener(clickListener);
        wareBradgeLayout.setOnClickListener(clickListener);

        progressStack = (ArcProgressStackView) root.findViewById(R.id.apsv);
        // One arc model is given: empty title, progress 100, the given colour.
        // AnimatorFlagListener only tracks whether the last animation was cancelled.
        ArrayList<ArcProgressStackView.Model> models = new ArrayList<>();
        models.add(new ArcProgressStackView.Model("", 100f, 0, Color.parseColor("#ffa061")));
        progressStack.setModels(models);
        progressStack.setAnimatorListener(new AnimatorFlagListener());

        /********************** 真爱团入队滑动特权滑动结束 ****************************/

        controlView = root.findViewById(R.id.layout_control_and_sendmsg);
        currentGiftImg = (SimpleDraweeView) root.findViewById(R.id.current_gift_img);
        currentGiftCount = (TextView) root.findViewById(R.id.current_gift_count_tv);
        currentGiftRl = root.findViewById(R.id.current_gift_rl);
        currentGiftRl.setOnClickListener(clickListener);
        root.findViewById(R.id.close).setOnClickListener(clickListener);
        root.findViewById(R.id.close_wancheng).setOnClickListener(clickListener);
        root.findViewById(R.id.zhenaituan_enter_view).setOnClickListener(clickListener);
        root.findViewById(R.id.zhenaituan_wancheng_view).setOnClickListener(clickListener);
        kaitongBtn = (RelativeLayout) root.findViewById(R.id.zhenaituan_kaitong_btn);
        kaitongBtn.setOnClickListener(clickListener);

        // 拉取最近的礼物记录
        loadGiftHistory();

        // Creates the RoomControl only if none exists yet.
        isAutoScroll();

        View editText = chatFrame.findViewById(R.id.edit_text);
        editText.setBackgroundResource(R.drawable.kwjx_room_bg_input_edit2);

        // A tap always records the speak-click event. When the user is logged out, mode 1 is
        // recorded and releasePanel shows the login alert and returns false. When logged in, the
        // input focuses at once with no target user and the public hint.
        editText.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                StatUtils.onTrack("room_speak_click");
                if (!Modules.getLiveModule().isLoggedIn()) {
                    AudioModeHelper.setMode(1);
                }
                if (releasePanel() && chatControl != null) {
                    chatControl.setTargetUser(null);
                    chatControl.setHint("快和大家聊天吧");
                    chatControl.requestInputFocus();
                }
            }
        });
        privateGiftIcon = (ImageView) root.findViewById(R.id.liveroom_private_gift);
        privateGiftIcon.setImageResource(R.drawable.kwjx_pay_back_anima_gif);
        guideAnimation = (AnimationDrawable) privateGiftIcon.getDrawable();
        animationTask = new ObserverManager.Callback2() {

            @Override
            public void onTick() {
                // Stopping first makes start() replay from the first frame, because
                // AnimationDrawable.start() does nothing while the animation is already running.
                guideAnimation.stop();
                // After releaseResources has set the field to null, the animation stays stopped
                // and nothing is posted again.
                if (animationTask == null) {
                    return;
                }

                guideAnimation.start();
                // Any queued copy is cancelled before posting, so only one tick is pending at a
                // time. The first tick comes 3000 ms after init and later ones every 7000 ms.
                ObserverManager.cancel(animationTask);
                ObserverManager.postDelayed(7000, animationTask);
            }
        };

        ObserverManager.postDelayed(3000, animationTask);
    }

    private void showLightBitmap(int toPosition) {
    }

    @Override
    protected void initControls() {
        super.initControls();

        // The new input control reports its state through controlCallback, which is registered
        // right after creation.
        chatControl = new RoomInputControl(context, rootView, roomPanel, true, false,true, eventHost);
        chatControl.setStateListener(controlCallback);
        // 私聊 (private_msg) starts a chat through the menu's controller
        showChatMenu(false);

    }

    private void loadGiftHistory() {
        final RoomState room = RoomManager.getInstance().getRoom();
        // Without a room or an anchor id, the network step is skipped and the enter message is
        // queued directly.
        if (room != null && StringUtils.isNotEmpty(room.getAnchorId())) {
            final String url = LiveUrls.getRoomGiftUrl(room.getAnchorId());
            // Network and JSON work run on a KwThreadPool thread. UI updates leave this thread
            // through ObserverManager.post in dispatchToControl.
            KwThreadPool.runThread(new Runnable() {

                @Override
                public void run() {

                    try {
                        HttpSession session = new HttpSession();
                        HttpResponse response = session.request(url);
                        // A failed response, an empty body or a status other than "1" each fall
                        // back to initPanel, so the enter message still appears.
                        if (response != null && response.isSuccess()) {
                            String content = response.getString();
                            if (!StringUtils.isNotEmpty(content)) {
                                initPanel();
                                return;
                            }
                            JSONObject jsonObj = new JSONObject(content);
                            String status = jsonObj.optString("status");
                            if (!"1".equals(status)) {
                                initPanel();
                                return;
                            }

                            dispatchToControl(jsonObj);
                        } else {
                            initPanel();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } else {
            initPanel();
        }
    }

    private void dispatchToControl(JSONObject jsonObj) throws JSONException {
        if (jsonObj == null) {
            return;
        }
        JSONArray jsonArray = jsonObj.optJSONArray("giftlist");

        // A missing or empty giftlist skips message building and goes straight to initPanel.
        if (jsonArray != null && jsonArray.length() > 0) {
            final ArrayList<MyMessage> messages = new ArrayList<>();
            final int len = jsonArray.length();
            // 最多取前10条，倒序加入
            for (int i = (len > 10 ? 10 : len) - 1; i >= 0; i--) {
                String giftObj = jsonArray.optString(i);
                JSONObject jsonGift = new JSONObject(giftObj);
                JSONObject json = new JSONObject();
                // Server fields are renamed to the notifygift keys: uid becomes fid, sender
                // becomes fn, reciver becomes tn and onlinestatus becomes fonlinestatus. cnt, tid
                // and tm keep their names, and each missing field becomes "".
                json.put("cmd", "notifygift");
                json.put("cnt", jsonGift.optString("cnt", ""));
                json.put("fid", jsonGift.optString("uid", ""));
                json.put("tid", jsonGift.optString("tid", ""));
                json.put("fn", jsonGift.optString("sender", ""));
                json.put("tn", jsonGift.optString("reciver", ""));
                json.put("fonlinestatus", jsonGift.optString("onlinestatus", ""));
                json.put("tm", jsonGift.optString("tm", ""));
                // 获取礼物price
                String id = jsonGift.optString("id", "");
                json.put("gid", id);
                int num = jsonGift.optInt("cnt", 0);
                // Integer.parseInt throws NumberFormatException when "id" is missing (optString
                // default "") or not numeric; that escapes this method and is caught only by the
                // broad catch in loadGiftHistory, so initPanel is then never called.
                GiftInfo gift = RoomManager.getInstance().findGiftById(Integer.parseInt(id));
                if (gift != null) {
                    json.put("giftname", gift.getName());
                    // Gift name and coin are added only when the id matches a known gift. Coin is
                    // count times price, so cnt 5 at price 20 gives 100. A cnt that cannot be read
                    // as a number counts as 0.
                    json.put("coin", num * gift.getPrice());
                }
                MyMessage msg = new MyMessage();
                msg.setJsonObject(json);
                messages.add(msg);

            }
            if (chatList == null) {
                return;

            }
            // The chat list is updated and initPanel called from a callback posted through
            // ObserverManager, not from the pool thread.
            ObserverManager.post(new ObserverManager.Callback2() {

                @Override
                public void onTick() {
                    if (messages.size() > 0) {
                        chatList.addChatItem(messages);
                    }
                    initPanel();
                }
            });

        } else {
            initPanel();
        }

    }

    private void initPanel() {
        // Waits 1500 ms before building the enter message, and reads user and room at that moment
        // rather than when queued.
        ObserverManager.postDelayed(1500, new ObserverManager.Callback2() {

            @Override
            public void onTick() {
                UserInfo2 user = Modules.getLiveModule().getCurrentUser();
                RoomState roomState = Modules.getRoomModule().getRoom();
                // Without a current user, a room or a non-empty display name, no enter message is
                // built.
                if (user == null || roomState == null || !StringUtils.isNotEmpty(user.getDisplayName())) {
                    return;
                }
                // Only display names shorter than 10 characters get an enter message: "123456789"
                // qualifies, "1234567890" does not.
                if (user != null && StringUtils.isNotEmpty(user.getDisplayName()) && user.getDisplayName().length() < 10) {
                    LiveUserInfo roomConfig = roomState.getConfig();
                    String idenString = user.getCarId();
                    // Uses the room config's car when it is non-empty and not "0", otherwise the
                    // user's own car id.
                    String ownerCar = roomConfig != null && StringUtils.isNotEmpty(roomConfig.getCar()) && !"0".equals(roomConfig.getCar()) ? roomConfig.getCar()
                            : idenString;
                    try {
                        JSONObject json = new JSONObject();
                        json.put("cmd", "notifyenter");
                        json.put("car", ownerCar);
                        json.put("nickname", user.getNickname());
                        json.put("richlvl", user.getRichLevel());
                        json.put("id", user.getDisplayName());
                        json.put("identity", user.getIdentity());
                        json.put("onlinestatus", user.getOnlineStatus());

                        json.put("ext", UserPair.toJson(user, roomState.getSubtitle()));
                        // The built notifyenter JSON goes through handleEnterJson, the same
                        // handler an enter notice passes through.
                        handleEnterJson(json);

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Login gate used by most actions. When logged out, it shows the close-room alert and returns
     * false, and callers then stop.
     */
    private boolean releasePanel() {
        if (!Modules.getLiveModule().isLoggedIn()) {
            AlertDialogs.closeRoomAlert();
            return false;
        }

        return true;
    }

    private class ClickListener2 implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            int id = view.getId();
            // onLayoutReady runs whether or not the user is logged in. When logged out, mode 2 is
            // also recorded so the action is replayed after the toggle event.
            if (id == R.id.liveroom_private_gift) {
                if(!Modules.getLiveModule().isLoggedIn()){
                    AudioModeHelper.setMode(2);
                }

                onLayoutReady();
            } else if (id == R.id.zhenaituan_kaitong_btn) {
                StatUtils.onTrack("room_addtruelove_click");
                // Only logged-in users get past this point. The user's own room is refused with a
                // toast.
                if (releasePanel()) {
                    String isAnchorId = Modules.getLiveModule().getCurrentUser().getDisplayName();
                    String clickId = Modules.getRoomModule().getRoomInfo().getAnchorUid();
                    if (isAnchorId.equals(clickId)) {
                        ToastUtil2.showToast("不能加入自己的真爱团");
                    } else {
                        // Coin is parsed from the user's string balance. Below 100, the user is
                        // sent to the pay page with a low-balance toast; otherwise the 100-coin
                        // confirmation dialog opens.
                        int my_coin = Integer.parseInt(Modules.getLiveModule().getCurrentUser().getCoin());
                        if (my_coin < 100) {
                            JumpUtils.jumpToPayDetail(1);
                            ToastUtil2.showToast("账户余额不足");
                        }else {
                            isVipRole();
                        }
                    }

                }
            } else if (id == R.id.close || id == R.id.zhenaituan_enter_view) {

                enterLayout.setVisibility(View.GONE);
            } else if (id == R.id.close_wancheng || id == R.id.zhenaituan_wancheng_view) {
                completeLayout.setVisibility(View.GONE);
            } else if (id == R.id.more_tv) { // 显示更多
                // Does nothing when roomPanel has not been created. Otherwise the task bubble is
                // hidden before the panel shows more users.
                if (roomPanel != null) {
                    setTaskBubbleVisible(View.GONE);
                    roomPanel.showMore();

                }

            } else if (id == R.id.share_tv) {
                // Share content is rebuilt from the current room on every tap before the dialog
                // opens.
                shareInfo = new ShareHelper().buildShareContent(Modules.getRoomModule().getRoom(),
                        context);
                showShareDialog();
            } else if (id == R.id.current_gift_rl) {
                sendLastGift();

            } else if (id == R.id.order_song_tv) { // 点歌按钮
                // When offline, a toast is shown and song selection is not opened.
                if (!NetworkStateUtil.isConnected()) {
                    ToastUtil2.showToast("没有联网，暂时不能使用哦");
                    return;
                }


                JumpUtils.jumpToSelectSong(1);
            } else if (id == R.id.private_msg) {
                // Mirrors the mode-6 resume in userInfoObserver, but dispatches the input event
                // without a delay.
                if (!Modules.getLiveModule().isLoggedIn()) {
                    AudioModeHelper.setMode(6);
                }
                if (releasePanel()) {
                    // 直接显示输入框
                    setMsgBubbleVisible(View.GONE);
                    final LiveUserInfo userInfo = Modules.getRoomModule().getRoom().getConfig();
                    ObserverManager.dispatch(ObserverType.OBSERVER_ROOM_INPUT_EVENT,
                            new ObserverManager.ObserverCallback<ItemListCallback>() {

                                @Override
                                public void onNotify() {
                                    observer.onItemInserted(userInfo, 2);
                                }
                            });
                }
            } else if (id == R.id.iv_true_love) {
                // giftShown mirrors the admin flag set by roomObserver. When set, the fan-group
                // page opens; otherwise anchor info is shown.
                if (hasGiftShown()) {

                    updateChatFlags();
                } else {
                    showZhuboInfo();
                }

            } else if (id == R.id.xiangqingLayout || id == R.id.renshuLayout
                    || id == R.id.tequan1 || id == R.id.tequan2) {

                StatUtils.onTrack("room_truelovelist_click");
                updateChatFlags();

            } else if (id == R.id.wareBradgeLayout) {
                RoomState room = Modules.getRoomModule().getRoom();
                if (room != null) {
                    // Badge opening is keyed by the room config's id and skipped when there is no
                    // room.
                    String singerId = room.getConfig().getId();
                    Modules.getRoomModule().openWareBadge(singerId);
                }
            }
        }
    }

    @Override
    public void releaseResources() {
        // The animation task is cancelled while the field still holds it, then set to null so a
        // tick already running will not repost.
        super.releaseResources();
        initScrollButton();
        ObserverManager.cancel(animationTask);
        animationTask = null;
    }

    @Override
    public void bindLayout() {

        if (giftPanel != null) {

            giftPanel.release();
        }

        if (liveBase != null) {

            liveBase.dismissPopup();
        }
    }

    @Override
    public void refreshSingerInfo() {
        super.refreshSingerInfo();

        // A room switch clears old messages and resets the list's initial info before new gift
        // history is loaded.
        if (chatList != null) {
            // 切换房间需清空列表
            chatList.clearList();
            chatList.refreshChatInitInfo(buildInitInfo());
        }

        loadGiftHistory();

        // Allows the fan notice to be sent once again in the new room, and hides the last-gift
        // shortcut.
        fanNoticeShown = false;
        if (currentGiftRl != null && currentGiftRl.isShown()) {
            currentGiftRl.setVisibility(View.GONE);
        }
    }

    @Override
    public void onLayoutReady() {
        // Sends the room config to the room input through ChatEventDispatcher; does nothing when
        // there is no room.
        RoomState room = Modules.getRoomModule().getRoom();
        if (room != null) {
            ChatEventDispatcher.notifyRoomInput(room.getConfig());
        }

    }

    private void isAutoScroll() {

        if (roomControl == null) {
            roomControl = new RoomControl(context, rootView);
        }
    }


    /**
     * Releases the RoomControl created by isAutoScroll, without creating a new one.
     */
    private void initScrollButton() {
        if (roomControl != null) {
            roomControl.release();
        }
    }

    /**
     * After the login gate, opens the fan-group web page with the room config's id, pic, nickname
     * and rid, each replaced by "" when empty. Does nothing when there is no room config.
     */
    public void updateChatFlags() {
        if (!releasePanel()) {
            return;
        }
        LiveUserInfo roomConfig = null;
        RoomState room = Modules.getRoomModule().getRoom();
        if (room != null) {
            roomConfig = room.getConfig();
        }
        if (roomConfig != null) {
            /**带上主播真爱团id**/
            JumpUtils.jumpToWebMall(LiveUrls.getFansGroupPageUrl(StringUtils.isNotEmpty(roomConfig.getId()) ? roomConfig.getId() : "",
                    StringUtils.isNotEmpty(roomConfig.getPic()) ? roomConfig.getPic() : "",
                    StringUtils.isNotEmpty(roomConfig.getNickname()) ? roomConfig.getNickname() : "",
                    StringUtils.isNotEmpty(roomConfig.getRid()) ? roomConfig.getRid() : ""), "主播真爱团", "", false);
        }
    }

    /**
     * The confirmation names the same 100-coin cost that the click handler checks. The dialog
     * cannot be cancelled and has no close button, so only confirm or cancel dismisses it.
     */
    public void isVipRole(){ //弹出对话框
        KwDialog kwDialog = new KwDialog(MainActivity.getInstance(), -1);
        kwDialog.setMessage("您确定花费100星币开通1个月的真爱团？");
        kwDialog.setOkButton(R.string.kwjx_alert_confirm, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirm sends the current user's display name and picture with the room config's
                // id to openTrueLove, and is skipped when that id is null.
                String headpath = Modules.getLiveModule().getCurrentUser().getDisplayPic();
                String userid = Modules.getLiveModule().getCurrentUser().getDisplayName();

                LiveUserInfo userConfig = null;
                RoomState config = Modules.getRoomModule().getRoom();
                if (config != null) {
                    userConfig = config.getConfig();
                }
                if(userConfig!= null && userConfig.getId() != null){

                    Modules.getRoomModule().openTrueLove(userid,headpath,userConfig.getId());
                }

            }
        });
        kwDialog.setCancelButton(R.string.kwjx_alert_cancel, null);
        kwDialog.setCancelable(false);
        kwDialog.setCloseButtonVisible(false);
        kwDialog.show();
    }

    private void sendBarrage(final String msg) {
        // Room name and room id come from the base class. A successful send appends the returned
        // message JSON to the chat.
        BarrageSender.sendBarrage(this.roomName, this.roomId, msg, new Callback2<BarrageCount>() {

            @Override
            public void onSuccess(BarrageCount data) {
                if (data.isSuccess()) {
                    LogMgr.d(TAG, String.format("发送弹幕成功:%s", msg));
                    addMessage(data.getMessageJson());
                } else {
                    LogMgr.d(TAG, String.format("发送弹幕失败:%s", data.getStatusDesc()));
                    // Three status codes get their own handling: two string-resource toasts and
                    // the balance dialog. Any other code toasts the server's status description.
                    switch (data.getStatus()) {
                        case 20199:
                            ToastUtil2.showToast(R.string.chat_tip_forbid);
                            break;
                        case 20205:
                            ToastUtil2.showToast(R.string.chat_tip_blacklist);
                            break;
                        case 20207:
                            showBalanceDialog();
                            break;

                        default:
                            ToastUtil2.showToast(String.format("发送弹幕失败:%s", data.getStatusDesc()));
                            break;
                    }
                }
            }

            @Override
            public void onFailure(String msg, Throwable tr) {
                // Transport failures are logged as errors and shown to the user with the same
                // prefix used for status failures.
                msg = String.format("发送弹幕失败:%s", msg);
                LogMgr.e(TAG, msg);
                ToastUtil2.showToast(msg);
            }
        });
    }

    /**
     * Records whether the progress-stack animation was cancelled: each start clears the flag and a
     * cancel sets it.
     */
    private class AnimatorFlagListener implements Animator.AnimatorListener {

        private boolean cancelled;

        @Override
        public void onAnimationStart(Animator animation) {
            cancelled = false;
        }

        @Override
        public void onAnimationEnd(Animator animation) {
        }

        @Override
        public void onAnimationCancel(Animator animation) {
            cancelled = true;
        }

        @Override
        public void onAnimationRepeat(Animator animation) {
        }
    }

}
