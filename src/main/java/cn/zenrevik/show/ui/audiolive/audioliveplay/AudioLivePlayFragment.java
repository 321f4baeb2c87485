/*
 * Runs the viewer side of an audio live room: it loads the stream, binds room data to the header,
 * chat and H5 panels, plays the stream through the seat module and tears everything down on exit.
 * onAttach registers observers for live play, share, network, user info, room and phone events,
 * and onViewCreated starts the load through loadRoomStream. The play result in livePlayObserver
 * fills liveRoomData from the room module, binds the panels and calls startPlay, which builds a
 * URL from the primary stream. The flags loadingInProgress, enterSuccess and playing gate
 * re-entry, so every retry path clears the relevant flag before calling back in. Exits go through
 * exitRoom, which leaves the channel, stops playback, closes the fragment and reports the time
 * spent.
 */
package cn.zenrevik.show.ui.audiolive.audioliveplay;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;

import cn.zenrevik.host.HostApp;
import cn.zenrevik.host.HostPlayer;
import cn.zenrevik.jx.base.log.LogMgr;
import cn.zenrevik.jx.base.utils.StringUtils;
import cn.zenrevik.lib.R;
import cn.zenrevik.show.base.config.AppConfig2;
import cn.zenrevik.show.base.config.FeatureFlags;
import cn.zenrevik.show.base.model.BannerInfo2;
import cn.zenrevik.show.base.model.BannerListResponse;
import cn.zenrevik.show.base.model.LiveRoom;
import cn.zenrevik.show.base.model.LiveStream;
import cn.zenrevik.show.base.model.LiveUserInfo;
import cn.zenrevik.show.base.model.Response2;
import cn.zenrevik.show.base.model.RoomState;
import cn.zenrevik.show.base.model.ShowRoomInfo;
import cn.zenrevik.show.base.model.UserInfo2;
import cn.zenrevik.show.base.model.UserWealth;
import cn.zenrevik.show.base.roomdetail.SeatUser;
import cn.zenrevik.show.base.stat.LiveEvents;
import cn.zenrevik.show.base.utils.DeviceInfo;
import cn.zenrevik.show.base.utils.KwDate;
import cn.zenrevik.show.base.utils.NetworkStateUtil;
import cn.zenrevik.show.base.utils.ScreenUtility;
import cn.zenrevik.show.base.utils.ToastUtil2;
import cn.zenrevik.show.observer.HostMessageDispatcher;
import cn.zenrevik.show.observer.ObserverManager;
import cn.zenrevik.show.observer.ObserverType;
import cn.zenrevik.show.manager.Modules;
import cn.zenrevik.show.callback.LifecycleCallback;
import cn.zenrevik.show.callback.SelectionCallback;
import cn.zenrevik.show.listener.ActivityListenerAdapter;
import cn.zenrevik.show.listener.AppObserver;
import cn.zenrevik.show.listener.GiftListenerAdapter;
import cn.zenrevik.show.listener.ImageListenerAdapter;
import cn.zenrevik.show.listener.LiveCallbackAdapter;
import cn.zenrevik.show.live.activities.MainActivity;
import cn.zenrevik.show.mod.liveinfo.LiveInfoResponse;
import cn.zenrevik.show.mod.liveplay.LivePlayNotifier;
import cn.zenrevik.show.mod.liveplay.LivePlayResult;
import cn.zenrevik.show.mod.phone.PhoneStateMonitor;
import cn.zenrevik.show.mod.sdk.ReportTrigger;
import cn.zenrevik.show.mod.response.AudioModeHolder;
import cn.zenrevik.show.mod.response.RoomManager;
import cn.zenrevik.show.mod.response.RoomEnums;
import cn.zenrevik.show.mod.response2.UserInfoNotifier;
import cn.zenrevik.show.mod.service.RoomService;
import cn.zenrevik.show.mod.share.ShareHelper;
import cn.zenrevik.show.mod.share.ShareManager;
import cn.zenrevik.show.mod.task.FollowRequest;
import cn.zenrevik.show.ui.audiolive.AudioLiveBaseFragment;
import cn.zenrevik.show.ui.audiolive.audiochat.AudioViewerChatView;
import cn.zenrevik.show.ui.audiolive.widget.AudioHeaderView;
import cn.zenrevik.show.ui.chat.gift.GiftFlyQueue;
import cn.zenrevik.show.ui.chat.listener.ViewMode;
import cn.zenrevik.show.ui.chat.gift.GiftFlyView2;
import cn.zenrevik.show.ui.common.KwDialog;
import cn.zenrevik.show.ui.fragment.FragmentControl;
import cn.zenrevik.show.ui.livebase.LiveFailedPage;
import cn.zenrevik.show.ui.livebase.LiveLoadingPage;
import cn.zenrevik.show.ui.livebase.callback.LiveBaseCallback;
import cn.zenrevik.show.ui.livebase.common.LiveMode;
import cn.zenrevik.show.ui.liveplay.LivePlayEndListener;
import cn.zenrevik.show.ui.liveplay.LivePlayEndView;
import cn.zenrevik.show.ui.popwindow.RecommendPopWindow;
import cn.zenrevik.show.ui.room.control.FeatherController;
import cn.zenrevik.show.ui.room.control.FollowPrompt;
import cn.zenrevik.show.ui.room.control.RoomActivityWebController;
import cn.zenrevik.show.ui.room.control.RoomBannerController;
import cn.zenrevik.show.ui.room.control.RoomFullH5Controller;
import cn.zenrevik.show.ui.room.control.RoomH5GiftController;
import cn.zenrevik.show.ui.room.control.RoomH5ListenController;
import cn.zenrevik.show.ui.room.control.RoomH5PendantController;
import cn.zenrevik.show.ui.room.control.RoomInfoPanel;
import cn.zenrevik.show.ui.room.control.RoomRightNavController;
import cn.zenrevik.show.ui.room.control.RoomSwitchController;
import cn.zenrevik.show.ui.room.control.TipsController;
import cn.zenrevik.show.ui.room.control.TreasureBoxController;
import cn.zenrevik.show.ui.room.widget.FrameRoomRootView;
import cn.zenrevik.show.ui.user.util.LiveRoomPrefs;
import cn.zenrevik.show.ui.utils.AlertDialogs;
import cn.zenrevik.show.ui.utils.JumpUtils;
import cn.zenrevik.show.ui.utils.UiUtils;
import cn.zenrevik.show.ui.view.GestureSwitchLayout;

import com.facebook.drawee.view.SimpleDraweeView;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class AudioLivePlayFragment extends AudioLiveBaseFragment {

	public static final String TAG = "AudioLivePlayFragment";
	/**
	 * onUrl keeps asking the seat module to reconnect while reconnectCount is below this limit, so
	 * at most three reconnects run before playback is stopped; onLivePlay resets the count to
	 * zero.
	 */
	public static final int RECONNECT_LIMIT = 3;

	private View rootView;

	/**
	 * liveId, userId, picUrl and fromSource start empty and are overwritten by newInstance;
	 * Bundle.getString returns null for a missing key, so any of them can become null when the
	 * bundle lacks that key.
	 */
	private String liveId = "";
	private String userId = "";
	private String picUrl = "";
	private String fromSource = "";
	/**
	 * Passed to startLive, to the user module's enterRoom and to both duration reports, so it must
	 * be set through setFromTag before the view is created.
	 */
	private String fromTag;

	/**
	 * Set true only when onPlayResult receives code "0" with room data; startPlay does nothing
	 * until it is true, and onDestroyView clears it so a late start cannot play.
	 */
	private boolean enterSuccess = false;
	/**
	 * Guards against a second start while one is active; stopPlay, loadRoomStream, onLivePlay and
	 * onNetworkRecovered reset it before they start again.
	 */
	private boolean playing = false;
	/**
	 * Stays -1 until onPlayResult or the room observer sets it to 1 or 2; the end toolbar's follow
	 * button only follows the owner when it is 2.
	 */
	private int liveType = -1;
	/**
	 * Time the entry began, used for every inLive and outLive report; onBuffering moves it forward
	 * to the buffering moment, so later exit durations count from first playback.
	 */
	private long enterTime;
	/**
	 * Milliseconds from enterTime to onPlayResult; onBuffering subtracts it to log how long
	 * buffering alone took.
	 */
	private long enterDuration;
	/**
	 * Share content built in onPlayResult and handed to the chat panel; onInitContent reapplies it
	 * when the view is rebuilt after a result has arrived.
	 */
	private LiveInfoResponse giftManager;

	protected LivePlayEndView liveToolbar;

	/**
	 * Taken from the room module in onGuardResult and passed to startLive, to the jump helpers and
	 * to onLivePlan's owner check.
	 */
	public LiveRoom liveRoom;
	/**
	 * Result of the last guard or live-play callback; loadRoomStream replays it through
	 * LivePlayNotifier unless forceLoad is true.
	 */
	public LivePlayResult enterInfo;
	/**
	 * exitRoom calls JumpUtils.notifyStop only when this equals 1.
	 */
	public int pageState = -1;

	/**
	 * onUserInfoLoaded reports the span since this time and then resets it, so each report covers
	 * only the time since the previous one.
	 */
	private long createTime;  // 进入直播间的时间
	private long destroyTime;  // 退出直播间

	/**
	 * Soft input mode the activity had before onCreate switched it to ADJUST_PAN; onDestroyView
	 * restores it.
	 */
	private int savedSoftInputMode;

    private RoomRightNavController roomH5Panel;  // h5面板
    /**
     * Set when the recommend popup is requested while the page is inactive; onPageStart shows the
     * popup and clears the flag.
     */
    private boolean pendingRecommend;
    /**
     * Created lazily by showRecommendPopup, dismissed when a DJ notice arrives and closed in
     * onDestroyView.
     */
    private RecommendPopWindow recommendPopup;
	/**
	 * Created once on the first successful play result and reused on later ones; onDestroyView
	 * cancels its timers.
	 */
	private TipsController playerTipController;
	private RoomBannerController extraController;
    private RoomInfoPanel panelController;

	private float touchStartX;
	private float touchStartY;
	/**
	 * The controllers below may be null: the web, full H5 and listen controllers exist only when
	 * FeatureFlags.videoEnabled is set, and the pendant and banner controllers also require chat
	 * panel mode 0.
	 */
	private FeatherController overlayController;
	private RoomH5ListenController dialogController;
	private RoomFullH5Controller hostController;
	private RoomActivityWebController liveStateController;
	private RoomH5PendantController h5Controller;
	/**
	 * Root returned by roomH5Panel.getRootView(chatView); it sits between the loading and failed
	 * pages inside playerView.
	 */
	private FrameRoomRootView roomRootView;  // 直播间外层的壳view

    /**
     * Preference key that holds the comma-separated room id history written by saveOwnerHistory.
     */
    private final String ownerIdKey = "ownerid";

    /**
     * Observers are registered here, before onCreate and onViewCreated, so the results of the
     * stream load started in onViewCreated reach livePlayObserver and roomObserver.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        HostMessageDispatcher.attachMessage(ObserverType.OBSERVER_LIVEPLAY, livePlayObserver, this);
        phoneStateObserver.registerPhoneListener();
        HostMessageDispatcher.attachMessage(ObserverType.OBSERVER_SHARE, shareObserver, this);    // 分享观察者
        HostMessageDispatcher.attachMessage(ObserverType.OBSERVER_APP, appObserver,this);        // 监听网络连接和wifi
        HostMessageDispatcher.attachMessage(ObserverType.OBSERVER_USERINFO, userInfoObserver, this);
        HostMessageDispatcher.attachMessage(ObserverType.OBSERVER_ROOM, roomObserver, this);  // 直播间状态
    }

    /**
     * Unregisters the phone listener that onAttach registered, then resets DeviceInfo's stored
     * flag and clears the text line cache.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        phoneStateObserver.unregisterPhoneListener();
        DeviceInfo.setStoredFlag(false);
        UiUtils.clearTextLineCache();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Modules.getGiftRecordModule().init();
        // enterTime and createTime are both taken in onCreate; enterTime drives the live-event
        // reports and createTime drives the duration sent to the room module.
        enterTime = System.currentTimeMillis();
        setSwipeBackEnabled(true);

        createTime = System.currentTimeMillis();
        // The current mode is saved before the override below so onDestroyView can put it back.
        savedSoftInputMode = getActivity().getWindow()
                .getAttributes().softInputMode;
        // SOFT_INPUT_ADJUST_PAN 输入法影响到layout
        getActivity().getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        // The host player gets onEnterLive only for app type 601; onDestroyView sends the matching
        // onExitLive under the same check.
        if (FeatureFlags.getAppType() == 601) {
            HostPlayer hostPlayer = HostApp.getInstance().getPlayer();
            if (hostPlayer != null) {
                hostPlayer.onEnterLive();
            }
        }

        // For every app type except 1, the launch background is cleared and the loading view
        // hidden, but only when both views are found in the activity.
        if (FeatureFlags.getAppType() != 1) {
            // 去掉启动页的背景和加载视图
            View root = getActivity().findViewById(R.id.MainRootView);
            View loadingView = getActivity().findViewById(R.id.main_loading);
            if (root != null && loadingView != null) {
                root.setBackgroundResource(R.color.kwjx_transparent);
                loadingView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Teardown order: report the stay, release the seat module and controllers, force portrait if
     * landscape, restore the soft input mode, call super, then notify the host player.
     */
    @Override
    public void onDestroyView() {
        destroyTime = System.currentTimeMillis();

        // 上传直播间的时长
        Modules.getRoomModule().reportEnterDuration(
                (int) (((destroyTime - createTime)) / 1000), fromTag);

        Modules.getGiftRecordModule().clearJoiningUsers();

        if (roomH5Panel != null) {
            roomH5Panel.release();
        }

        Modules.getUserModule().stop();
        // The main activity is forced back to portrait when the fragment is left in landscape.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            MainActivity.getInstance().setRequestedOrientation(
                    ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        // Cleared so a startPlay arriving after teardown is ignored.
        enterSuccess = false;

        Modules.getSeatModule().release();

        if (playerTipController != null) {
            playerTipController.cancelTimers();
        }

        // These controllers are created only under the same flag in onInitContent, so they are
        // released under it too.
        if (FeatureFlags.videoEnabled) {
            if (liveStateController != null) {
                liveStateController.release();
            }
            if (hostController != null) {
                hostController.destroy();
            }
            if (dialogController != null) {
                dialogController.release();
            }
            if (h5Controller != null) {
                h5Controller.destroy();
            }
            if (extraController != null) {
                extraController.release();
            }
        }

        if (roomMessageController != null) {
            roomMessageController.clearDragListener();
        }

        if (overlayController != null) {
            overlayController.stopAnimation();
        }

        // 推荐
        if (recommendPopup != null) {
            recommendPopup.close();
        }
        if (flyWordView != null) {
            flyWordView.clear();
        }
        if (panelController != null) {
            panelController.onPanelHidden();
        }
        // Restored before super.onDestroyView, while getActivity still returns the host activity.
        getActivity().getWindow().setSoftInputMode(savedSoftInputMode);
        super.onDestroyView();

        if (FeatureFlags.getAppType() == 601) {
            HostPlayer hostPlayer = HostApp.getInstance().getPlayer();
            if (hostPlayer != null) {
                hostPlayer.onExitLive();
            }
        }
    }

    /**
     * On a fresh fragment enterInfo is null, so this load takes the startLive branch with liveRoom
     * and fromTag.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        loadRoomStream(false, true);
    }

    @Override
    protected void onInitContent(Bundle bundle) {
        // Order matters: createPlayerView inflates rootView and the switch controller, which the
        // panels below attach to.
        playerView = createPlayerView(bundle);
        // The three pages are added to playerView in this order, so the failed page draws above
        // the room root and the room root draws above the loading page.
        View loadingView = getLayoutInflater().inflate(R.layout.page_live_loading, null, false);
        View chatView = getLayoutInflater().inflate(R.layout.kwjx_audio_chat_frame_viewer, null, false);
        View failView = getLayoutInflater().inflate(R.layout.page_live_failed, null, false);

        // Built first because RoomRightNavController takes it as a constructor argument.
        h5GiftController = new RoomH5GiftController(getContext(), chatView, false, this, 6);

        roomH5Panel = new RoomRightNavController(getContext(), chatView,
                null, this, h5GiftController);
        // The nav panel is made visible but setEnabled2(false) is applied at once.
        roomH5Panel.setVisible(true);
        roomH5Panel.setEnabled2(false);
        roomRootView = roomH5Panel.getRootView(chatView);
        ((ViewGroup) playerView).addView(loadingView);
        ((ViewGroup) playerView).addView(roomRootView);
        ((ViewGroup) playerView).addView(failView);
        LogMgr.i("AudioLivePlayFragment", "view cnt: " + ((ViewGroup) playerView).getChildCount());

        // The loading page gets picUrl from newInstance as its picture; the failed page is what
        // showPlayerInfo uses.
        liveBottomPanel = new LiveLoadingPage(playerView, picUrl, true);
        livePlayerPanel = new LiveFailedPage(playerView);  //播放失败页面
        micSeatWidget = new AudioHeaderView(getContext(), playerView, 1, this);

        ScreenUtility.applyTitleBarPadding(chatView.findViewById(R.id.live_top_layout), getContext());
        // The header action refreshes the chat panel's room buttons, and isActionEnabled always
        // reports false.
        micSeatWidget.setHeaderListener(new AudioHeaderView.HeaderCallback() {
            @Override
            public void onHeaderAction() {
                if (audioChatPanel != null) {
                    audioChatPanel.refreshRoomButtons();
                }
            }

            @Override
            public boolean isActionEnabled() {
                return false;
            }
        });
        coverContainer = chatView.findViewById(R.id.rl_singer_albumPhoto);
        /** 此部分用于显示封面图片 **/
        coverImage = (SimpleDraweeView) chatView.findViewById(R.id.iv_singer_albumPhoto);
        // The panel starts invisible and the live panel hidden; loadRoomStream shows the panel
        // when starting and onBuffering hides it once audio flows.
        setPanelState(View.INVISIBLE);
        hideLivePanel();

        // rootView is already set by createPlayerView at this point.
        audioChatPanel = new AudioViewerChatView(rootView, chatLightManager, micSeatWidget, roomH5Panel, this, this);
        adjustCoverHeight();
        // On the first creation giftManager is still null; it is set only by a successful play
        // result.
        if (giftManager != null) {
            audioChatPanel.setPresenter(giftManager);
        }

        /// @ 设置播放模式
        Modules.getRoomModule().setLiveMode(0);

        // The nav panel is attached to the above container; each call replaces panelController
        // with a new shown panel.
        setupRoomNavPanel(getActivity().getLayoutInflater(), getAboveContainer());

        if (FeatureFlags.videoEnabled) {
            liveStateController = new RoomActivityWebController(playerView, this);
            hostController = new RoomFullH5Controller(playerView, getActivity(), this,
                    gestureListener);
            dialogController = new RoomH5ListenController(getActivity(),
                    (ViewGroup) playerView, this);

            // Pendants and banners exist only in chat mode 0, the same mode onPlayResult checks
            // before showing them.
            if (audioChatPanel.getMode() == 0) {
                h5Controller = new RoomH5PendantController(playerView, getContext(), gestureListener, this);
                h5Controller.setDragEnabled(true);
                extraController = new RoomBannerController(getContext(), playerView, false, this);
            }
        }

        // The end toolbar's back action closes the fragment; its follow action calls followOwner
        // only when liveType is 2.
        liveToolbar = new LivePlayEndView(getLayoutInflater());
        liveToolbar.setListener(new LivePlayEndListener() {
            @Override
            public void onBackToMain() {
                FragmentControl.getInstance().closeFragment();
            }

            @Override
            public void onFollowClick() {
                if (liveType == 2) {
                    followOwner();
                }
            }
        });

        GiftFlyView2 flyView = (GiftFlyView2) chatView.findViewById(R.id.gift_fly_view);
        flyWordView = new GiftFlyQueue(flyView);

        RoomService.init();

        // When the live module has no user info loaded yet, the notifier clears the user state
        // before the base class initialises.
        if (!Modules.getLiveModule().isUserInfoLoaded()) {
            UserInfoNotifier.notifyStateCleared();
        }

        // super runs last so the base initialisation sees every field assigned above.
        super.onInitContent(bundle);
    }

    public AudioLivePlayFragment() {
    }

    /**
     * A null bundle leaves the fields at their empty defaults; keys read are "liveid", "uid",
     * "pic" and "from".
     */
    public static AudioLivePlayFragment newInstance(Bundle bundle) {
        AudioLivePlayFragment fragment = new AudioLivePlayFragment();
        if (bundle != null) {
            fragment.liveId = bundle.getString("liveid");
            fragment.userId = bundle.getString("uid");
            fragment.picUrl = bundle.getString("pic");
            fragment.fromSource = bundle.getString("from");
        }
        return fragment;
    }

    /**
     * Must be called before onViewCreated, since the first loadRoomStream passes fromTag to
     * startLive.
     */
    public void setFromTag(String tag) {
        fromTag = tag;
    }

    /**
     * Loads the follow count with the user id and session key, but only for a current user whose
     * login type is not anonymous.
     */
    private void checkLoginStatus() {
        if (Modules.getLiveModule().getCurrentUser() != null && Modules.getLiveModule().getCurrentUser().getLoginType() != UserInfo2.LoginType.ANONY) {
            FollowRequest request = new FollowRequest();
            request.loadFollowCount(String.valueOf(Modules.getLiveModule().getUserId()),
                    Modules.getLiveModule().getSessionKey());
        }
    }

    /**
     * Follows the room owner only when room data and its config exist, the user is logged in and
     * the config id is not empty.
     */
    private void followOwner() {
        if (liveRoomData != null && liveRoomData.getConfig() != null && checkLogin()) {
            if (StringUtils.isNotEmpty(liveRoomData.getConfig().getId())) {
                Modules.getRoomModule().followRoom(liveRoomData.getConfig().getId());
            }
        }
    }

    /**
     * When the user is not logged in, closeRoomAlert is called and false returned, so the caller
     * skips its action.
     */
    private boolean checkLogin() {
        if (!Modules.getLiveModule().isLoggedIn()) {
            AlertDialogs.closeRoomAlert();
            return false;
        } else {
            return true;
        }
    }

    /**
     * Inflates the page root, adds it to the content container and turns off "RoomInit" touch
     * interception until onPlayResult turns it back on.
     */
    @Override
    protected View createPlayerView(Bundle bundle) {

        rootView = getLayoutInflater().inflate(R.layout.page_audio_live_play_fragment, null, false);
        getContentContainer().addView(rootView);

        if (rootView != null) {
            ((GestureSwitchLayout) rootView).setInterceptTouchEvent("RoomInit", false);
        }
        // The switch controller is created only once, so a rebuilt view keeps the existing
        // controller.
        if (roomMessageController == null) {
            roomMessageController = new RoomSwitchController(getContext(), rootView);
            roomMessageController.setupViews();
        }
        // The drag view inside the root becomes playerView, the container that onInitContent
        // fills.
        return (FrameLayout) rootView.findViewById(R.id.rl_dragview);
    }

    /**
     * Shows the panel through the base implementation and adds a live item whose first action
     * closes the fragment; the second action does nothing.
     */
    @Override
    protected void initPlayerViews(Bundle bundle) {
        super.setPanelState(View.VISIBLE);
        addLiveItem(new LiveBaseCallback() {
            @Override
            public void onFirst() {
                FragmentControl.getInstance().closeFragment();
            }

            @Override
            public void onSecond() {
            }
        });
    }

    @Override
    protected void onChatEnded() {
        exitRoom();
    }

    @Override
    protected ViewMode createChatPanel() {
        return ViewMode.ViewerView;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is always consumed: an open popup swallows it, an open
        // nav panel is closed, otherwise the exit flow runs.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // An open chat popup consumes Back without closing anything here.
            if (this.audioChatPanel != null && this.audioChatPanel.isPopupShowing()) {
                return true;
            }

            if (this.roomH5Panel != null && this.roomH5Panel.isRoomOpen()) {
                this.roomH5Panel.dismissPanelIfOpen();
                return true;
            }
            if (this.audioChatPanel != null && this.audioChatPanel.dismissPanelIfOpen()) {
                return true;
            }

            handleBackPressed();
            return true;
        } else {
            return false;
        }
    }

    /**
     * The follow prompt gets the first chance: if it shows, its follow button follows the owner
     * and exits, its other button only exits, and the confirm dialog is skipped.
     */
    private void handleBackPressed() {
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        if (FollowPrompt.showFollowDialog(liveRoomData, createTime,
                destroyTime, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        LiveUserInfo targetUser = (liveRoomData != null) ? liveRoomData.getConfig() : null;
                        if (targetUser != null && StringUtils.isNotEmpty(targetUser.getId())) {
                            Modules.getRoomModule().followRoom(targetUser.getId());
                        }
                        exitRoom();
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        exitRoom();
                    }
                })) {
            return;
        }

        // Without the prompt, a confirm dialog appears; only its OK button exits, and cancel just
        // dismisses it.
        KwDialog dialog = new KwDialog(activity, -1);
        dialog.setTitle(R.string.kwjx_alert_title);
        dialog.setMessageOnly("你确定要退出直播间吗？");
        dialog.setCancelButton("取消", null);
        dialog.setOkButton("确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        exitRoom();
                    }
                }
        );
        dialog.show();
    }

    /**
     * Leaves the channel with the current room state, stops playback, closes the fragment, then
     * reports the stay from enterTime, which onBuffering may already have moved forward.
     */
    public void exitRoom() {
        RoomState roomState = Modules.getRoomModule().getRoomState();
        Modules.getGiftRecordModule().leaveChannel(false, roomState);
        stopPlay();
        FragmentControl.getInstance().closeFragment();
        long endTime = System.currentTimeMillis();
        LiveEvents.outLive(liveId, endTime, endTime - enterTime);
        if (pageState == 1) {
            JumpUtils.notifyStop();
        }
    }

    /**
     * Runs only after a successful enter and while not already playing; a slow network shows a
     * message and leaves playing false, so a later call can still start.
     */
    private void startPlay() {
        LogMgr.i("AudioLivePlayFragment", "startPlay");
        if (enterSuccess && !playing) {
            LogMgr.i("AudioLivePlayFragment", "real startPlay");
            boolean has4G = NetworkStateUtil.isHighSpeedNetwork();
            if (!has4G) {
                showPlayerInfo("当前网络不支持观看直播", null);
                return;
            }
            // playing is set before the history save and the null checks, so the early returns
            // below leave it true until stopPlay or another reset.
            playing = true;
            saveOwnerHistory();
            UserInfo2 userInfo = Modules.getLiveModule().getCurrentUser();
            if (liveRoomData == null || userInfo == null) {
                showPlayerInfo("观看直播失败", null);
                return;
            }
            LiveStream livePrimary = liveRoomData.getPrimary();
            if (livePrimary == null) {
                showPlayerInfo("观看直播失败", null);
                return;
            }

            // The URL comes only from the primary stream; the current user is checked but not used
            // to build it.
            String playUrl = LivePlayResult.buildPlayUrl(livePrimary);

            // If the first attempt throws, the seat module is stopped and the same URL tried once
            // more; a second failure shows the failure message.
            try {
                playUrl(playUrl);
            } catch (Exception e) {
                e.printStackTrace();
                Modules.getSeatModule().stop();
                try {
                    playUrl(playUrl);
                } catch (Exception ex) {
                    ex.printStackTrace();
                    showPlayerInfo("观看直播失败", null);
                }
            }
        }
    }

    /**
     * Hands the URL to the seat module and turns on auto-play after it.
     */
    private void playUrl(String playUrl) {
        LogMgr.i(TAG, "play url:" + playUrl);
        Modules.getSeatModule().playUrl(playUrl, true);
        Modules.getSeatModule().setAutoPlay(true);
    }

    /**
     * Clearing playing here lets the next startPlay go ahead.
     */
    private void stopPlay() {
        LogMgr.i(TAG, "call stopPlay");
        playing = false;
        Modules.getSeatModule().stop();
    }

    /**
     * Keeps the newest room id first and at most 20 ids; an id already in the history leaves it
     * unchanged rather than moving it to the front.
     */
    public void saveOwnerHistory() {
        if (liveRoomData == null || liveRoomData.getPrimary() == null) return;

        // A missing primary stream skips the history; startPlay calls this before it checks the
        // primary stream for null.
        String newRoomId = liveRoomData.getPrimary().getRoomId();
        LiveRoomPrefs kuwoPreferences = new LiveRoomPrefs(getActivity());
        String ownerHistory = kuwoPreferences.getString(ownerIdKey, "");
        StringBuilder stringBuilder = new StringBuilder();
        // Empty history: the new id becomes the whole list.
        if (ownerHistory == null || TextUtils.isEmpty(ownerHistory)) {
            stringBuilder.append(newRoomId);
        } else if (TextUtils.isEmpty(newRoomId) || ownerHistory.contains(newRoomId)) {
            stringBuilder.append(ownerHistory);
        } else {
            String[] owner = ownerHistory.split(",");
            // Under 20 entries the new id is prepended: history "a,b" with id "c" becomes "c,a,b".
            if (owner.length < 20) {
                stringBuilder.append(newRoomId + "," + ownerHistory);
            } else {
                // At 20 or more, the new id plus the first 19 old ids are kept, each followed by a
                // comma, so the result holds 20 ids and the oldest ones drop off.
                stringBuilder.append(newRoomId + ",");
                for (int i = 0; i < owner.length && i < 19; i++) {
                    stringBuilder.append(owner[i] + ",");
                }
                // 去掉末尾的逗号
                stringBuilder.setLength(stringBuilder.length() - 1);
            }
        }
        kuwoPreferences.putString(ownerIdKey, stringBuilder.toString());
    }

    /**
     * Makes resetLiveState run once per fragment, on the first buffering callback.
     */
    private boolean playStarted;

    private void markPlayStarted() {
        if (!playStarted) {
            Modules.getLiveModule().resetLiveState();
            playStarted = true;
        }
    }

    @Override
    public void onRoomClosed() {
        enterRoom();
    }

    /**
     * For livemethod 4 the room is reloaded in place; any other value closes this fragment and
     * jumps to the live room instead.
     */
    @Override
    public void onDjNotify(JSONObject object) {
        if (object == null) {
            return;
        }
        if (recommendPopup != null) {
            recommendPopup.dismiss();
        }
        if (4 == object.optInt("livemethod")) {
            // loadingInProgress is cleared first, because loadRoomStream returns at once while it
            // is set; forceLoad skips the stored enterInfo.
            loadingInProgress = false;
            Modules.getUserModule().stop();
            loadRoomStream(true, true);
        } else {
            FragmentControl.getInstance().closeFragmentUp(AudioLivePlayFragment.class.getName());
            JumpUtils.jumpToLive(liveRoom, false);
        }
    }

    /**
     * Asks the seat module to reconnect only when the plan's id matches the room owner's id; a
     * missing or empty id is ignored.
     */
    @Override
    protected void onLivePlan(JSONObject object) {
        if (object == null) {
            return;
        }
        String id = object.optString("id");
        if (TextUtils.isEmpty(id)) {
            return;
        }
        // liveRoom is assumed non-null here; it is set in onEnterRoomResult.
        String ownerId = liveRoom.getOwnerId();
        if (id.equals(ownerId)) {
            Modules.getSeatModule().reconnect();
        }
    }

    /**
     * Mic seats are read from the gift record module's joiningUsers field, which onMicSeatAdded
     * and onMicDisconnected update through that module.
     */
    @Override
    protected List<SeatUser> getMicSeats() {
        return Modules.getGiftRecordModule().joiningUsers;
    }

    /**
     * forceLoad skips replaying enterInfo and calls startLive; starting stops current playback,
     * resets playing, may toast about the network and shows the panel.
     */
    private void loadRoomStream(boolean forceLoad, boolean starting) {
        // Callers that need a reload (DJ notice, network change, user login, guard result) clear
        // this flag first; otherwise a load in progress blocks new ones.
        if (loadingInProgress) {
            return;
        }
        if (starting) {
            if (Modules.getSeatModule().isPlaying()) {
                Modules.getSeatModule().stop();
            }
            playing = false;
            if (!NetworkStateUtil.isWifiOnly()) {
                ToastUtil2.showToast(getActivity().getResources().getString(R.string.network_not_wifi));
            }
            setPanelState(View.VISIBLE);
        }

        boolean success;
        // Replaying stored enterInfo through LivePlayNotifier always counts as success; only
        // startLive can report failure.
        if (enterInfo != null && !forceLoad) {
            LivePlayNotifier.startLivePlay(enterInfo.messageType, enterInfo.messageValue,
                    enterInfo);
            success = true;
        } else {
            success = Modules.getSeatModule().startLive(liveRoom, fromTag);
        }
        // On failure the message is shown and loadingInProgress stays false, so a later call can
        // try again.
        if (!success) {
            showPlayerInfo("观看直播失败", null);
            return;
        }

        // On success anonymous mode is turned off and the load is marked in progress; nothing here
        // clears the mark, only the callers above.
        Modules.getGuestModule().setAnonymousEnabled(false);
        loadingInProgress = true;
        // The mic is turned off when the room manager has no theme id.
        if (!StringUtils.isNotEmpty(RoomManager.getInstance().getThemeId())) {
            Modules.getRoomModule().setMicEnabled(false);
        }
    }

    /**
     * Does nothing when the room state or its player is missing; otherwise enters the room through
     * the user module with fromTag.
     */
    private void enterRoom() {
        RoomState state = Modules.getRoomModule().getRoomState();
        if (state == null) {
            return;
        }
        ShowRoomInfo player = state.getPlayer();
        if (player == null) {
            return;
        }
        Modules.getUserModule().enterRoom(player, fromTag);
    }

    @Override
    public void onPageStop() {
        super.onPageStop();
        LogMgr.d(TAG, "Pause");
    }

    /**
     * Sets status bar style 2 on resume and shows a recommend popup that was deferred while the
     * page was inactive.
     */
    @Override
    public void onPageStart() {
        super.onPageStart();
        ScreenUtility.setStatusBarStyle(MainActivity.getInstance(), 2);
        LogMgr.d(TAG, "Resume");
        if (pendingRecommend) {
            showRecommendPopup();
            pendingRecommend = false;
        }
    }

    /**
     * Makes notifyNotLogin fire at most once per fragment, after the first play result seen while
     * logged out.
     */
    private boolean wifiTipShown;
    /**
     * Only when boxEnabled: the treasure box controller is created once, then restarted with the
     * seconds to the next slot from the room's server time.
     */
    private void refreshHeaderPanel() {
        if (AppConfig2.boxEnabled) {
            if (redPacketController == null) {
                redPacketController = new TreasureBoxController(getContext(), getLayoutInflater(), getAboveContainer());
            }

            if (liveRoomData != null) {
                int countdown = KwDate.secondsToNextSlot(liveRoomData.getCurrentServerTime());
                redPacketController.startCountdown(countdown);
            }
        }
    }

    ///// @推荐弹窗
    private void showRecommendPopup() {
        // While the page is inactive the request is deferred through pendingRecommend; when
        // active, the popup is created once and shown centred only if not already showing, after
        // the header is marked anchor-offline.
        LogMgr.e(TAG,"showRecommendPopupWindow: mRecommendPopup = " + recommendPopup + " bActive = " + pageActive);
        if (!pageActive) {
            pendingRecommend = true;
            return;
        }
        if (recommendPopup == null) {
            recommendPopup = new RecommendPopWindow(getContext(), this);
        }
        if (!recommendPopup.isShowing()) {
            micSeatWidget.showAnchorOffline();
            recommendPopup.showAtCenter(playerView);
        }
    }

    @Override
    protected void onMicSeatAdded(SeatUser seatUser) {
        Modules.getGiftRecordModule().addJoiningUser(seatUser);
    }

    @Override
    protected void onMicDisconnected(String id) {
        Modules.getGiftRecordModule().removeJoiningUser(id);

        if (audioChatPanel != null) {
            audioChatPanel.removeJoinUser(id);

        }
    }

    @Override
    protected void onMicClosed() {
        RoomState roomState = Modules.getRoomModule().getRoomState();
        Modules.getGiftRecordModule().leaveChannel(true, roomState);
    }

    /**
     * Public entry to the same exit flow as Back and the dialogs.
     */
    public void closeRoom() {
        exitRoom();
    }

    public void setupRoomNavPanel(LayoutInflater inflater, ViewGroup group) {
        panelController = new RoomInfoPanel(inflater, group);
        panelController.show();
    }

    /**
     * Network observer registered in onAttach as appObserver.
     */
    private class NetworkStateObserver extends AppObserver {

        @Override
        public void onNetworkChanged(boolean connected, boolean isWifi) {
            super.onNetworkChanged(connected, isWifi);
            // Any reconnect forces a fresh load; connected without wifi adds a tip, and
            // disconnected without wifi shows an error, while a disconnected wifi report shows
            // nothing.
            if (connected) {
                loadingInProgress = false;
                loadRoomStream(true, true);
            }
            if (connected && !isWifi) {
                ToastUtil2.showToast(getContext().getString(R.string.live_network_not_wifi_tip));
            }
            if (!connected && !isWifi) {
                ToastUtil2.showToast(getContext().getString(R.string.room_network_error));
            }
        }

        /**
         * Restarts playback only when the seat module is idle and the live module's state flag is
         * inactive; playing is cleared so startPlay's guard lets it through, though it still needs
         * enterSuccess.
         */
        @Override
        public void onNetworkRecovered() {
            if (!Modules.getSeatModule().isPlaying()) {
                if (!Modules.getLiveModule().getStateFlag().isActive()) {
                    playing = false;
                    startPlay();
                }
            }
        }
    }

    private cn.zenrevik.show.callback.AppObserver appObserver = new NetworkStateObserver();

    /**
     * Pauses playback during a call and resumes it after, using pausedByCall so only playback this
     * observer paused is resumed; mic-joined users also get their push paused and resumed.
     */
    private class PhoneStateObserver implements LifecycleCallback {

        private boolean pausedByCall = false;

        public void registerPhoneListener() {
            PhoneStateMonitor.getInstance();
            ObserverManager.register(ObserverType.OBSERVER_PHONESTATE, this);
        }

        public void unregisterPhoneListener() {
            ObserverManager.unregister(ObserverType.OBSERVER_PHONESTATE, this);
        }

        @Override
        public void onStart() {
            if (pausedByCall) {
                pausedByCall = false;
                Modules.getSeatModule().resume();
                LogMgr.d(TAG, "电话挂断，继续播放");
            }
            if (Modules.getGiftRecordModule().isJoining()) {
                Modules.getGiftRecordModule().resumeLivePush();
                LogMgr.d(TAG, "连麦用户,电话挂断，继续录制");
            }
        }

        @Override
        public void onStop() {
            // Playback is paused only if it is playing at the moment the call begins.
            if (Modules.getSeatModule().isPlaying()) {
                pausedByCall = true;
                Modules.getSeatModule().pause();
                LogMgr.d(TAG, "电话行为, 暂停播放");
            }
            if (Modules.getGiftRecordModule().isJoining()) {
                Modules.getGiftRecordModule().pauseLivePush();
                LogMgr.d(TAG, "电话行为, 暂停录制");
            }
        }
    }

    private PhoneStateObserver phoneStateObserver = new PhoneStateObserver();

    /**
     * Login and user info callbacks that refresh the chat panel and reload the room.
     */
    ActivityListenerAdapter userInfoObserver = new ActivityListenerAdapter() {
        @Override
        public void onUserLoaded(boolean success, UserInfo2 userInfo) {
            LogMgr.e(TAG, "IUserInfoObserver_onLoginFinish()");
            // A successful load whose login type matches the current user refreshes chat info and
            // reloads with forceLoad true but starting false, so current playback is not stopped
            // first.
            if (success) {
                if (userInfo.getLoginType() == Modules.getLiveModule().getCurrentUser().getLoginType()) {
                    if (audioChatPanel != null) {
                        audioChatPanel.refreshChatInitInfo();
                    }
                    loadingInProgress = false;
                    loadRoomStream(true, false);
                }
            }
        }

        @Override
        public void onResult(boolean success, String oldId, int fromWhichTab, String parid, String resPic) {
            if (success) {
                if (audioChatPanel != null) {
                    // The old id is sent to the chat panel only when it is non-empty and numeric.
                    if (StringUtils.isNotEmpty(oldId) && StringUtils.isNumeric(oldId)) {
                        audioChatPanel.sendText(oldId);
                    }
                }
            }
        }


        @Override
        public void onUserLoaded(boolean success, UserInfo2 userInfo, String res) {
            if (success && audioChatPanel != null) {
                audioChatPanel.sendText(userInfo.getOnlineStatus());
            }
        }
    };

    // 直播间状态变化通知
    ImageListenerAdapter roomObserver = new ImageListenerAdapter() {
        // Follow-state updates for the current room only; on success every action type is applied,
        // on failure only actionType 1 with "34" or 2 with "35".
        @Override
        public void onRoomTagChanged(RoomEnums.ResultCode result, String roomId, int actionType,
                                   String sth) {
            if (result == RoomEnums.ResultCode.SUCCESS) {
                if (!roomId.equals(liveRoomData.getConfig().getId())) {
                    return;
                }
                // Both branches of this success check do the same work: store the action type,
                // update the toolbar and reload the follow count.
                if (sth == null && actionType == 1) {
                    liveType = actionType;
                    liveToolbar.setFollowState(liveType);
                    checkLoginStatus();
                } else {
                    liveType = actionType;
                    liveToolbar.setFollowState(liveType);
                    checkLoginStatus();
                }
            } else {
                if (!roomId.equals(liveRoomData.getConfig().getId())) {
                    return;
                }
                if (actionType == 1 && "34".equals(sth)) {
                    liveType = actionType;
                    liveToolbar.setFollowState(liveType);
                    checkLoginStatus();
                } else if (actionType == 2 && "35".equals(sth)) {
                    liveType = actionType;
                    liveToolbar.setFollowState(liveType);
                    checkLoginStatus();
                }
            }

        }

        // Failure shows a network toast and resumes room-switch gestures; success stores enterInfo
        // and liveRoom, then the live status, read with -1 as default, chooses the path.
        @Override
        public void onGuardResult(boolean success, LivePlayResult retValue) {
            if (!success || retValue == null) {
                ToastUtil2.showToast("网络错误,请稍后重试");
                if (roomMessageController != null) {
                    roomMessageController.resumeGesture();
                }
                return;
            }

            enterInfo = retValue;
            liveRoom = Modules.getRoomModule().getLiveRoom();
            int status = StringUtils.String2Int(enterInfo.roomInfo.getLiveStatus(), -1);
            if (liveRoom != null) {
                // Status 5 reloads in place: forceLoad false makes loadRoomStream replay the
                // enterInfo just stored, then gift views are hidden and the chat panel told the
                // room changed.
                if (status == 5) {
                    loadingInProgress = false;
                    Modules.getUserModule().stop();
                    loadRoomStream(false, true);
                    if (audioChatPanel != null) {
                        audioChatPanel.hideGiftViews();
                    }
                    if (audioChatPanel != null) {
                        audioChatPanel.onRoomChanged();
                        if (glGiftPanel != null) {
                            glGiftPanel.resume();
                        }
                    }
                } else if (status == 6) {
                    FragmentControl.getInstance().closeFragmentUp(AudioLivePlayFragment.class.getName());
                    if ("3".equals(liveRoom.getLiveMethod())) {
                        AudioModeHolder.setAudioMode(true);
                        JumpUtils.jumpToArtistLivePlay(liveRoom, enterInfo);
                    } else {
                        AudioModeHolder.setAudioMode(false);
                        JumpUtils.jumpToArtistRoom(liveRoom, enterInfo);
                    }
                } else {
                    // Any other status closes this fragment and opens the live room, adding it to
                    // recent rooms only when the room list map has no entry under -999.
                    AudioModeHolder.setAudioMode(false);
                    FragmentControl.getInstance().closeFragmentUp(AudioLivePlayFragment.class.getName());
                    JumpUtils.jumpToLiveRoom(liveRoom, enterInfo);

                    ArrayList<LiveRoom> rooms = Modules.getRoomModule().getRoomLists().get(-999);

                    if (rooms == null) {
                        Modules.getRoomModule().addRecentRoom(liveRoom);
                    }

                    // Both extras are set to "-1" in the map the room module returns.
                    HashMap<String, String> map = Modules.getRoomModule().getRoomExtras();
                    map.put("positionInList", "-1");
                    map.put("homeTabCategoryType", "-1");
                }

            }
        }

        @Override
        public void onAnchorUpdated(RoomEnums.ResultCode result, UserWealth userWealth) {
            // Refreshes room buttons only for a successful result with wealth data.
            if (RoomEnums.ResultCode.SUCCESS == result && userWealth != null) {
                if (audioChatPanel != null) {
                    audioChatPanel.refreshRoomButtons();
                }
            }
        }

        // The show stopped: brings this fragment back up, updates the toolbar, closes any open
        // panel, offers recommendations, leaves the channel, resets the module, stops playback and
        // reports the stay.
        @Override
        public void onFinished() {
            LogMgr.d(TAG, "IRoomMgrObserver_onRecvShowStop");
            FragmentControl.getInstance().showFragmentUp(getTag());
            liveToolbar.setFollowState(liveType);
            if (audioChatPanel != null) {
                audioChatPanel.dismissPanelIfOpen();
            }

            showRecommendPopup();
            RoomState roomState = Modules.getRoomModule().getRoomState();
            Modules.getGiftRecordModule().leaveChannel(false, roomState);
            Modules.getGiftRecordModule().resetState();

            stopPlay();
            long timeMillis = System.currentTimeMillis();
            LiveEvents.outLive(liveId, timeMillis, timeMillis - enterTime);
        }

        @Override
        public void onPause() {
            // Pause and resume only toggle the chat panel's paused state; playback is not touched
            // here.
            if (audioChatPanel != null) {
                audioChatPanel.setPaused(true);
            }
        }

        @Override
        public void onResume() {
            if (audioChatPanel != null) {
                audioChatPanel.setPaused(false);
            }
        }

        // A success result must hold at least two integers split by '|': "120|30" gives 120
        // audiences and 30 coins, the current user's coin becomes "150" and userCount "120"; on
        // failure the raw text becomes userCount.
        @Override
        public void onMessageResult(boolean success, String result) {
            // The header panel is refreshed before the result is read, whether the result
            // succeeded or not.
            refreshHeaderPanel();
            if (success) {
                UserInfo2 player = Modules.getLiveModule().getCurrentUser();
                int audiences = Integer.parseInt(result.split("\\|")[0]);
                int coins = Integer.parseInt(result.split("\\|")[1]);
                if (player != null) {
                    player.setCoin((coins + audiences) + "");
                }
                userCount = audiences + "";
            } else {
                userCount = result;
            }
        }

        // Leaves the channel and reports the stay since createTime, then restarts createTime so
        // onDestroyView later reports only the time after this point.
        @Override
        public void onUserInfoLoaded(LiveRoom data) {
            RoomState roomState = Modules.getRoomModule().getRoomState();
            Modules.getGiftRecordModule().leaveChannel(false, roomState);

            destroyTime = System.currentTimeMillis();
            Modules.getRoomModule().reportEnterDuration(
                    (int) (((destroyTime - createTime)) / 1000), fromTag);

            createTime = System.currentTimeMillis();
        }

        @Override
        public void onLoadingMessage(boolean success, String data) {
            updateCoverImage(data);
        }

        @Override
        public void onConfigLoaded(BannerListResponse response) {
            // Pendant data is passed on only when video is enabled and the pendant controller
            // exists.
            if (FeatureFlags.videoEnabled && h5Controller != null) {
                h5Controller.setRoomH5Data(response);
            }
        }

        @Override
        public void onStatusChanged(boolean success) {
            if (success && audioChatPanel != null) {
                audioChatPanel.refreshRoomButtons();
            }
        }


        @Override public void onUserListLoaded(Response2<ArrayList<LiveRoom>> result) {
            // A loaded user list makes the switch controller load its neighbouring rooms.
            if (roomMessageController != null) {
                roomMessageController.loadNeighbors();
            }
        }

        @Override
        public void onAudienceUpdated(
                RoomEnums.ResultCode resultCode, BannerInfo2 data) {
        }
    };

    /**
     * Share results are reported with code 1 for success, 0 for failure and 2 for cancel, each
     * with ShareManager's current type and text.
     */
    private SelectionCallback shareObserver = new GiftListenerAdapter() {

        @Override
        public void onSelect(int platform) {
            LogMgr.i(TAG, "分享成功");
            ToastUtil2.showToastIgnoreBackground(R.string.share_success);
            LiveEvents.share(liveId, 1, ShareManager.shareType,
                    ShareManager.shareText);
        }

        @Override
        public void onDeselect(int platform) {
            LogMgr.i(TAG, "分享失败");
            ToastUtil2.showToastIgnoreBackground(R.string.share_failed);
            LiveEvents.share(liveId, 0, ShareManager.shareType,
                    ShareManager.shareText);
        }

        @Override
        public void onReset() {
            LogMgr.i(TAG, "取消分享");
            ToastUtil2.showToastIgnoreBackground(R.string.share_cancel);
            LiveEvents.share(liveId, 2, ShareManager.shareType,
                    ShareManager.shareText);
        }
    };

    LiveCallbackAdapter livePlayObserver = new LiveCallbackAdapter() {

        // Ignored while the fragment is being removed; otherwise it shows the recommend popup or
        // the listeners, resets per-room modules, then binds the room on code "0" or shows an
        // error.
        @Override
        public void onPlayResult(boolean success, String code, String msg, LivePlayResult result) {
            if (isRemoving()) {
                return;
            }

            LogMgr.d(TAG, "ILivePlay_onEnterLiveSuccess: bActive = " + pageActive);
            // Live status "1" on the stored room means the recommend popup is shown instead of the
            // listener list.
            if (liveRoom != null && "1".equals(liveRoom.getLiveStatus())) {
                showRecommendPopup();
            } else {
                micSeatWidget.showListeners();
            }

            if (h5GiftController != null) {
                h5GiftController.clearIfActive();
            }

            Modules.getGiftRecordModule().init2();
            audioChatPanel.refreshLayoutForMode();

            // Pendants, banners, the pay reset and the live-enter flow run only in chat mode 0
            // with video enabled.
            if (audioChatPanel.getMode() == 0 && FeatureFlags.videoEnabled) {
                if (extraController != null) {
                    extraController.showIfAllowed();
                }
                if (h5Controller != null) {
                    h5Controller.showPendants();
                }
                Modules.getPayModule().resetPay();
                Modules.getRoomModule().enterLiveFlow();
            }

            // Room data is refreshed before liveRoomData is read from the room module, and
            // enterDuration records how long entry took.
            Modules.getRoomModule().setMicMode(1);
            Modules.getRoomModule().refreshRoom();
            Modules.getRoomModule().loadRoomInfo();
            Modules.getRoomModule().loadRoomExtra();
            Modules.getRoomModule().clearRoomCache();
            liveRoomData = Modules.getRoomModule().getRoomState();
            enterDuration = System.currentTimeMillis() - enterTime;
            LogMgr.ifmt(TAG, "call ILivePlay_onEnterLiveSuccess, %d", enterDuration);

            if ("0".equals(code) && liveRoomData != null) {
                try {
                    enterSuccess = true;

                    // Config status "2" gives liveType 1 and updates the toolbar; any other status
                    // gives 2 without a toolbar update here.
                    if ("2".equals(liveRoomData.getConfig().getStatus())) {
                        liveType = 1;
                        liveToolbar.setFollowState(liveType);
                    } else {
                        liveType = 2;
                    }

                    // Playback starts unless the room status is "1"; startPlay also needs the
                    // enterSuccess set just above.
                    if (!"1".equals(liveRoomData.getRoomStatus())) {
                        startPlay();
                    }

                    audioChatPanel.setRoomIds(liveRoomData.getConfig().getId(), liveRoomData.getStreamKey());
                    audioChatPanel.sendText(Modules.getLiveModule().getCurrentUser()
                            .getOnlineStatus());

                    micSeatWidget.bindRoom(liveRoomData.getConfig(), LiveMode.LIVE_PLAY);
                    LiveUserInfo liveUserInfo = liveRoomData.getConfig();
                    if (liveUserInfo != null) {
                        micSeatWidget.setExtra(liveUserInfo.getId());
                    }

                    micSeatWidget.setRoomId(liveRoomData.getStreamKey());

                    // 设置直播间人数
                    userCount = liveRoomData.getAudienceText();
                    if (StringUtils.isNotEmpty(userCount) && micSeatWidget != null) {
                        micSeatWidget.setAudienceText(userCount);
                    }

                    // Room entry, share content, header refresh and the anchor id all come after
                    // the room ids are given to the chat panel.
                    enterRoom();
                    ///// @分享面板数据
                    giftManager = new ShareHelper().buildShareContent(liveRoomData, getContext());
                    audioChatPanel.setPresenter(giftManager);
                    refreshHeaderPanel();

                    Modules.getGiftRecordModule().setAnchorId(liveRoomData.getConfig().getId());

                    audioChatPanel.setLiveRoomFlag(false);

                    // When the live module reports the room open, the popup is shown if enabled
                    // and the live flag cleared.
                    if (Modules.getLiveModule().isRoomOpen()) {
                        AlertDialogs.showPopupIfEnabled();
                        Modules.getLiveModule().setLiveFlag(false);
                    }

                    // The tips controller is created once; each guide event is turned into a chat
                    // message while the chat panel exists, and the guide restarts on every
                    // successful result.
                    if (playerTipController == null) {
                        playerTipController = new TipsController(getActivity(), rootView);
                        playerTipController.setListener(new TipsController.GuideListener() {
                            @Override
                            public void onGuideEvent(int event) {
                                if (audioChatPanel != null) {
                                    audioChatPanel.pushChatMessage(playerTipController.buildMessage(event));
                                }
                            }
                        });
                    }
                    playerTipController.startGuide();

                } catch (Exception e) {
                    e.printStackTrace();
                    showPlayerInfo("观看直播失败", null);
                }
            } else {
                // Code "3" shows a blocked message; it and every other code report a failed entry
                // with result 0.
                if ("3".equals(code)) {
                    LogMgr.i(TAG, result.getMessage());
                    showPlayerInfo("你已被拉黑，无法进入该直播", null);
                    long inTime = System.currentTimeMillis() - enterTime;
                    LiveEvents.inLive(liveId, enterTime, inTime, 0, fromSource);
                } else {
                    showPlayerInfo("观看直播失败", null);
                    long inTime = System.currentTimeMillis() - enterTime;
                    LiveEvents.inLive(liveId, enterTime, inTime, 0, fromSource);
                }
            }

            // Re-enables the "RoomInit" interception that createPlayerView turned off, so
            // room-switch gestures work once the result has arrived.
            if (rootView != null) {
                ((GestureSwitchLayout) rootView).setInterceptTouchEvent("RoomInit", true);
            }
            roomMessageController.loadNeighbors();

            // Gift panel refresh and the recharge check run whether entry succeeded or failed.
            refreshGiftPanel();
            if (Modules.getRoomModule().isRoomFlag()) {
                if (audioChatPanel != null) {
                    audioChatPanel.showRechargeDialog();
                }
            }

            // A logged-out viewer triggers notifyNotLogin once; wifiTipShown keeps it from
            // repeating on later results.
            if (!Modules.getLiveModule().isLoggedIn() && !wifiTipShown) {
                ReportTrigger.notifyNotLogin(false);
                wifiTipShown = true;
            }
        }

        @Override
        public void onError(String err) {
            LogMgr.e(TAG, "call ILivePlay_onEnterLiveFailed, err:" + err);
            if (!NetworkStateUtil.isConnected()) {
                showPlayerInfo(getString(R.string.web_error), null);
            } else {
                showPlayerInfo("观看直播失败", null);
            }
            long inTime = System.currentTimeMillis() - enterTime;
            LiveEvents.inLive(liveId, enterTime, inTime, 0, fromSource);
        }

        // First audio: hides the panel, runs the one-time reset, reports success with the entry
        // time, then moves enterTime to now; with enterTime 1,000 and now 4,000, inTime is 3,000
        // and enterTime becomes 4,000.
        @Override
        public void onBuffering() {
            LogMgr.ifmt(TAG, "call ILivePlay_onStartPlaying, %d",
                    System.currentTimeMillis() - enterTime - enterDuration);
            setPanelState(View.GONE);
            markPlayStarted();
            long inTime = System.currentTimeMillis() - enterTime;
            LiveEvents.inLive(liveId, enterTime, inTime, 1, fromSource);
            enterTime += inTime;
        }

        @Override
        public void onCompleted() {
            // Playback ending naturally only shows the end message; playing is not cleared here.
            LogMgr.i(TAG, "call ILivePlay_onPlayerStopped");
            showPlayerInfo("直播已结束", null);
        }

        @Override
        public void onReleased() {
            LogMgr.i(TAG, "call ILivePlay_onEncounteredError");
            showPlayerInfo("观看直播出错啦", null);
            stopPlay();
        }

        // A new play config resets the reconnect budget, stores the config when present, stops the
        // seat module and restarts playback.
        @Override
        public void onLivePlay(LivePlayResult config) {
            reconnectCount = 0;
            if (config != null) {
                enterInfo = config;
            }
            Modules.getSeatModule().stop();
            playing = false;
            startPlay();
        }

        @Override
        public void onUrl(String err) {
            // A non-empty error is URL-decoded as UTF-8 for the toast; a decoding exception is
            // only printed.
            try {
                if (!TextUtils.isEmpty(err)) {
                    ToastUtil2.showToast(StringUtils.decodeUrl(err, "UTF-8"));
                }
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

            LogMgr.e(TAG, "call ILiveRecord_onReconnectLiveSigFailed, err:" + err);
            // With the limit of 3, counts 0, 1 and 2 each trigger a reconnect and the fourth
            // failure stops playback.
            if (reconnectCount < RECONNECT_LIMIT) {
                reconnectCount++;
                Modules.getSeatModule().reconnect();
            } else {
                stopPlay();
            }
        }
    };

    private boolean loadingInProgress;
    private int reconnectCount;

    /**
     * Passed to the full H5 and pendant controllers so that pendant dragging and H5 content can
     * switch gestures off.
     */
    private RoomH5PendantController.PendantListener gestureListener = new RoomH5PendantController.PendantListener() {

        @Override
        public void onDragStateChanged(boolean isDragging) {
            // The nav panel's gestures are disabled while a pendant is being dragged and enabled
            // again when dragging stops.
            if (roomH5Panel != null) {
                roomH5Panel.setGestureAllowed(!isDragging);
            }
        }

        @Override
        public void onPendantShownChanged(boolean isShown) {  // 直播间是否有h5面板，然后设置手势是否有效

            // && binds tighter than ||, so this is true when the full H5 view is showing or the
            // pendant controller has web views.
            boolean hasContent1 = hostController != null && hostController.isShowing()
                    || h5Controller != null && h5Controller.hasWebViews();

            // With H5 content present, nav gestures, sliding, swipe-back and "H5Dialog"
            // interception are all turned off; with none they are all turned back on.
            if (roomH5Panel != null) {
                roomH5Panel.setGestureAllowed(!hasContent1);
            }
            ((GestureSwitchLayout) rootView).setSlideable(!hasContent1);
            setSwipeBackEnabled(!hasContent1);

            ((GestureSwitchLayout) rootView).setInterceptTouchEvent("H5Dialog", !hasContent1);
        }
    };
}
