/*
 * Runs the chat area of an audio live room: the chat list, danmaku bullets, sliding gift banners,
 * floating hearts, full-screen Lottie gift overlays, the seat ("sofa") grid and the input and
 * private-chat controllers. The constructor binds views from the host layout, registers four
 * listeners on the MessageHost and builds the input, private-chat and red-packet controllers;
 * release() stops those controllers, the light and danmaku views and the button-animation timer.
 * Room JSON reaches the chat list through pushChatMessage, which posts each message to the main
 * thread. Gift banners move from GiftQueueManager through two GiftShowView slots that circulate in
 * idleGiftViews. Subclasses supply the seat list, the mode number and seat-click handling, and
 * refreshLayoutForMode with refreshSofaSeats switches between mode 0 (no grid) and the grid modes.
 */
package cn.zenrevik.show.ui.audiolive.audiochat;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import cn.zenrevik.jx.base.log.LogMgr;
import cn.zenrevik.jx.base.utils.DensityUtil;
import cn.zenrevik.jx.base.utils.EmoticonParser;
import cn.zenrevik.jx.base.utils.KwLevelUtils;
import cn.zenrevik.jx.base.utils.StringUtils;
import cn.zenrevik.jx.chat.entity.ChatInitInfo;
import cn.zenrevik.jx.chat.entity.MyMessage;
import cn.zenrevik.jx.chat.widget.ChatListView;
import cn.zenrevik.jx.chat.widget.span.NameSpan;
import cn.zenrevik.jx.chat.widget.span.ShareSpan;
import cn.zenrevik.lib.R;
import cn.zenrevik.show.observer.HostMessageDispatcher;
import cn.zenrevik.show.observer.MessageHost;
import cn.zenrevik.show.observer.ObserverManager;
import cn.zenrevik.show.observer.ObserverType;
import cn.zenrevik.show.manager.Modules;
import cn.zenrevik.show.callback.ItemListCallback;
import cn.zenrevik.show.callback.RoomCallback;
import cn.zenrevik.show.listener.ActivityListenerAdapter;
import cn.zenrevik.show.listener.ImageListenerAdapter;
import cn.zenrevik.show.listener.LiveRoomListenerAdapter;
import cn.zenrevik.show.listener.StreamCallbackAdapter;
import cn.zenrevik.show.base.model.GiftInfo;
import cn.zenrevik.show.base.model.LiveRoom;
import cn.zenrevik.show.base.model.LiveUserInfo;
import cn.zenrevik.show.base.model.RoomState;
import cn.zenrevik.show.base.model.TrueLoveInfo;
import cn.zenrevik.show.base.model.UserInfo2;
import cn.zenrevik.show.base.roomdetail.RoomSettings;
import cn.zenrevik.show.base.roomdetail.SeatUser;
import cn.zenrevik.show.base.config.AppConfig2;
import cn.zenrevik.show.base.config.FeatureFlags;
import cn.zenrevik.show.base.constants.PermissionConfig;
import cn.zenrevik.show.base.utils.AudioModeHelper;
import cn.zenrevik.show.base.utils.DeviceInfo;
import cn.zenrevik.show.base.utils.ErrorReporter;
import cn.zenrevik.show.base.utils.ImageLoader2;
import cn.zenrevik.show.base.utils.LiveUrls;
import cn.zenrevik.show.base.utils.PermissionsUtil;
import cn.zenrevik.show.base.utils.StatUtils;
import cn.zenrevik.show.base.utils.ToastUtil2;
import cn.zenrevik.show.live.activities.MainActivity;
import cn.zenrevik.show.mod.chat.ChatEventDispatcher;
import cn.zenrevik.show.mod.chat.ChatProtocol;
import cn.zenrevik.show.mod.liveinfo.LiveInfoResponse;
import cn.zenrevik.show.mod.response.FlagHolder;
import cn.zenrevik.show.mod.response.RoomManager;
import cn.zenrevik.show.mod.share.ShareHelper;
import cn.zenrevik.show.ui.adapter2.AudioSofaAdapater;
import cn.zenrevik.show.ui.audiolive.widget.AudioHeaderView;
import cn.zenrevik.show.ui.audiolive.widget.AutoArrangeLayout;
import cn.zenrevik.show.ui.audiolive.widget.LayoutCallback;
import cn.zenrevik.show.ui.chat.b.ChatUserView;
import cn.zenrevik.show.ui.chat.c.ChatMessage;
import cn.zenrevik.show.ui.chat.listener.BasePopupListener;
import cn.zenrevik.show.ui.chat.listener.ViewMode;
import cn.zenrevik.show.ui.chat.gift.ChatUser;
import cn.zenrevik.show.ui.chat.gift.GiftCounter;
import cn.zenrevik.show.ui.chat.gift.GiftItem;
import cn.zenrevik.show.ui.chat.gift.GiftPopupWindow2;
import cn.zenrevik.show.ui.chat.gift.GiftQueueManager;
import cn.zenrevik.show.ui.chat.gift.SpecificGiftPopup;
import cn.zenrevik.show.ui.chat.light.HeartBitmaps;
import cn.zenrevik.show.ui.chat.light.LightView;
import cn.zenrevik.show.ui.chat.view.GiftShowView;
import cn.zenrevik.show.ui.common.KwDialog;
import cn.zenrevik.show.ui.fragment.BaseFragment;
import cn.zenrevik.show.ui.livebase.danmaku.AvatarDanmakuItem;
import cn.zenrevik.show.ui.livebase.danmaku.LiveDanmakuView;
import cn.zenrevik.show.ui.popwindow.LiveGuardPopup;
import cn.zenrevik.show.ui.room.control.CarEnterHelper;
import cn.zenrevik.show.ui.room.control.PriChatController;
import cn.zenrevik.show.ui.room.control.RedPacketPopupManager;
import cn.zenrevik.show.ui.room.control.RoomControl;
import cn.zenrevik.show.ui.room.control.RoomEnterBanner;
import cn.zenrevik.show.ui.room.control.RoomInputControl;
import cn.zenrevik.show.ui.room.control.RoomPanel;
import cn.zenrevik.show.ui.room.control.RoomRightNavController;
import cn.zenrevik.show.ui.room.widget.ResizeLayout;
import cn.zenrevik.show.ui.room.widget.RoomSharePopup;
import cn.zenrevik.show.ui.user.util.LiveRoomPrefs;
import cn.zenrevik.show.ui.utils.AlertDialogs;
import cn.zenrevik.show.ui.utils.JumpUtils;
import cn.zenrevik.show.ui.view.EdgeTransparentView;

import com.airbnb.lottie.LottieAnimationView;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Queue;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class AudioChatView {
    private static final String LOG_TAG = "AudioChatView";
    /**
     * Preference key read in updateSpecialGift with a default of true, so the full-screen
     * special-gift overlay plays unless this key is stored as false.
     */
    private static final String GIFT_ANIM_OPEN_KEY = "h5_gift_animator_isopen";
    /**
     * Built lazily by refreshSofaSeats and set back to null by refreshLayoutForMode, so the next
     * refresh binds a fresh adapter after a mode change.
     */
    protected AudioSofaAdapater sofaAdapter;
    /**
     * Looked up only in the non-zero-mode branch of refreshLayoutForMode; while it is null,
     * refreshSofaSeats and the mode-0 branch of refreshLayoutForMode do nothing.
     */
    protected RecyclerView sofaRecycler;
    protected View contributionButton;
    protected SpecificGiftPopup fansSofaDialog;
    protected RoomSharePopup sharePopup;
    /**
     * Banner slot held hidden by presentFirstGift while giftQueueBusy is set; stopGiftQueue puts
     * it back into idleGiftViews and clears this field.
     */
    private GiftShowView currentFirstGiftView;
    /**
     * ChatUserView held hidden by presentSecondGift while the queue is busy; stopGiftQueue returns
     * it to pendingGiftQueue.
     */
    private ChatUserView currentSecondGiftView;
    /**
     * Gift target kept when showMessagePopup sends the user to the first-pay page instead of
     * opening the gift popup; jsListener reopens the popup for this user later.
     */
    private LiveUserInfo pendingGiftInfo;
    private ViewTreeObserver contributionLayoutObserver;
    private ImageView scrollBottomImage;
    private RoomState currentShowInfo;
    private String currentUserId;
    private SimpleDraweeView headAvatarView;
    private RoomState ownerShowInfo;
    protected RoomControl sideControl;
    protected RedPacketPopupManager roomControl;
    protected RoomInputControl controlPanel;
    protected PriChatController micPanel;
    protected View contentView;
    protected GiftPopupWindow2 popupWindow;
    protected LiveInfoResponse presenter;
    /**
     * List handed to chatList.init in the constructor as the chat list's message store.
     */
    private List<MyMessage> chatMessages = new ArrayList<>();
    protected String singerName = "";
    protected String roomId = "";
    protected String extraTag = "";
    /**
     * Banner slots free to play a gift. The constructor adds both GiftShowView layouts, and only
     * those two objects move between this queue, currentFirstGiftView and running animations, so
     * at most two banners play at once.
     */
    private Queue<GiftShowView> idleGiftViews = new LinkedList<>();
    /**
     * ChatUserView items handed out one at a time by startGiftQueue and put back by stopGiftQueue.
     */
    private Queue<ChatUserView> pendingGiftQueue = new LinkedList<>();
    /**
     * Danmaku messages held back while the danmaku view has more than two items waiting;
     * flushDanmakuQueue drains it as items finish.
     */
    private Queue<ChatMessage> pendingDanmaku = new LinkedList<>();
    /**
     * Set by startGiftQueue when the keyboard shows and cleared by stopGiftQueue when it hides;
     * while set, a banner slot that finishes its animation is parked in currentFirstGiftView
     * instead of being reused.
     */
    private boolean giftQueueBusy = false;
    /**
     * Set when the share panel opens and cleared in resume(), so isPopupShowing reports true from
     * showSharePanel until the next resume.
     */
    protected boolean popupShowing = false;
    private GiftEventListener giftEventListener = new GiftEventListener();
    private boolean drawEnabled = false;
    /**
     * When sofaShown is true, showMessagePopup passes anchorOpened to the gift popup as its
     * keep-open setting; onRoomChanged resets anchorOpened to false.
     */
    private boolean anchorOpened = false;
    private boolean sofaShown = false;
    private boolean micStateFlag = false;
    private String roomMode = "0";
    /**
     * Seat number to SeatUser, shared with AudioSofaAdapater. refreshSofaSeats fills it with every
     * seat number above zero, and updateSpecialGift edits key 9 in place.
     */
    protected SparseArray<SeatUser> sofaSeats = new SparseArray<>();
    /**
     * Computed by updateOwnerFlags and userInfoListener.onToggled; when true and the room module
     * asks for the first-pay page, showMessagePopup opens that page instead of the gift popup.
     */
    private boolean giftAnimAllowed = false;
    /**
     * Four tables filled in the constructor map a gift id to a Lottie raw resource and an
     * image-assets folder; the special pair drives specificGiftAnim and the singer pair drives
     * specificSingerGiftAnim. A gift counts as special exactly when specialGiftFolders has its id.
     */
    private Map<Integer, Integer> specialGiftRawIds = new HashMap<>();
    private Map<Integer, String> specialGiftFolders = new HashMap<>();
    private Map<Integer, Integer> singerGiftRawIds = new HashMap<>();
    private Map<Integer, String> singerGiftFolders = new HashMap<>();
    /**
     * Preference store holding GIFT_ANIM_OPEN_KEY.
     */
    private LiveRoomPrefs switchStorage = new LiveRoomPrefs(this.context);
    /**
     * Receives input-panel and keyboard toggles from controlPanel, which registers it in
     * setupRoomControls.
     */
    private RoomInputControl.InputStateListener controlCallback = new RoomInputControl.InputStateListener() {
        @Override
        public void onInputPanelToggled(boolean visible) {
            // Both the micPanel and roomCallback calls are skipped when null; gestures are allowed
            // only while the panel is hidden, since visible ^ true equals !visible.
            if (AudioChatView.this.micPanel != null) {
                AudioChatView.this.micPanel.setContentHeight(true, visible);
            }
            AudioChatView.this.syncDialogVisibility(visible);
            if (AudioChatView.this.roomCallback != null) {
                AudioChatView.this.roomCallback.setGestureAllowed(visible ^ true);
            }
        }

        @Override
        public void onKeyboardToggled(boolean visible) {
            if (AudioChatView.this.micPanel != null) {
                AudioChatView.this.micPanel.setContentHeight(false, visible);
            }
            // A shown keyboard parks the gift banners; a hidden one releases them and scrolls the
            // chat to the bottom 200 ms later through the input bar's message queue, if that bar
            // exists.
            if (visible) {
                AudioChatView.this.startGiftQueue();
                return;
            }
            AudioChatView.this.stopGiftQueue();
            if (AudioChatView.this.controlAndSendBar != null) {
                AudioChatView.this.controlAndSendBar.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        AudioChatView.this.scrollChatToBottom();
                    }
                }, 200);
            }
        }
    };
    /**
     * Special-gift overlays waiting for the current one to finish; each SeatUser here only carries
     * a gift id in userLevel and a rank.
     */
    private ArrayList<SeatUser> specialGiftQueue = new ArrayList<>();
    /**
     * Non-null only while the recharge dialog is up; its dismiss listener nulls it, so
     * showRechargeDialog does nothing while one is already shown.
     */
    private KwDialog rechargeDialog = null;
    /**
     * Registered in the constructor for OBSERVER_ROOM_INPUT_EVENT and routes room-input events to
     * the anchor page, the gift popup, a private chat or the input box.
     */
    private ItemListCallback roomInputListener = new LiveRoomListenerAdapter() {
        // Opens the anchor-info page for the user, but only with a live room present and a
        // non-empty user id.
        @Override
        public void onItemRemoved(LiveUserInfo fromInfo) {
            if (fromInfo != null && Modules.getRoomModule().getLiveRoom() != null && StringUtils.isNotEmpty(fromInfo.getId())) {
                JumpUtils.jumpToAnchorInfo(fromInfo.getId(), 0);
            }
        }

        // Opens the gift popup for the user once the private gift button view has been bound.
        @Override
        public void onItemUpdated(LiveUserInfo user) {
            if (AudioChatView.this.privateGiftButton != null) {
                AudioChatView.this.showMessagePopup(null, user);
            }
        }

        // Starts a private chat with the user only when logged in and both input controllers
        // exist; the target is set on controlPanel before micPanel starts the chat.
        @Override
        public void onItemInserted(LiveUserInfo user, int newState) {
            if (AudioChatView.this.micPanel != null && AudioChatView.this.controlPanel != null && user != null && Modules.getLiveModule().isLogin()) {
                AudioChatView.this.controlPanel.setTargetUser(user);
                AudioChatView.this.micPanel.startChat(user, newState);
            }
        }

        // Prefills the input hint with "@" and the user's nickname and focuses the input; expects
        // a non-null user, since getNickname is called on it.
        @Override
        public void onItemAdded(LiveUserInfo user) {
            if (AudioChatView.this.controlPanel != null) {
                AudioChatView.this.controlPanel.setTargetUser(user);
                AudioChatView.this.controlPanel.setHint("@".concat(user.getNickname()));
                AudioChatView.this.controlPanel.requestInputFocus();
            }
        }
    };
    /**
     * Registered for OBSERVER_USERINFO; recomputes the gift-animation permission when user info
     * arrives or login changes.
     */
    ActivityListenerAdapter userInfoListener = new ActivityListenerAdapter() {
        @Override
        public void onUserLoaded(boolean state, UserInfo2 user, String msg) {
            if (state) {
                AudioChatView.this.updateOwnerFlags();
            }
        }

        @Override
        public void onToggled(boolean loginSuccess, boolean levelQueryState) {
            // Mode 2 on AudioModeHelper is set by the private-gift click while logged out; after a
            // successful login it is cleared and logUserTarget runs the deferred step.
            if (loginSuccess && AudioModeHelper.getMode() == 2 && AudioModeHelper.getMode() == 2) {
                AudioModeHelper.clearMode();
                AudioChatView.this.logUserTarget();
            }
            // After a successful login, gift animation is allowed only when hasRightsFlag() and
            // levelQueryState are both true; a failed login leaves giftAnimAllowed unchanged.
            if (loginSuccess) {
                if (!AudioChatView.this.hasRightsFlag() || !levelQueryState) {
                    AudioChatView.this.giftAnimAllowed = false;
                } else {
                    AudioChatView.this.giftAnimAllowed = true;
                }
            }
        }
    };
    /**
     * Registered for OBSERVER_JAVASCRIPT; completes the first-pay detour taken in
     * showMessagePopup.
     */
    private StreamCallbackAdapter jsListener = new StreamCallbackAdapter() {
        @Override
        public void onStreamReady() {
            // Shows the target parked by showMessagePopup, if a popup and a parked target exist.
            if (AudioChatView.this.popupWindow != null && AudioChatView.this.pendingGiftInfo != null) {
                AudioChatView.this.popupWindow.show(AudioChatView.this.pendingGiftInfo);
            }
        }
    };
    /**
     * Self-rearming callback that replays the private-gift button animation; release() cancels it
     * and nulls this field so a run already in progress does not schedule again.
     */
    private ObserverManager.Callback2 giftTimerTask;
    /**
     * True while the chat list's scroll state is not idle; the scroll listener uses it to decide
     * when to show the scroll-to-bottom button.
     */
    private boolean userScrolling = false;
    private View msgBubble;
    private View taskBubble;
    /**
     * Registered for OBSERVER_ROOM; when onHidden reports true, the special-gift overlay is
     * stopped and its queue dropped.
     */
    private RoomCallback roomListener = new ImageListenerAdapter() {
        @Override
        public void onHidden(boolean enabled) {
            if (enabled) {
                AudioChatView.this.stopSpecialGiftAnim();
            }
        }
    };
    protected BaseFragment fragment;
    protected ClickListener2 clickHandler;
    protected ResizeLayout resizeLayout;
    protected SimpleDraweeView backgroundView;
    protected View enterShowView;
    private RoomEnterBanner enterViewController;
    private ImageView weekStarButton;
    private EdgeTransparentView edgeTransparentView;
    protected ChatListView chatList;
    protected LightView lightView;
    private float lightWidth;
    private float lightHeight;
    private GiftShowView secondGiftLayout;
    private GiftShowView firstGiftLayout;
    /**
     * zhenaituanEnterView is shown by showAnchorInfo and hidden by onRoomChanged and
     * refreshRoomButtons; zhenaituanLvlupView is shown by showFansLevelUp for two seconds.
     */
    protected RelativeLayout zhenaituanEnterView;
    protected RelativeLayout zhenaituanWanchengView;
    protected RelativeLayout zhenaituanLvlupView;
    private Animation lvlupRotateAnim;
    private ImageView fansLvlupGlow;
    private ImageView richLevelIcon;
    private TextView fansLvlupUser;
    private TextView fansLvlupGrade;
    protected TextView lookCountText;
    private TextView actorLeaveText;
    private LiveDanmakuView danmakuView;
    protected View controlAndSendBar;
    protected ImageView privateGiftButton;
    /**
     * Frame animation taken from the private-gift button; the cast needs the button image set in
     * the constructor to be an AnimationDrawable.
     */
    private AnimationDrawable giftAnimDrawable;
    private View giftBulletLayout;
    private AutoArrangeLayout foldLayout;
    private LinearLayout unfoldLayout;
    private FrameLayout mainFrame;
    private View connectedUsersView;
    protected LottieAnimationView specificGiftAnim;
    protected LottieAnimationView specificSingerGiftAnim;
    /**
     * Refreshed from the room module in the constructor, updateSpecialGift and onRoomChanged; the
     * old value is kept whenever the module returns null.
     */
    public LiveRoom currentRoomInfo;
    protected View hostView;
    protected ViewMode viewerType;
    protected AudioHeaderView audioWidget;
    protected GiftQueueManager giftManager;
    /**
     * May be null; every use in this class checks it first.
     */
    protected final RoomRightNavController roomCallback;
    protected MessageHost observerRegistry;
    protected Context context;

    /**
     * Popup listener that scrolls the chat to the bottom after a gift item is sent and returns
     * true.
     */
    private class GiftEventListener extends BasePopupListener {
        private GiftEventListener() {
        }

        @Override
        public boolean onGiftItemSend(GiftItem gift, int count) {
            AudioChatView.this.scrollChatToBottom();
            return true;
        }
    }

    /**
     * Single click handler shared by the share, week-star, private-gift, chat-frame,
     * scroll-to-bottom, guard and contribution views, dispatched on the view id.
     */
    private class ClickListener2 implements View.OnClickListener {
        private ClickListener2() {
        }

        @Override
        public void onClick(View v) {
            int id = v.getId();
            // The share content is rebuilt from the current room state on every tap before the
            // panel opens.
            if (id == R.id.share_tv) {
                AudioChatView.this.presenter = new ShareHelper().buildShareContent(Modules.getRoomModule().getRoomState(), AudioChatView.this.context);
                AudioChatView.this.showSharePanel();
            } else if (id == R.id.week_star_btn) {
                JumpUtils.jumpToWebMallNoBar(LiveUrls.getWeekStar2018Url(), "周星", Boolean.valueOf(true), false);
            } else if (id == R.id.liveroom_private_gift) {
                // In any seat-grid mode the fans-sofa gift panel opens; in mode 0 a logged-out
                // user first gets mode 2 set on AudioModeHelper, so a later login repeats
                // logUserTarget through userInfoListener.
                if (AudioChatView.this.getMode() != 0) {
                    AudioChatView.this.showFansSofaPanel();
                } else {
                    if (!Modules.getLiveModule().isLogin()) {
                        AudioModeHelper.setMode(2);
                    }
                    AudioChatView.this.logUserTarget();
                }
            } else if (id == R.id.lay_gift_bullet_ll || id == R.id.layout_chat_frame) {
                if (AudioChatView.this.controlPanel != null && AudioChatView.this.controlPanel.isAnyPanelShown()) {
                    AudioChatView.this.controlPanel.refreshInputPanels(false);
                    if (AudioChatView.this.controlPanel.isPriChatShown()) {
                        AudioChatView.this.controlPanel.onPrivateChatClosed();
                    }
                }
            } else if (id == R.id.scroll_bottom_img) {
                if (AudioChatView.this.chatList != null) {
                    AudioChatView.this.scrollChatToBottom();
                }
            } else if (id == R.id.imvg_live_guard) {
                new LiveGuardPopup(AudioChatView.this.context).show(AudioChatView.this.resizeLayout);
            } else if (id == R.id.audio_contribution_bt) {
                JumpUtils.jumpToFamilyContributionTab();
            }
        }
    }

    /**
     * Lets the chat list consume a touch only when the touch closes an open input panel; otherwise
     * it returns false and the list handles the touch.
     */
    private class ChatTouchListener implements ChatListView.TouchEventListener {
        private ChatTouchListener() {
        }

        @Override
        public boolean onTouch() {
            if (AudioChatView.this.controlPanel == null || !AudioChatView.this.controlPanel.isAnyPanelShown()) {
                return false;
            }
            AudioChatView.this.controlPanel.refreshInputPanels(false);
            if (AudioChatView.this.controlPanel.isPriChatShown()) {
                AudioChatView.this.controlPanel.onPrivateChatClosed();
            }
            return true;
        }
    }

    public abstract void onInitView();

    /**
     * Called from the sofa adapter's item-click callback set up in refreshSofaSeats.
     */
    protected abstract void onSeatClick(SeatUser seatUser, int clickType);

    public abstract void removeJoinUser(String uid);

    /**
     * Called at the start of refreshLayoutForMode, before any visibility switching.
     */
    public abstract void prepareLayout();

    /**
     * Order matters: context and fields are set first, listeners registered, clickHandler created
     * before any view takes it, the chat list wired, then controllers built by setupRoomControls
     * before the header callback, which calls controlPanel without a null check.
     */
    public AudioChatView(View hostView, AudioHeaderView headerView, GiftQueueManager giftManager, ViewMode viewerType, RoomRightNavController roomCallback, MessageHost messageDispatcher, BaseFragment fragment) {
        int weekStarVisibility = View.VISIBLE;
        this.context = hostView.getContext();
        this.hostView = hostView;
        this.viewerType = viewerType;
        this.audioWidget = headerView;
        this.giftManager = giftManager;
        // Drops gift counters left in the shared GiftQueueManager before this view starts playing
        // banners.
        giftManager.clearGifts();
        this.roomCallback = roomCallback;
        this.observerRegistry = messageDispatcher;
        this.fragment = fragment;
        // Each listener is attached to messageDispatcher under its own observer type.
        HostMessageDispatcher.attachMessage(ObserverType.OBSERVER_ROOM_INPUT_EVENT, this.roomInputListener, messageDispatcher);
        HostMessageDispatcher.attachMessage(ObserverType.OBSERVER_USERINFO, this.userInfoListener, messageDispatcher);
        HostMessageDispatcher.attachMessage(ObserverType.OBSERVER_JAVASCRIPT, this.jsListener, messageDispatcher);
        HostMessageDispatcher.attachMessage(ObserverType.OBSERVER_ROOM, this.roomListener, messageDispatcher);
        // Must exist before the week-star button, initChatList and the private-gift button, which
        // all register it as their click listener.
        this.clickHandler = new ClickListener2();
        this.resizeLayout = (ResizeLayout) hostView.findViewById(R.id.layout_chat_frame);
        this.backgroundView = (SimpleDraweeView) hostView.findViewById(R.id.layout_chat_frame_bg);
        // Sizes the background to the screen's short side by long side, i.e. portrait dimensions.
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) this.backgroundView.getLayoutParams();
        lp.width = DeviceInfo.screenShortSide;
        lp.height = DeviceInfo.screenLongSide;
        this.backgroundView.setLayoutParams(lp);
        this.enterShowView = hostView.findViewById(R.id.enter_show_view);
        this.enterViewController = new RoomEnterBanner(this.context, this.enterShowView);
        this.weekStarButton = (ImageView) hostView.findViewById(R.id.week_star_btn);
        this.weekStarButton.setOnClickListener(this.clickHandler);
        // The week-star button is shown only when FeatureFlags.videoEnabled is set, otherwise it
        // is GONE.
        if (!FeatureFlags.videoEnabled) {
            weekStarVisibility = View.GONE;
        }
        this.weekStarButton.setVisibility(weekStarVisibility);
        this.edgeTransparentView = (EdgeTransparentView) hostView.findViewById(R.id.etv_chat_list);
        this.chatList = (ChatListView) hostView.findViewById(R.id.chat_list);
        this.chatList.setTouchInterceptListener(new ChatTouchListener());
        // initChatList binds the scroll-to-bottom button and the scroll listener before
        // chatList.init loads the list.
        initChatList();
        this.chatList.init(buildChatInitInfo(), this.chatMessages);
        this.chatList.setItemClickListener(new ChatListView.MessageListItemClickListener() {
            @Override
            public boolean onItemClick(MyMessage msg) {
                // Only interactive-guide messages and BUTTON items are handed to ChatProtocol; the
                // click is reported as unhandled (false) in every case.
                if (msg.getCmd().equals("notifyinteractiveguidemsg") || msg.getType() == MyMessage.Type.BUTTON) {
                    ChatProtocol.handleIncomingMessage(msg);
                }
                return false;
            }

            @Override
            public void onUserAvatarClick(MyMessage data) {
                ChatProtocol.handleIncomingMessage(data);
            }

            @Override
            public void onUserNameClick(NameSpan span) {
                StatUtils.onTrack("chat_userhead_click");
                ChatProtocol.openUserCard(span);
            }

            @Override
            public void onShareClick(ShareSpan data) {
                AudioChatView.this.presenter = new ShareHelper().buildShareContent(Modules.getRoomModule().getRoomState(), AudioChatView.this.context);
                AudioChatView.this.showSharePanel();
            }
        });
        this.lightView = (LightView) hostView.findViewById(R.id.lightview);
        this.lightView.start();
        // Particles start at the light-view width minus the function-button size; with dimens of
        // 60 and 40 px they start at x = 20.
        int paddingLeft = this.context.getResources().getDimensionPixelOffset(R.dimen.light_view_width) - this.context.getResources().getDimensionPixelOffset(R.dimen.chat_func_btn_size);
        this.lightView.setStartX(paddingLeft);
        this.lightWidth = this.context.getResources().getDimension(R.dimen.yumao_width);
        this.lightHeight = this.context.getResources().getDimension(R.dimen.yumao_height);
        // The second-gift layout is queued first, so idleGiftViews.poll hands it out before the
        // first-gift layout.
        this.secondGiftLayout = new GiftShowView(hostView.findViewById(R.id.layout_second_gift));
        this.firstGiftLayout = new GiftShowView(hostView.findViewById(R.id.layout_first_gift));
        this.idleGiftViews.add(this.secondGiftLayout);
        this.idleGiftViews.add(this.firstGiftLayout);
        this.zhenaituanEnterView = (RelativeLayout) this.resizeLayout.findViewById(R.id.zhenaituan_enter_view);
        this.zhenaituanWanchengView = (RelativeLayout) this.resizeLayout.findViewById(R.id.zhenaituan_wancheng_view);
        this.zhenaituanLvlupView = (RelativeLayout) this.resizeLayout.findViewById(R.id.zhenaituan_lvlup_view);
        this.lvlupRotateAnim = AnimationUtils.loadAnimation(this.context, R.anim.kwjx_lvlup_rotate_anim);
        this.fansLvlupGlow = (ImageView) this.resizeLayout.findViewById(R.id.fanslvlup_guang);
        this.richLevelIcon = (ImageView) this.resizeLayout.findViewById(R.id.fanslvlup_richlvl);
        this.fansLvlupUser = (TextView) this.resizeLayout.findViewById(R.id.fanslvlup_user);
        this.fansLvlupGrade = (TextView) this.resizeLayout.findViewById(R.id.fanslvlup_grade);
        this.lookCountText = (TextView) this.resizeLayout.findViewById(R.id.chakanNum);
        this.actorLeaveText = (TextView) this.resizeLayout.findViewById(R.id.text_actor_leave);
        this.danmakuView = (LiveDanmakuView) this.resizeLayout.findViewById(R.id.bullet_view);
        // Each finished danmaku item lets the backlog in pendingDanmaku move up.
        this.danmakuView.setOnDanmakuItemEndListener(new LiveDanmakuView.OnItemEndListener() {
            @Override
            public void onItemEnd() {
                AudioChatView.this.flushDanmakuQueue();
            }
        });
        this.controlAndSendBar = this.resizeLayout.findViewById(R.id.layout_control_and_sendmsg);
        this.privateGiftButton = (ImageView) this.resizeLayout.findViewById(R.id.liveroom_private_gift);
        this.privateGiftButton.setOnClickListener(this.clickHandler);
        // This resource must be an animation-list so that the cast on the next line succeeds.
        this.privateGiftButton.setImageResource(R.drawable.kwjx_pay_back_anima_gif);
        this.giftAnimDrawable = (AnimationDrawable) this.privateGiftButton.getDrawable();
        // Each run stops and restarts the button animation, then cancels and reschedules itself
        // 7000 ms later; cancelling first keeps a single pending copy. The null check lets
        // release() end the cycle.
        this.giftTimerTask = new ObserverManager.Callback2() {
            @Override
            public void call() {
                AudioChatView.this.giftAnimDrawable.stop();
                if (AudioChatView.this.giftTimerTask != null) {
                    AudioChatView.this.giftAnimDrawable.start();
                    ObserverManager.cancel(AudioChatView.this.giftTimerTask);
                    ObserverManager.runDelayed(7000, AudioChatView.this.giftTimerTask);
                }
            }
        };
        // First run is 3000 ms after construction.
        ObserverManager.runDelayed(3000, this.giftTimerTask);
        this.giftBulletLayout = this.resizeLayout.findViewById(R.id.lay_gift_bullet_ll);
        this.resizeLayout.setOnClickListener(this.clickHandler);
        this.msgBubble = this.resizeLayout.findViewById(R.id.msg_bubble);
        this.taskBubble = this.resizeLayout.findViewById(R.id.task_bubble);
        // Leaves currentRoomInfo null when the room module has no live room yet.
        if (Modules.getRoomModule().getLiveRoom() != null) {
            this.currentRoomInfo = Modules.getRoomModule().getLiveRoom();
        }
        setupRoomControls();
        updateOwnerFlags();
        this.resizeLayout.findViewById(R.id.imvg_live_guard).setOnClickListener(this.clickHandler);
        // controlPanel already exists here because setupRoomControls ran above.
        headerView.setClickHandler(new LayoutCallback() {
            @Override
            public void onLayoutChanged() {
                AudioChatView.this.controlPanel.refreshInputPanels(false);
                AudioChatView.this.controlPanel.onPrivateChatClosed();
            }
        });
        this.foldLayout = (AutoArrangeLayout) this.resizeLayout.findViewById(R.id.aal_connected_user_fold);
        this.unfoldLayout = (LinearLayout) this.resizeLayout.findViewById(R.id.aal_connected_user_unfold);
        this.mainFrame = (FrameLayout) this.resizeLayout.findViewById(R.id.fl_main);
        this.connectedUsersView = this.resizeLayout.findViewById(R.id.connected_users);
        // Each tap on the folded avatar row shows mainFrame if it is gone and hides it otherwise.
        this.foldLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AudioChatView.this.mainFrame.getVisibility() == View.GONE) {
                    AudioChatView.this.mainFrame.setVisibility(View.VISIBLE);
                } else {
                    AudioChatView.this.mainFrame.setVisibility(View.GONE);
                }
            }
        });
        this.specificGiftAnim = (LottieAnimationView) this.resizeLayout.findViewById(R.id.lav_specific_gift_anim);
        this.specificSingerGiftAnim = (LottieAnimationView) this.resizeLayout.findViewById(R.id.lav_specific_singer_gift_anim);
        // Gift ids 1975, 1976 and 1980 belong to the special tables; any other id looks up null
        // there.
        this.specialGiftRawIds.clear();
        this.specialGiftRawIds.put(Integer.valueOf(1975), Integer.valueOf(R.raw.kwjx_audio_feinibuke));
        this.specialGiftRawIds.put(Integer.valueOf(1976), Integer.valueOf(R.raw.kwjx_audio_wenzhu));
        this.specialGiftRawIds.put(Integer.valueOf(1980), Integer.valueOf(R.raw.kwjx_audio_gudan));
        this.specialGiftFolders.clear();
        this.specialGiftFolders.put(Integer.valueOf(1975), "feinibuke");
        this.specialGiftFolders.put(Integer.valueOf(1976), "wenzhu");
        this.specialGiftFolders.put(Integer.valueOf(1980), "gudan");
        this.singerGiftRawIds.clear();
        // Gift ids 1973, 1974, 1977, 1978 and 1979 belong to the singer tables, which share no id
        // with the special tables.
        this.singerGiftRawIds.put(Integer.valueOf(1973), Integer.valueOf(R.raw.kwjx_audio_dazhaohu));
        this.singerGiftRawIds.put(Integer.valueOf(1974), Integer.valueOf(R.raw.kwjx_audio_quanzhuni));
        this.singerGiftRawIds.put(Integer.valueOf(1977), Integer.valueOf(R.raw.kwjx_audio_bulini));
        this.singerGiftRawIds.put(Integer.valueOf(1978), Integer.valueOf(R.raw.kwjx_audio_haorenka));
        this.singerGiftRawIds.put(Integer.valueOf(1979), Integer.valueOf(R.raw.kwjx_audio_xianqini));
        this.singerGiftFolders.clear();
        this.singerGiftFolders.put(Integer.valueOf(1973), "dazhaohu");
        this.singerGiftFolders.put(Integer.valueOf(1974), "quanzhuni");
        this.singerGiftFolders.put(Integer.valueOf(1977), "bulini");
        this.singerGiftFolders.put(Integer.valueOf(1978), "haorenka");
        this.singerGiftFolders.put(Integer.valueOf(1979), "xianqini");
    }

    /**
     * Builds the chat list's settings for an audio room and, as a side effect, caches the room
     * state and current user id; the constructor and refreshChatInitInfo both call it.
     */
    protected ChatInitInfo buildChatInitInfo() {
        ChatInitInfo mInitInfo = new ChatInitInfo();
        mInitInfo.setRoomType(ChatInitInfo.ROOM_TYPE_AUDIO);
        mInitInfo.setBadgeList(RoomManager.getInstance().getBadges());
        // With no room state, the fans badge and singer id stay unset on the returned info.
        this.currentShowInfo = Modules.getRoomModule().getRoomState();
        if (this.currentShowInfo != null) {
            mInitInfo.setFansbadge(this.currentShowInfo.getShareUrl());
            LiveUserInfo user = this.currentShowInfo.getConfig();
            if (user != null) {
                mInitInfo.setSingerId(user.getId());
            }
        }
        this.currentUserId = Modules.getLiveModule().getCurrentUserId();
        mInitInfo.setCurrentUserId(this.currentUserId);
        return mInitInfo;
    }

    public RoomInputControl getController() {
        return this.controlPanel;
    }

    /**
     * Shows the anchor overlay and, when the room state has an anchor config, fills its name and
     * avatar and asks the room module to fetch that anchor's info; without a config the overlay
     * shows whatever it held before.
     */
    public void showAnchorInfo() {
        LiveUserInfo user = null;
        this.zhenaituanEnterView.setVisibility(View.VISIBLE);
        RoomState show = Modules.getRoomModule().getRoomState();
        Modules.getLiveModule().getCurrentUserId();
        if (show != null) {
            user = show.getConfig();
        }
        if (user != null) {
            String anchorId = user.getId();
            TextView eggUserCard_name = (TextView) this.zhenaituanEnterView.findViewById(R.id.zhubo_name);
            SimpleDraweeView eggUserCard_pic = (SimpleDraweeView) this.zhenaituanEnterView.findViewById(R.id.zhuboHeader);
            eggUserCard_name.setText(user.getNickname());
            ImageLoader2.loadImage(eggUserCard_pic, user.getPic(), R.drawable.kwjx_def_user_icon);
            Modules.getRoomModule().fetchAnchorInfo(anchorId);
        }
    }

    /**
     * A remote image is loaded when the background is not local and the subtitle URL is non-empty;
     * a local resource id from getLevel() is used when the background is local and that id is
     * positive; otherwise nothing changes.
     */
    public void applyRoomSettings(RoomSettings settings) {
        if (this.backgroundView != null && settings != null) {
            if (!settings.isLocalBackground() && StringUtils.isNotEmpty(settings.getSubtitle())) {
                ImageLoader2.loadImage(this.backgroundView, settings.getSubtitle());
            } else if (settings.isLocalBackground() && settings.isLocalBackground() && settings.getLevel() > 0) {
                ImageLoader2.loadResource(this.backgroundView, settings.getLevel());
            }
        }
    }

    /**
     * The red-packet control is created and registered first, the shared flag set, then the input
     * controller with controlCallback, then the private-chat controller via
     * showControlPanel(false); the nav-panel listener closes input panels and disables swipe-back
     * while the panel is shown.
     */
    private void setupRoomControls() {
        initRoomControl();
        enableLiveFlag();
        this.controlPanel = new RoomInputControl(this.context, this.hostView, this.roomCallback, true, true, false, this.observerRegistry);
        this.controlPanel.setStateListener(this.controlCallback);
        // 私聊 (private_msg) starts a chat through this controller
        showControlPanel(false);
        if (this.roomCallback != null) {
            this.roomCallback.setListener(new RoomPanel.PanelListener() {
                @Override
                public void onShown() {
                    if (AudioChatView.this.controlPanel != null) {
                        AudioChatView.this.controlPanel.refreshInputPanels(false);
                        AudioChatView.this.controlPanel.onPrivateChatClosed();
                    }
                    AudioChatView.this.fragment.setSwipeBackEnabled(false);
                }

                @Override
                public void onHidden() {
                    AudioChatView.this.fragment.setSwipeBackEnabled(true);
                }
            });
        }
    }

    /**
     * Releases any previous PriChatController so only one is live; room gestures are allowed only
     * while the private chat is collapsed.
     */
    public void showControlPanel(boolean showPicKeyboard) {
        releaseControlPanel();
        this.micPanel = new PriChatController(this.context, this.hostView, this.controlPanel, true, showPicKeyboard);
        this.micPanel.setViewListener(new PriChatController.ChatViewListener() {
            @Override
            public void onChatVisibilityChanged(boolean expanded) {
                if (AudioChatView.this.roomCallback != null) {
                    AudioChatView.this.roomCallback.setGestureAllowed(expanded ^ true);
                }
            }
        });
    }

    /**
     * Nulls micPanel after release so later calls see no controller.
     */
    public void releaseControlPanel() {
        if (this.micPanel != null) {
            this.micPanel.release();
            this.micPanel = null;
        }
    }

    /**
     * Swipe-back is enabled only when the private chat is not visible and the keyboard or panel is
     * hidden; e.g. keyboardShown false with the chat hidden enables it, and a visible chat
     * disables it either way.
     */
    private void syncDialogVisibility(boolean keyboardShown) {
        if (this.fragment != null) {
            if (this.micPanel == null || !this.micPanel.isChatVisible()) {
                this.fragment.setSwipeBackEnabled(keyboardShown ^ true);
            } else {
                this.fragment.setSwipeBackEnabled(false);
            }
        }
    }

    public void setResizeVisibility(int visible) {
        if (this.resizeLayout != null) {
            this.resizeLayout.setVisibility(visible);
        }
    }

    public void setRoomIds(String roomId, String singerName) {
        this.roomId = roomId;
        this.singerName = singerName;
    }

    public void setPresenter(LiveInfoResponse presenter) {
        this.presenter = presenter;
    }

    public void sendText(String text) {
        sendToPopup(text);
    }

    protected void sendToPopup(String text) {
        if (this.popupWindow != null) {
            this.popupWindow.updateStarCoin(text);
        }
    }

    /**
     * The danmaku view is started on every call. With more than two items waiting the message is
     * queued: a wait size of 3 queues it, while 2 shows it at once.
     */
    public void enqueueDanmaku(ChatMessage data) {
        if (this.danmakuView != null) {
            this.danmakuView.start();
            if (this.danmakuView.getWaitSize() > 2) {
                this.pendingDanmaku.add(data);
            } else {
                showDanmaku(data);
            }
        }
    }

    /**
     * Shows queued messages while two or fewer items are waiting and stops at the first check that
     * finds more. After release() nulls the view, the loop polls every queued message and
     * showDanmaku discards each.
     */
    private void flushDanmakuQueue() {
        while (!this.pendingDanmaku.isEmpty()) {
            if (this.danmakuView == null || this.danmakuView.getWaitSize() <= 2) {
                showDanmaku(this.pendingDanmaku.poll());
            } else {
                return;
            }
        }
    }

    public void setExtraTag(String tag) {
        this.extraTag = tag;
    }

    /**
     * Messages without a user are skipped; the text is converted with emoticon spans sized at 15
     * dp.
     */
    private void showDanmaku(ChatMessage data) {
        if (this.danmakuView != null && data != null) {
            ChatUser user = data.getUser();
            if (user != null) {
                this.danmakuView.addDanmaku(new AvatarDanmakuItem(this.context, user.getDisplayName(), EmoticonParser.getInstance().addChatSmileySpans(data.getWord(), MainActivity.getInstance(), DensityUtil.dip2px(this.context, 15.0f), this.danmakuView), user.getPicUrl(), this.danmakuView.getWidth()));
            }
        }
    }

    /**
     * Closes the input panels first, and the private chat with them if shown; otherwise collapses
     * a visible private-chat list. Returns true when it closed anything.
     */
    public boolean dismissPanelIfOpen() {
        if (this.controlPanel == null || !this.controlPanel.isAnyPanelShown()) {
            if (this.micPanel == null || !this.micPanel.isChatVisible()) {
                return false;
            }
            this.micPanel.closeChatList();
            return true;
        }
        this.controlPanel.refreshInputPanels(true);
        if (this.controlPanel.isPriChatShown()) {
            this.controlPanel.onPrivateChatClosed();
        }
        return true;
    }

    /**
     * Stops the controllers, the light and danmaku views and the gift-button timer; danmakuView is
     * nulled so later enqueueDanmaku calls do nothing.
     */
    public void release() {
        if (this.micPanel != null) {
            this.micPanel.release();
        }
        if (this.controlPanel != null) {
            this.controlPanel.onDestroy();
        }
        releaseRoomControl();
        // Clears the shared flag that setupRoomControls set through enableLiveFlag.
        FlagHolder.setFlag(false);
        this.lightView.stop();
        if (this.danmakuView != null) {
            this.danmakuView.stop();
            this.danmakuView = null;
        }
        // Nulling the task after cancel stops a callback already running from rescheduling itself.
        ObserverManager.cancel(this.giftTimerTask);
        this.giftTimerTask = null;
    }

    public void pause() {
        if (this.controlPanel != null) {
            this.controlPanel.onResume();
        }
        if (this.roomControl != null) {
            this.roomControl.pause();
        }
        if (this.sideControl != null) {
            this.sideControl.stop();
        }
    }

    /**
     * Clears popupShowing, so a share panel opened before the pause no longer counts as showing.
     */
    public void resume() {
        this.popupShowing = false;
        if (this.controlPanel != null) {
            this.controlPanel.onPause();
        }
        if (this.roomControl != null) {
            this.roomControl.resume();
        }
        if (this.sideControl != null) {
            this.sideControl.start();
        }
    }

    public boolean isPopupShowing() {
        return this.popupShowing;
    }

    /**
     * drainGiftViews expects at least one free slot, hence the check.
     */
    public void showPendingGifts() {
        if (!this.idleGiftViews.isEmpty()) {
            drainGiftViews();
        }
    }

    /**
     * True when both banner slots are playing or parked.
     */
    public boolean hasNoPendingGift() {
        return this.idleGiftViews.isEmpty();
    }

    /**
     * Does nothing while already busy; otherwise parks one free banner slot and one ChatUserView,
     * each hidden.
     */
    public void startGiftQueue() {
        if (!this.giftQueueBusy) {
            this.giftQueueBusy = true;
            if (!this.idleGiftViews.isEmpty()) {
                presentFirstGift(this.idleGiftViews.poll());
            }
            if (!this.pendingGiftQueue.isEmpty()) {
                presentSecondGift(this.pendingGiftQueue.poll());
            }
        }
    }

    /**
     * The parked banner slot goes back to the free queue and is immediately reused for any queued
     * gifts; the parked ChatUserView goes back to pendingGiftQueue.
     */
    public void stopGiftQueue() {
        this.giftQueueBusy = false;
        if (this.currentFirstGiftView != null) {
            this.currentFirstGiftView.setVisibility(View.INVISIBLE);
            this.idleGiftViews.add(this.currentFirstGiftView);
            showPendingGifts();
        }
        this.currentFirstGiftView = null;
        if (this.currentSecondGiftView != null) {
            this.currentSecondGiftView.setVisibility(View.INVISIBLE);
            this.pendingGiftQueue.add(this.currentSecondGiftView);
        }
        this.currentSecondGiftView = null;
    }

    /**
     * Precondition passed to ErrorReporter.check: no banner slot is parked yet.
     */
    private void presentFirstGift(GiftShowView view) {
        ErrorReporter.check(this.currentFirstGiftView == null);
        view.setVisibility(View.INVISIBLE);
        this.currentFirstGiftView = view;
    }

    private void presentSecondGift(ChatUserView view) {
        ErrorReporter.check(this.currentSecondGiftView == null);
        view.setVisibility(View.INVISIBLE);
        this.currentSecondGiftView = view;
    }

    /**
     * Plays queued gifts until no slot is free or the gift queue is empty; each playNextGift takes
     * one slot.
     */
    private void drainGiftViews() {
        ErrorReporter.check(!this.idleGiftViews.isEmpty());
        while (!this.idleGiftViews.isEmpty()) {
            if (this.giftManager.isQueueEmpty()) {
                return;
            }
            playNextGift();
        }
    }

    /**
     * Takes the next GiftCounter, marks it active and slides a banner in. When the animation ends
     * the counter is removed, the slot reset and reused, and draining continues. Example: three
     * queued gifts and two free slots start two banners; the third starts when one ends.
     */
    private void playNextGift() {
        ErrorReporter.check(!this.idleGiftViews.isEmpty() && !this.giftManager.isQueueEmpty());
        final GiftShowView giftView = this.idleGiftViews.poll();
        GiftCounter counter = this.giftManager.pollQueue();
        this.giftManager.addActiveGift(counter);
        giftView.setGift(counter);
        // Slides in from the chat frame's left edge plus the frame's left-padding dimen.
        giftView.slideIn(this.resizeLayout.getLeft() + this.context.getResources().getDimensionPixelOffset(R.dimen.chat_frame_left_padding), new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                giftView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                giftView.setVisibility(View.INVISIBLE);
                AudioChatView.this.giftManager.removeActiveGift(giftView.getQueue());
                giftView.reset();
                // A finished slot is parked only while the queue is busy and no slot is parked
                // yet; in every other case it returns to the free queue.
                if (!AudioChatView.this.giftQueueBusy || AudioChatView.this.currentFirstGiftView != null) {
                    AudioChatView.this.idleGiftViews.add(giftView);
                } else {
                    AudioChatView.this.presentFirstGift(giftView);
                }
                // Continues draining only if gifts remain and a slot is free, e.g. after the slot
                // was just returned.
                if (!AudioChatView.this.giftManager.isQueueEmpty() && !AudioChatView.this.idleGiftViews.isEmpty()) {
                    AudioChatView.this.drainGiftViews();
                }
            }
        }).start();
    }

    /**
     * Returns a new Rect with the chat frame's bounds in its parent's coordinates.
     */
    protected Rect getFrameRect() {
        Rect frameRect = new Rect();
        frameRect.top = this.resizeLayout.getTop();
        frameRect.left = this.resizeLayout.getLeft();
        frameRect.right = this.resizeLayout.getRight();
        frameRect.bottom = this.resizeLayout.getBottom();
        return frameRect;
    }

    /**
     * Adds one heart 100 ms later; withLight picks which of two heart bitmaps is used.
     */
    public void showLightEffect(boolean withLight) {
        final int resId = withLight ? R.drawable.a_91 : R.drawable.a_60;
        ObserverManager.runDelayed(100, new ObserverManager.Callback2() {
            @Override
            public void call() {
                AudioChatView.this.drawLight(resId);
            }
        });
    }

    /**
     * The bitmap is loaded before the null check on lightView, so it is loaded even when it cannot
     * be shown.
     */
    private void drawLight(int resId) {
        Bitmap bitmap = HeartBitmaps.loadHeart(this.context, resId);
        if (this.lightView != null) {
            this.lightView.addItem(new LightView.LightParticle(bitmap, this.lightWidth, this.lightHeight));
        }
    }

    public void forwardToController(JSONObject data) {
        if (this.micPanel != null) {
            this.micPanel.addContentItem(data);
        }
    }

    /**
     * Applies a gift to a seat or plays the singer overlay, then plays or queues the special
     * overlay. singerId must be non-null and singerRank a decimal integer, since Integer.parseInt
     * throws otherwise.
     */
    public void updateSpecialGift(String singerId, int giftId, String singerRank) {
        LogMgr.i(LOG_TAG, "updateSpecialGift");
        if (Modules.getRoomModule().getLiveRoom() != null) {
            this.currentRoomInfo = Modules.getRoomModule().getLiveRoom();
        }
        // Special gift ids, or any sender other than the room owner, update the first seat in
        // getSofaSeatList whose userId matches; owner gifts take the mode 2 branch or, in other
        // modes, update seat key 9.
        if (this.specialGiftFolders.get(Integer.valueOf(giftId)) != null || !singerId.equals(this.currentRoomInfo.getOwnerId())) {
            for (SeatUser seat : getSofaSeatList()) {
                if (seat.userId.equals(singerId)) {
                    seat.userLevel = giftId;
                    seat.rank = Integer.parseInt(singerRank);
                    break;
                }
            }
        } else if (getMode() == 2) {
            // This branch expects giftId in the singer tables, since the raw-id lookup is unboxed
            // with intValue().
            this.specificSingerGiftAnim.setImageAssetsFolder(this.singerGiftFolders.get(Integer.valueOf(giftId)));
            this.specificSingerGiftAnim.setAnimation(this.singerGiftRawIds.get(Integer.valueOf(giftId)).intValue());
            this.specificSingerGiftAnim.setVisibility(View.VISIBLE);
            this.specificSingerGiftAnim.playAnimation();
            // Old listeners are removed before adding one, so repeated calls do not stack hide
            // callbacks.
            this.specificSingerGiftAnim.removeAllAnimatorListeners();
            this.specificSingerGiftAnim.addAnimatorListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    AudioChatView.this.specificSingerGiftAnim.setVisibility(View.INVISIBLE);
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                }
            });
        } else {
            // Seat key 9 must be present in sofaSeats; adapter position 1 is redrawn afterwards.
            this.sofaSeats.get(9).userLevel = giftId;
            this.sofaAdapter.notifyItemChanged(1);
        }
        // Runs for special ids regardless of the branch above, as long as the stored preference is
        // not false.
        if (this.switchStorage.getBoolean(GIFT_ANIM_OPEN_KEY, true) && this.specialGiftFolders.get(Integer.valueOf(giftId)) != null) {
            // A visible overlay means one is playing or waiting to hide, so the new gift is queued
            // with only its id and rank.
            if (this.specificGiftAnim.getVisibility() == View.VISIBLE) {
                SeatUser specialSeat = new SeatUser();
                specialSeat.userLevel = giftId;
                specialSeat.rank = Integer.parseInt(singerRank);
                this.specialGiftQueue.add(specialSeat);
                return;
            }
            this.specificGiftAnim.setImageAssetsFolder(this.specialGiftFolders.get(Integer.valueOf(giftId)));
            this.specificGiftAnim.setAnimation(this.specialGiftRawIds.get(Integer.valueOf(giftId)).intValue());
            this.specificGiftAnim.setVisibility(View.VISIBLE);
            this.specificGiftAnim.playAnimation();
            this.specificGiftAnim.removeAllAnimatorListeners();
            this.specificGiftAnim.addAnimatorListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    // Plays queued overlays one after another in arrival order, reusing this
                    // listener.
                    if (AudioChatView.this.specialGiftQueue.size() > 0) {
                        SeatUser specialSeat = AudioChatView.this.specialGiftQueue.remove(0);
                        AudioChatView.this.specificGiftAnim.setImageAssetsFolder(AudioChatView.this.specialGiftFolders.get(Integer.valueOf(specialSeat.userLevel)));
                        AudioChatView.this.specificGiftAnim.setAnimation(AudioChatView.this.specialGiftRawIds.get(Integer.valueOf(specialSeat.userLevel)).intValue());
                        AudioChatView.this.specificGiftAnim.playAnimation();
                    } else if (!AudioChatView.this.specificGiftAnim.isAnimating()) {
                        AudioChatView.this.specificGiftAnim.setVisibility(View.INVISIBLE);
                    }
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                }
            });
        }
    }

    /**
     * Switches the room between mode 0 and the seat-grid modes. The special overlay is stopped
     * each time, and the sofa adapter is dropped and rebuilt for grid modes.
     */
    public void refreshLayoutForMode() {
        int contributionVisibility = View.GONE;
        View h5Layout = this.resizeLayout.findViewById(R.id.move_pendant_webview_vs);
        // The contribution button is hidden first; the branches below decide whether it reappears.
        if (this.resizeLayout.findViewById(R.id.audio_contribution_bt).isShown()) {
            this.resizeLayout.findViewById(R.id.audio_contribution_bt).setVisibility(View.GONE);
        }
        prepareLayout();
        stopSpecialGiftAnim();
        final View connMicButton = this.resizeLayout.findViewById(R.id.btn_conn_mic);
        // Non-zero modes hide the banner, pendant and user-activity views, show the play rules and
        // the seat grid, and look up the grid and contribution button.
        if (getMode() != 0) {
            this.resizeLayout.findViewById(R.id.room_banner_rl).setVisibility(View.GONE);
            if (h5Layout != null) {
                h5Layout.setVisibility(View.GONE);
            } else {
                this.resizeLayout.findViewById(R.id.move_pendant_root).setVisibility(View.GONE);
            }
            this.resizeLayout.findViewById(R.id.move_pendant_webview_23_container).setVisibility(View.GONE);
            this.resizeLayout.findViewById(R.id.layout_user_act).setVisibility(View.GONE);
            this.resizeLayout.findViewById(R.id.audio_play_rules).setVisibility(View.VISIBLE);
            this.sofaRecycler = (RecyclerView) this.resizeLayout.findViewById(R.id.rv_sofa);
            this.sofaRecycler.setVisibility(View.VISIBLE);
            // isShown() also checks ancestors, so the button becomes visible only if the grid is
            // actually on screen.
            this.contributionButton = this.resizeLayout.findViewById(R.id.audio_contribution_bt);
            if (this.contributionButton != null) {
                if (this.sofaRecycler.isShown()) {
                    contributionVisibility = View.VISIBLE;
                }
                this.contributionButton.setVisibility(contributionVisibility);
                this.contributionButton.setOnClickListener(this.clickHandler);
                // For viewers, a one-shot layout pass places the button between the grid and the
                // connect-mic button.
                if (this.viewerType == ViewMode.ViewerView) {
                    this.contributionLayoutObserver = this.contributionButton.getViewTreeObserver();
                    this.contributionLayoutObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            // Removing the listener first makes this run once.
                            AudioChatView.this.contributionButton.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                            int connMicButtonTop = connMicButton.getTop();
                            int sofaBottom = AudioChatView.this.sofaRecycler.getBottom();
                            int barHeight = AudioChatView.this.contributionButton.getHeight();
                            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) AudioChatView.this.contributionButton.getLayoutParams();
                            // Half the free gap plus 10 dp; e.g. mic top 900, grid bottom 700,
                            // button height 60 gives (900 - 700 - 60) / 2 = 70 px plus 10 dp.
                            params.bottomMargin = ((connMicButtonTop - sofaBottom) - barHeight) / 2 + DensityUtil.dip2px(AudioChatView.this.context, 10.0f);
                            AudioChatView.this.contributionButton.setLayoutParams(params);
                        }
                    });
                }
            }
            if (this.sofaRecycler != null) {
                RelativeLayout.LayoutParams edgeTransparentParams = (RelativeLayout.LayoutParams) this.edgeTransparentView.getLayoutParams();
                // The chat edge view is placed under the sofa grid
                // here and under the album photo in mode 0.
                edgeTransparentParams.addRule(RelativeLayout.BELOW, R.id.rv_sofa);
                this.edgeTransparentView.setLayoutParams(edgeTransparentParams);
                // Mode 1 uses a 370 dp, three-column grid; every other non-zero mode uses a 250
                // dp, four-column grid. Orientation 1 is vertical, and both managers refuse
                // scrolling.
                if (getMode() == 1) {
                    ViewGroup.LayoutParams sofaParams = this.sofaRecycler.getLayoutParams();
                    sofaParams.height = DensityUtil.dip2px(this.context, 370.0f);
                    this.sofaRecycler.setLayoutParams(sofaParams);
                    this.sofaRecycler.setLayoutManager(new GridLayoutManager(this.context, 3, 1, false) {
                        @Override
                        public boolean canScrollVertically() {
                            return false;
                        }

                        @Override
                        public boolean canScrollHorizontally() {
                            return false;
                        }
                    });
                    // The decoration is added only when none exists, so repeated mode-1 switches
                    // do not stack offsets.
                    if (this.sofaRecycler.getItemDecorationCount() == 0) {
                        this.sofaRecycler.addItemDecoration(new RecyclerView.ItemDecoration() {
                            @Override
                            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                                super.getItemOffsets(outRect, view, parent, state);
                                int position = parent.getChildAdapterPosition(view);
                                // Items 0 and 2 are pushed 20 dp down and items 4 and 7 pulled 20
                                // dp up; other positions keep default offsets.
                                if (position == 0 || position == 2) {
                                    outRect.top = DensityUtil.dip2px(AudioChatView.this.context, 20.0f);
                                }
                                if (position == 4 || position == 7) {
                                    outRect.top = DensityUtil.dip2px(AudioChatView.this.context, 20.0f) * -1;
                                }
                            }
                        }, 0);
                    }
                    this.audioWidget.setSingerMode(true);
                } else {
                    this.audioWidget.setSingerMode(false);
                    ViewGroup.LayoutParams sofaParams = this.sofaRecycler.getLayoutParams();
                    sofaParams.height = DensityUtil.dip2px(this.context, 250.0f);
                    this.sofaRecycler.setLayoutParams(sofaParams);
                    // Leaving mode 1 removes the decoration at index 0 so four-column rows get
                    // default offsets.
                    if (this.sofaRecycler.getItemDecorationCount() > 0) {
                        this.sofaRecycler.removeItemDecorationAt(0);
                    }
                    this.sofaRecycler.setLayoutManager(new GridLayoutManager(this.context, 4, 1, false) {
                        @Override
                        public boolean canScrollVertically() {
                            return false;
                        }

                        @Override
                        public boolean canScrollHorizontally() {
                            return false;
                        }
                    });
                }
            }
            // Nulling the adapter makes refreshSofaSeats create one for the new mode.
            this.sofaAdapter = null;
            refreshSofaSeats();
        } else if (this.sofaRecycler != null) {
            // Mode 0 reverses the grid-mode changes, but only after a grid mode has looked up
            // sofaRecycler.
            this.resizeLayout.findViewById(R.id.room_banner_rl).setVisibility(View.VISIBLE);
            if (h5Layout != null) {
                h5Layout.setVisibility(View.VISIBLE);
            } else {
                this.resizeLayout.findViewById(R.id.move_pendant_root).setVisibility(View.VISIBLE);
            }
            RelativeLayout.LayoutParams edgeTransparentParams = (RelativeLayout.LayoutParams) this.edgeTransparentView.getLayoutParams();
            edgeTransparentParams.addRule(RelativeLayout.BELOW, R.id.rl_singer_albumPhoto);
            this.edgeTransparentView.setLayoutParams(edgeTransparentParams);
            this.resizeLayout.findViewById(R.id.move_pendant_webview_23_container).setVisibility(View.VISIBLE);
            this.resizeLayout.findViewById(R.id.layout_user_act).setVisibility(View.VISIBLE);
            this.resizeLayout.findViewById(R.id.audio_play_rules).setVisibility(View.GONE);
            this.sofaRecycler.setVisibility(View.GONE);
            this.contributionButton = this.resizeLayout.findViewById(R.id.audio_contribution_bt);
            if (this.contributionButton != null) {
                // The grid was just set GONE, so isShown() is false and the contribution button
                // stays GONE.
                if (this.sofaRecycler.isShown()) {
                    contributionVisibility = View.VISIBLE;
                }
                this.contributionButton.setVisibility(contributionVisibility);
            }
            this.audioWidget.setSingerMode(false);
        }
    }

    /**
     * Clears the queue before cancelling, so the overlay's end listener finds nothing to start
     * next.
     */
    private void stopSpecialGiftAnim() {
        this.specialGiftQueue.clear();
        if (this.specificGiftAnim != null && this.specificGiftAnim.isAnimating()) {
            this.specificGiftAnim.cancelAnimation();
            this.specificGiftAnim.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Notifies room input with the anchor's config user; when the header's current singer id
     * differs from that anchor id, logs server time, singer id, anchor id and the current user's
     * display name.
     */
    private void logUserTarget() {
        RoomState roomState = Modules.getRoomModule().getRoomState();
        if (roomState != null) {
            LiveUserInfo user = roomState.getConfig();
            ChatEventDispatcher.notifyRoomInput(user);
            if (this.audioWidget != null && this.audioWidget.getCurrentSingerId() != null && !user.getId().equals(this.audioWidget.getCurrentSingerId())) {
                String triggerUserName;
                UserInfo2 uinfo = Modules.getLiveModule().getCurrentUser();
                if (uinfo != null) {
                    triggerUserName = uinfo.getDisplayName();
                } else {
                    triggerUserName = "";
                }
                LogMgr.a(LOG_TAG, "s" + roomState.getCurrentServerTime() + "c" + this.audioWidget.getCurrentSingerId().toString() + "t" + user.getId() + "m" + triggerUserName);
            }
        }
    }

    /**
     * True when AppConfig2.giftSp contains "1", "2" or "3" anywhere; e.g. "13" gives true, "0" or
     * null give false.
     */
    private boolean hasRightsFlag() {
        if (AppConfig2.giftSp != null) {
            return AppConfig2.giftSp.contains("3") || AppConfig2.giftSp.contains("2") || AppConfig2.giftSp.contains("1");
        } else {
            return false;
        }
    }

    /**
     * Without the rights flag gift animation is off; with it, a logged-out user gets it on. A
     * logged-in user gets it on when the rich level is non-null and payAmount is 0, triggers a
     * user-info request when payAmount is 1, and otherwise keeps the current value.
     */
    private void updateOwnerFlags() {
        if (hasRightsFlag()) {
            if (Modules.getLiveModule().isLogin()) {
                UserInfo2 uinfo = Modules.getLiveModule().getCurrentUser();
                if (uinfo != null) {
                    if (uinfo.getRichLevel() == null || uinfo.getPayAmount() != 0) {
                        if (uinfo.getPayAmount() == 1) {
                            Modules.getLiveModule().requestUserInfo(uinfo.getDisplayName(), uinfo.getDisplayPic());
                        }
                    } else {
                        this.giftAnimAllowed = true;
                    }
                }
            } else {
                this.giftAnimAllowed = true;
            }
            return;
        }
        this.giftAnimAllowed = false;
    }

    /**
     * Without storage permission, shows a toast, requests it with code 9 and returns. Otherwise
     * marks the popup showing, builds the share popup once with a source chosen by viewer type,
     * and toggles it at the host view.
     */
    private void showSharePanel() {
        String inSource = null;
        if (!PermissionsUtil.checkPermissions(MainActivity.getInstance(), PermissionConfig.STORAGE, 9)) {
            ToastUtil2.showToast("请在权限设置中，开启存储权限");
            PermissionsUtil.requestPermissions(MainActivity.getInstance(), PermissionConfig.STORAGE, 9, "请在权限设置中，开启存储权限");
            return;
        }
        this.popupShowing = true;
        // The source is "live" for RecordView, "liveplay" for ViewerView, and null for other view
        // modes.
        if (this.sharePopup == null) {
            if (this.viewerType == ViewMode.RecordView) {
                inSource = "live";
            } else if (this.viewerType == ViewMode.ViewerView) {
                inSource = "liveplay";
            }
            this.sharePopup = new RoomSharePopup(this.context, inSource);
        }
        this.sharePopup.toggleAt(this.hostView, false);
    }

    /**
     * Opens the gift popup for targetUser; a null target does nothing. The popup is built once and
     * reused, restoring the input bar when dismissed.
     */
    protected void showMessagePopup(String from, LiveUserInfo targetUser) {
        if (targetUser != null) {
            if (this.popupWindow == null) {
                boolean bNext = false;
                // The room module's "next" flag is read and cleared once, when the popup is first
                // built.
                if (Modules.getRoomModule().isGiftPopupNext()) {
                    Modules.getRoomModule().setGiftPopupNext(false);
                    bNext = true;
                }
                this.popupWindow = new GiftPopupWindow2(this.resizeLayout, false, true, this.observerRegistry, bNext);
                this.popupWindow.setSendListener(new BasePopupListener() {
                    @Override
                    public boolean onGiftSend(GiftInfo giftInfo, int size) {
                        AudioChatView.this.scrollChatToBottom();
                        return true;
                    }
                });
                this.popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        AudioChatView.this.showInputBar();
                    }
                });
                this.popupWindow.setOnAnchorInfoListener(new GiftPopupWindow2.OnAnchorInfoListener() {
                    @Override
                    public void onShowAnchorInfo() {
                        AudioChatView.this.showAnchorInfo();
                    }
                });
            }
            // For the anchor: with sofaShown set, keep-open follows anchorOpened; otherwise a
            // logged-in user whose display name differs from the anchor id sends a gift-target
            // notice with their name and picture.
            if (Modules.getRoomModule().getRoomState().getConfig() != null && targetUser != null
                    && Modules.getRoomModule().getRoomState().getConfig().getId().equals(targetUser.getId())) {
                if (this.sofaShown) {
                    this.popupWindow.setKeepOpen(this.anchorOpened);
                } else if (Modules.getLiveModule().isLogin() && Modules.getLiveModule().getCurrentUser() != null && !Modules.getLiveModule().getCurrentUser().getDisplayName().equals(targetUser.getId())) {
                    String uPic = Modules.getLiveModule().getCurrentUser().getDisplayPic();
                    String uName = Modules.getLiveModule().getCurrentUser().getDisplayName();
                    Modules.getRoomModule().notifyGiftTarget(uName, uPic, targetUser.getId(), true);
                }
            }
            // The input bar is hidden before either path; the popup's dismiss listener shows it
            // again.
            hideInputBar();
            // The first-pay page is shown once: the module flag is cleared and the target kept for
            // jsListener to reopen the popup.
            if (this.giftAnimAllowed && Modules.getRoomModule().needFirstPayPage()) {
                this.pendingGiftInfo = targetUser;
                JumpUtils.jumpToWebMallNoBar(LiveUrls.getUserFirstPay2019Url(), "", Boolean.valueOf(false), true, false);
                Modules.getRoomModule().setNeedFirstPayPage(false);
            } else {
                this.popupWindow.show(targetUser);
            }
        }
    }

    /**
     * Builds the fans-sofa gift panel once, shows it, then loads the current seat list into it.
     */
    private void showFansSofaPanel() {
        if (this.fansSofaDialog == null) {
            this.fansSofaDialog = new SpecificGiftPopup(this.hostView);
            this.fansSofaDialog.setSendListener(new BasePopupListener() {
                @Override
                public boolean onGiftSend(GiftInfo giftInfo, int size) {
                    AudioChatView.this.scrollChatToBottom();
                    return true;
                }
            });
        }
        this.fansSofaDialog.show(null);
        this.fansSofaDialog.setUsers(getSofaSeatList());
    }

    /**
     * Returns the login state and raises the close-room alert when not logged in.
     */
    private boolean checkLoggedIn() {
        if (Modules.getLiveModule().isLogin()) {
            return true;
        }
        AlertDialogs.closeRoomAlert();
        return false;
    }

    public void onMessageChanged(String content) {
    }

    public void onEnabledChanged(boolean enabled) {
    }

    protected void hideInputBar() {
        this.controlAndSendBar.setVisibility(View.INVISIBLE);
    }

    protected void showInputBar() {
        this.controlAndSendBar.setVisibility(View.VISIBLE);
    }

    public void onSofaClick() {
    }

    /**
     * Both buttons only dismiss the dialog; the dismiss listener nulls the field so the next call
     * builds a new dialog.
     */
    public void showRechargeDialog() {
        if (this.rechargeDialog == null) {
            this.rechargeDialog = new KwDialog(this.context, -1);
            this.rechargeDialog.setTitle("余额不足");
            this.rechargeDialog.setMessage("当前余额不足，是否前往充值");
            this.rechargeDialog.setCancelButton("取消", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AudioChatView.this.rechargeDialog.dismiss();
                }
            });
            this.rechargeDialog.setOkButton("充值", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AudioChatView.this.rechargeDialog.dismiss();
                }
            });
            this.rechargeDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    AudioChatView.this.rechargeDialog = null;
                }
            });
            this.rechargeDialog.show();
        }
    }

    protected void setLightViewVisible(boolean visible) {
        if (this.lightView != null) {
            if (!visible) {
                this.lightView.setVisibility(View.GONE);
            } else {
                this.lightView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Builds the chat item on the main thread, attaches the sender's avatar when the room knows
     * the sender, and scrolls only while the user is at the bottom.
     */
    public void pushChatMessage(final JSONObject json) {
        if (json != null && this.chatList != null) {
            ObserverManager.runOnMain(new ObserverManager.Callback2() {
                @Override
                public void call() {
                    MyMessage data = new MyMessage();
                    data.setJsonObject(json);
                    String cmd = json.optString("cmd", "");
                    String userId = "";
                    // The sender id field depends on cmd: channel uses fcid, notifygift fid,
                    // notifyenter id, notifyselectedsong fansuid; other commands look up an empty
                    // id.
                    if (cmd.equals("channel")) {
                        userId = json.optString("fcid", "");
                    } else if (cmd.equals("notifygift")) {
                        userId = json.optString("fid", "");
                    } else if (cmd.equals("notifyenter")) {
                        userId = json.optString("id", "");
                    } else if (cmd.equals("notifyredpacketrob")) {
                        // A missing or empty "user" array throws JSONException, which is printed;
                        // the message is still added, without an avatar.
                        try {
                            JSONObject firstUser = json.getJSONArray("user").getJSONObject(0);
                            if (firstUser != null) {
                                userId = firstUser.optString("id", "");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else if (cmd.equals("notifyselectedsong")) {
                        userId = json.optString("fansuid", "");
                    }
                    LiveUserInfo user = Modules.getRoomModule().getUserById(userId);
                    if (user != null) {
                        data.setUserAvatar(user.getPic());
                    }
                    AudioChatView.this.chatList.addChatItem(data);
                    // A hidden scroll-to-bottom button means the list is at the bottom, so it
                    // follows new messages; a shown button means the user scrolled away and the
                    // list stays put.
                    if (AudioChatView.this.scrollBottomImage != null && !AudioChatView.this.scrollBottomImage.isShown()) {
                        AudioChatView.this.chatList.refreshSelectLast();
                    }
                }
            });
        }
    }

    public void clearChatList() {
        if (this.chatList != null) {
            this.chatList.clearList();
        }
    }

    /**
     * Missing richlvl reads as 0 and missing onlinestatus as an empty string, which counts as
     * online. Every call, null data included, also goes through routeRoomMessage.
     */
    public void handleEnterMessage(JSONObject data) {
        if (data != null) {
            try {
                int level = data.optInt("richlvl");
                String onlineStatus = data.optString("onlinestatus");
                // Online users above rich level 10 have cmd rewritten to notifyentervip; e.g.
                // level 12 becomes VIP, level 10 does not.
                if (!("0".equals(onlineStatus) || level <= 10)) {
                    data.put("cmd", "notifyentervip");
                }
                // Enter messages reach chat when the user is online and either this is the
                // recorder's view or the level is at least 6; e.g. a level-8 viewer entry shows, a
                // level-4 one does not.
                if (!"0".equals(onlineStatus) && (this.viewerType == ViewMode.RecordView || level >= 6)) {
                    pushChatMessage(data);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        routeRoomMessage(data);
    }

    /**
     * Adds a vehicle-entry chat line whenever CarEnterHelper builds one from the data.
     */
    private void routeRoomMessage(JSONObject data) {
        JSONObject carEnterMessage = CarEnterHelper.getInstance().buildCarEnterMessage(data);
        if (carEnterMessage != null) {
            pushChatMessage(carEnterMessage);
        }
    }

    /**
     * Overwrites cmd with notifyrole before pushing, so the chat list renders it as a role notice.
     */
    public void handleRoleNotify(JSONObject data) {
        try {
            data.put("cmd", "notifyrole");
            pushChatMessage(data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void forwardToRoomControl(JSONObject data) {
        if (this.roomControl != null) {
            this.roomControl.offerPacket(data);
        }
    }

    /**
     * Passes the packet on only when a side control has been set.
     */
    public void forwardToSideControl(JSONObject data) {
        if (this.sideControl != null) {
            this.sideControl.handleJson(data);
        }
    }

    /**
     * Creates the red-packet manager once and registers it as the nav controller's gift listener
     * when that controller exists.
     */
    private void initRoomControl() {
        if (this.roomControl == null) {
            this.roomControl = new RedPacketPopupManager(this.context, this.hostView);
        }
        if (this.roomCallback != null) {
            this.roomCallback.setGiftListener(this.roomControl);
        }
    }

    private void releaseRoomControl() {
        if (this.roomControl != null) {
            this.roomControl.release();
        }
    }

    /**
     * Scrolls only after initChatList has bound the scroll-to-bottom button.
     */
    public void scrollChatToBottom() {
        if (this.chatList != null && this.scrollBottomImage != null) {
            this.chatList.refreshSelectLast();
        }
    }

    /**
     * Binds the scroll-to-bottom button and a scroll listener that shows the button when the user
     * drags away from the end and hides it once the last item is visible.
     */
    private void initChatList() {
        this.scrollBottomImage = (ImageView) this.hostView.findViewById(R.id.scroll_bottom_img);
        updateScrollButtonIcon();
        this.scrollBottomImage.setOnClickListener(this.clickHandler);
        if (this.chatList != null) {
            this.chatList.setOnScrollListener(new AbsListView.OnScrollListener() {
                @Override
                public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                    int lastVisibleItem = AudioChatView.this.chatList.getLastVisiblePosition();
                    View mLastVisibleItem = AudioChatView.this.chatList.getChildAt(view.getChildCount() - 1);
                    // The button appears only while scrolling with the last child extending more
                    // than 50 px below the list; e.g. list height 800 and child bottom 870 while
                    // dragging shows it.
                    if (!AudioChatView.this.userScrolling || mLastVisibleItem == null || mLastVisibleItem.getBottom() <= view.getHeight() + 50) {
                        if (lastVisibleItem >= totalItemCount - 1 && AudioChatView.this.scrollBottomImage != null && AudioChatView.this.scrollBottomImage.isShown()) {
                            AudioChatView.this.scrollBottomImage.setVisibility(View.GONE);
                        }
                    } else if (AudioChatView.this.scrollBottomImage != null && !AudioChatView.this.scrollBottomImage.isShown()) {
                        AudioChatView.this.scrollBottomImage.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void onScrollStateChanged(AbsListView view, int scrollState) {
                    // State 0 is AbsListView.OnScrollListener.SCROLL_STATE_IDLE.
                    if (scrollState == 0) {
                        AudioChatView.this.userScrolling = false;
                    } else {
                        AudioChatView.this.userScrolling = true;
                    }
                }
            });
        }
    }

    /**
     * A draw size of 150 fades the chat list's edge; 0 turns the fade off.
     */
    public void setEdgeTransparent(boolean draw) {
        this.drawEnabled = draw;
        if (draw) {
            this.edgeTransparentView.setDrawSize(150.0f);
        } else {
            this.edgeTransparentView.setDrawSize(0.0f);
        }
    }

    /**
     * Picks the dark or light icon from FlagHolder; called from initChatList before
     * setupRoomControls sets the flag, so it reflects the flag as it stood before this view was
     * built.
     */
    private void updateScrollButtonIcon() {
        if (this.scrollBottomImage != null) {
            if (FlagHolder.getFlag()) {
                this.scrollBottomImage.setImageResource(R.drawable.return_bottom_img_b);
            } else {
                this.scrollBottomImage.setImageResource(R.drawable.return_bottom_img_w);
            }
        }
    }

    /**
     * Refreshes the cached room, hides the anchor overlay and resets anchorOpened for the new
     * room.
     */
    public void onRoomChanged() {
        if (Modules.getRoomModule().getLiveRoom() != null) {
            this.currentRoomInfo = Modules.getRoomModule().getLiveRoom();
        }
        this.zhenaituanEnterView.setVisibility(View.GONE);
        setAnchorOpened(false);
    }

    public void refreshChatInitInfo() {
        if (this.chatList != null) {
            this.chatList.refreshChatInitInfo(buildChatInitInfo());
        }
    }

    /**
     * The message bubble is forced GONE while the private chat is visible, whatever visibility is
     * requested.
     */
    public void setBubbleVisibility(int visibility) {
        if (this.msgBubble == null) {
            return;
        }
        if (this.micPanel == null || !this.micPanel.isChatVisible()) {
            this.msgBubble.setVisibility(visibility);
        } else {
            this.msgBubble.setVisibility(View.GONE);
        }
    }

    /**
     * The task bubble is forced GONE while the nav panel is showing.
     */
    public void setTaskBubbleVisibility(int visibility) {
        if (this.taskBubble == null) {
            return;
        }
        if (this.roomCallback == null || !this.roomCallback.isShowing()) {
            this.taskBubble.setVisibility(visibility);
        } else {
            this.taskBubble.setVisibility(View.GONE);
        }
    }

    /**
     * Paired with release(), which sets the same flag back to false.
     */
    private void enableLiveFlag() {
        FlagHolder.setFlag(true);
    }

    /**
     * Clears the gift queue and hides both banner layouts without moving slots between queues.
     */
    public void hideGiftViews() {
        if (this.giftManager != null) {
            this.giftManager.clearGifts();
        }
        if (this.secondGiftLayout != null) {
            this.secondGiftLayout.setVisibility(View.INVISIBLE);
        }
        if (this.firstGiftLayout != null) {
            this.firstGiftLayout.setVisibility(View.INVISIBLE);
        }
    }

    public boolean isAnchorOpened() {
        return this.anchorOpened;
    }

    public void setAnchorOpened(boolean anchorOpened) {
        this.anchorOpened = anchorOpened;
    }

    public boolean isSofaShown() {
        return this.sofaShown;
    }

    public void setSofaShown(boolean sofaShown) {
        this.sofaShown = sofaShown;
    }

    /**
     * The anchor-leave notice is shown while the room is paused and hidden when it resumes.
     */
    public void setPaused(boolean paused) {
        if (this.actorLeaveText != null) {
            this.actorLeaveText.setVisibility(paused ? View.VISIBLE : View.GONE);
        }
    }

    public String getRoomMode() {
        return this.roomMode;
    }

    public void setRoomMode(String roomMode) {
        this.roomMode = roomMode;
    }

    /**
     * Hides the whole root when there is no anchor config, no current user, or the current user's
     * display name equals the anchor id; otherwise hides the anchor overlay and sets the follow
     * button.
     */
    public void refreshRoomButtons() {
        LiveUserInfo info = Modules.getRoomModule().getRoomState().getConfig();
        UserInfo2 currUser = Modules.getLiveModule().getCurrentUser();
        if (info == null || currUser == null || currUser.getDisplayName().equals(info.getId())) {
            this.resizeLayout.findViewById(R.id.root).setVisibility(View.GONE);
            return;
        }
        this.zhenaituanEnterView.setVisibility(View.GONE);
        // A hasFav value of "2" hides the follow button; any other value shows it.
        if (info.getHasFav().equals("2")) {
            this.resizeLayout.findViewById(R.id.btn_room_attention).setVisibility(View.GONE);
        } else {
            this.resizeLayout.findViewById(R.id.btn_room_attention).setVisibility(View.VISIBLE);
        }
    }

    /**
     * A connected state always adds the first true-love message; otherwise the second variant is
     * added only when the anchor config's hasFav is "2".
     */
    public void setLiveRoomFlag(boolean connected) {
        if (connected) {
            pushChatMessage(TrueLoveInfo.buildTrueLoveMsg(true));
            return;
        }
        RoomState state = Modules.getRoomModule().getRoomState();
        if (state != null) {
            LiveUserInfo user = state.getConfig();
            if (user != null && "2".equals(user.getHasFav())) {
                pushChatMessage(TrueLoveInfo.buildTrueLoveMsg(false));
            }
        }
    }

    /**
     * Shows the fans level-up overlay with the user's rich-level icon, name and new grade, then
     * hides it after 2000 ms.
     */
    public void showFansLevelUp(String fansUserName, String fansRichLevel, String nowLevel) {
        this.zhenaituanLvlupView.setVisibility(View.VISIBLE);
        int richLvlImageDrawable = KwLevelUtils.getInstance().getRichLevelImageResId(fansRichLevel, R.drawable.class);
        if (richLvlImageDrawable > 0) {
            Drawable vipLevelDrawable = MainActivity.getInstance().getResources().getDrawable(richLvlImageDrawable);
            if (vipLevelDrawable != null) {
                this.richLevelIcon.setImageDrawable(vipLevelDrawable);
            }
        }
        // The shown grade is one above nowLevel, e.g. "4" displays "5"; nowLevel must be a decimal
        // integer.
        nowLevel = String.valueOf(Integer.parseInt(nowLevel) + 1);
        this.fansLvlupUser.setText(fansUserName);
        this.fansLvlupGrade.setText(nowLevel);
        this.fansLvlupGlow.startAnimation(this.lvlupRotateAnim);
        // Cancels the rotation and hides the overlay 2000 ms after it appears.
        this.fansLvlupGlow.postDelayed(new Runnable() {
            @Override
            public void run() {
                AudioChatView.this.lvlupRotateAnim.cancel();
                AudioChatView.this.zhenaituanLvlupView.setVisibility(View.GONE);
            }
        }, 2000);
    }

    protected abstract LinkedList<SeatUser> getSofaSeatList();

    /**
     * 0 means no seat grid; 1 selects the three-column grid; updateSpecialGift plays the singer
     * overlay in mode 2.
     */
    public abstract int getMode();

    /**
     * Rebuilds sofaSeats from getSofaSeatList and redraws the grid; does nothing in mode 0 or
     * before refreshLayoutForMode has looked up the grid.
     */
    public void refreshSofaSeats() {
        if (getMode() == 0) {
            return;
        }
        if (this.sofaRecycler != null) {
            LinkedList<SeatUser> userList = getSofaSeatList();
            if (this.sofaAdapter == null) {
                this.sofaAdapter = new AudioSofaAdapater(this.context, this.sofaSeats);
                this.sofaAdapter.setItemClickCallback(new AudioSofaAdapater.ItemClickCallback() {
                    @Override
                    public void onSofaItemClick(SeatUser seatUser, int type) {
                        AudioChatView.this.onSeatClick(seatUser, type);
                    }
                });
                this.sofaRecycler.setAdapter(this.sofaAdapter);
                ((SimpleItemAnimator) this.sofaRecycler.getItemAnimator()).setSupportsChangeAnimations(false);
            }
            // The adapter is told the current mode on every refresh, not only when created.
            this.sofaAdapter.setNotSincerMode(getMode());
            // Mode 1 clears the map only when it holds more than one entry, so a single entry
            // survives; other modes clear any entries.
            int listSize = this.sofaSeats.size();
            if (getMode() == 1) {
                if (listSize > 1) {
                    this.sofaSeats.clear();
                }
            } else if (listSize != 0) {
                this.sofaSeats.clear();
            }
            // Entries with seat 0 or below are skipped, and a later entry with the same seat
            // number replaces the earlier one; the grid is redrawn either way.
            if (userList != null && userList.size() != 0) {
                int rankListSize = userList.size();
                for (int i = 0; i < rankListSize; i++) {
                    SeatUser seatUser = userList.get(i);
                    if (seatUser.seat > 0) {
                        this.sofaSeats.put(seatUser.seat, seatUser);
                    }
                }
                this.sofaAdapter.notifyDataSetChanged();
            } else {
                this.sofaAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Mode 0 only: redraws the connected-users strip with the first user's avatar folded and every
     * user's avatar unfolded.
     */
    public void updateConnectedUsers(final LinkedList<SeatUser> seatList) {
        if (getMode() != 0) {
            return;
        }
        this.foldLayout.removeAllViews();
        this.unfoldLayout.removeAllViews();
        // An empty or null list hides both the strip and mainFrame.
        if (seatList == null || seatList.size() == 0) {
            this.mainFrame.setVisibility(View.GONE);
            this.connectedUsersView.setVisibility(View.GONE);
            return;
        }
        this.connectedUsersView.setVisibility(View.VISIBLE);
        LayoutInflater inflater = LayoutInflater.from(this.context);
        // The folded row shows only the first user; mainFrame visibility is left to the
        // fold-layout click.
        String url = seatList.get(0).pic;
        SimpleDraweeView foldedAvatar = (SimpleDraweeView) inflater.inflate(R.layout.item_head_portrait_list, this.foldLayout, false);
        ImageLoader2.loadImage(foldedAvatar, url);
        this.foldLayout.addView(foldedAvatar);
        for (int i = 0; i < seatList.size(); i++) {
            url = seatList.get(i).pic;
            SimpleDraweeView userAvatar = (SimpleDraweeView) inflater.inflate(R.layout.item_head_portrait_list, this.unfoldLayout, false);
            ImageLoader2.loadImage(userAvatar, url);
            // Each avatar's view id is its list index, so the click handler finds its user with
            // seatList.get(id); e.g. the third avatar has id 2 and opens seatList.get(2).
            userAvatar.setId(i);
            userAvatar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    LiveUserInfo user = new LiveUserInfo();
                    user.setPic(seatList.get(v.getId()).pic);
                    user.setId(seatList.get(v.getId()).userId);
                    user.setNickname(seatList.get(v.getId()).nickname);
                    JumpUtils.jumpToPersonalPage(user);
                }
            });
            this.unfoldLayout.addView(userAvatar);
        }
    }
}
