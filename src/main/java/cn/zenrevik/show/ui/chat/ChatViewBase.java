/*
 * Builds and drives the chat overlay of a live room: the constructor registers three observers on
 * the given MessageHost, finds the chat list, gift frames, light view, fan badge layouts and
 * bubbles under the root view, and hands both gift frames and the bullet layout to the
 * ChatFrameQueue. Incoming JSON goes through addMessage, which posts to ObserverManager before
 * appending to the ChatListView and jumps to the last item only while autoScroll holds. Gift
 * sending runs through handleMessage, which creates the GiftPopupWindow2 on first use and, while
 * isMuted and a password check are pending, parks the target in pendingMsg until onStreamReady.
 * RoomInputControl callbacks toggle chatLocked, the fragment's bottom bar and the right nav
 * switch. Subclasses implement bindLayout and may override the empty lifecycle hooks, and the
 * one-line aliases at the end forward other method names to these methods.
 */
package cn.zenrevik.show.ui.chat;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zenrevik.jx.base.utils.KwLevelUtils;
import cn.zenrevik.jx.base.utils.StringUtils;
import cn.zenrevik.jx.chat.entity.ChatInitInfo;
import cn.zenrevik.jx.chat.entity.MyMessage;
import cn.zenrevik.jx.chat.widget.ChatListView;
import cn.zenrevik.jx.chat.widget.span.NameSpan;
import cn.zenrevik.jx.chat.widget.span.ShareSpan;
import cn.zenrevik.lib.R;
import cn.zenrevik.show.base.config.AppConfig2;
import cn.zenrevik.show.base.config.ConfigFacade;
import cn.zenrevik.show.base.constants.PermissionConfig;
import cn.zenrevik.show.base.model.GiftInfo;
import cn.zenrevik.show.base.model.LiveRoom;
import cn.zenrevik.show.base.model.LiveUserInfo;
import cn.zenrevik.show.base.model.RoomState;
import cn.zenrevik.show.base.model.TrueLoveInfo;
import cn.zenrevik.show.base.model.UserInfo2;
import cn.zenrevik.show.base.utils.DeviceInfo;
import cn.zenrevik.show.base.utils.ErrorReporter;
import cn.zenrevik.show.base.utils.ImageLoader2;
import cn.zenrevik.show.base.utils.LiveUrls;
import cn.zenrevik.show.base.utils.PermissionsUtil;
import cn.zenrevik.show.base.utils.ScreenUtility;
import cn.zenrevik.show.base.utils.StatUtils;
import cn.zenrevik.show.base.utils.ToastUtil2;
import cn.zenrevik.show.observer.HostMessageDispatcher;
import cn.zenrevik.show.observer.MessageHost;
import cn.zenrevik.show.observer.ObserverManager;
import cn.zenrevik.show.observer.ObserverType;
import cn.zenrevik.show.manager.Modules;
import cn.zenrevik.show.callback.ItemListCallback;
import cn.zenrevik.show.listener.ActivityListenerAdapter;
import cn.zenrevik.show.listener.LiveRoomListenerAdapter;
import cn.zenrevik.show.listener.StreamCallbackAdapter;
import cn.zenrevik.show.live.activities.MainActivity;
import cn.zenrevik.show.mod.chat.ChatProtocol;
import cn.zenrevik.show.mod.liveinfo.LiveInfoResponse;
import cn.zenrevik.show.mod.response.FlagHolder;
import cn.zenrevik.show.mod.response.RoomManager;
import cn.zenrevik.show.mod.share.ShareHelper;
import cn.zenrevik.show.ui.chat.listener.BasePopupListener;
import cn.zenrevik.show.ui.chat.listener.ViewMode;
import cn.zenrevik.show.ui.chat.c.ChatMessage;
import cn.zenrevik.show.ui.chat.gift.ChatFrameQueue;
import cn.zenrevik.show.ui.chat.gift.GiftPopupWindow2;
import cn.zenrevik.show.ui.chat.b.ChatUserView;
import cn.zenrevik.show.ui.chat.light.HeartBitmaps;
import cn.zenrevik.show.ui.chat.light.LightView;
import cn.zenrevik.show.ui.chat.view.GiftAnimShowView;
import cn.zenrevik.show.ui.common.KwDialog;
import cn.zenrevik.show.ui.fragment.BaseFragment;
import cn.zenrevik.show.ui.livebase.LiveSharePopup;
import cn.zenrevik.show.ui.popwindow.LiveRecordSharePopup;
import cn.zenrevik.show.ui.room.control.CarEnterHelper;
import cn.zenrevik.show.ui.room.control.PriChatController;
import cn.zenrevik.show.ui.room.control.RedPacketPopupManager;
import cn.zenrevik.show.ui.room.control.RoomControl;
import cn.zenrevik.show.ui.room.control.RoomInputControl;
import cn.zenrevik.show.ui.room.control.RoomRightNavController;
import cn.zenrevik.show.ui.room.widget.ResizeLayout;
import cn.zenrevik.show.ui.room.widget.RoomSharePopup;
import cn.zenrevik.show.ui.utils.AlertDialogs;
import cn.zenrevik.show.ui.utils.JumpUtils;
import cn.zenrevik.show.ui.view.EdgeTransparentView;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * chatControl is read in many places but never assigned in this class, so every branch guarded by
 * a chatControl null check is skipped until a subclass sets the field.
 */
public abstract class ChatViewBase {

    /**
     * Taken from the root view in the constructor and used for every dialog, popup and resource
     * lookup here.
     */
    protected Context context;

    protected View rootView;

    /**
     * One instance is shared by the gift bullet layout, the chat frame and the scroll-to-bottom
     * button, and it branches on the clicked view's id.
     */
    protected ClickHandler clickHandler;

    /**
     * Not assigned in this class; ShareClickListener calls dismissPopup on it before it shows
     * either share popup.
     */
    protected LiveSharePopup liveBase;

    protected ResizeLayout chatFrame;

    protected ChatListView chatList;

    /**
     * Both gift frames are handed to giftAnimator in the constructor, and hideGiftViews hides
     * them.
     */
    private GiftAnimShowView firstGiftView;

    private GiftAnimShowView secondGiftView;

    protected View controlView;

    protected RelativeLayout enterLayout;

    protected RelativeLayout completeLayout;

    protected RelativeLayout lvlUpLayout;

    /**
     * Replaced through setShareInfo, or rebuilt from the current room state when a share span in
     * the chat list is clicked.
     */
    protected LiveInfoResponse shareInfo;

    /**
     * Picks the source tag for the share popup: RecordView gives "live", ViewerView gives
     * "liveplay", and any other mode leaves it null.
     */
    protected ViewMode viewType;
    protected ChatFrameQueue giftAnimator;

    /**
     * Every use in this class checks it for null first.
     */
    protected final RoomRightNavController roomPanel;

    protected BaseFragment fragment;
    /**
     * Used for the three observer registrations in the constructor and passed on to each
     * GiftPopupWindow2 this class creates.
     */
    protected MessageHost eventHost;

    /**
     * Package-private so that ShareClickListener can create and reuse the same RoomSharePopup;
     * whichever side calls first creates it.
     */
    RoomSharePopup shareDialog;
    /**
     * dismissPopup sets this to null, which the record listener in ShareClickListener treats as
     * the popup having gone away.
     */
    LiveRecordSharePopup popupWindow;
    private TextView leaveText;
    /**
     * Replaced by a new object on each buildInitInfo call.
     */
    public ChatInitInfo initInfo;
    /**
     * Room state snapshot taken in buildInitInfo; ShareClickListener reads it to decide whether
     * the stream has started.
     */
    RoomState anchorInfo;
    private Animation rotateAnim;
    private ImageView lvlUpGlow;
    private ImageView richLevelImg;
    private TextView fansUserText;
    private TextView fansGradeText;
    protected EdgeTransparentView edgeView;
    private View enterShowView;
    private LightView lightView;
    /**
     * Width and height given to each LightParticle that showLightBitmap adds.
     */
    private float yumaoWidth;
    private float yumaoHeight;
    protected TextView viewerCountText;
    private View giftBulletLayout;
    private View taskBubble;
    private View msgBubble;
    /**
     * Overwritten only when the room module returns non-null singer info, so an earlier value
     * survives a null result.
     */
    public LiveRoom singerInfo;

    /**
     * 消息列表
     */
    private List<MyMessage> messages = new ArrayList<MyMessage>();

    protected GiftPopupWindow2 giftPanel;
    protected String roomId = "";
    protected String roomName = "";
    protected String userName = "";

    /**
     * onRecordStart moves the queue head into pendingTask, and onRecordEnd hides it and appends it
     * back to pendingQueue.
     */
    private ChatUserView pendingTask;
    private Queue<ChatUserView> pendingQueue = new LinkedList<ChatUserView>();

    /** 是否锁定聊天 */
    protected boolean chatLocked = false;

    /** 是否正在录音 */
    protected boolean isRecording = false;

    private ChatCallback chatCallback = new ChatCallback();

    /**
     * Count from the last gift send, replayed by sendLastGift.
     */
    protected int lastIndex;

    /**
     * Set through setGiftShown or setFansMember; when pendingFlag is set, handleMessage passes it
     * to giftPanel.setKeepOpen for the anchor.
     */
    private boolean giftShown = false;

    private boolean pendingFlag = false;

    private boolean isAvailable = false;

    private String tag = "0";
    /**
     * Created once by initPanel, registered as the right nav's gift listener and released by
     * releasePanel.
     */
    protected RedPacketPopupManager controlPanel;
    protected RoomControl roomControl;

    /**
     * The three listeners are field initializers, so they are already built when they are
     * registered here, before any view is looked up.
     */
    public ChatViewBase(View ll, ChatFrameQueue sp, ViewMode id, RoomRightNavController pop, MessageHost observerContainer, BaseFragment c) {
        context = ll.getContext();
        rootView = ll;
        viewType = id;
        giftAnimator = sp;
        roomPanel = pop;
        fragment = c;
        eventHost = observerContainer;
        // 注册观察者
        HostMessageDispatcher.attachMessage(ObserverType.OBSERVER_ROOM_INPUT_EVENT, inputListener, observerContainer);
        HostMessageDispatcher.attachMessage(ObserverType.OBSERVER_JAVASCRIPT, jsListener, observerContainer);
        HostMessageDispatcher.attachMessage(ObserverType.OBSERVER_USERINFO, userInfoListener, observerContainer);
        // clickHandler must exist before initScrollButton, which attaches it to the scroll button.
        clickHandler = new ClickHandler();
        chatFrame = (ResizeLayout) ll.findViewById(R.id.layout_chat_frame);
        chatList = (ChatListView) ll.findViewById(R.id.chat_list);
        // The width is the screen's short side minus 100dp: on a 1080 px short side where
        // dpToPx(100) is 300, the list is 780 px wide. The 140dp height applies only when the list
        // has no layout params yet.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) chatList.getLayoutParams();
        if (params == null) {
            params = new FrameLayout.LayoutParams(DeviceInfo.screenShortSide - ScreenUtility.dpToPx(100), ScreenUtility.dpToPx(140));
        }else {
            params.width = DeviceInfo.screenShortSide - ScreenUtility.dpToPx(100);
        }

        chatList.setLayoutParams(params);
        chatList.setTouchInterceptListener(new TouchListener());

        edgeView = (EdgeTransparentView) ll.findViewById(R.id.etv_phone);
        // Runs after chatList is found because it installs the scroll listener on the list.
        initScrollButton();

        // buildInitInfo also fills initInfo, anchorInfo and currentUserId as side effects.
        chatList.init(buildInitInfo(), messages);
        chatList.setItemClickListener(new ChatListView.MessageListItemClickListener() {

            // Returns false after handing the message to ChatProtocol.
            @Override
            public boolean onItemClick(MyMessage msg) {
                ChatProtocol.handleIncomingMessage(msg);
                return false;
            }

            @Override
            public void onUserAvatarClick(MyMessage msg) {
            }

            @Override
            public void onShareClick(ShareSpan docid) {
                // shareInfo is rebuilt before showShareDialog runs its permission check, so it is
                // refreshed even when the dialog does not open.
                shareInfo = new ShareHelper().buildShareContent(Modules.getRoomModule().getRoomState(), context);
                showShareDialog();
            }

            @Override
            public void onUserNameClick(NameSpan aid) {
                StatUtils.onTrack("chat_userhead_click");
                ChatProtocol.openUserCard(aid);
            }
        });

        enterShowView = ll.findViewById(R.id.enter_show_view);
        enterShowView.setVisibility(View.GONE);
        lightView = (LightView) ll.findViewById(R.id.lightview);
        lightView.start();
        int startPointWidth = context.getResources().getDimensionPixelOffset(R.dimen.light_view_width);
        int btnDimenOffset = context.getResources().getDimensionPixelOffset(R.dimen.chat_func_btn_size);
        // The particle start x is the light view width minus one function button size, e.g. 120 px
        // minus 40 px gives 80 px.
        int lightViewStartPointWidth = startPointWidth - btnDimenOffset;

        lightView.setStartX(lightViewStartPointWidth);
        yumaoWidth = context.getResources().getDimension(R.dimen.yumao_width);
        yumaoHeight = context.getResources().getDimension(R.dimen.yumao_height);

        firstGiftView = new GiftAnimShowView(ll.findViewById(R.id.layout_first_gift));
        secondGiftView = new GiftAnimShowView(ll.findViewById(R.id.layout_second_gift));

        // The first frame is queued before the second.
        giftAnimator.addPendingFrame(firstGiftView);
        giftAnimator.addPendingFrame(secondGiftView);

        leaveText = (TextView) chatFrame.findViewById(R.id.text_actor_leave);
        controlView = chatFrame.findViewById(R.id.layout_control_and_sendmsg);
        enterLayout = (RelativeLayout) chatFrame.findViewById(R.id.zhenaituan_enter_view);
        completeLayout = (RelativeLayout) chatFrame.findViewById(R.id.zhenaituan_wancheng_view);
        lvlUpLayout = (RelativeLayout) chatFrame.findViewById(R.id.zhenaituan_lvlup_view);

        rotateAnim = AnimationUtils.loadAnimation(context, R.anim.kwjx_lvlup_rotate_anim);
        lvlUpGlow = (ImageView) chatFrame.findViewById(R.id.fanslvlup_guang);
        richLevelImg = (ImageView) chatFrame.findViewById(R.id.fanslvlup_richlvl);
        fansUserText = (TextView) chatFrame.findViewById(R.id.fanslvlup_user);
        fansGradeText = (TextView) chatFrame.findViewById(R.id.fanslvlup_grade);

        viewerCountText = (TextView) chatFrame.findViewById(R.id.chakanNum);

        giftBulletLayout = (View) chatFrame.findViewById(R.id.lay_gift_bullet_ll);
        giftBulletLayout.setOnClickListener(clickHandler);
        // The bullet layout serves as the animator's container and stays invisible until something
        // shows it.
        giftAnimator.setContainer(giftBulletLayout);
        giftBulletLayout.setVisibility(View.INVISIBLE);

        chatFrame.setOnClickListener(clickHandler);
        taskBubble = chatFrame.findViewById(R.id.task_bubble);
        msgBubble = chatFrame.findViewById(R.id.msg_bubble);
        if (Modules.getRoomModule().getSingerInfo() != null) {
            singerInfo = Modules.getRoomModule().getSingerInfo();
        }

        // initControls sets the FlagHolder flag after initScrollButton has already picked the
        // scroll icon from the flag's earlier value. updateChatFlags then works out isMuted from
        // the current login state.
        initControls();
        updateChatFlags();
    }

    /**
     * A null room state leaves the fans badge and singer id unset, while the current user id is
     * always copied from the live module. The fans badge value comes from the room state's
     * getShareUrl.
     */
    protected ChatInitInfo buildInitInfo() {
        initInfo = new ChatInitInfo();
        initInfo.setRoomType(ChatInitInfo.ROOM_TYPE_PHONE);
        initInfo.setBadgeList(RoomManager.getInstance().getBadges());
        anchorInfo = Modules.getRoomModule().getRoomState();
        if (anchorInfo != null) {
            initInfo.setFansbadge(anchorInfo.getShareUrl());
            LiveUserInfo songer = anchorInfo.getConfig();
            if (songer != null) {
                initInfo.setSingerId(songer.getId());
            }
        }
        currentUserId = Modules.getLiveModule().getCurrentUserId();
        initInfo.setCurrentUserId(currentUserId);
        return initInfo;
    }

    /**
     * 加载主播信息
     */
    public void showZhuboInfo() {
        // The enter layout is shown even when no singer config is available, in which case name,
        // avatar and the anchor fetch are all skipped.
        enterLayout.setVisibility(View.VISIBLE);
        RoomState anchorInfo = Modules.getRoomModule().getRoomState();
        Modules.getLiveModule().getCurrentUserId();
        String roomId = null;
        LiveUserInfo songer = null;
        if (anchorInfo != null) {
            songer = anchorInfo.getConfig();
        }
        if (songer != null) {
            if (songer.getId() != null) {
                roomId = songer.getId();
            }
            String zhuboName = songer.getNickname();
            final TextView zhuboNameTV = (TextView) enterLayout.findViewById(R.id.zhubo_name);
            final SimpleDraweeView zhuboHeader = (SimpleDraweeView) enterLayout.findViewById(R.id.zhuboHeader);
            zhuboNameTV.setText(zhuboName);
            String iconurl = songer.getPic();
            ImageLoader2.loadImage(zhuboHeader, iconurl, R.drawable.kwjx_def_user_icon);
            // roomId stays null when the singer has no id, and it is passed to fetchAnchorInfo as
            // it is.
            Modules.getRoomModule().fetchAnchorInfo(roomId);
        }
    }

    protected void initControls() {
        // Creates the red packet manager first, then sets the FlagHolder flag.
        initPanel();
        enableFlag();
    }

    public void showChatMenu(boolean isJustVip) {
        dismissMenu();// 确保只会弹出一个菜单
        menuView = new PriChatController(context, rootView, chatControl, false, isJustVip);
        // The right nav's other-singer switch stays disabled while the private chat list is
        // visible.
        menuView.setViewListener(new PriChatController.ChatViewListener() {
            @Override
            public void onChatVisibilityChanged(boolean isVisible) {
                if (roomPanel != null) {
                    roomPanel.setOtherSingerEnabled(!isVisible);
                }
            }
        });
    }

    /**
     * Clearing the reference lets showChatMenu and every menuView null check see that no menu is
     * open.
     */
    public void dismissMenu() {
        if (menuView != null) {
            menuView.release();
            menuView = null;
        }
    }

    protected PriChatController menuView;

    protected RoomInputControl chatControl;

    /**
     * chatControl reports panel toggles through onInputPanelToggled and keyboard toggles through
     * onKeyboardToggled; the keyboard toggle drives the onRecordStart and onRecordEnd pair.
     */
    protected RoomInputControl.InputStateListener controlCallback = new RoomInputControl.InputStateListener() {

        @Override
        public void onInputPanelToggled(boolean active) {
            if (menuView != null) {
                // The first argument tells the menu which kind of toggle adjusted its content
                // height: true here for the input panel, false for the keyboard.
                menuView.setContentHeight(true, active);
            }
            updateFragmentVisible(active);
            if (roomPanel != null) {
                roomPanel.setOtherSingerEnabled(!active);
            }
            if (active) {
                onKeyboardShow();
            } else {
                onKeyboardHide();
            }
        }

        @Override
        public void onKeyboardToggled(boolean active) {
            if (menuView != null) {
                menuView.setContentHeight(false, active);
            }
            if (active) {
                onRecordStart();
            } else {
                onRecordEnd();
                if (controlView != null) {
                    // Posted rather than called directly, so the scroll runs after the current
                    // callback has returned.
                    controlView.post(new Runnable() {

                        @Override
                        public void run() {
                            scrollToBottom();
                        }
                    });
                }
            }
        }
    };

    /**
     * The bottom bar is hidden whenever the private chat list is visible; otherwise it is hidden
     * only while a panel is active. For example, active=false with the chat list open still hides
     * it.
     */
    private void updateFragmentVisible(boolean active) {
        if (fragment != null) {
            if (menuView != null && menuView.isChatVisible()) {
                fragment.showBottomBar(false);
            } else {
                fragment.showBottomBar(!active);
            }
        }
    }

    public abstract void bindLayout();

    public void onKeyboardShow() {

    }

    public void onKeyboardHide() {

    }

    /**
     * Takes a View visibility constant such as View.VISIBLE or View.GONE.
     */
    public void setChatVisibility(int show) {
        if (chatFrame != null) {
            chatFrame.setVisibility(show);
        }
    }

    public void setRoomInfo(String roomName, String roomId) {
        this.roomName = roomName;
        this.roomId = roomId;
    }

    public void setShareInfo(LiveInfoResponse shareInfo) {
        this.shareInfo = shareInfo;
    }

    public void onTextInput(String msg) {
        forwardText(msg);
    }

    /**
     * The text is passed to the gift panel as its star-coin value, and it is dropped when no panel
     * exists yet; updateCoin and setCoin arrive here as well.
     */
    protected void forwardText(String msg) {
        if (giftPanel != null) {
            giftPanel.updateStarCoin(msg);
        }
    }

    public void onAttach() {
        // for override.
    }

    public void onDetach() {
        // for override.
    }

    public void onFirstFrame() {
        // for override.
    }

    public void onLayoutReady() {
        // for override.
    }

    public void setUserName(String nick) {
        this.userName = nick;
    }

    /**
     * Only dismisses the gift panel popup; the animation frames are left alone.
     */
    public void stopGiftPlay() {
        if (giftPanel != null) {
            giftPanel.dismissIfShowing();
        }
    }

    /**
     * Returns true only when an input panel or the private chat list was open and has been closed,
     * so back is consumed only then.
     */
    public boolean handleBackPress() {
        if (chatControl != null && chatControl.isAnyPanelShown()) {
            chatControl.refreshInputPanels(true);
            if (chatControl.isPriChatShown()) {
                chatControl.onPrivateChatClosed();
            }
            return true;
        } else if (menuView != null && menuView.isChatVisible()) {
            menuView.closeChatList();
            return true;
        } else {
            return false;
        }
    }

    /**
     * Resets the FlagHolder flag that enableFlag set and stops the light view's particles.
     */
    public void releaseResources() {
        if (menuView != null) {
            menuView.release();
        }
        if (giftPanel != null) {
            giftPanel.release();
        }
        if (chatControl != null) {
            chatControl.onDestroy();
        }
        releasePanel();
        FlagHolder.setFlag(false);
        lightView.stop();
    }

    /**
     * The field is set to null even when the popup was not showing, so ShareClickListener creates
     * a new popup next time.
     */
    public void dismissPopup() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
        popupWindow = null;
    }

    /**
     * onHide makes the opposite call on each of these three controllers.
     */
    public void onShow() {
        if (chatControl != null) {
            chatControl.onResume();
        }
        if (controlPanel != null) {
            controlPanel.pause();
        }
        if (roomControl != null){
            roomControl.start();
        }
    }

    public void onHide() {
        // isRecording is cleared whether or not any controller exists.
        isRecording = false;
        if (chatControl != null) {
            chatControl.onPause();
        }
        if (controlPanel != null) {
            controlPanel.resume();
        }
        if (roomControl != null){
            roomControl.stop();
        }
    }

    public boolean isRecordingNow() {
        return isRecording;
    }

    /**
     * The guard means repeated starts without an end take at most one queued view.
     */
    public void onRecordStart() {
        if (chatLocked) {
            return;
        } else {
            chatLocked = true;
        }

        if (!pendingQueue.isEmpty()) {
            setPendingTask(pendingQueue.poll());
        }
    }

    /**
     * Because the held view goes back to the tail, the queue rotates: with [A, B], a start takes A
     * and the end leaves [B, A].
     */
    public void onRecordEnd() {
        chatLocked = false;

        if (pendingTask != null) {
            pendingTask.setVisibility(View.INVISIBLE);
            pendingQueue.add(pendingTask);
        }
        pendingTask = null;
    }

    /**
     * Asserts that no task is already held, which holds because chatLocked makes starts and ends
     * alternate.
     */
    private void setPendingTask(ChatUserView newTask) {
        ErrorReporter.assertTrue(pendingTask == null);
        newTask.setVisibility(View.INVISIBLE);
        pendingTask = newTask;
    }

    /**
     * The drawable depends on the stream flag, and the particle is added about 100 ms later
     * through ObserverManager.
     */
    public void loadLightBitmap(boolean stream) {
        int id = stream ? R.drawable.a_91 : R.drawable.a_60;
        ObserverManager.postDelayed(100, new ObserverManager.Runner() {
            @Override
            public void call() {
                showLightBitmap(id);
            }
        });
    }

    private void showLightBitmap(int id) {
        // The bitmap is loaded even when lightView is null; only the particle is skipped.
        Bitmap bitmap = HeartBitmaps.loadHeart(context, id);
        if (lightView != null) {
            LightView.LightParticle lightItem = new LightView.LightParticle(bitmap, yumaoWidth, yumaoHeight);
            lightView.addItem(lightItem);
        }
    }


    /**
     * Private chat JSON reaches the menu only while one exists.
     */
    public void dispatchJson(JSONObject msg) {
        if (menuView != null) {
            menuView.addContentItem(msg);
        }
    }

    public void addFlyWord(ChatMessage event) {
        if (chatControl != null) {
            chatControl.enqueueDanmaku(event);
        }
    }

    /**
     * True when AppConfig2.giftSp contains any of the characters "1", "2" or "3": "13" gives true,
     * "40" gives false, and null gives false.
     */
    private boolean isVipRole() {
        boolean result = false;
        if (AppConfig2.giftSp != null) {
            if (AppConfig2.giftSp.contains("3")
                    || AppConfig2.giftSp.contains("2")
                    || AppConfig2.giftSp.contains("1")) {
                result = true;
            }
        }
        return result;
    }

    /**
     * Read by handleMessage; updateChatFlags and the onToggled callback write it.
     */
    private boolean isMuted = false;

    /**
     * isMuted gates gift sending in handleMessage. A logged-out VIP is always muted. A status of 1
     * defers the decision to the async check answered in onToggled, and isMuted keeps its
     * old value until then.
     */
    private void updateChatFlags() {
        if (isVipRole()) {
            if (Modules.getLiveModule().isLogin()) {
                UserInfo2 userInfo = Modules.getLiveModule().getCurrentUser();
                if (userInfo != null) {
                    if (userInfo.getPayPassword() != null && userInfo.getPwdStatus() == 0) {
                        isMuted = true;
                    } else if (userInfo.getPwdStatus() == 1) {
                        Modules.getLiveModule().checkPwdState(userInfo.getUid(), userInfo.getSid());
                    }
                }
            } else {
                isMuted = true;
            }
        } else {
            isMuted = false;
        }
    }

    public void showShareDialog() {
        // Uses request code 9. When permission is missing, it returns before isRecording is set.
        if (!PermissionsUtil.checkPermissions(MainActivity.getInstance(), PermissionConfig.STORAGE_PERMISSIONS, 9)) {
            ToastUtil2.showToast("请在权限设置中，开启存储权限");
            PermissionsUtil.requestPermissions(MainActivity.getInstance(), PermissionConfig.STORAGE_PERMISSIONS, 9,
                    "请在权限设置中，开启存储权限");
            return;
        }
        isRecording = true;
        String from = null;
        if (viewType == ViewMode.RecordView) {
            from = "live";
        } else if (viewType == ViewMode.ViewerView) {
            from = "liveplay";
        }
        // The source tag is applied only when the popup is first created, so a later change of
        // viewType does not reach an existing popup.
        if (shareDialog == null) {
            shareDialog = new RoomSharePopup(context, from);
        }
        shareDialog.toggleAt(rootView, false);
    }

    /**
     * Registered for OBSERVER_ROOM_INPUT_EVENT. An updated item opens the gift panel and lifts the
     * bullet layout by 135dp, and a refresh drops that margin again.
     */
    private ItemListCallback inputListener = new LiveRoomListenerAdapter() {
        @Override
        public void onItemUpdated(LiveUserInfo message) {
            handleMessage(message);
            setBulletMargin(true);
        }

        @Override
        public void onRefresh() {
            setBulletMargin(false);
        }

        @Override
        public void onItemRemoved(LiveUserInfo message) {
            if (message == null) {
                return;
            }
            // Opens the anchor info page only when singer info is known and the user id is
            // non-empty.
            if (Modules.getRoomModule().getSingerInfo() != null && StringUtils.isNotEmpty(message.getId())) {
                JumpUtils.jumpToAnchorInfo(message.getId(), 0);
            }
        }

        @Override
        public void onItemAdded(LiveUserInfo user) {
            if (chatControl != null) {
                chatControl.setTargetUser(user);
                // The hint becomes "@" followed by the user's nickname, and the input takes focus.
                chatControl.setHint("@".concat(user.getNickname()));
                chatControl.requestInputFocus();
            }
        }

        @Override
        public void onItemInserted(LiveUserInfo user, int position) {
            if (menuView != null && chatControl != null && user != null) {
                // 登录状态才能聊天
                if ((Modules.getLiveModule().isLogin())) {
                    chatControl.setTargetUser(user);
                    menuView.startChat(user, position);
                }
            }
        }
    };
    /**
     * Gift target held while the web mall is open; onStreamReady shows the panel for it.
     */
    private LiveUserInfo pendingMsg;

    protected void handleMessage(LiveUserInfo message) {
        if (message == null) {
            return;
        }
        // The first panel takes the room module's need-finish flag and resets it to false, so only
        // that panel gets true.
        if (giftPanel == null) {
            boolean needToFinish = false;
            if (Modules.getRoomModule().isNeedFinish()) {
                Modules.getRoomModule().setNeedFinish(false);
                needToFinish = true;
            }
            giftPanel = new GiftPopupWindow2(chatFrame, false, false, eventHost, needToFinish);
            giftPanel.setHasPrivilegeGifts(layoutFlag);
            giftPanel.setSendListener(chatCallback);
            giftPanel.setCallback(new GiftPopupWindow2.OnAnchorInfoListener() {

                @Override
                public void onShowAnchorInfo() {
                    showZhuboInfo();
                }
            });
        }
        // This applies only when the target is the room's own anchor. If pendingFlag is set,
        // giftShown decides whether the panel stays open; otherwise a logged-in user's state
        // toward the anchor is requested.
        if (Modules.getRoomModule().getRoomState().getConfig() != null
                && Modules.getRoomModule().getRoomState().getConfig().getId().equals(message.getId())) {
            if (pendingFlag) {
                giftPanel.setKeepOpen(giftShown);
            } else {
                if (Modules.getLiveModule().isLogin() && Modules.getLiveModule().getCurrentUser() != null) {
                    String sid = Modules.getLiveModule().getCurrentUser().getSid();
                    String uid = Modules.getLiveModule().getCurrentUser().getUid();
                    Modules.getRoomModule().requestUserState(uid, sid, message.getId(), true);
                }
            }
        }
        // When muted with a password check pending, the mall page opens and the pending flag is
        // cleared, so the next call shows the panel directly.
        if (isMuted && Modules.getRoomModule().isPwdCheckPending()) {
            pendingMsg = message;
            JumpUtils.jumpToWebMallNoBar(LiveUrls.getWebMallUrl(), "", false, true, false);
            Modules.getRoomModule().setPwdCheckPending(false);
        } else {
            giftPanel.show(message);
        }
    }

    private String currentUserId;

    /**
     * Package-private for ShareClickListener; when logged out it shows the close-room alert and
     * returns false.
     */
    boolean ensureLoggedIn() {
        if (Modules.getLiveModule().isLogin()) {
            return true;
        } else {
            AlertDialogs.closeRoomAlert();
            return false;
        }
    }

    /**
     * INVISIBLE keeps the controls' layout space, unlike GONE.
     */
    protected void hideControls() {
        controlView.setVisibility(View.INVISIBLE);
    }

    protected void showControls() {
        controlView.setVisibility(View.VISIBLE);
    }

    private ImageView scrollBottomImg;

    /**
     * 充值的提示
     */
    private KwDialog balanceDialog = null;

    /**
     * A non-null field means a dialog is open, so a second call returns at once, and the dismiss
     * listener clears the field again. Both buttons only dismiss the dialog.
     */
    protected void showBalanceDialog() {
        if (balanceDialog != null)
            return;
        balanceDialog = new KwDialog(context, -1);
        balanceDialog.setTitle("余额不足");
        balanceDialog.setMessage("当前余额不足，是否前往充值");
        balanceDialog.setCancelButton("取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                balanceDialog.dismiss();
            }
        });
        balanceDialog.setOkButton("充值", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                balanceDialog.dismiss();
            }
        });
        balanceDialog.setOnDismissListener(new android.content.DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                balanceDialog = null;
            }
        });
        balanceDialog.show();
    }

    /**
     * Replays the last gift with its count as text, e.g. a send of 10 gives "10". Nothing happens
     * before the first send, because lastGift is still null.
     */
    public void sendLastGift() {
        if (lastGift != null && giftPanel != null) {
            giftPanel.sendWithCount(lastGift, String.valueOf(lastIndex));
        }
    }

    /**
     * Marks userScrolling so the scroll listener may show the scroll-to-bottom button. It also
     * closes any open input panel and returns true, which consumes that touch.
     */
    private class TouchListener implements ChatListView.TouchEventListener {

        @Override
        public boolean onTouch() {
            userScrolling = true;
            if (chatControl != null && chatControl.isAnyPanelShown()) {
                chatControl.refreshInputPanels(false);
                if(chatControl.isPriChatShown()) {
                    chatControl.onPrivateChatClosed();
                }
                return true;
            }
            return false;
        }
    }

    /**
     * Records the gift and count for sendLastGift, scrolls to the bottom and returns true.
     */
    private class ChatCallback extends BasePopupListener {
        @Override
        public boolean onGiftSend(GiftInfo info, int num) {
            scrollToBottom();
            lastGift = info;
            lastIndex = num;
            return true;
        }
    }

    protected GiftInfo lastGift;

    private class ClickHandler implements View.OnClickListener {
        @Override
        public void onClick(final View view) {
            final int id = view.getId();
            // A tap on the bullet layout or the chat frame closes any open input panel and the
            // private chat.
            if (id == R.id.lay_gift_bullet_ll || id == R.id.layout_chat_frame) {
                if (chatControl != null && chatControl.isAnyPanelShown()) {
                    chatControl.refreshInputPanels(false);
                    if(chatControl.isPriChatShown()) {
                        chatControl.onPrivateChatClosed();
                    }
                    return;
                }
            } else if (id == R.id.scroll_bottom_img) {
                if (chatList != null) {
                    scrollToBottom();
                }
            }
        }
    }

    public void hideGiftViews() {

        // INVISIBLE keeps each frame's layout space.
        if (secondGiftView != null) {
            secondGiftView.setVisibility(View.INVISIBLE);
        }

        if (firstGiftView != null) {
            firstGiftView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 聊天列表下方让出 offset 像素（给房间里弹出的引导气泡）；0 恢复原位。
     */
    public void setBottomOffset(int offset) {
        if (chatList == null) {
            return;
        }
        // Negative offsets are clamped to 0, so -20 restores the list and 48 moves it up by 48 px.
        chatList.setTranslationY(-Math.max(0, offset));
    }

    public void setPauseTipVisible(boolean show) {
        if (leaveText == null) {
            return;
        }
        leaveText.setVisibility(show ? View.VISIBLE : View.GONE);
        if (show) {
            // The config value is in seconds with a default of 30, so the default delay is 30000
            // ms.
            int delay = ConfigFacade.getInt("appconfig", "livepausetime", 30) * 1000;
            ObserverManager.postDelayed(delay, new ObserverManager.Runner() {

                @Override
                public void call() {
                    // The timer hides the tip only if it is still visible when it fires.
                    if (leaveText.getVisibility() == View.VISIBLE) {
                        leaveText.setVisibility(View.GONE);
                    }
                }
            });
        }
    }

    protected void setLightVisible(boolean show) {
        if (lightView != null) {
            if (!show) {
                lightView.setVisibility(View.GONE);
            } else {
                lightView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 聊天框添加收到的消息
     *
     * @param json 聊天框json数据
     */
    public void addMessage(final JSONObject json) {
        if (json == null) {
            return;
        }
        if(chatList == null) {
            return;
        }
        // The message is built and appended in the posted runner, so autoScroll is read when the
        // runner executes, not when it was posted.
        ObserverManager.post(new ObserverManager.Runner() {
            @Override
            public void call() {
                MyMessage message = new MyMessage();
                message.setJsonObject(json);
                chatList.addChatItem(message);
                if (isAutoScroll()) {
                    chatList.refreshSelectLast();
                }
            }
        });
    }

    public void handleEnterJson(JSONObject data) {
        if (data != null) {
            try {
                int richlvl = data.optInt("richlvl");
                String vipdesc = data.optString("onlinestatus");
                // A richlvl of 12 with an onlinestatus other than "0" rewrites cmd to
                // "notifyentervip"; a richlvl of 10 leaves cmd unchanged.
                if (!"0".equals(vipdesc) && richlvl > 10) {
                    data.put("cmd", "notifyentervip");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        addMessage(data);
        // A car entry message, when the helper builds one, is added after the enter message.
        dispatchToControl(data);
    }

    private void dispatchToControl(JSONObject enterData) {
        JSONObject carData = CarEnterHelper.getInstance().buildCarEnterMessage(enterData);
        if (carData != null) {
            addMessage(carData);
        }
    }

    /**
     * data must not be null, because put is called on it directly; its cmd is always overwritten
     * with "notifyrole".
     */
    public void handleRoleJson(JSONObject data) {
        try {
            data.put("cmd", "notifyrole");
            addMessage(data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void setBulletMargin(boolean needMargin) {
        if (giftBulletLayout == null) {
            return;
        }
        // When the layout has no params yet, WRAP_CONTENT params are created, and the margin is
        // then set on them.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) giftBulletLayout.getLayoutParams();
        if (params == null) {
            params = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        }
        if (needMargin) {
            params.setMargins(0, 0, 0, ScreenUtility.dpToPx(135));
        } else {
            params.setMargins(0, 0, 0, 0);
        }
        giftBulletLayout.setLayoutParams(params);
    }

    /**
     * Red packet JSON is queued in controlPanel; handleRoomControlJson passes its JSON to
     * roomControl. Each call is dropped when its target is null.
     */
    public void handleControlJson(JSONObject msg) {
        if (controlPanel != null) {
            controlPanel.offerPacket(msg);
        }
    }

    public void handleRoomControlJson(JSONObject msg){
        if (roomControl != null) {
            roomControl.handleJson(msg);
        }
    }

    /**
     * Runs only once, since a manager that already exists is kept.
     */
    private void initPanel() {
        if (controlPanel == null) {
            controlPanel = new RedPacketPopupManager(context, rootView);
            if (roomPanel != null) {
                roomPanel.setGiftListener(controlPanel);
            }
        }
    }

    private void releasePanel() {
        if (controlPanel != null) {
            controlPanel.release();
        }
    }

    /**
     * autoScroll is true while the list sits at its end. userScrolling is set by a touch and
     * cleared when scrolling goes idle.
     */
    private boolean autoScroll = true;
    private boolean userScrolling = false;
    /**
     * Set by setPortrait and passed to each gift panel as its privilege gifts flag.
     */
    private boolean layoutFlag;

    private boolean isAutoScroll() {
        return autoScroll;
    }

    private void setAutoScroll(boolean autoScroll) {
        this.autoScroll = autoScroll;
    }

    /**
     * autoScroll is set even when the views are missing; the list moves only when both the list
     * and the button exist.
     */
    public void scrollToBottom() {
        setAutoScroll(true);
        if (chatList != null && scrollBottomImg != null) {
            chatList.refreshSelectLast();
            scrollBottomImg.setVisibility(View.INVISIBLE);
        }
    }

    private void initScrollButton() {
        scrollBottomImg = (ImageView) rootView
                .findViewById(R.id.scroll_bottom_img);
        updateScrollButtonIcon();
        scrollBottomImg.setOnClickListener(clickHandler);
        if (chatList != null) {
            chatList.setOnScrollListener(new AbsListView.OnScrollListener() {

                @Override
                public void onScrollStateChanged(AbsListView view,
                                                 int scrollState) {
                    if (SCROLL_STATE_IDLE == scrollState) {
                        userScrolling = false;
                    }
                }

                @Override
                public void onScroll(AbsListView view, int firstVisibleItem,
                                     int visibleItemCount, int totalItemCount) {
                    // With 20 items and the last visible at 19, autoScroll is true and the button
                    // hides. With the last visible at 15 it is false, and the button appears only
                    // if a touch started the scroll. With fewer than 7 items it is always true.
                    int lastPointer = chatList.getLastVisiblePosition();
                    setAutoScroll(totalItemCount < 7
                            || lastPointer >= totalItemCount - 1);
                    if (isAutoScroll()) {
                        if (scrollBottomImg != null
                                && scrollBottomImg.isShown()) {
                            scrollBottomImg.setVisibility(View.INVISIBLE);
                        }
                    } else {
                        // 在滚动的情况下，作出响应
                        if (userScrolling) {
                            if (scrollBottomImg != null
                                    && !scrollBottomImg.isShown()) {
                                scrollBottomImg.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                }
            });
        }
    }

    private void updateScrollButtonIcon() {
        if (scrollBottomImg == null) {
            return;
        }
        // The flag chooses between the _b and _w icon variants.
        if (FlagHolder.getFlag()) {
            scrollBottomImg.setImageResource(R.drawable.return_bottom_img_b);
        } else {
            scrollBottomImg.setImageResource(R.drawable.return_bottom_img_w);
        }
    }

    public void refreshSingerInfo() {
        if (Modules.getRoomModule().getSingerInfo() != null) {
            singerInfo = Modules.getRoomModule().getSingerInfo();
        }
    }

    /**
     * A new ChatInitInfo also refreshes anchorInfo and currentUserId on this object.
     */
    public void refreshChatInit() {
        if (chatList != null) {
            chatList.refreshChatInitInfo(buildInitInfo());
        }
    }

    public void setMsgBubbleVisible(int visible) {
        if (msgBubble != null) {
            // The message bubble stays gone while the private chat list is visible, whatever value
            // is passed.
            if (menuView != null && menuView.isChatVisible()) {
                msgBubble.setVisibility(View.GONE);
            } else {
                msgBubble.setVisibility(visible);
            }
        }
    }

    public void refreshRoomPanel() {
        if (roomPanel != null) {
            roomPanel.resetPosition();
        }
    }

    public void setTaskBubbleVisible(int visible) {
        if (taskBubble != null) {
            // The task bubble stays gone while the right nav is showing.
            if (roomPanel != null && roomPanel.isShowing()) {
                taskBubble.setVisibility(View.GONE);
            } else {
                taskBubble.setVisibility(visible);
            }
        }
    }

    private void enableFlag() {
        FlagHolder.setFlag(true);
    }

    public RoomRightNavController getRoomPanel() {
        return roomPanel;
    }

    /**
     * Registered for OBSERVER_USERINFO. A successful user load recomputes isMuted; onToggled
     * answers the checkPwdState request sent from updateChatFlags.
     */
    private ActivityListenerAdapter userInfoListener = new ActivityListenerAdapter() {

        @Override
        public void onUserLoaded(boolean success, UserInfo2 info, String msg) {
            if (success) {
                updateChatFlags();
            }
        }

        @Override
        public void onToggled(boolean success, boolean ispwdshow) {
            if (success) {
                // Muted only for a VIP role with ispwdshow set; a failed check leaves isMuted
                // unchanged.
                if(isVipRole() && ispwdshow) {
                    isMuted = true;
                }else {
                    isMuted = false;
                }
            }
        }
    };

    /**
     * Registered for OBSERVER_JAVASCRIPT in the constructor.
     */
    private StreamCallbackAdapter jsListener = new StreamCallbackAdapter() {
        @Override
        public void onStreamReady() {
            // Shows the message parked in handleMessage, if a panel and a parked message exist.
            if (giftPanel != null && pendingMsg != null) {
                giftPanel.show(pendingMsg);
            }
        }
    };

    public boolean hasGiftShown() {
        return this.giftShown;
    }

    public void setGiftShown(boolean state) {
        this.giftShown = state;
    }

    public boolean hasPendingFlag() {
        return this.pendingFlag;
    }

    /**
     * When true, handleMessage skips the user state request for the anchor and applies giftShown
     * instead.
     */
    public void setPendingFlag(boolean pendingFlag) {
        this.pendingFlag = pendingFlag;
    }

    public String getTag() {
        return this.tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void refreshRootView() {
        LiveUserInfo roomConfig = Modules.getRoomModule().getRoomState().getConfig();
        UserInfo2 currentUser = Modules.getLiveModule().getCurrentUser();
        // For a viewer, only the enter layout hides. Otherwise, including when roomConfig is missing,
        // the whole root view in the chat frame hides.
        if (roomConfig != null && currentUser != null && !currentUser.getUid().equals(roomConfig.getId())) {
            enterLayout.setVisibility(View.GONE);
        } else {
            View root = chatFrame.findViewById(R.id.root);
            root.setVisibility(View.GONE);
        }
    }

    /**
     * chatControl hides the given view together with its panels; nothing happens while chatControl
     * is null.
     */
    public void attachView(View root) {
        if (chatControl != null) {
            chatControl.addHideableView(root);
        }
    }

    /**
     * 设置粉丝气泡
     *
     * @param visible
     */
    public void setFansBubble(boolean visible) {
        // A visible bubble always adds the true-love message built with true. Otherwise the
        // message built with false is added only when the anchor config's hasFav is "2".
        if (visible) {
            JSONObject jsonObject = TrueLoveInfo.buildTrueLoveMsg(true);
            addMessage(jsonObject);
        } else {
            RoomState roomInfo = Modules.getRoomModule().getRoomState();
            if (roomInfo == null) {
                return;
            }

            LiveUserInfo userInfo = roomInfo.getConfig();
            if (userInfo != null && "2".equals(userInfo.getHasFav())) {
                JSONObject jsonObject = TrueLoveInfo.buildTrueLoveMsg(false);
                addMessage(jsonObject);
            }
        }
    }

    /**
     * A panel created later picks up the flag from layoutFlag in handleMessage.
     */
    public void setPortrait(boolean isPortrait) {
        this.layoutFlag = isPortrait;
        if (this.giftPanel != null) {
            giftPanel.setHasPrivilegeGifts(this.layoutFlag);
            giftPanel.updateOrdinaryGift();
        }
    }

    /**
     * 升级特效
     */
    public void showLvlUp(String lvlupname, String richlvl, String anchorinlvl) {
        lvlUpLayout.setVisibility(View.VISIBLE);

        // The rich level image is replaced only for a positive resource id.
        int imgRid = KwLevelUtils.getInstance().getRichLevelImageResId(richlvl, R.drawable.class);

        if (imgRid > 0) {
            Drawable drawable = MainActivity.getInstance().getResources().getDrawable(imgRid);
            if (drawable != null) {
                richLevelImg.setImageDrawable(drawable);
            }
        }
        // The displayed grade is one more than the given level, so "5" shows "6". Non-numeric text
        // throws NumberFormatException.
        anchorinlvl = String.valueOf(Integer.parseInt(anchorinlvl) + 1);

        fansUserText.setText(lvlupname);
        fansGradeText.setText(anchorinlvl);

        lvlUpGlow.startAnimation(rotateAnim);

        // After 2000 ms the rotation is cancelled and the layout hides.
        lvlUpGlow.postDelayed(new Runnable() {
            @Override
            public void run() {
                rotateAnim.cancel();
                lvlUpLayout.setVisibility(View.GONE);
            }
        }, 2000);
    }

    // The play fragments call these under their own names.
    public void updateCoin(String coin) { onTextInput(coin); }
    public void setCoin(String coin) { onTextInput(coin); }
    public void setSingerInfo(String singerId, String roomId) { setRoomInfo(singerId, roomId); }
    public void setRoomIds(String singerId, String roomId) { setRoomInfo(singerId, roomId); }
    public void setTaskCount(int visible) { setTaskBubbleVisible(visible); }
    public void setMissionCount(int visible) { setTaskBubbleVisible(visible); }
    public void refreshTask() { refreshRoomPanel(); }
    public void refreshMission() { refreshRoomPanel(); }
    public void setUnreadCount(int visible) { setMsgBubbleVisible(visible); }
    public void onPrivateMessage(JSONObject msg) { dispatchJson(msg); }
    public void refreshGiftCount(boolean stream) { loadLightBitmap(stream); }
    public void refreshFansState() { refreshRootView(); }
    public void setFansMember(boolean state) { setGiftShown(state); }
    public void refreshAudienceList() { showZhuboInfo(); }
    public void setPendantHeight(int offset) { setBottomOffset(offset); }
    public void onLiveEnd() { dismissPopup(); }
    public void onPlayInterrupted() { dismissPopup(); }
    public void setLinkState(boolean linking) { setPortrait(linking); }
    public void showLinkView() { setPortrait(true); }
    public void refreshBlockedMessages() { setPortrait(true); }
    public void setLandscape(boolean linking) { setPortrait(linking); }
    public void setPlayback(boolean linking) { setPortrait(linking); }
    public void setEntering(boolean show) { setPauseTipVisible(show); }
    public void resetViews(boolean show) { setPauseTipVisible(show); }
    public void setRoomMode(int show) { setChatVisibility(show); }
    public void clearChat() { hideGiftViews(); }
    public void clearGiftQueue() { hideGiftViews(); }
}
