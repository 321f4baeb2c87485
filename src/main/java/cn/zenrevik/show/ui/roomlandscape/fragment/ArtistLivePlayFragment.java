/*
 * Runs a live room screen for an artist stream: it builds the video surface, the loading and
 * failure pages and the chat overlay, asks the seat module to enter and play the stream, and
 * routes room, chat, login, network and phone events into those views. Setup is staged: onAttach
 * registers the observers, onCreate replays any preset livePlayResult, onInitContent builds the
 * surface and loading page, and loadingTimer later runs initView, which calls initData to enter
 * the room. Playback is requested only through startPlay, which needs roomInfoReady set and no
 * request pending, while the SurfaceHolder callback binds the surface to the player. The shared
 * flags dataInitialized, playRequested and keepPlayingOnExit decide whether a callback reloads the
 * room, issues a new play request, or leaves the player running on exit instead of stopping and
 * releasing it.
 */
package cn.zenrevik.show.ui.roomlandscape.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.customview.widget.ViewDragHelper;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentActivity;

import cn.zenrevik.jx.base.log.LogMgr;
import cn.zenrevik.jx.base.utils.StringUtils;
import cn.zenrevik.lib.R;
import cn.zenrevik.show.KuwoLiveSdk;
import cn.zenrevik.show.base.model.BannerInfo2;
import cn.zenrevik.show.mod.response.CarResourceManager;
import cn.zenrevik.show.base.model.LiveRoom;
import cn.zenrevik.show.base.model.LiveStream;
import cn.zenrevik.show.base.model.LiveUserInfo;
import cn.zenrevik.show.base.model.RoomState;
import cn.zenrevik.show.base.model.UserWealth;
import cn.zenrevik.show.base.model.ShowRoomInfo;
import cn.zenrevik.show.base.model.SongRequest;
import cn.zenrevik.show.base.model.UserInfo2;
import cn.zenrevik.show.base.model.result.LandscapeRoomConfigResult;
import cn.zenrevik.show.base.settings.PaySwitchConfig;
import cn.zenrevik.show.base.config.AppConfig2;
import cn.zenrevik.show.base.config.FeatureFlags;
import cn.zenrevik.show.mod.log.LogRequests;
import cn.zenrevik.show.base.utils.AppInfo;
import cn.zenrevik.show.base.utils.AudioModeHelper;
import cn.zenrevik.show.base.utils.CountDownTimer2;
import cn.zenrevik.show.base.utils.DeviceInfo;
import cn.zenrevik.show.base.utils.LoginStats;
import cn.zenrevik.show.base.utils.NetworkStateUtil;
import cn.zenrevik.show.base.utils.NumberUtils;
import cn.zenrevik.show.base.utils.ScreenUtility;
import cn.zenrevik.show.base.utils.ToastUtil2;
import cn.zenrevik.show.observer.HostMessageDispatcher;
import cn.zenrevik.show.observer.ObserverManager;
import cn.zenrevik.show.observer.ObserverType;
import cn.zenrevik.show.manager.Modules;
import cn.zenrevik.show.callback.ItemListCallback;
import cn.zenrevik.show.callback.JsonCallback;
import cn.zenrevik.show.callback.LifecycleCallback;
import cn.zenrevik.show.callback.RefreshCallback;
import cn.zenrevik.show.callback.SelectionCallback;
import cn.zenrevik.show.listener.ActivityListenerAdapter;
import cn.zenrevik.show.listener.AppObserver;
import cn.zenrevik.show.listener.GiftListenerAdapter;
import cn.zenrevik.show.listener.ImageListenerAdapter;
import cn.zenrevik.show.listener.LiveCallbackAdapter;
import cn.zenrevik.show.listener.LiveRoomListenerAdapter;
import cn.zenrevik.show.listener.NavigationListener;
import cn.zenrevik.show.live.activities.MainActivity;
import cn.zenrevik.show.mod.chat.ChatEventDispatcher;
import cn.zenrevik.show.mod.chat.ChatProtocol;
import cn.zenrevik.show.mod.liveplay.LivePlayNotifier;
import cn.zenrevik.show.mod.liveplay.LivePlayResult;
import cn.zenrevik.show.mod.sdk.ReportTrigger;
import cn.zenrevik.show.mod.liveinfo.LiveInfoResponse;
import cn.zenrevik.show.mod.phone.PhoneStateMonitor;
import cn.zenrevik.show.base.model.GiftInfo;
import cn.zenrevik.show.mod.response.FlagHolder;
import cn.zenrevik.show.mod.response.RoomEnums;
import cn.zenrevik.show.mod.response.RoomManager;
import cn.zenrevik.show.mod.response.RoomNotifier;
import cn.zenrevik.show.mod.response2.UserInfoNotifier;
import cn.zenrevik.show.mod.share.ShareHelper;
import cn.zenrevik.show.mod.share.ShareManager;
import cn.zenrevik.show.mod.task.FollowRequest;
import cn.zenrevik.show.mod.task.TaskNotifier;
import cn.zenrevik.show.ui.chat.ChatViewBase;
import cn.zenrevik.show.ui.chat.ViewerChatView;
import cn.zenrevik.show.ui.chat.c.ChatMessage;
import cn.zenrevik.show.ui.chat.c.GiftCommand;
import cn.zenrevik.show.ui.chat.c.PlaybackCommand;
import cn.zenrevik.show.ui.chat.gift.ChatFrameQueue;
import cn.zenrevik.show.ui.chat.gift.GiftGifPlayer;
import cn.zenrevik.show.ui.chat.gift.glgift.GiftViewHolder;
import cn.zenrevik.show.ui.chat.gift.glgift.KeyWordViewHolder;
import cn.zenrevik.show.ui.chat.light.HeartBitmaps;
import cn.zenrevik.show.ui.common.KwDialog;
import cn.zenrevik.show.ui.fragment.BaseFragment;
import cn.zenrevik.show.ui.fragment.FragmentControl;
import cn.zenrevik.show.ui.livebase.LiveFailedPage;
import cn.zenrevik.show.ui.livebase.LiveLoadingPage;
import cn.zenrevik.show.ui.livebase.WishProgressView;
import cn.zenrevik.show.ui.livebase.callback.LiveBaseCallback;
import cn.zenrevik.show.ui.livebase.callback.ScreenshotCallback;
import cn.zenrevik.show.ui.liveplay.LivePlayEndListener;
import cn.zenrevik.show.ui.liveplay.LivePlayEndView;
import cn.zenrevik.show.ui.room.control.BannerController;
import cn.zenrevik.show.ui.room.control.RoomRightNavController;
import cn.zenrevik.show.ui.room.control.FollowPrompt;
import cn.zenrevik.show.ui.room.control.GiftShortcutController;
import cn.zenrevik.show.ui.room.control.PopupController;
import cn.zenrevik.show.ui.room.control.RoomActivityWebController;
import cn.zenrevik.show.ui.room.control.RoomFullH5Controller;
import cn.zenrevik.show.ui.room.control.RoomH5GiftController;
import cn.zenrevik.show.ui.room.control.RoomH5ListenController;
import cn.zenrevik.show.ui.room.control.RoomH5PendantController;
import cn.zenrevik.show.ui.room.control.RoomSwitchController;
import cn.zenrevik.show.ui.room.control.TipsController;
import cn.zenrevik.show.ui.room.control.TreasureBoxController;
import cn.zenrevik.show.ui.room.widget.FrameRoomRootView;
import cn.zenrevik.show.ui.room.widget.RoomHeaderLayout;
import cn.zenrevik.show.ui.user.util.LiveRoomPrefs;
import cn.zenrevik.show.ui.utils.AlertDialogs;
import cn.zenrevik.show.ui.utils.JumpUtils;
import cn.zenrevik.show.ui.utils.UiUtils;
import cn.zenrevik.show.ui.view.GestureSwitchLayout;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ArtistLivePlayFragment extends BaseFragment {
    public static final String TAG = "ArtistLivePlayFragment";
    /**
     * Room type passed both to RoomH5GiftController and to headerLayout.setRoomType in initView,
     * so these two views treat this room the same way.
     */
    public static final int ROOM_TYPE_ARTIST = 3;
    /**
     * Room snapshot taken from the room module in onPlayResult, refreshRoomData and
     * initFromPlayResult. It stays null until one of them succeeds, which is why nearly every
     * reader checks it first.
     */
    private RoomState roomState;
    /**
     * Last viewer count from a notifyusercnt message. The header is updated only when the value is
     * non-empty.
     */
    private String audienceCount;
    private TreasureBoxController treasureBoxController;
    private RoomSwitchController switchController;
    private RoomH5GiftController giftH5Controller;
    /**
     * Share data built in onPlayResult from roomState and handed to the chat view. initView
     * applies it as well, in case it was built before the chat view existed.
     */
    private LiveInfoResponse shareInfo;
    private LivePlayEndView livePlayEndView;
    /**
     * Created once in createContentLayout and removed from the holder in onDestroyView, so a
     * recreated view does not register a second callback.
     */
    private SurfaceHolder.Callback surfaceCallback;
    /**
     * Start of the timing window for enter and exit reports. It is set in onCreate and moved
     * forward to the playback start in onStarted, so later exit reports measure from the first
     * frame.
     */
    private long enterStartMs;
    /**
     * Time from onCreate to a successful enter, computed in onPlayResult and used only for
     * logging.
     */
    private long enterCostMs;
    private String entryFrom;
    /**
     * Start of the current viewing slice. onUserInfoLoaded and onDestroyView report viewEndMs
     * minus viewStartMs in whole seconds, and onUserInfoLoaded then restarts the slice.
     */
    private long viewStartMs;
    private long viewEndMs;
    private RoomActivityWebController activityWebController;
    private RoomFullH5Controller fullH5Controller;
    private RoomH5ListenController h5ListenController;
    private GiftShortcutController giftShortcutController;
    BannerController bannerController;
    private TipsController tipsController;
    // true when the stream may keep running after leaving the room
    private boolean keepPlayingOnExit;
    /**
     * Root inflated in createContentLayout. It is cast to GestureSwitchLayout wherever touch
     * interception is toggled, under the keys "RoomInit" and "H5Dialog".
     */
    private View gestureLayout;
    /**
     * Inflated chat frame from initView. A non-null value is what isViewReady checks, so chat
     * socket messages are dropped until initView has run.
     */
    private View viewerRootView;
    private int savedSoftInputMode;
    /**
     * One-shot timer that defers initView after the loading page is shown, and is stopped in
     * onDestroyView.
     */
    private CountDownTimer2 loadingTimer;
    private CountDownTimer2 reconnectTimer;
    /**
     * Pending guide task from onCreate. It is cleared when it runs and cancelled in onDetach, so
     * the guide is never shown after detach.
     */
    private ObserverManager.DelayedRunner floatTipRunner;
    private PopupController popupController;
    private KwDialog tipDialog;
    private FrameRoomRootView frameRootView;
    private RoomRightNavController bottomBar;
    /**
     * Room being watched. It is set from outside before the fragment starts, replaced by
     * refreshRoomData, and used for enterLive, the room id and jumps to other room screens.
     */
    public LiveRoom liveRoom;
    /**
     * Enter result. If it is set before onCreate, initFromPlayResult starts playback from it, and
     * initData replays it rather than calling enterLive.
     */
    public LivePlayResult livePlayResult;
    private LiveLoadingPage liveLoadingPage;
    private LiveFailedPage failedPage;
    private GiftViewHolder giftViewHolder;
    private KeyWordViewHolder keywordViewHolder;
    private WishProgressView progressView;
    private ChatViewBase chatView;
    private GiftGifPlayer chatFrameQueue;
    private RoomHeaderLayout headerLayout;
    /**
     * SharedPreferences key under which saveOwnerHistory keeps a comma-separated list of stream
     * owner ids.
     */
    private final String owneridKey = "ownerid";
    private String liveId = "";
    private String artistUid = "";
    private String coverPic = "";
    private String from = "";
    private Context context = null;
    private ViewGroup pageContainer = null;
    private SurfaceView surfaceView = null;
    /**
     * Queue handed to the chat view and used by playGiftAnimation for GIF gifts sent with a count
     * of 1, and emptied by clearGiftAnimations.
     */
    private ChatFrameQueue giftGifPlayer = new ChatFrameQueue();
    /**
     * Gift count text from onMessageResult. It is passed to the ranking view on
     * notifyglobalredpackgamecoinbat and then reset to "0", so each ranking shows only the count
     * gathered since the last one.
     */
    private String giftComboCount = "0";
    /**
     * Set when the surface is created and cleared in onDestroyView; onPageStart rebinds the
     * surface only while this is true.
     */
    private boolean surfaceReady = false;
    /**
     * Set once room data from an enter result is available. startPlay does nothing until it is
     * true.
     */
    private boolean roomInfoReady = false;
    /**
     * Guards startPlay against duplicate requests. It is set before the null and stream checks, so
     * after a failure those checks leave it true until stopPlay, onLivePlay, initData(…, true) or
     * onForground clears it.
     */
    private boolean playRequested = false;
    // -1 unknown, 1 followed, 2 not followed
    private int roleStatus = -1;
    private cn.zenrevik.show.callback.AppObserver appObserver = new AppStateObserver();
    private ScreenshotHandler screenshotHandler = new ScreenshotHandler();
    /**
     * Reconnect attempts since the last successful signal. onUrl allows three retries and
     * onLivePlay resets the count to 0.
     */
    private int reconnectAttempts = 0;
    /**
     * Makes onFirstPlayStarted mark the live as watched only once per fragment.
     */
    private boolean startedOnce = false;
    /**
     * Makes ReportTrigger.trigger run at most once per fragment, on the first enter result seen
     * while logged out.
     */
    private boolean reportTriggered = false;
    // Whether the page may resume playing on its own; off while a full H5 page is shown.
    private boolean needResume;
    /**
     * Reacts to the H5 pendant and full H5 page. While either is active, room gestures and the
     * parent's touch interception are switched off so the web content gets the touches.
     */
    private RoomH5PendantController.PendantListener pendantListener = new RoomH5PendantController.PendantListener() {

        @Override
        public void onDragStateChanged(boolean isDragging) {
            // While a pendant is dragged, the bottom bar's gestures are blocked and the parent is
            // told not to intercept, so the drag is not taken as a room swipe.
            if (bottomBar != null) {
                bottomBar.setGestureAllowed(!isDragging);
            }
            ((GestureSwitchLayout) gestureLayout).requestDisallowInterceptTouchEvent(isDragging);
        }

        @Override
        public void onPendantShownChanged(boolean isShowing) {
            boolean isFullH5Showing;
            // The isShowing argument is not used. The state is read from fullH5Controller, and the
            // bar gestures, root interception, needResume and the "H5Dialog" intercept key all
            // follow it together.
            if (fullH5Controller != null && fullH5Controller.isShowing()) {
                isFullH5Showing = true;
            } else {
                isFullH5Showing = false;
            }
            if (bottomBar != null) {
                bottomBar.setGestureAllowed(!isFullH5Showing);
            }
            frameRootView.setAllowIntercept(!isFullH5Showing);
            needResume = !isFullH5Showing;
            ((GestureSwitchLayout) gestureLayout).setInterceptTouchEvent("H5Dialog", !isFullH5Showing);
        }
    };
    /**
     * Relayouts the video whenever the navigation bar shows or hides, because the available height
     * changes.
     */
    private NavigationListener navigationListener = new NavigationListener() {

        @Override
        public void onNavigationShow(int height) {
            LogMgr.i(TAG, "navigationBarShow");
            onNavigationBarChange();
        }

        @Override
        public void onNavigationHide(int height) {
            LogMgr.i(TAG, "navigationBarHide");
            onNavigationBarChange();
        }

        private void onNavigationBarChange() {
            LogMgr.i(TAG, "navigationBarChange");
            // Shows and hides reported close together are collapsed into one relayout by
            // UiUtils.isRepeatedClick(200).
            if (UiUtils.isRepeatedClick(200)) {
                return;
            }
            if (gestureLayout != null) {
                // The video is fitted to the device's short side by the current gesture layout
                // height, the same inputs the first global layout pass uses.
                int h = gestureLayout.getHeight();
                ArtistLivePlayFragment.this.adjustVideoLayout(DeviceInfo.screenShortSide, h);
            }
        }
    };
    /**
     * On a room input refresh, the banner view is put back above the room content.
     */
    ItemListCallback roomInputListener = new LiveRoomListenerAdapter() {

        @Override
        public void onRefresh() {
            if (bannerController != null) {
                ArtistLivePlayFragment.this.setAboveView(bannerController.getBannerView());
            }
        }
    };
    /**
     * Room-level results from the room module: follow state, room switches, anchor and mission
     * refreshes, live end, coin counts and room config.
     */
    ImageListenerAdapter roomListener = new ImageListenerAdapter() {
        @Override
        public void onRoomTagChanged(RoomEnums.ResultCode obj, String aid, int role, String msg) {
            // Follow result for an artist. Results for any other artist id are ignored. On success
            // any role is stored. On failure only role 1 with message "34" or role 2 with message
            // "35" is stored. Each stored change also updates the end page and sends a follow
            // request.
            if (obj == RoomEnums.ResultCode.SUCCESS) {
                if (!aid.equals(roomState.getSingerInfo().getId())) {
                    return;
                }
                if (msg == null && role == 1) {
                    roleStatus = role;
                    livePlayEndView.setFollowState(roleStatus);
                    ArtistLivePlayFragment.this.sendFollowRequest();
                } else {
                    roleStatus = role;
                    livePlayEndView.setFollowState(roleStatus);
                    ArtistLivePlayFragment.this.sendFollowRequest();
                }
            } else {
                if (!aid.equals(roomState.getSingerInfo().getId())) {
                    return;
                }
                if (role == 1 && "34".equals(msg)) {
                    roleStatus = role;
                    livePlayEndView.setFollowState(roleStatus);
                    ArtistLivePlayFragment.this.sendFollowRequest();
                } else if (role == 2 && "35".equals(msg)) {
                    roleStatus = role;
                    livePlayEndView.setFollowState(roleStatus);
                    ArtistLivePlayFragment.this.sendFollowRequest();
                }
            }
        }

        @Override
        public void onGuardResult(boolean success, LivePlayResult result) {
            LogMgr.d(TAG, "onChangeRoomSuccess");
            // Room switch result. On success the room is re-read and the live status chooses the
            // next screen; on failure, or with a null result, a network toast is shown and swipe
            // gestures are resumed.
            if (success && result != null) {
                livePlayResult = result;
                ArtistLivePlayFragment.this.refreshRoomData();
                // The status string is parsed as an integer, e.g. "5" becomes 5, and the three
                // branches below compare that number.
                int roomStatus = Integer.parseInt(roomState.getLiveStatus());
                if (liveRoom != null) {
                    // Status 5: this fragment is closed and the live room screen opens. The room
                    // is also added to the list stored under key -9999 if that list is empty.
                    if (roomStatus == 5) {
                        FlagHolder.setFlag(true);
                        FragmentControl.getInstance().closeFragmentByTag(ArtistLivePlayFragment.class.getName());
                        JumpUtils.jumpToLiveRoom(liveRoom, livePlayResult);
                        if ((ArrayList) Modules.getRoomModule().getRoomListMap().get(-9999) == null) {
                            Modules.getRoomModule().addRoom(liveRoom);
                        }
                        HashMap<String, String> extraParams = Modules.getRoomModule().getStatParams();
                        extraParams.put("positionInList", "-1");
                        extraParams.put("homeTabCategoryType", "-1");
                    } else if (roomStatus == 6) {
                        if ("3".equals(liveRoom.getRoomMode())) {
                            if (viewerRootView == null) {
                                return;
                            }
                            // Clearing dataInitialized is required, or initData would return at
                            // once and the room would not be re-entered.
                            dataInitialized = false;
                            Modules.getReportModule().clear();
                            ArtistLivePlayFragment.this.initData(false, true);
                            if (chatView != null) {
                                chatView.refreshChatInit();
                            }
                            ArtistLivePlayFragment.this.clearGiftAnimations();
                        } else {
                            FragmentControl.getInstance().closeFragmentByTag(ArtistLivePlayFragment.class.getName());
                            FlagHolder.setFlag(false);
                            JumpUtils.jumpToLivePlay(liveRoom, livePlayResult);
                        }
                    } else {
                        FlagHolder.setFlag(false);
                        FragmentControl.getInstance().closeFragmentByTag(ArtistLivePlayFragment.class.getName());
                        JumpUtils.jumpToRoom(liveRoom, livePlayResult, false);
                    }
                }
                return;
            }
            ToastUtil2.showToast("网络错误,请稍后重试");
            if (switchController != null) {
                switchController.resumeGesture();
            }
        }

        @Override
        public void onAnchorUpdated(RoomEnums.ResultCode resultCode, UserWealth statusInfo) {
            if (RoomEnums.ResultCode.SUCCESS == resultCode && statusInfo != null && chatView != null) {
                chatView.refreshSingerInfo();
            }
        }

        @Override
        public void onRoomFlagsChanged(RoomEnums.ResultCode resultCode, boolean changed, boolean notify) {
            // A changed mission flag resets the chat's mission count to 0 before it reloads
            // missions, so stale counts are not shown.
            if (resultCode == RoomEnums.ResultCode.SUCCESS && changed && chatView != null) {
                chatView.setMissionCount(0);
                chatView.refreshMission();
            }
        }

        @Override
        public void onAudienceUpdated(RoomEnums.ResultCode resultCode, BannerInfo2 activityInfo) {
            if (activityWebController != null) {
                activityWebController.showWhenInRange(resultCode, activityInfo);
            }
        }

        @Override
        public void onFinished() {
            FragmentControl.getInstance().showFragmentUp(ArtistLivePlayFragment.this.getTag());
            if (livePlayEndView == null) {
                ArtistLivePlayFragment.this.initLivePlayEndView();
            }
            livePlayEndView.setFollowState(roleStatus);
            if (chatView != null) {
                chatView.dismissPopup();
            }
            ArtistLivePlayFragment.this.setAboveView(livePlayEndView.getRootView());
            ArtistLivePlayFragment.this.stopPlay();
            // The exit duration is measured from enterStartMs. After onStarted that is the
            // playback start time, not the fragment creation time.
            long cur = System.currentTimeMillis();
            LogRequests.reportExit(liveId, cur, cur - enterStartMs);
            Modules.getReportModule().clear();
        }

        // No room event tells an audio link start or stop (every no-argument RoomCallback event has its own sender).
        public void onAudioLinkStart() {
            if (chatView != null) {
                chatView.setLinkState(true);
            }
        }

        public void onAudioLinkEnd() {
            if (chatView != null) {
                chatView.setLinkState(false);
            }
        }

        @Override
        public void onMessageResult(boolean isRefresh, String message) {
            // With isRefresh the message has the form "b|r". For "12|30" the user's coin becomes
            // "42" and giftComboCount becomes "12". Otherwise the whole message is stored as the
            // combo count.
            ArtistLivePlayFragment.this.updateTreasureBox();
            if (isRefresh) {
                UserInfo2 mine = Modules.getLiveModule().getUserInfo();
                int bcnt = Integer.parseInt(message.split("\\|")[0]);
                int rcnt = Integer.parseInt(message.split("\\|")[1]);
                if (mine != null) {
                    mine.setCoin("" + (rcnt + bcnt));
                }
                giftComboCount = "" + bcnt;
            } else {
                giftComboCount = message;
            }
        }

        @Override
        public void onUserInfoLoaded(LiveRoom room) {
            // Reports the viewing slice in whole seconds and starts a new one. With viewStartMs
            // 10000 and now 75500 it reports 65, because the division truncates.
            viewEndMs = System.currentTimeMillis();
            Modules.getRoomModule().reportViewTime((int) ((viewEndMs - viewStartMs) / 1000L), entryFrom);
            viewStartMs = System.currentTimeMillis();
        }

        @Override
        public void onStatusChanged(boolean success) {
            if (success && chatView != null) {
                chatView.refreshAudienceList();
            }
        }

        @Override
        public void onOperationResult(boolean success, LandscapeRoomConfigResult result) {
            super.onOperationResult(success, result);
            // When the config has a non-zero limitMboxVip and the server time has not passed
            // vipLimitEndTm, a tip dialog is shown. A null expiry skips the dialog.
            if (success && result.limitMboxVip != 0) {
                long nowTime = roomState.getServerTime();
                String expireTime = result.vipLimitEndTm;
                if (expireTime != null && nowTime <= Long.parseLong(expireTime)) {
                    tipDialog = AlertDialogs.showTipDialog();
                }
            }
        }

        @Override
        public void onResultItem(boolean success, LandscapeRoomConfigResult result) {
            LogMgr.d(TAG, "IRoomMgrObserver_onGetRoomTitle: success = " + success);
            // Special gift ids from the room title result become the keyword id list. On failure
            // the list is cleared, so no keyword effects can match.
            if (success) {
                ArtistLivePlayFragment.this.updateKeywordIds(result.specialGiftIds);
            } else {
                RoomManager.getInstance().setKeywordIds(null);
            }
        }
    };
    /**
     * Share outcome handler. Each case shows its own toast and reports code 1 for onSelect, 0 for
     * onDeselect and 2 for onReset, along with the platform and source held in ShareManager.
     */
    private SelectionCallback shareListener = new GiftListenerAdapter() {
        @Override
        public void onSelect(int platform) {
            LogMgr.i(TAG, "分享成功");
            ToastUtil2.showToastIgnoreBackground(R.string.share_success);
            LogRequests.reportShare(liveId, 1, ShareManager.platform, ShareManager.source);
        }

        @Override
        public void onDeselect(int platform) {
            LogMgr.i(TAG, "分享失败");
            ToastUtil2.showToastIgnoreBackground(R.string.share_failed);
            LogRequests.reportShare(liveId, 0, ShareManager.platform, ShareManager.source);
        }

        @Override
        public void onReset() {
            LogMgr.i(TAG, "取消分享");
            ToastUtil2.showToastIgnoreBackground(R.string.share_cancel);
            LogRequests.reportShare(liveId, 2, ShareManager.platform, ShareManager.source);
        }
    };
    /**
     * Pauses the player during phone activity and resumes it afterwards. It is registered in
     * onAttach and unregistered in onDetach.
     */
    private PhoneStateListener phoneStateListener = new PhoneStateListener();
    /**
     * Login and account events that refresh coins, finish pending post-login actions, and re-enter
     * the room after a login.
     */
    ActivityListenerAdapter userInfoObserver = new ActivityListenerAdapter() {

        @Override
        public void onUserLoaded(boolean success, UserInfo2 userInfo) {
            LogMgr.e(TAG, "IUserInfoObserver_onLoginFinish()");
            // After a login with the same login type as the current user, the enter is forced
            // again, so the room state matches the new account.
            if (success && userInfo.getLoginType() == Modules.getLiveModule().getUserInfo().getLoginType()) {
                dataInitialized = false;
                ArtistLivePlayFragment.this.initData(true, false);
            }
        }

        @Override
        public void onResult(boolean success, String coin, int type, String s1, String s2) {
            // A coin value reaches the chat input only when it is non-empty and numeric.
            if (success && chatView != null && StringUtils.isNotEmpty(coin) && StringUtils.isNumeric(coin)) {
                chatView.onTextInput(coin);
            }
        }

        @Override
        public void onUserLoaded(boolean success, UserInfo2 userInfo, String aid) {
            if (success) {
                if (chatView != null) {
                    chatView.onTextInput(userInfo.getCoin());
                }
                // The mode left by AudioModeHelper picks a follow-up action: mode 5 with a
                // logged-in user reopens the popup, mode 7 marks the banner signed, logs the
                // banner login and opens pay details. The mode is cleared first either way.
                if (Modules.getLiveModule().isLogin() && AudioModeHelper.getMode() == 5) {
                    AudioModeHelper.clearMode();
                    if (popupController != null) {
                        popupController.showAfterLogin();
                    }
                } else if (AudioModeHelper.getMode() == 7) {
                    AudioModeHelper.clearMode();
                    if (bannerController != null) {
                        bannerController.setSigned(true);
                    }
                    LoginStats.logBannerLogin(Modules.getLiveModule().getUid(),
                            Modules.getLiveModule().getUserInfo() == null ? "" :
                                    Modules.getLiveModule().getUserInfo().getName());
                    JumpUtils.jumpToPayDetail(1);
                }
            }
        }

        @Override
        public void onIdLoaded(boolean success, String aid, String dtoken) {
            // A verified id completes the banner task only while the banner both needs
            // verification and is showing.
            if (bannerController != null && success && bannerController.needVerify()
                    && bannerController.isShowing()) {
                bannerController.onVerified();
                LoginStats.logTaskDone(Modules.getLiveModule().getUid(),
                        Modules.getLiveModule().getUserInfo() == null ? "" :
                                Modules.getLiveModule().getUserInfo().getName());
            }
        }

        @Override
        public void onStateChanged(boolean stopauto) {
        }
    };
    /**
     * Player and enter callbacks from the seat module: enter result, errors, first frame, stop,
     * and reconnect of the stream signal.
     */
    LiveCallbackAdapter liveCallback = new LiveCallbackAdapter() {

        @Override
        public void onPlayResult(boolean success, String mRequestid,
                                       String recommendId, LivePlayResult result) {
            // Results that arrive while the fragment is being removed, or after the room is
            // closed, are dropped so a closing screen does not start playback.
            if (ArtistLivePlayFragment.this.isRemoving()) {
                return;
            }
            livePlayResult = result;
            RoomState currentState = RoomManager.getInstance().getRoomState();
            if (currentState != null && currentState.isClosed()) {
                return;
            }
            // Chat, H5 gifts, banners, the socket and the room caches are reset before the new
            // room id is set, so nothing from a previous room carries over.
            if (chatView != null) {
                chatView.resetViews(false);
            }
            if (giftH5Controller != null) {
                giftH5Controller.reset();
            }
            if (bannerController != null) {
                bannerController.reset();
            }
            Modules.getSocketModule().reset();
            Modules.getRoomModule().setEnterType(1);
            Modules.getRoomModule().clearAudienceList();
            Modules.getRoomModule().clearFansRank();
            Modules.getRoomModule().clearSongList();
            Modules.getRoomModule().clearGuardians();
            Modules.getRoomModule().clearRoomCache();
            Modules.getRoomModule().setCurrentRoomId(liveRoom.getRoomId());
            roomState = Modules.getRoomModule().getCurrentRoomState();
            enterCostMs = System.currentTimeMillis() - enterStartMs;
            LogMgr.ifmt(TAG, "call ILivePlay_onEnterLiveSuccess, %d", enterCostMs);
            // Request id "0" with room state is the success path. Any exception inside it shows
            // the failed page rather than leaving a half-set room.
            if ("0".equals(mRequestid) && roomState != null) {
                try {
                    roomInfoReady = true;
                    // A singer role of "2" maps to roleStatus 1, and any other role maps to 2, so
                    // the end page's follow button works from the first enter.
                    if ("2".equals(roomState.getSingerInfo().getRole())) {
                        roleStatus = 1;
                    } else {
                        roleStatus = 2;
                    }
                    // Live method "1" skips startPlay. The same check appears in stopPlay and
                    // onDestroyView, so those rooms are always fully stopped.
                    if (!"1".equals(roomState.getLiveMethod())) {
                        ArtistLivePlayFragment.this.startPlay();
                    }
                    chatView.setRoomIds(roomState.getSingerInfo().getId(), roomState.getRoomId());
                    chatView.setCoin(Modules.getLiveModule().getUserInfo().getCoin());
                    Modules.getRoomModule().requestSingerInfo(roomState.getRoomId());
                    if (headerLayout != null) {
                        headerLayout.setAudienceCount(roomState.getOnlineCount());
                        LiveUserInfo u = roomState.getSingerInfo();
                        if (u != null) {
                            headerLayout.setUserInfo(u);
                            headerLayout.setFansrank();
                        }
                    }
                    ArtistLivePlayFragment.this.reportRoomEnter();
                    shareInfo = new ShareHelper().buildShareInfo(roomState, ArtistLivePlayFragment.this.getContext());
                    chatView.setShareInfo(shareInfo);
                    ArtistLivePlayFragment.this.updateTreasureBox();
                    liveLoadingPage.loadBackground(switchController.getRoomImageUrl(liveRoom));
                    chatView.setPlayback(false);
                    if (Modules.getUserModule().isFirstEnter()) {
                        AlertDialogs.showGuideDialog();
                        Modules.getUserModule().setFirstEnter(false);
                    }
                    // The tips controller is created once. Its guide events are turned into chat
                    // messages through buildMessage with the given orientation.
                    if (tipsController == null) {
                        tipsController = new TipsController(ArtistLivePlayFragment.this.getActivity(), gestureLayout);
                        tipsController.setListener(new TipsController.GuideListener() {

                            @Override
                            public void onGuideEvent(int orientation) {
                                if (chatView != null) {
                                    chatView.addMessage(tipsController.buildMessage(orientation));
                                }
                            }
                        });
                    }
                    tipsController.startGuide();
                } catch (Exception e) {
                    e.printStackTrace();
                    ArtistLivePlayFragment.this.showFailedPage("观看直播失败", null);
                }
            } else if ("3".equals(mRequestid)) {
                LogMgr.i(TAG, result.getErrorMessage());
                ArtistLivePlayFragment.this.showFailedPage("你已被拉黑，无法进入该直播", null);
                long cost = System.currentTimeMillis() - enterStartMs;
                LogRequests.reportEnter(liveId, enterStartMs, cost, 0, from);
            } else {
                ArtistLivePlayFragment.this.showFailedPage("观看直播失败", null);
                long cost = System.currentTimeMillis() - enterStartMs;
                LogRequests.reportEnter(liveId, enterStartMs, cost, 0, from);
            }
            // These steps run after every outcome: room gestures are enabled under "RoomInit", the
            // loading state is hidden, the guide is reset, and the wish progress and popup
            // controller are refreshed.
            if (gestureLayout != null) {
                ((GestureSwitchLayout) gestureLayout).setInterceptTouchEvent("RoomInit", true);
            }
            switchController.hideLoading();
            switchController.hideLoading();
            if (tipsController != null) {
                tipsController.resetGuide();
            }
            ArtistLivePlayFragment.this.showWishProgress();
            if (popupController == null) {
                popupController = new PopupController(ArtistLivePlayFragment.this.getActivity(), gestureLayout);
                // The popup controller is created once. Its height changes move the chat's bottom
                // offset so popups do not cover the chat.
                popupController.setListener(new PopupController.OnHeightChangeListener() {
                    @Override
                    public void onHeightChanged(int orientation) {
                        chatView.setBottomOffset(popupController.getOffset(orientation));
                    }
                });
            }
            popupController.start();
            if (Modules.getRoomModule().hasBlockedMessages() && chatView != null) {
                chatView.refreshBlockedMessages();
            }
            // For a logged-out user, the ReportTrigger call happens on the first enter result
            // only.
            if (!Modules.getLiveModule().isLogin() && !reportTriggered) {
                ReportTrigger.trigger(false);
                reportTriggered = true;
            }
        }

        @Override
        public void onError(String err) {
            LogMgr.e(TAG, "call ILivePlay_onEnterLiveFailed, err:" + err);
            // The failed page shows the network error text when no network is available, and the
            // generic failure otherwise. Both cases report a failed enter.
            if (!NetworkStateUtil.isAvailable()) {
                ArtistLivePlayFragment.this.showFailedPage(ArtistLivePlayFragment.this.getString(R.string.web_error), null);
            } else {
                ArtistLivePlayFragment.this.showFailedPage("观看直播失败", null);
            }
            long cost = System.currentTimeMillis() - enterStartMs;
            LogRequests.reportEnter(liveId, enterStartMs, cost, 0, from);
        }

        @Override
        public void onStarted() {
            // First frame: the loading page is hidden and the watch is marked. enterStartMs then
            // moves forward by the elapsed time, e.g. 1000 plus 2500 gives 3500, so later exit
            // durations count from playback start.
            LogMgr.ifmt(TAG, "call ILivePlay_onStartPlaying, %d",
                    System.currentTimeMillis() - enterStartMs);
            ArtistLivePlayFragment.this.setLoadingVisibility(View.GONE);
            ArtistLivePlayFragment.this.onFirstPlayStarted();
            long cost = System.currentTimeMillis() - enterStartMs;
            LogRequests.reportEnter(liveId, enterStartMs, cost, 1, from);
            enterStartMs = enterStartMs + cost;
        }

        @Override
        public void onBounds(int videoWidth, int videoHeight, int sarNum, int sarDen) {
            LogMgr.i(TAG, "videoWidth:" + videoWidth + " videoHeight:" + videoHeight);
        }

        @Override
        public void onCompleted() {
            // The player stopped: the end message is shown and the chat is told playback was
            // interrupted.
            LogMgr.i(TAG, "call ILivePlay_onPlayerStopped");
            ArtistLivePlayFragment.this.showFailedPage("直播已结束", null);
            if (chatView != null) {
                chatView.onPlayInterrupted();
            }
        }

        @Override
        public void onReleased() {
            // Playback error: the failed page is shown and playback is stopped through stopPlay,
            // which can still leave the player running when keepPlayingOnExit applies.
            LogMgr.i(TAG, "call ILivePlay_onEncounteredError");
            ArtistLivePlayFragment.this.showFailedPage("观看直播出错啦", null);
            ArtistLivePlayFragment.this.stopPlay();
            if (chatView != null) {
                chatView.onPlayInterrupted();
            }
        }

        @Override
        public void onLivePlay(LivePlayResult result) {
            LogMgr.d(TAG, "onReconnectLiveSigSuccess: result = " + result);
            // A successful reconnect resets the retry count. The stream is restarted only if this
            // fragment's surface is still the one bound to the player, so a surface taken by
            // another screen is left alone.
            reconnectAttempts = 0;
            if (result != null) {
                livePlayResult = result;
            }
            if (!ArtistLivePlayFragment.this.isOwnSurfaceBound()) {
                return;
            }
            Modules.getSeatModule().stop();
            // playRequested must be cleared here, or startPlay would return without playing the
            // new stream.
            playRequested = false;
            Modules.getSeatModule().setSurfaceView(surfaceView);
            ArtistLivePlayFragment.this.startPlay();
        }

        @Override
        public void onUrl(String err) {
            // Any error text is URL-decoded as UTF-8 and shown as a toast before retrying.
            try {
                if (!TextUtils.isEmpty(err)) {
                    ToastUtil2.showToast(StringUtils.decodeUrl(err, "UTF-8"));
                }
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            LogMgr.e(TAG, "call ILiveRecord_onReconnectLiveSigFailed, err:" + err);
            // Retries reconnect while fewer than three have been made. Failures one to three each
            // reconnect, and the fourth stops playback.
            if (reconnectAttempts < 3) {
                reconnectAttempts++;
                Modules.getSeatModule().reconnect();
            } else {
                ArtistLivePlayFragment.this.stopPlay();
            }
        }
    };
    /**
     * Makes initData run only once. Callers that need a fresh enter (login, room switch, network
     * return) set it to false first.
     */
    private boolean dataInitialized = false;
    JsonCallback chatListener = new JsonCallback() {

        @Override
        public void onJsonReceived(JSONObject obj) {
            // Chat socket messages are dropped until initView has built the chat frame.
            if (!ArtistLivePlayFragment.this.isViewReady()) {
                return;
            }
            String cmd = obj.optString("cmd", "");
            if (TextUtils.isEmpty(cmd)) {
                return;
            }
            // Viewer count update. Only non-empty counts reach the header.
            if (cmd.equalsIgnoreCase("notifyusercnt")) {
                audienceCount = obj.optString("cnt", "");
                if (StringUtils.isNotEmpty(audienceCount) && headerLayout != null) {
                    headerLayout.setAudienceCount(obj.optString("cnt", ""));
                }
            } else if (cmd.equalsIgnoreCase("notifyenter")
                    || cmd.equalsIgnoreCase("notifyaffiche")
                    || cmd.equalsIgnoreCase("notifygift")
                    || cmd.equalsIgnoreCase("notifyselectedsong")
                    || cmd.equalsIgnoreCase("notifykick")
                    || cmd.equalsIgnoreCase("notifymaudience")
                    || cmd.equalsIgnoreCase("notifyflyword")
                    || cmd.equalsIgnoreCase("notifyguardian")
                    || cmd.equalsIgnoreCase("notifyluckygift")
                    || cmd.equalsIgnoreCase("notifyfanstop")
                    || cmd.equalsIgnoreCase("notifyfansrankfall")
                    || cmd.equalsIgnoreCase("notifyredpacketstart")
                    || cmd.equalsIgnoreCase("notifyredpacketrob")
                    || cmd.equalsIgnoreCase("notifyrole")
                    || cmd.equalsIgnoreCase("notifysingerlive")
                    || cmd.equalsIgnoreCase("notifyusermision")
                    || cmd.equalsIgnoreCase("notifyh5missioncomplete")
                    || cmd.equalsIgnoreCase("notifyappshare")) {
                // Notices in this group are shown in the chat list unless a branch below returns
                // first. Gift, selected song and kick notices, and the notices with no branch of
                // their own, fall through to addMessage.
                if (!cmd.equalsIgnoreCase("msendgift")) {
                    if (cmd.equalsIgnoreCase("notifygift")) {
                        try {
                            // Gifts from a sender in the local block list are dropped. A failure
                            // while checking is only logged, and the gift is still processed.
                            String id = obj.optString("fid", "");
                            if (StringUtils.isNotEmpty(id)
                                    && LiveRoomPrefs.isBlocked(KuwoLiveSdk.getContext().getApplicationContext(), id)) {
                                return;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        String goodid = obj.optString("gid", "");
                        // Gift id "3" is never shown.
                        if ("3".equals(goodid)) {
                            return;
                        }
                        String count = obj.optString("cnt", "");
                        String fromWho = obj.optString("tid", "");
                        // Gift "60" sent to the room's singer adds its count to the singer's
                        // diamond count. For example 120 plus "5" gives "125", and the chat's gift
                        // count is refreshed.
                        if (goodid.equals("60") && StringUtils.isNotEmpty(count) && StringUtils.isNumeric(count)
                                && Integer.parseInt(count) > 0 && roomState != null
                                && fromWho.equals(roomState.getSingerInfo().getId())) {
                            int diamond = roomState.getSingerInfo().getDiamondCount() + Integer.parseInt(count);
                            roomState.getSingerInfo().setDiamondCount(String.valueOf(diamond));
                            if (chatView != null) {
                                chatView.refreshGiftCount(false);
                            }
                        } else if (goodid.equals("1000")) {
                            // Gift "1000" from the current user marks them as a fan member in the
                            // chat and the singer info. For any sender, a system message with the
                            // decoded name is posted and the notice does not reach the chat list.
                            if (Modules.getLiveModule().isLogin() && Modules.getLiveModule().getUserInfo() != null
                                    && obj.optString("fid", "").equals(Modules.getLiveModule().getUserInfo().getUid())) {
                                if (chatView != null) {
                                    chatView.refreshFansState();
                                    chatView.setFansMember(true);
                                }
                                if (roomState != null) {
                                    LiveUserInfo liveUserInfo = roomState.getSingerInfo();
                                    if (liveUserInfo != null) {
                                        liveUserInfo.setFansMember(true);
                                    }
                                }
                            }
                            try {
                                ChatEventDispatcher.notifyChatError(ChatProtocol.buildSystemMessage(
                                        URLDecoder.decode(obj.optString("fn", ""), "utf-8").concat("加入主播真爱团")));
                                return;
                            } catch (UnsupportedEncodingException e) {
                                e.printStackTrace();
                            }
                        } else if (goodid.equals("91") && StringUtils.isNotEmpty(count) && StringUtils.isNumeric(count)
                                && Integer.parseInt(count) > 0 && roomState != null
                                && fromWho.equals(roomState.getSingerInfo().getId())) {
                            int coins = roomState.getSingerInfo().getCoinGiftCount() + Integer.parseInt(count);
                            roomState.getSingerInfo().setCoinGiftCount(String.valueOf(coins));
                            if (chatView != null) {
                                chatView.refreshGiftCount(true);
                            }
                        } else {
                            // All other gifts go through handleGiftNotify for animations and hour
                            // ranking, and then fall through to the chat list.
                            ArtistLivePlayFragment.this.handleGiftNotify(obj, goodid, fromWho);
                        }
                    } else if (cmd.equalsIgnoreCase("notifyselectedsong")) {
                        // Only the first song in the array is read. An empty or missing array ends
                        // handling.
                        JSONArray data = obj.optJSONArray("song");
                        if (data == null || data.length() == 0) {
                            return;
                        }
                        SongRequest req = SongRequest.parse(data.optJSONObject(0));
                        try {
                            String ppmid = req.fansUid;
                            if (StringUtils.isNotEmpty(ppmid)
                                    && LiveRoomPrefs.isBlocked(KuwoLiveSdk.getContext().getApplicationContext(), ppmid)) {
                                return;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // The current user is matched by nickname, or by name when the nickname is
                        // empty, against the request's fans name.
                        String nickName = Modules.getLiveModule().getUserInfo().getNickname();
                        String name = TextUtils.isEmpty(nickName) ? Modules.getLiveModule().getUserInfo().getName() : nickName;
                        // a paid request from the current user costs 1500 coins
                        if ("2".equals(req.status) && !TextUtils.isEmpty(req.fansName) && req.fansName.equals(name)) {
                            UserInfo2 info = Modules.getLiveModule().getUserInfo();
                            if (info != null) {
                                // The stored coin is reduced only when it is non-negative. For
                                // example 2000 becomes 500.
                                int coin = Integer.parseInt(info.getCoin());
                                if (coin >= 0) {
                                    coin -= 1500;
                                    info.setCoin(String.valueOf(coin));
                                }
                            }
                        }
                        Modules.getSongModule().onSelectedSong(obj);
                    } else if (cmd.equalsIgnoreCase("notifykick")) {
                        // Kick notices are passed to RoomNotifier tagged with this class name, and
                        // then fall through to the chat list.
                        RoomNotifier.notifyKick(ArtistLivePlayFragment.class.getName(), obj);
                    } else {
                        // Audience, enter, fly word, red packet start, singer live, role and
                        // mission notices each get their own handler and return here, so none of
                        // them reach the chat list.
                        if (cmd.equals("notifymaudience")) {
                            RoomNotifier.notifyAudienceChanged();
                            return;
                        }
                        if (cmd.equalsIgnoreCase("notifyenter")) {
                            if (chatView != null) {
                                chatView.handleEnterJson(obj);
                            }
                            RoomNotifier.notifyAudienceChanged();
                            return;
                        }
                        if (cmd.equalsIgnoreCase("notifyflyword")) {
                            if (chatView != null) {
                                ChatMessage msg = new ChatMessage();
                                msg.parse(obj);
                                chatView.addFlyWord(msg);
                            }
                            return;
                        }
                        if (cmd.equalsIgnoreCase("notifyredpacketstart")) {
                            if (chatView != null) {
                                chatView.handleControlJson(obj);
                            }
                            return;
                        }
                        if (cmd.equalsIgnoreCase("notifysingerlive")) {
                            if (chatView != null) {
                                chatView.handleRoomControlJson(obj);
                            }
                            return;
                        }
                        if (cmd.equalsIgnoreCase("notifyrole")) {
                            if (chatView != null) {
                                chatView.handleRoleJson(obj);
                            }
                            RoomNotifier.notifyAudienceChanged();
                            return;
                        }
                        if (cmd.equalsIgnoreCase("notifyh5missioncomplete") || cmd.equalsIgnoreCase("notifyusermision")) {
                            RoomNotifier.notifyMissionUpdate(RoomEnums.ResultCode.SUCCESS, true, true);
                            if (Modules.getLiveModule().isLogin()) {
                                Modules.getRedPacketModule().refreshUserCoin();
                            }
                            return;
                        }
                    }
                }
                // Guardian notices reach the chat only for chgtype "1" or "3". Any other value,
                // including a missing one, is dropped.
                if (cmd.equalsIgnoreCase("notifyguardian")) {
                    String chgtype = obj.optString("chgtype");
                    if (!"1".equals(chgtype) && !"3".equals(chgtype)) {
                        return;
                    }
                }
                // everything not returned above is shown in the chat list
                if (chatView != null) {
                    chatView.addMessage(obj);
                }
            } else if (cmd.equalsIgnoreCase("notifydj")) {
                // DJ type 2 broadcasts a stop and type 1 starts the DJ handling. Other types are
                // ignored.
                int djmethod = obj.optInt("type");
                if (2 == djmethod) {
                    RoomNotifier.notifyDjStop();
                } else if (1 == djmethod) {
                    ArtistLivePlayFragment.this.onNotifyDjStart(obj);
                }
            } else if (cmd.equalsIgnoreCase("notifyliveplan")) {
                ArtistLivePlayFragment.this.onNotifyLivePlan(obj);
            } else if (cmd.equalsIgnoreCase("notifyfansrank")) {
                if (headerLayout != null) {
                    headerLayout.refreshUserList(obj);
                }
            } else if (cmd.equalsIgnoreCase("notifysingerhourgiftchg")) {
                if (headerLayout != null) {
                    headerLayout.refreshHourList(obj);
                }
            } else if (cmd.equalsIgnoreCase("notifyglobalredpackgamedrop")) {
                if (treasureBoxController != null) {
                    String packetId = obj.optString("pid");
                    ArtistLivePlayFragment.this.setAboveView(treasureBoxController.createBoxView(1, packetId));
                }
            } else if (cmd.equalsIgnoreCase("notifyglobalredpackgamecoinbat")) {
                if (treasureBoxController != null) {
                    // The ranking view receives the combo count gathered so far, and the count is
                    // then reset to "0".
                    ArtistLivePlayFragment.this.setAboveView(treasureBoxController.createRankingView(obj, giftComboCount));
                    giftComboCount = "0";
                }
            } else if (cmd.equalsIgnoreCase("notifyrobredpackgamefeecoin")) {
                if (treasureBoxController != null && chatView != null) {
                    chatView.addMessage(obj);
                }
            } else if (cmd.equalsIgnoreCase("notifylvlup")) {
                // Level-up notices update the current user's level only when the id matches their
                // uid, ignoring case.
                UserInfo2 mine = Modules.getLiveModule().getUserInfo();
                if (mine == null) {
                    return;
                }
                String myId = mine.getUid();
                String fromId = obj.optString("id", "");
                String lvl = obj.optString("lvl", "");
                if (StringUtils.equalsIgnoreCase(fromId, myId)) {
                    mine.setRichLevel(lvl);
                }
            } else if (cmd.equalsIgnoreCase("notifymobileglobalgift")) {
                LogMgr.d("headline", "result:" + obj);
                if (headerLayout != null) {
                    headerLayout.setHeadline(obj);
                }
            } else if (cmd.equalsIgnoreCase("notifyroomblack")) {
                // A room blacklist notice for the current user shows a toast and closes this
                // fragment. It is ignored when there is no logged-in uid.
                UserInfo2 info = Modules.getLiveModule().getUserInfo();
                if (info == null || TextUtils.isEmpty(info.getUid())) {
                    return;
                }
                if (obj.optString("uid", "0").equals(info.getUid())) {
                    ToastUtil2.showToast(R.string.chat_tip_blacklist);
                    FragmentControl.getInstance().closeFragmentByTag(ArtistLivePlayFragment.class.getName());
                }
            } else if (cmd.equalsIgnoreCase("notifydiamond")) {
                // The singer's hour gift and headline gift ids are stored, with 927 and 52 used
                // when the keys are absent, and broadcast to listeners.
                int heat = obj.optInt("hourGid", 927);
                int headline = obj.optInt("headlineGid", 52);
                Modules.getRoomModule().getCurrentRoomState().getSingerInfo().setHourGiftId(heat);
                Modules.getRoomModule().getCurrentRoomState().getSingerInfo().setHeadlineGiftId(headline);
                RoomNotifier.notifyDiamondChanged(true, "" + heat, "" + headline);
            } else if (cmd.equalsIgnoreCase("notifywishinginfo")) {
                // Wish target, count and received count are written into the singer info before
                // the progress view redraws from it.
                int gid = obj.optInt("gid");
                int count = obj.optInt("cnt");
                int received = obj.optInt("recvcnt");
                LiveUserInfo u = Modules.getRoomModule().getCurrentRoomState().getSingerInfo();
                u.setWishGiftId(gid);
                u.setWishCount(count);
                u.setWishReceivedCount(received);
                ArtistLivePlayFragment.this.showWishProgress();
            } else if (cmd.equalsIgnoreCase("notifysingerfightopinvitation")
                    || cmd.equalsIgnoreCase("notifysingerfightinvite")
                    || cmd.equalsIgnoreCase("notifysingerfightautomatchstatus")
                    || cmd.equalsIgnoreCase("notifysingerfightstart")
                    || cmd.equalsIgnoreCase("notifysingerfightstartnew")
                    || cmd.equalsIgnoreCase("notifyghtretire")
                    || cmd.equalsIgnoreCase("notifysingerfightscore")
                    || cmd.equalsIgnoreCase("notifysingerfightstep")
                    || cmd.equalsIgnoreCase("notifysingerfightstepnew")
                    || cmd.equalsIgnoreCase("notifysingerfightko")) {
            } else if (cmd.equalsIgnoreCase("notifyfanslvl")) {
                // A fan level-up is shown only for a user the room module can find by uid, using
                // that user's picture and nickname. The singer fight commands just above are
                // matched and get no handling.
                if (chatView != null) {
                    String fromId = obj.optString("uid", "");
                    String lvl = obj.optString("lvl", "");
                    LiveUserInfo liveUserInfo = Modules.getRoomModule().findUser(fromId);
                    if (liveUserInfo != null) {
                        String fansheader = liveUserInfo.getPic();
                        String fannickname = liveUserInfo.getNickName();
                        chatView.showLvlUp(fannickname, fansheader, lvl);
                    }
                }
            }
        }

        @Override
        public void onJson(JSONObject musicObject) {
            // Music and playback commands: pause and restore commands are not shown in the chat,
            // and any command whose value is a known keyword can trigger a keyword effect.
            PlaybackCommand command = new PlaybackCommand();
            command.handleCommand(musicObject);
            if (!command.isPaused() && !command.isRestored() && chatView != null) {
                chatView.addMessage(musicObject);
            }
            // keyword effects are shown at most once every 5 seconds
            if (System.currentTimeMillis() - RoomManager.getInstance().getLastKeywordTime() >= 5000L) {
                String value = musicObject.optString("value");
                HashMap<String, String> keywords = RoomManager.getInstance().getKeywordMap();
                if (keywords != null && keywords.containsKey(value) && keywordViewHolder != null) {
                    keywordViewHolder.showKeyword(keywords.get(value));
                }
            }
        }

        @Override
        public void onJsonUpdated(JSONObject obj) {
            // Private messages go to the chat view. A "primsg" with an fcid other than "0" resets
            // the unread count, and parse errors are swallowed.
            if (chatView == null) {
                return;
            }
            chatView.onPrivateMessage(obj);
            try {
                String cmd = obj.getString("cmd");
                String fcid = obj.optString("fcid");
                if (cmd.equals("primsg") && !"0".equals(fcid)) {
                    chatView.setUnreadCount(0);
                }
            } catch (Exception e) {
            }
        }

        @Override
        public void onRequest() {
            // The socket asks for a new report, which rebinds the report module to the current
            // show.
            ArtistLivePlayFragment.this.refreshRoomReport();
        }

        @Override
        public void onJsonLoaded(JSONObject obj) {
        }
    };

    /**
     * Reads the "liveid", "uid", "pic" and "from" bundle keys. Missing keys make Bundle.getString
     * return null, and a null bundle keeps the empty defaults.
     */
    public static ArtistLivePlayFragment newInstance(Bundle bundle) {
        ArtistLivePlayFragment fragment = new ArtistLivePlayFragment();
        if (bundle != null) {
            fragment.liveId = bundle.getString("liveid");
            fragment.artistUid = bundle.getString("uid");
            fragment.coverPic = bundle.getString("pic");
            fragment.from = bundle.getString("from");
        }
        return fragment;
    }

    /**
     * The entry source is passed to enterLive, view time reports and the report module binding.
     */
    public void setSourceTag(String entryFrom) {
        this.entryFrom = entryFrom;
    }

    @Override
    public void onAttach(Context context) {
        LogMgr.i(TAG, "onAttach");
        super.onAttach(context);
        // FlagHolder is set while this fragment is attached and cleared in onDetach. The room
        // switch paths also set it before opening the next screen.
        FlagHolder.setFlag(true);
        HeartBitmaps.chooseRandomIndex();
        // Each listener is attached together with this fragment, so HostMessageDispatcher ties
        // its lifetime to the fragment.
        HostMessageDispatcher.attachMessage(ObserverType.OBSERVER_LIVEPLAY, liveCallback, this);
        phoneStateListener.register();
        HostMessageDispatcher.attachMessage(ObserverType.OBSERVER_SHARE, shareListener, this);
        HostMessageDispatcher.attachMessage(ObserverType.OBSERVER_APP, appObserver, this);
        HostMessageDispatcher.attachMessage(ObserverType.OBSERVER_USERINFO, userInfoObserver, this);
        HostMessageDispatcher.attachMessage(ObserverType.OBSERVER_ROOM, roomListener, this);
        HostMessageDispatcher.attachMessage(ObserverType.OBSERVER_ROOM_INPUT_EVENT, roomInputListener, this);
        HostMessageDispatcher.attachMessage(ObserverType.OBSERVER_NAVIGATION, navigationListener, this);
        HostMessageDispatcher.attachMessage(ObserverType.OBSERVER_CHAT_MGR, chatListener, this);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        FlagHolder.setFlag(false);
        phoneStateListener.unregister();
        if (FeatureFlags.tipEnabled) {
            ObserverManager.DelayedRunner runner = this.floatTipRunner;
            if (runner != null) {
                ObserverManager.cancel(runner);
                this.floatTipRunner = null;
            }
        }
        UiUtils.dismissGuide();
        if (headerLayout != null) {
            headerLayout.release();
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        LogMgr.i(TAG, "onCreate");
        super.onCreate(bundle);
        context = getActivity();
        enterStartMs = System.currentTimeMillis();
        needResume = true;
        viewStartMs = System.currentTimeMillis();
        // Must run before the views exist: if a caller preset livePlayResult, roomInfoReady is set
        // here and startPlay may be issued early.
        initFromPlayResult();
        // The window's soft input mode is saved here and restored at the end of onDestroyView. The
        // room runs with SOFT_INPUT_ADJUST_PAN in the meantime.
        savedSoftInputMode = getActivity().getWindow().getAttributes().softInputMode;
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        // With the tip feature on, the guide is scheduled once after a 5000 delay. The task does
        // nothing if the fragment has lost its context by then.
        if (FeatureFlags.tipEnabled && floatTipRunner == null) {
            ObserverManager.runDelayed(5000, floatTipRunner = new ObserverManager.DelayedRunner() {
                @Override
                public void run() {
                    if (ArtistLivePlayFragment.this.getContext() == null) {
                        return;
                    }
                    UiUtils.showGuide(ArtistLivePlayFragment.this.getContext());
                    ArtistLivePlayFragment.this.floatTipRunner = null;
                }
            });
        }
    }

    /**
     * Takes roomState from a preset enter result. Without a result or room info it leaves the room
     * unready, so startPlay waits for onPlayResult.
     */
    private void initFromPlayResult() {
        LivePlayResult result = this.livePlayResult;
        if (result == null) {
            return;
        }
        RoomState state = result.roomInfo;
        roomState = state;
        if (state == null) {
            return;
        }
        roomInfoReady = true;
        if (!"1".equals(state.getLiveMethod())) {
            startPlay();
        }
    }

    @Override
    public void onDestroyView() {
        if (treasureBoxController != null) {
            treasureBoxController.stopCountdown();
        }
        if (surfaceView != null) {
            surfaceView.setVisibility(View.GONE);
        }
        if (chatView != null) {
            chatView.onDetach();
            chatView.dismissPopup();
            chatView = null;
        }
        if (liveLoadingPage != null) {
            liveLoadingPage.releaseAnimators();
        }
        if (failedPage != null) {
            failedPage.clearCallback();
        }
        if (giftH5Controller != null) {
            giftH5Controller.release();
        }
        if (progressView != null) {
            progressView.clearClickListener();
        }
        if (chatView != null) {
            chatView.onPlayInterrupted();
        }
        if (loadingTimer != null) {
            loadingTimer.stop();
        }
        if (reconnectTimer != null) {
            reconnectTimer.stop();
        }
        if (tipsController != null) {
            tipsController.cancelTimers();
        }
        if (popupController != null) {
            popupController.release();
        }
        // Reports the last viewing slice in whole seconds before the report module is cleared.
        viewEndMs = System.currentTimeMillis();
        Modules.getRoomModule().reportViewTime((int) ((viewEndMs - viewStartMs) / 1000L), entryFrom);
        if (bottomBar != null) {
            bottomBar.release();
        }
        Modules.getReportModule().clear();
        // Landscape is turned back to portrait when leaving.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            MainActivity.getInstance().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        // Both readiness flags are cleared before stopPlay, so a late callback cannot start
        // playback on a destroyed view.
        surfaceReady = false;
        roomInfoReady = false;
        stopPlay();
        PaySwitchConfig paySwitch = Modules.getUserModule().getPaySwitch();
        // A closed header counts as a request to keep playing, the same as exitLive setting
        // keepPlayingOnExit.
        if (!keepPlayingOnExit && headerLayout != null && headerLayout.headerClosed) {
            keepPlayingOnExit = headerLayout.headerClosed;
        }
        RoomState state;
        // With keep-playing set, the pay switch enabled, and a live method other than "1", the
        // player loses only its surface and a play state of 0 is broadcast. Otherwise the player
        // is released.
        if (keepPlayingOnExit && paySwitch != null && paySwitch.isEnabled() && (state = roomState) != null
                && !"1".equals(state.getLiveMethod())) {
            Modules.getSeatModule().setSurfaceView(null);
            TaskNotifier.notifyPlayState(0);
        } else {
            Modules.getSeatModule().release();
        }
        // The keep flag and the header flag are reset, so the next room starts with a normal stop
        // on exit.
        keepPlayingOnExit = false;
        if (headerLayout != null) {
            headerLayout.headerClosed = false;
        }
        if (activityWebController != null) {
            activityWebController.release();
        }
        if (fullH5Controller != null) {
            fullH5Controller.release();
        }
        if (h5ListenController != null) {
            h5ListenController.release();
        }
        if (switchController != null) {
            switchController.clearDragListener();
        }
        if (giftShortcutController != null) {
            giftShortcutController.release();
        }
        UiUtils.release(gestureLayout);
        // The holder callback is removed so the player is not rebound to this surface after the
        // view is gone.
        if (surfaceView != null && surfaceView.getHolder() != null && surfaceCallback != null) {
            surfaceView.getHolder().removeCallback(surfaceCallback);
            surfaceCallback = null;
        }
        RoomManager.getInstance().setKeywordIds(null);
        super.onDestroyView();
        // The soft input mode is restored after super.onDestroyView, using the value saved in
        // onCreate.
        getActivity().getWindow().setSoftInputMode(savedSoftInputMode);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LogMgr.d(TAG, "onDestroy");
        giftViewHolder.clearGifts();
        keywordViewHolder.clearGifts();
        ObserverManager.notifyObservers(ObserverType.OBSERVER_LIVE_DESTROY, new ObserverManager.Caller<RefreshCallback>() {
            @Override
            public void call() {
                observer.onRefresh();
            }
        });
        if (surfaceView != null) {
            surfaceView.setKeepScreenOn(false);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
    }

    /**
     * Widens the DrawerLayout's left drag edge by setting the ViewDragHelper's mEdgeSize through
     * reflection. The new size is the larger of the current one and screen width times ratio, e.g.
     * 1080 times 0.3 gives 324 px. Any reflection failure is ignored.
     */
    public void setDrawerLeftEdgeSize(Activity activity, DrawerLayout drawerLayout, float ratio) {
        if (activity != null && drawerLayout != null) {
            try {
                Field draggerField = drawerLayout.getClass().getDeclaredField("mLeftDragger");
                draggerField.setAccessible(true);
                ViewDragHelper helper = (ViewDragHelper) draggerField.get(drawerLayout);
                Field edgeSizeField = helper.getClass().getDeclaredField("mEdgeSize");
                edgeSizeField.setAccessible(true);
                int edgeSize = edgeSizeField.getInt(helper);
                DisplayMetrics metrics = new DisplayMetrics();
                activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
                edgeSizeField.setInt(helper, Math.max(edgeSize, (int) (metrics.widthPixels * ratio)));
            } catch (Exception e) {
            }
        }
    }

    @Override
    protected void onInitContent(Bundle bundle) {
        LogMgr.i(TAG, "executeFollowOnCreateView begin");
        pageContainer = (ViewGroup) createContentLayout(bundle);
        View view = getLayoutInflater().inflate(R.layout.page_live_loading, null, false);
        pageContainer.addView(view);
        // The loading page starts with coverPic from the bundle and swaps in the room's cover when
        // liveRoom is already known.
        LiveLoadingPage loadingPage = liveLoadingPage = new LiveLoadingPage(pageContainer, coverPic, true);
        LiveRoom room = this.liveRoom;
        if (room != null) {
            loadingPage.loadBackground(LiveRoom.pickCoverUrl(room));
        }
        // initView runs from this timer rather than inline, so the loading page is drawn first.
        // Animations are resumed only if the fragment is already resumed when it fires.
        if (loadingTimer == null) {
            loadingTimer = new CountDownTimer2(new CountDownTimer2.OnTimerListener() {
                @Override
                public void onTimer(CountDownTimer2 timer) {
                    ArtistLivePlayFragment.this.initView();
                    if (ArtistLivePlayFragment.this.isResumed()) {
                        ArtistLivePlayFragment.this.resumeAnimations();
                    }
                }
            });
        }
        loadingTimer.start(650, 1);
        boolean debugMode = AppInfo.isDebugMode();
        LogRequests.start();
        if (surfaceView != null) {
            surfaceView.setKeepScreenOn(true);
        }
        giftViewHolder = new GiftViewHolder(pageContainer);
        keywordViewHolder = new KeyWordViewHolder(pageContainer, true);
        onCreateViewLast(bundle);
        LogMgr.i(TAG, "executeFollowOnCreateView end");
    }

    /**
     * Inflates the chat frame and hides its song order and private gift items. It then builds the
     * H5 gift and right nav controllers, places the room view in the container, and wires header,
     * chat and web controllers before calling initData.
     */
    private void initView() {
        LogMgr.i(TAG, "initView begin 1");
        ((ImageView) (viewerRootView = getLayoutInflater().inflate(R.layout.chat_frame_viewer, null, false))
                .findViewById(R.id.order_song_tv)).setVisibility(View.GONE);
        viewerRootView.findViewById(R.id.liveroom_private_gift).setVisibility(View.GONE);
        ScreenUtility.fitStatusBar(viewerRootView.findViewById(R.id.room_header_rel), getContext());
        LogMgr.i(TAG, "initView begin 2");
        giftH5Controller = new RoomH5GiftController(getContext(), viewerRootView, false, this, ROOM_TYPE_ARTIST);
        (bottomBar = new RoomRightNavController(getContext(), viewerRootView, null, this, giftH5Controller)).setLandscape(false);
        // The nav controller supplies the root view that wraps the chat frame. pendantListener
        // later toggles its touch interception.
        frameRootView = bottomBar.getRootView(viewerRootView);
        // insert the room view below the failed page if it is already attached
        int index = -1;
        // The failed page is matched by hash code. If found, the room view is inserted at its
        // index, below it, so a failure stays visible on top.
        if (failedPage != null && failedPage.getPageView() != null) {
            for (int i = 0; i < pageContainer.getChildCount(); i++) {
                if (pageContainer.getChildAt(i).hashCode() == failedPage.getPageView().hashCode()) {
                    index = i;
                    break;
                }
            }
        }
        if (index >= 0) {
            pageContainer.addView(frameRootView, index);
        } else {
            // With no failed page, the room view is appended and the failed page is created
            // afterwards, which also places it above the room view.
            pageContainer.addView(frameRootView);
            ensureFailedPage();
        }
        showWishProgress();
        LogMgr.i(TAG, "view cnt: " + pageContainer.getChildCount());
        (headerLayout = (RoomHeaderLayout) viewerRootView.findViewById(R.id.room_header)).setFragmentRootView(gestureLayout);
        headerLayout.setRoomType(ROOM_TYPE_ARTIST);
        headerLayout.setMessageHostAndAttachMessageIfNeed(this);
        headerLayout.setOnClickHeadLayoutListener(new RoomHeaderLayout.HeadLayoutListener() {
            @Override
            public void onClose() {
                if (chatView != null) {
                    chatView.refreshAudienceList();
                }
            }

            // Closing from the header always leaves the room through onClickClose and reports the
            // close as accepted.
            @Override
            public boolean canClose() {
                ArtistLivePlayFragment.this.onClickClose();
                return true;
            }
        });
        // The room frame starts invisible and the failed page hidden. Later code decides what
        // becomes visible.
        viewerRootView.setVisibility(View.INVISIBLE);
        hideFailedPage();
        // The chat view shares giftGifPlayer, the screenshot handler and the nav bar with this
        // fragment, and it is the main target of socket messages.
        ChatViewBase chat = chatView = new ViewerChatView(gestureLayout, giftGifPlayer, screenshotHandler, bottomBar, this, this);
        LiveInfoResponse info = shareInfo;
        if (info != null) {
            chat.setShareInfo(info);
        }
        chatView.setRoomMode(0);
        activityWebController = new RoomActivityWebController(pageContainer, this);
        fullH5Controller = new RoomFullH5Controller(pageContainer, getActivity(), this, pendantListener);
        h5ListenController = new RoomH5ListenController(getActivity(), pageContainer, this);
        giftShortcutController = new GiftShortcutController(viewerRootView);
        initLivePlayEndView();
        initData(false, false);
        LogMgr.i(TAG, "initView end 2");
        // If the user state has not loaded yet, a state-cleared notice is sent to its listeners.
        if (!Modules.getLiveModule().isUserStateLoaded()) {
            UserInfoNotifier.notifyStateCleared();
        }
    }

    /**
     * Created once. Its follow button acts only while roleStatus is 2, and its back button closes
     * the top fragment.
     */
    private void initLivePlayEndView() {
        if (livePlayEndView == null) {
            (livePlayEndView = new LivePlayEndView(getLayoutInflater())).setListener(new LivePlayEndListener() {
                @Override
                public void onBackToMain() {
                    FragmentControl.getInstance().closeFragment();
                }

                @Override
                public void onFollowClick() {
                    if (roleStatus == 2) {
                        ArtistLivePlayFragment.this.followArtist();
                    }
                }
            });
        }
    }

    /**
     * Creates and attaches the failed page once, hidden. It returns false when there is no
     * inflater or container, and showFailedPage then falls back to a toast.
     */
    private boolean ensureFailedPage() {
        if (failedPage == null) {
            if (getLayoutInflater() == null) {
                return false;
            }
            View view = getLayoutInflater().inflate(R.layout.page_live_failed, null, false);
            ViewGroup container = this.pageContainer;
            if (container == null) {
                return false;
            }
            container.addView(view);
            (failedPage = new LiveFailedPage(this.pageContainer)).setPageVisibility(View.GONE);
        }
        return true;
    }

    /**
     * Re-reads the current room and its state from the room module after a room switch.
     */
    private void refreshRoomData() {
        roomState = Modules.getRoomModule().getCurrentRoomState();
        liveRoom = Modules.getRoomModule().getCurrentLiveRoom();
    }

    /**
     * Sends a follow request for the current uid and sid, but only for a user whose login type is
     * not anonymous.
     */
    private void sendFollowRequest() {
        if (Modules.getLiveModule().getUserInfo() != null
                && Modules.getLiveModule().getUserInfo().getLoginType() != UserInfo2.LoginType.ANONY) {
            new FollowRequest().send(String.valueOf(Modules.getLiveModule().getUid()), Modules.getLiveModule().getSid());
        }
    }

    /**
     * Follows the singer only with a known, non-empty singer id and a logged-in user. checkLogin
     * shows an alert otherwise.
     */
    private void followArtist() {
        if (roomState != null && roomState.getSingerInfo() != null && checkLogin()
                && StringUtils.isNotEmpty(roomState.getSingerInfo().getId())) {
            Modules.getRoomModule().follow(roomState.getSingerInfo().getId());
        }
    }

    private boolean checkLogin() {
        if (!Modules.getLiveModule().isLogin()) {
            AlertDialogs.closeRoomAlert();
            return false;
        }
        return true;
    }

    /**
     * Inflates the gesture layout with touch interception off under "RoomInit" until the first
     * enter result. It also creates the switch controller once, hooks the surface, and returns the
     * drag view that becomes pageContainer.
     */
    private View createContentLayout(Bundle bundle) {
        this.gestureLayout = getLayoutInflater().inflate(R.layout.page_live_play_fragment, null, false);
        getContentContainer().addView(this.gestureLayout);
        if (gestureLayout != null) {
            ((GestureSwitchLayout) gestureLayout).setInterceptTouchEvent("RoomInit", false);
        }
        if (switchController == null) {
            (switchController = new RoomSwitchController(getContext(), this.gestureLayout)).setupViews();
        }
        RelativeLayout dragView = (RelativeLayout) this.gestureLayout.findViewById(R.id.rl_dragview);
        (surfaceView = (SurfaceView) dragView.findViewById(R.id.play_video_view)).getViewTreeObserver()
                .addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        // The global layout listener runs once: it sizes the video to the laid-out
                        // height and removes itself through the removal method that suits the API
                        // level.
                        int height = gestureLayout.getHeight();
                        int width = DeviceInfo.screenShortSide;
                        ArtistLivePlayFragment.this.adjustVideoLayout(width, height);
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                            if (surfaceView != null) {
                                surfaceView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                            }
                        } else if (surfaceView != null) {
                            surfaceView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        }
                    }
                });
        if (surfaceCallback == null) {
            surfaceCallback = new LiveSurfaceCallback();
        }
        surfaceView.getHolder().addCallback(surfaceCallback);
        return dragView;
    }

    /**
     * The failed page's first action closes this fragment and its second does nothing.
     */
    private void onCreateViewLast(Bundle bundle) {
        LogMgr.i(TAG, "onCreateViewLast");
        setFailedCallback(new LiveBaseCallback() {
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
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (chatView != null && chatView.handleBackPress()) {
                return true;
            }
            if (bottomBar != null && bottomBar.isShowing()) {
                bottomBar.hideRoot();
                return true;
            }
            showExitDialog();
            return true;
        }
        return false;
    }

    /**
     * A follow prompt is tried first. Its follow button follows the singer and exits, and its
     * other button just exits. When FollowPrompt shows nothing, a plain confirm dialog asks before
     * exitLive.
     */
    private void showExitDialog() {
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        if (!FollowPrompt.showFollowDialog(roomState, viewStartMs, viewEndMs, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LiveUserInfo singer;
                if (roomState != null) {
                    singer = roomState.getSingerInfo();
                } else {
                    singer = null;
                }
                if (singer != null && StringUtils.isNotEmpty(singer.getId())) {
                    Modules.getRoomModule().follow(singer.getId());
                }
                ArtistLivePlayFragment.this.exitLive();
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ArtistLivePlayFragment.this.exitLive();
            }
        })) {
            KwDialog dialog = new KwDialog(activity, -1);
            dialog.setTitle(R.string.kwjx_alert_title);
            dialog.setMessage("你确定要退出直播间吗？");
            dialog.setCancelButton("取消", null);
            dialog.setOkButton("确定", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ArtistLivePlayFragment.this.exitLive();
                }
            });
            dialog.show();
        }
    }

    public void onClickClose() {
        exitLive();
    }

    /**
     * Setting keepPlayingOnExit before stopPlay lets the player keep running for video rooms when
     * the pay switch is on. The exit is reported with the time since enterStartMs.
     */
    public void exitLive() {
        keepPlayingOnExit = true;
        stopPlay();
        FragmentControl.getInstance().closeFragment();
        long exitMs = System.currentTimeMillis();
        LogRequests.reportExit(liveId, exitMs, (exitMs - enterStartMs));
    }

    /**
     * Runs only with room data ready and no request pending. It then checks the network, room
     * state, user and stream in turn, and shows the failed page at the first missing one.
     */
    private void startPlay() {
        LogMgr.i(TAG, "startPlay");
        if (!roomInfoReady || playRequested)
            return;
        LogMgr.i(TAG, "real startPlay");

        if (NetworkStateUtil.canPlayVideo()) {
            playRequested = true;
            UserInfo2 me = Modules.getLiveModule().getUserInfo();
            if (roomState == null || me == null) {
                showFailedPage("观看直播失败", null);
                return;
            }
            LiveStream stream = roomState.getLiveStream();
            if (stream == null) {
                showFailedPage("观看直播失败", null);
                return;
            }

            // The play address is built from the room's stream description.
            String videoAddress = LivePlayResult.buildPlayUrl(stream);

            try {
                playUrl(videoAddress);
            } catch (Exception e) {
                e.printStackTrace();
                Modules.getSeatModule().stop();
                Modules.getSeatModule().setSurfaceView(surfaceView);
                try {
                    playUrl(videoAddress);
                } catch (Exception e2) {
                    e2.printStackTrace();
                    showFailedPage("观看直播失败", null);
                }
            }
        } else {
            // When NetworkStateUtil.canPlayVideo is false, no request is made and playRequested
            // stays unchanged.
            showFailedPage("当前网络不支持观看直播", null);
        }
    }

    /**
     * Starts the stream with the seat module's second argument set to true and background play
     * turned off.
     */
    private void playUrl(String videoAddress) {
        LogMgr.i(TAG, "play url:" + videoAddress);

        Modules.getSeatModule().play(videoAddress, true);
        Modules.getSeatModule().setBackgroundPlay(false);
    }

    /**
     * Stops gift playback and clears playRequested, but leaves the player running when the same
     * keep-playing conditions as onDestroyView hold.
     */
    private void stopPlay() {
        LogMgr.i(TAG, "call stopPlay");
        if (chatView != null) {
            chatView.stopGiftPlay();
        }
        playRequested = false;
        PaySwitchConfig paySwitch = Modules.getUserModule().getPaySwitch();
        if (!keepPlayingOnExit && headerLayout != null
                && headerLayout.headerClosed) {
            keepPlayingOnExit = headerLayout.headerClosed;
        }
        // leave the player running for a video room exited with the pay switch on
        if (keepPlayingOnExit && paySwitch != null && paySwitch.isEnabled()
                && roomState != null && !"1".equals(roomState.getLiveMethod())) {
            return;
        }
        Modules.getSeatModule().stop();
    }

    /**
     * Adds the current stream owner id to the front of a comma list stored in preferences. An id
     * already found in the string, or an empty id, leaves the list unchanged.
     */
    public void saveOwnerHistory() {
        if (roomState == null)
            return;

        String ownerId = roomState.getLiveStream().getOwnerId();
        LiveRoomPrefs liveroomPref = new LiveRoomPrefs(getActivity());
        String history = liveroomPref.getString(owneridKey, "");
        StringBuilder preferenceOwnerids = new StringBuilder();
        if (history == null || TextUtils.isEmpty(history)) {
            preferenceOwnerids.append(ownerId);
        } else {
            if (TextUtils.isEmpty(ownerId) || history.contains(ownerId)) {
                preferenceOwnerids.append(history);
            } else {
                // With 20 stored ids, the new id plus the first 19 old ones are written and the
                // trailing comma is removed. With fewer than 20, the new id is simply put in
                // front.
                String[] array = history.split(",");
                if (array.length < 20) {
                    preferenceOwnerids.append(ownerId + "," + history);
                } else {
                    // keep at most 20 ids, newest first
                    preferenceOwnerids.append(ownerId + ",");
                    for (int i = 0; i < array.length; i++) {
                        if (i < 19) {
                            preferenceOwnerids.append(array[i] + ",");
                        }
                    }
                    preferenceOwnerids.setLength(preferenceOwnerids.length() - 1);
                }
            }
        }

        liveroomPref.putString(owneridKey, preferenceOwnerids.toString());
    }

    /**
     * Marks the live as watched on the first frame only.
     */
    private void onFirstPlayStarted() {
        if (!startedOnce) {
            Modules.getLiveModule().markLiveWatched();
            startedOnce = true;
        }
    }

    public void refreshRoomReport() {
        reportRoomEnter();
    }

    /**
     * A DJ start with livemethod 3 reloads and replays this room. Any other method closes this
     * fragment and opens the live screen for liveRoom.
     */
    private void onNotifyDjStart(JSONObject obj) {
        LogMgr.d(TAG, "onNotifydjStart");
        if (obj == null) {
            return;
        }
        if (3 == obj.optInt("livemethod")) {
            initData(true, true);
        } else {
            FragmentControl.getInstance().closeFragmentByTag(ArtistLivePlayFragment.class.getName());
            JumpUtils.jumpToLive(liveRoom, false);
        }
    }

    /**
     * When the live plan's id matches this room's singer, the stream signal is reconnected.
     */
    protected void onNotifyLivePlan(JSONObject obj) {
        if (obj == null) {
            return;
        }
        String tid = obj.optString("id");
        if (TextUtils.isEmpty(tid)) {
            return;
        }
        if (tid.equals(liveRoom.getSingerId())) {
            Modules.getSeatModule().reconnect();
        }
    }

    @Override
    public void onPageStop() {
        super.onPageStop();
        if (chatView != null) {
            chatView.onHide();
        }
        if (giftViewHolder != null) {
            giftViewHolder.pause();
        }
        if (keywordViewHolder != null) {
            keywordViewHolder.pause();
        }
    }

    @Override
    public void onPageStart() {
        super.onPageStart();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            MainActivity.getInstance().getWindow().setNavigationBarColor(Color.BLACK);
        }
        resumeAnimations();
        if (Modules.getShareModule().isShowing()) {
            Modules.getShareModule().dismiss();
        }
        if (Modules.getSeatModule().isPlaying() && Modules.getSeatModule().isSilent()) {
            Modules.getSeatModule().setSilent(false);
        }
        ScreenUtility.setScreenMode(MainActivity.getInstance(), 2);
        // If this fragment wants playback but its surface is not the one bound to the player, it
        // takes the surface back and broadcasts a resume.
        if (surfaceView != null && surfaceReady && playRequested && !isOwnSurfaceBound()) {
            Modules.getSeatModule().setSurfaceView(surfaceView);
            TaskNotifier.notifyPlayResume();
        }
    }

    /**
     * Enters the room once per cleared dataInitialized. With isInitPlay it first stops the player,
     * rebinds the surface and shows loading. A preset result is replayed unless isRefresh;
     * otherwise enterLive is called, and a false return shows the failed page.
     */
    private void initData(boolean isRefresh, boolean isInitPlay) {
        LogMgr.d(TAG, "initData:isRefresh=" + isRefresh
                + " isInitPlay=" + isInitPlay);
        if (dataInitialized)
            return;

        if (isInitPlay) {
            if (Modules.getSeatModule().isPlaying()) {
                Modules.getSeatModule().stop();
            }
            if (surfaceView != null) {
                Modules.getSeatModule().setSurfaceView(surfaceView);
            }
            playRequested = false;
            setLoadingVisibility(View.VISIBLE);
        }

        // Warns on every call when the network is not Wi-Fi, even though the enter still goes
        // ahead.
        if (!NetworkStateUtil.isWifi()) {
            ToastUtil2.showToast(getActivity().getResources().getString(
                    R.string.network_not_wifi));
        }

        LivePlayResult result = this.livePlayResult;
        boolean playOk;
        if (result != null && !isRefresh) {
            LivePlayNotifier.notifyEnterSuccess(result.messageType, this.livePlayResult.messageValue, this.livePlayResult);
            playOk = true;
        } else {
            playOk = Modules.getSeatModule().enterLive(liveRoom, entryFrom);
        }

        if (!playOk) {
            showFailedPage("观看直播失败", null);
            return;
        }

        // The gift list and title keywords are fetched only when the room module and RoomManager
        // do not have them yet.
        if (Modules.getRoomModule().getGiftList() == null) {
            Modules.getRoomModule().requestGiftList(false);
        }

        if (!StringUtils.isNotEmpty(RoomManager.getInstance().getTitleKeywords())) {
            Modules.getRoomModule().requestKeywords(false);
        }

        // Set only after a successful enter request. A failure leaves it false, so the next caller
        // tries again.
        dataInitialized = true;
    }

    /**
     * Binds the report module to the current show, and does nothing when there is no room state or
     * show info yet.
     */
    private void reportRoomEnter() {
        RoomState currentRoom = Modules.getRoomModule().getCurrentRoomState();
        if (currentRoom == null)
            return;

        ShowRoomInfo currentShow = currentRoom.getShowInfo();
        if (currentShow == null)
            return;

        Modules.getReportModule().bindRoom(currentShow, entryFrom);
    }

    /**
     * With the box feature on, the controller is created once and its countdown restarts from the
     * room's server time.
     */
    private void updateTreasureBox() {
        if (AppConfig2.boxEnabled) {
            if (treasureBoxController == null) {
                treasureBoxController = new TreasureBoxController(getContext(), getLayoutInflater(), getAboveContainer());
            }

            if (roomState != null) {
                int time = NumberUtils.toInt(roomState.getServerTime());
                treasureBoxController.startCountdown(time);
            }
        }
    }

    /**
     * Compares by hash code the surface bound to the seat module with this fragment's own surface,
     * to tell whether another screen has taken the player.
     */
    private boolean isOwnSurfaceBound() {
        SurfaceView current = Modules.getSeatModule().getSurfaceView();
        return current != null
                && current.hashCode() == surfaceView.hashCode();
    }

    /**
     * Brings this fragment forward and shows the hint on the failed page with the loading page
     * hidden, or shows the hint as a toast when the page cannot be built.
     */
    private void showFailedPage(String hint, String icon) {
        if (ensureFailedPage()) {
            FragmentControl.getInstance().showFragmentUp(getTag());
            if (failedPage != null) {
                setLoadingVisibility(View.GONE);
                failedPage.setTipText(hint);
                failedPage.setBackText(icon);
                failedPage.setPageVisibility(View.VISIBLE);
            }
        } else {
            ToastUtil2.showToast(hint);
        }
    }

    private void setFailedCallback(LiveBaseCallback callback) {
        ensureFailedPage();
        if (failedPage != null) {
            failedPage.setCallback(callback);
        }
    }

    private void hideFailedPage() {
        ensureFailedPage();
        if (failedPage != null) {
            failedPage.setPageVisibility(View.GONE);
        }
    }

    /**
     * Pauses the gift view and drops queued GIF and chat gift effects, used when a room is
     * reloaded in place.
     */
    public void clearGiftAnimations() {
        if (giftViewHolder != null) {
            giftViewHolder.pause();
        }

        if (giftGifPlayer != null) {
            giftGifPlayer.clear();
        }

        if (chatView != null) {
            chatView.clearGiftQueue();
        }
    }

    protected boolean isViewReady() {
        return viewerRootView != null;
    }

    /**
     * Scales the video view to 16:9 for the given screen size, cropping the overflow with negative margins.
     */
    private void adjustVideoLayout(int screenWidth, int screenHeight) {
        if (surfaceView == null)
            return;

        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) surfaceView
                .getLayoutParams();
        if (lp == null) {
            lp = new RelativeLayout.LayoutParams(screenWidth, screenHeight);
        }

        int width = screenWidth;
        int height = screenHeight;

        int translateX = 0;
        int translateY = 0;

        // For 1080 by 2340 the ratio is above 16:9, so the width becomes 2340*9/16 = 1316 and each
        // side gets a margin of -118. For 1080 by 1800 the height becomes 1920 and the top and
        // bottom margins are -60. A zero size keeps the given size.
        if (screenHeight != 0 && screenWidth != 0) {
            float screenRatio = (float) screenHeight / (float) screenWidth;
            if (screenRatio > 16f / 9f) {
                width = screenHeight * 9 / 16;
                translateX = (width - screenWidth) / 2;
            } else if (screenRatio < 16f / 9f) {
                height = screenWidth * 16 / 9;
                translateY = (height - screenHeight) / 2;
            }
        }

        lp.height = height;
        lp.width = width;

        LogMgr.i(TAG, "videoView.width:" + width
                + " videoView.height" + height
                + " lp.width:" + lp.width
                + " lp.height:" + lp.height);

        lp.rightMargin = lp.leftMargin = -translateX;
        lp.bottomMargin = lp.topMargin = -translateY;
        surfaceView.setLayoutParams(lp);
    }

    @Override
    public void onBackPressed() {
        exitLive();
    }

    /**
     * Undoes onPageStop and also runs after the deferred initView when the fragment is already
     * resumed.
     */
    private void resumeAnimations() {
        if (chatView != null) {
            chatView.onShow();
        }
        if (giftViewHolder != null) {
            giftViewHolder.resume();
        }
        if (keywordViewHolder != null) {
            keywordViewHolder.resume();
        }
    }

    /**
     * Creates the wish progress view on first use, once pageContainer exists, and otherwise
     * redraws the existing one.
     */
    private void showWishProgress() {
        if (progressView != null) {
            progressView.refreshProgress();
        } else if (pageContainer != null) {
            (progressView = new WishProgressView(pageContainer)).refreshProgress();
        }
    }

    /**
     * Hiding the loading page also hides the switch controller's loading, so both loading states
     * disappear together.
     */
    protected void setLoadingVisibility(int visibility) {
        if (liveLoadingPage != null)
            liveLoadingPage.setPageVisibility(visibility);

        if (visibility == View.GONE) {
            if (switchController != null) {
                switchController.hideLoading();
            }
        }
    }

    /**
     * Gifts for another room id are ignored, while a missing room state lets them through. Numeric
     * ids then choose between the animation and the GIF queue, and the sender's coin value updates
     * the hour list.
     */
    private void handleGiftNotify(JSONObject obj, String giftId, String fromWho) {
        String trid = obj.optString("trid", "");
        RoomState currentRoom = Modules.getRoomModule().getCurrentRoomState();
        if (currentRoom != null && !trid.equals(currentRoom.getRoomId())) {
            return;
        }

        String count = obj.optString("cnt", "0");
        String admire = obj.optString("coin", "0");

        if (StringUtils.isNumeric(giftId)) {
            // Ids that CarResourceManager knows, and that are not special cars, are animated only
            // when their resource is not the latest. Non-normal ones are also queued on a lazily
            // created GIF player.
            if (CarResourceManager.getLatestVersion(giftId) > 0 && !CarResourceManager.isSpecialCar(giftId)) {
                if (!CarResourceManager.isLatest(giftId)) {
                    playGiftAnimation(giftId, count, obj);
                }
                if (!GiftInfo.isNormalGift(giftId, TAG)) {
                    if (chatFrameQueue == null) {
                        chatFrameQueue = new GiftGifPlayer(pageContainer);
                    }
                    chatFrameQueue.addGift(obj);
                }
            } else {
                playGiftAnimation(giftId, count, obj);
            }

            if (headerLayout != null) {
                headerLayout.refreshHourListOnGift(fromWho, Integer.parseInt(admire));
            }
        }
    }

    /**
     * A GIF gift with a count of exactly 1 goes to giftGifPlayer. Normal gifts get no effect.
     * Otherwise the running gifts are cleared unless the holder is paused, and the gift is shown
     * with its count.
     */
    private void playGiftAnimation(String id, String count, JSONObject obj) {
        if (!StringUtils.isNotEmpty(id) || !StringUtils.isNumeric(count) || obj == null) {
            return;
        }

        GiftCommand musicInfo = new GiftCommand(GiftCommand.Platform.PC);
        musicInfo.parseCommand(obj);
        if (musicInfo.isGifGift() && Integer.parseInt(count) == 1) {
            giftGifPlayer.addMessage(musicInfo);
        } else {
            if (GiftInfo.isNormalGift(id, TAG)) {
                return;
            }
            if (giftViewHolder != null) {
                if (!giftViewHolder.isPaused()) {
                    giftViewHolder.clearGifts();
                }
                giftViewHolder.showGift(id, Integer.parseInt(count));
            }
        }
    }

    /**
     * Splits a list such as "1,5,9" into the integers 1, 5 and 9 for RoomManager. An empty or null
     * value clears the list.
     */
    private void updateKeywordIds(String keywordId) {
        if (TextUtils.isEmpty(keywordId)) {
            RoomManager.getInstance().setKeywordIds(null);
            return;
        }
        String[] ids = keywordId.split(",");
        if (ids != null) {
            int length = ids.length;
            ArrayList<Integer> list = new ArrayList<Integer>(length);
            for (int i = 0; i < length; i++) {
                list.add(Integer.valueOf(ids[i]));
            }
            RoomManager.getInstance().setKeywordIds(list);
        } else {
            RoomManager.getInstance().setKeywordIds(null);
        }
    }

    @Override
    protected View createContentView(LayoutInflater inflater, Object gifts, List callbackList) {
        return null;
    }

    /**
     * Listens for phone state through ObserverManager. It pauses a playing stream when a call
     * begins and resumes only a stream that it paused itself.
     */
    private class PhoneStateListener implements LifecycleCallback {
        private boolean pausedByCall = false;

        public void register() {
            PhoneStateMonitor.init();
            ObserverManager.register(ObserverType.OBSERVER_PHONESTATE, this);
        }

        public void unregister() {
            ObserverManager.unregister(ObserverType.OBSERVER_PHONESTATE, this);
        }

        @Override
        public void onStart() {
            if (pausedByCall) {
                pausedByCall = false;
                Modules.getSeatModule().resume();
                LogMgr.d(TAG, "电话挂断，继续播放");
            }
        }

        @Override
        public void onStop() {
            // Only a stream that is actually playing is paused and flagged, so onStart does not
            // resume a stream paused for another reason.
            if (Modules.getSeatModule().isPlaying()) {
                pausedByCall = true;
                Modules.getSeatModule().pause();
                if (chatView != null) {
                    chatView.onPlayInterrupted();
                }
                LogMgr.d(TAG, "电话行为, 暂停播放");
            }
        }
    }

    /**
     * Reacts to network and foreground changes: a new connection re-enters the room and replays
     * it, and returning to the foreground restarts playback that has stopped.
     */
    private class AppStateObserver extends AppObserver {

        @Override
        public void onNetStateChanged(boolean isConnected, boolean isWifi) {
            super.onNetStateChanged(isConnected, isWifi);
            // On reconnect, dataInitialized is cleared so initData really re-enters. A mobile
            // connection also shows a warning, and a lost connection marks the chat as
            // interrupted.
            if (isConnected) {
                dataInitialized = false;
                ArtistLivePlayFragment.this.initData(true, true);
            }
            if (isConnected && !isWifi) {
                ToastUtil2.showToast(ArtistLivePlayFragment.this.getContext().getString(
                        R.string.live_network_not_wifi_tip));
            }
            if (!isConnected && chatView != null) {
                chatView.onPlayInterrupted();
            }
        }

        @Override
        public void onForground() {
            LogMgr.d(TAG, "IAppObserver_OnForground");
            // Restarts only if the player is idle and the pay switch is not suspended.
            // playRequested is cleared first so startPlay does not return early.
            if (!Modules.getSeatModule().isPlaying() && !Modules.getUserModule().getPaySwitch().isSuspended()) {
                ArtistLivePlayFragment.this.setLoadingVisibility(View.VISIBLE);
                playRequested = false;
                ArtistLivePlayFragment.this.startPlay();
            }
        }
    }

    /**
     * Fetches the current frame from the seat module and decodes it into a bitmap. Null or empty
     * data shows the screenshot failure toast.
     */
    public class ScreenshotHandler implements ScreenshotCallback {

        @Override
        public void onDone() {
            byte[] data = Modules.getSeatModule().getScreenshot();
            if (data != null && data.length > 0) {
                BitmapFactory.decodeByteArray(data, 0, data.length);
                return;
            }
            ToastUtil2.showToast(R.string.screen_shots_back_data);
        }
    }

    /**
     * Binds the surface to the player when it is created and marks it ready, which onPageStart
     * needs before rebinding.
     */
    private class LiveSurfaceCallback implements SurfaceHolder.Callback {
        @Override
        public void surfaceCreated(SurfaceHolder holder) {
            LogMgr.i(TAG, "surfaceCreated");
            Modules.getSeatModule().setSurfaceView(surfaceView);
            surfaceReady = true;
        }

        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width,
                                   int height) {
            LogMgr.i(TAG, "surfaceChanged width:" + width + " height:" + height);
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
            LogMgr.i(TAG, "surfaceDestroyed");
        }
    }
}
