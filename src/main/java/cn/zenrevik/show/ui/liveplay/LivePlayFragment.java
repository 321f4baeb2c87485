/*
 * Plays one live video room inside a fragment. Observers are registered on attach, a loading page
 * is shown, and a timer then builds the chat frame and room controllers and asks the seat module
 * to enter the room. The enter result comes back through livePlayObserver, which either hands off
 * to another room screen by room type or fight state, or requests room data and starts the stream.
 * Playback is gated by canPlay and isStarting, may first wait out a pending PK switch delay, and
 * is retried up to MAX_RECONNECT times. Exit stops play and logs stay time, and onDestroyView
 * either releases the player or leaves it running behind a floating window.
 */
package cn.zenrevik.show.ui.liveplay;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import androidx.customview.widget.ViewDragHelper;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentActivity;

import cn.zenrevik.jx.base.log.LogMgr;
import cn.zenrevik.jx.base.utils.StringUtils;
import cn.zenrevik.lib.R;
import cn.zenrevik.show.base.settings.PaySwitchConfig;
import cn.zenrevik.show.base.model.BannerInfo2;
import cn.zenrevik.show.base.model.BannerListResponse;
import cn.zenrevik.show.base.model.LiveRoom;
import cn.zenrevik.show.base.model.LiveStream;
import cn.zenrevik.show.base.model.LiveUserInfo;
import cn.zenrevik.show.base.model.RoomState;
import cn.zenrevik.show.base.model.ShowRoomInfo;
import cn.zenrevik.show.base.model.UserInfo2;
import cn.zenrevik.show.base.model.UserWealth;
import cn.zenrevik.show.base.config.AppConfig2;
import cn.zenrevik.show.base.config.FeatureFlags;
import cn.zenrevik.show.base.stat.LiveEvents;
import cn.zenrevik.show.base.utils.CountDownTimer2;
import cn.zenrevik.show.base.utils.DeviceInfo;
import cn.zenrevik.show.base.utils.KwDate;
import cn.zenrevik.show.base.utils.AudioModeHelper;
import cn.zenrevik.show.base.utils.LoginStats;
import cn.zenrevik.show.base.utils.NetworkStateUtil;
import cn.zenrevik.show.base.utils.ScreenUtility;
import cn.zenrevik.show.base.utils.ToastUtil2;
import cn.zenrevik.show.observer.HostMessageDispatcher;
import cn.zenrevik.show.observer.ObserverManager;
import cn.zenrevik.show.observer.ObserverType;
import cn.zenrevik.show.manager.Modules;
import cn.zenrevik.show.callback.AppObserver;
import cn.zenrevik.show.callback.ItemListCallback;
import cn.zenrevik.show.callback.LifecycleCallback;
import cn.zenrevik.show.callback.SelectionCallback;
import cn.zenrevik.show.listener.ActivityListenerAdapter;
import cn.zenrevik.show.listener.ImageListenerAdapter;
import cn.zenrevik.show.listener.LiveCallbackAdapter;
import cn.zenrevik.show.listener.NavigationListener;
import cn.zenrevik.show.listener.LiveRoomListenerAdapter;
import cn.zenrevik.show.listener.GiftListenerAdapter;
import cn.zenrevik.show.live.activities.MainActivity;
import cn.zenrevik.show.mod.task.FollowRequest;
import cn.zenrevik.show.mod.task.TaskNotifier;
import cn.zenrevik.show.mod.liveinfo.LiveInfoResponse;
import cn.zenrevik.show.mod.liveplay.AudioLiveController;
import cn.zenrevik.show.mod.liveplay.LivePlayNotifier;
import cn.zenrevik.show.mod.liveplay.LivePlayResult;
import cn.zenrevik.show.mod.log.LogRequests;
import cn.zenrevik.show.mod.phone.PhoneStateMonitor;
import cn.zenrevik.show.mod.sdk.ReportTrigger;
import cn.zenrevik.show.mod.response.FlagHolder;
import cn.zenrevik.show.mod.response.RoomEnums;
import cn.zenrevik.show.mod.response.RoomManager;
import cn.zenrevik.show.mod.share.ShareHelper;
import cn.zenrevik.show.mod.share.ShareManager;
import cn.zenrevik.show.mod.response2.UserInfoNotifier;
import cn.zenrevik.show.ui.chat.ViewerChatView;
import cn.zenrevik.show.ui.chat.listener.ViewMode;
import cn.zenrevik.show.ui.common.KwDialog;
import cn.zenrevik.show.ui.fragment.FragmentControl;
import cn.zenrevik.show.ui.livebase.LiveBaseFragment;
import cn.zenrevik.show.ui.livebase.LiveFailedPage;
import cn.zenrevik.show.ui.livebase.LiveLoadingPage;
import cn.zenrevik.show.ui.livebase.callback.LiveBaseCallback;
import cn.zenrevik.show.ui.livebase.callback.ScreenshotCallback;
import cn.zenrevik.show.ui.room.control.BannerController;
import cn.zenrevik.show.ui.room.control.BottomBar;
import cn.zenrevik.show.ui.room.control.FeatherController;
import cn.zenrevik.show.ui.room.control.FollowPrompt;
import cn.zenrevik.show.ui.room.control.GiftShortcutController;
import cn.zenrevik.show.ui.room.control.PopupController;
import cn.zenrevik.show.ui.room.control.RoomActivityWebController;
import cn.zenrevik.show.ui.room.control.RoomBannerController;
import cn.zenrevik.show.ui.room.control.RoomFullH5Controller;
import cn.zenrevik.show.ui.room.control.RoomH5GiftController;
import cn.zenrevik.show.ui.room.control.RoomH5ListenController;
import cn.zenrevik.show.ui.room.control.RoomH5PendantController;
import cn.zenrevik.show.ui.room.control.RoomRightNavController;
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

import org.json.JSONObject;

/**
 * chatView, fightManager, roomControl, headerLayout, surfaceView, statusView, bottomPanel and
 * container are used here without being declared, so they are inherited from LiveBaseFragment.
 */
public class LivePlayFragment extends LiveBaseFragment {
	public static final String TAG6 = "LivePlayFragment";
	/**
	 * Limit checked in onUrl against reconnectCount; onLivePlay puts the count back to zero, so
	 * the limit applies per run of consecutive failures.
	 */
	public static final int MAX_RECONNECT = 3;

	/**
	 * Room descriptor that enterLive passes to the seat module and whose getRoomType() drives
	 * every hand-off to another screen; onGuardResult replaces it from the room module.
	 */
	public LiveRoom liveInfo;
	/**
	 * Latest enter result. When it is set and enterLive is not forced, the cached result is
	 * replayed through LivePlayNotifier instead of being requested again.
	 */
	public LivePlayResult liveRoomInfo;

	protected LivePlayEndView liveControlView;
	private LiveInfoResponse streamSource;
	/**
	 * Set in onCreate and used as the base for enter and exit log durations; onStarted moves it
	 * forward to the moment playback begins.
	 */
	private long enterStartTime;

	private CountDownTimer2 startPlayTimer;
	/**
	 * Set once startPlay passes the network check and cleared by stopPlay, enterLive with
	 * resetPlayer, onLivePlay and onForeground; while it is true, startPlay returns at once.
	 */
	private boolean isStarting = false;
	private CountDownTimer2 retryTimer;

	/**
	 * Set by exitRoom or copied from headerLayout.headerClosed. When it is set, pay config is
	 * enabled and live status is not "1", stopPlay and onDestroyView keep the player running for
	 * the floating window; onDestroyView resets it.
	 */
	private boolean pendingStop;
	/**
	 * Saved in onCreate before switching to SOFT_INPUT_ADJUST_PAN, and written back as the last
	 * step of onDestroyView.
	 */
	private int originalSoftInputMode;
	private SurfaceHolder.Callback surfaceCallback;

	/**
	 * Created on first need by startPlayOrWait; it calls startPlay once the PK switch wait has
	 * passed and is stopped in onDestroyView.
	 */
	private CountDownTimer2 pkSwitchTimer;

	private RoomH5PendantController h5Controller;

	private RoomH5ListenController audienceController;
	private RoomFullH5Controller interactionController;

	private FeatherController panelController;
	BannerController roomSidebar;
	private TipsController giftPanel;
	private PopupController popupController;
	private GiftShortcutController overlayController;
	private FrameRoomRootView roomRootView;
	private RoomActivityWebController messageController;

	private View chatFrame;

	private BottomBar bottomController;
	private RoomRightNavController roomViewController;
	private View fragmentRoot;
	private String liveId = "";
	private String ownerUid = "";
	private String picUrl = "";
	private String fromSource = "";
	/**
	 * Time from enterStartTime to the arrival of the enter result, logged in onPlayResult.
	 */
	private long enterDuration;
	/**
	 * Start of the current stay interval; onUserInfoLoaded and onDestroyView close it with endTime
	 * and send the gap in whole seconds.
	 */
	private long startTime;
	private long endTime;
	private String sourceTag;
	/**
	 * True from surfaceCreated until onDestroyView; onPageStart reattaches the surface only while
	 * it holds.
	 */
	private boolean surfaceReady = false;
	/**
	 * Set when an enter result with code "0" arrives or restoreEnterState finds room info, and
	 * cleared in onDestroyView before stopPlay so nothing can start afterwards.
	 */
	private boolean canPlay = false;
	/**
	 * Follow state shown on the end view: -1 until known, 1 when the singer's fav state is "2",
	 * otherwise 2; onFollowClick only follows while it is 2.
	 */
	private int viewerMode = -1;

	private int reconnectCount = 0;
	// Whether the room root may intercept touches; off while an H5 dialog is shown.
	private boolean interceptEnabled;
	/**
	 * Lets reportEnterOnce call markLiveWatched at most once per fragment instance.
	 */
	private boolean statsReported = false;

	/**
	 * Both show and hide take the same path: the surface is re-fitted to the short screen side and
	 * fragmentRoot's new height.
	 */
	private NavigationListener navigationObserver = new NavigationListener() {
		@Override
		public void onNavigationShow(int height) {
			LogMgr.i(LivePlayFragment.TAG6, "navigationBarShow");
			onNavigationBarChange();
		}

		@Override
		public void onNavigationHide(int height) {
			LogMgr.i(LivePlayFragment.TAG6, "navigationBarHide");
			onNavigationBarChange();
		}

		private void onNavigationBarChange() {
			LogMgr.i(LivePlayFragment.TAG6, "navigationBarChange");
			// When UiUtils.isRepeatedClick(200) reports true, the resize is skipped for this
			// event.
			if (UiUtils.isRepeatedClick(200)) {
				return;
			}
			if (fragmentRoot != null) {
				int height = fragmentRoot.getHeight();
				setVideoSize(DeviceInfo.screenShortSide, height);
			}
		}
	};

	/**
	 * On refresh, banner visibility is recomputed from the sidebar's current state, as
	 * LivePlayRefreshCallback also does.
	 */
	ItemListCallback inputObserver = new LiveRoomListenerAdapter() {
		@Override
		public void onRefresh() {
			if (roomSidebar != null) {
				updateBannerState(roomSidebar.getState());
			}
		}
	};

	ImageListenerAdapter roomObserver = new ImageListenerAdapter() {
		@Override
		public void onRoomTagChanged(RoomEnums.ResultCode status, String uid, int state, String code) {
			if (status == RoomEnums.ResultCode.SUCCESS) {
				if (!uid.equals(fightManager.getSinger().getId())) {
					return;
				}
				if (code == null && state == 1) {
					viewerMode = state;
					liveControlView.setFollowState(viewerMode);
					sendFollowReport();
				} else {
					viewerMode = state;
					liveControlView.setFollowState(viewerMode);
					sendFollowReport();
				}
			} else {
				if (!uid.equals(fightManager.getSinger().getId())) {
					return;
				}
				if (state == 1 && "34".equals(code)) {
					viewerMode = state;
					liveControlView.setFollowState(viewerMode);
					sendFollowReport();
				} else if (state == 2 && "35".equals(code)) {
					viewerMode = state;
					liveControlView.setFollowState(viewerMode);
					sendFollowReport();
				}
			}
		}

		@Override
		public void onGuardResult(boolean success, LivePlayResult result) {
			if (success && result != null) {
				liveRoomInfo = result;
				liveInfo = Modules.getRoomModule().getRoomInfo();
				if (liveInfo != null) {
					if ("3".equals(liveInfo.getRoomType())) {
						RoomState roomState = RoomManager.getInstance().getRoomState();
						if (roomState != null) {
							if (roomState.isInFight()) {
								FlagHolder.setFlag(false);
								FragmentControl.getInstance().closeFragmentByTag(LivePlayFragment.class.getName());
								JumpUtils.jumpToPkLive(liveInfo, liveRoomInfo, false);
							} else {
								// The flag must be cleared first, or enterLive returns without
								// doing anything; the re-entry also resets the player and clears
								// report, chat and gift state.
								isEnterRequested = false;
								Modules.getReportModule().clear();
								enterLive(false, true);
								if (chatView != null) {
									chatView.refreshChatInit();
								}
								clearChatAndGift();
							}
						}
					} else if (!"1".equals(liveInfo.getRoomType()) && !"2".equals(liveInfo.getRoomType())) {
						if ("4".equals(liveInfo.getRoomType())) {
							// Only the audio hand-off sets the holder flag to true; every other
							// hand-off sets it to false before closing this fragment.
							FlagHolder.setFlag(true);
							FragmentControl.getInstance().closeFragmentByTag(LivePlayFragment.class.getName());
							JumpUtils.jumpToAudioLive(liveInfo, liveRoomInfo);
						}
					} else {
						RoomState roomState = RoomManager.getInstance().getRoomState();
						if (roomState != null) {
							if (roomState.isInFight()) {
								FlagHolder.setFlag(false);
								FragmentControl.getInstance().closeFragmentByTag(LivePlayFragment.class.getName());
								JumpUtils.jumpToPkLive(liveInfo, liveRoomInfo, false);
							} else if (Modules.getSeatModule().isCurrentLive(liveInfo.getId())) {
								FlagHolder.setFlag(false);
								FragmentControl.getInstance().closeFragmentByTag(LivePlayFragment.class.getName());
								JumpUtils.jumpToLiveRoom(liveInfo, liveRoomInfo);
							} else {
								FlagHolder.setFlag(false);
								FragmentControl.getInstance().closeFragmentByTag(LivePlayFragment.class.getName());
								JumpUtils.jumpToRoom(liveInfo, liveRoomInfo, false);
							}
						}
					}
				}
				return;
			}
			ToastUtil2.showToast("网络错误,请稍后重试");
			if (roomControl != null) {
				roomControl.resumeGesture();
			}
		}

		@Override
		public void onAnchorUpdated(RoomEnums.ResultCode status, UserWealth wealth) {
			if (RoomEnums.ResultCode.SUCCESS == status && wealth != null && chatView != null) {
				chatView.refreshSingerInfo();
			}
		}

		@Override
		public void onRoomFlagsChanged(RoomEnums.ResultCode status, boolean changed, boolean extra) {
			if (status == RoomEnums.ResultCode.SUCCESS && changed && chatView != null) {
				chatView.setTaskCount(0);
				chatView.refreshTask();
			}
		}

		@Override
		public void onAudienceUpdated(RoomEnums.ResultCode status, BannerInfo2 response) {
			if (messageController != null) {
				messageController.showWhenInRange(status, response);
			}
		}

		@Override
		public void onConfigLoaded(BannerListResponse info) {
			if (h5Controller != null) {
				h5Controller.setRoomH5Data(info);
			}
			if (chatView != null && h5Controller != null) {
				chatView.setPendantHeight(h5Controller.getPendantHeight());
			}
		}

		@Override
		public void onFinished() {
			// Brings this fragment to the front, builds the end view if setupRoomViews has not yet
			// done so, overlays it, stops play and logs the exit with the time since
			// enterStartTime.
			FragmentControl.getInstance().showFragmentUp(getTag());
			if (liveControlView == null) {
				createLiveEndView();
			}
			liveControlView.setFollowState(viewerMode);
			if (chatView != null) {
				chatView.onLiveEnd();
			}
			setAboveView(liveControlView.getRootView());
			stopPlay();
			long now = System.currentTimeMillis();
			LiveEvents.sendExitLog(liveId, now, now - enterStartTime);
			Modules.getReportModule().clear();
		}

		// No room event tells a mic link start or stop (every no-argument RoomCallback event has its own sender).
		public void onLinkStart() {
			if (chatView != null) {
				chatView.setLinkState(true);
			}
		}

		public void onLinkStop() {
			if (chatView != null) {
				chatView.setLinkState(false);
			}
		}

		@Override
		public void onMessageResult(boolean success, String value) {
			requestRedPacket();
			if (success) {
				UserInfo2 userInfo = Modules.getLiveModule().getUserInfo();
				// value 形如 "a|b"
				int first = Integer.parseInt(value.split("\\|")[0]);
				int second = Integer.parseInt(value.split("\\|")[1]);
				if (userInfo != null) {
					userInfo.setCoin("" + (second + first));
				}
				pendingCoinBat = "" + first;
			} else {
				pendingCoinBat = value;
			}
		}

		@Override
		public void onUserInfoLoaded(LiveRoom room) {
			endTime = System.currentTimeMillis();
			Modules.getRoomModule().sendStayTime((int) ((endTime - startTime) / 1000L), sourceTag);
			startTime = System.currentTimeMillis();
		}

		@Override
		public void onStatusChanged(boolean success) {
			if (success && chatView != null) {
				chatView.showZhuboInfo();
			}
		}
	};

	/**
	 * The share log records 1 for success, 0 for failure and 2 for cancel, along with the platform
	 * and source held by ShareManager.
	 */
	private SelectionCallback shareObserver = new GiftListenerAdapter() {
		@Override
		public void onSelect(int type) {
			LogMgr.i(LivePlayFragment.TAG6, "分享成功");
			ToastUtil2.showToast(R.string.share_success);
			LiveEvents.sendShareLog(liveId, 1, ShareManager.platform, ShareManager.shareSource);
		}

		@Override
		public void onDeselect(int type) {
			LogMgr.i(LivePlayFragment.TAG6, "分享失败");
			ToastUtil2.showToast(R.string.share_failed);
			LiveEvents.sendShareLog(liveId, 0, ShareManager.platform, ShareManager.shareSource);
		}

		@Override
		public void onReset() {
			LogMgr.i(LivePlayFragment.TAG6, "取消分享");
			ToastUtil2.showToast(R.string.share_cancel);
			LiveEvents.sendShareLog(liveId, 2, ShareManager.platform, ShareManager.shareSource);
		}
	};
	private PhoneStateListener2 phoneStateListener = new PhoneStateListener2();
	private AppObserver appStateObserver = new NetworkChangeObserver();
	private ScreenshotHandler screenshotCallback = new ScreenshotHandler();

	ActivityListenerAdapter userInfoObserver = new ActivityListenerAdapter() {
		@Override
		public void onUserLoaded(boolean success, UserInfo2 userInfo) {
			LogMgr.e(LivePlayFragment.TAG6, "IUserInfoObserver_onLoginFinish()");
			if (success && userInfo.getLoginType() == Modules.getLiveModule().getUserInfo().getLoginType()) {
				isEnterRequested = false;
				enterLive(true, false);
			}
		}

		@Override
		public void onResult(boolean success, String coin, int type, String extra1, String extra2) {
			// Only a non-empty numeric coin string is passed to the chat input.
			if (success && chatView != null && StringUtils.isNotEmpty(coin) && StringUtils.isNumeric(coin)) {
				chatView.onTextInput(coin);
			}
		}

		@Override
		public void onUserLoaded(boolean success, UserInfo2 userInfo, String extra) {
			if (success) {
				if (chatView != null) {
					chatView.onTextInput(userInfo.getCoin());
				}
				if (Modules.getLiveModule().isLogin() && AudioModeHelper.getMode() == 5) {
					AudioModeHelper.clearMode();
					if (popupController != null) {
						popupController.showAfterLogin();
					}
				} else if (AudioModeHelper.getMode() == 7) {
					AudioModeHelper.clearMode();
					if (roomSidebar != null) {
						roomSidebar.setSigned(true);
					}
					LoginStats.reportLoginAction(Modules.getLiveModule().getUid(),
							Modules.getLiveModule().getUserInfo() == null ? "" : Modules.getLiveModule().getUserInfo().getNickname());
					JumpUtils.jumpToPayDetail(1);
				}
			}
		}

		@Override
		public void onIdLoaded(boolean success, String extra1, String extra2) {
			if (roomSidebar != null && success && roomSidebar.isShowing()
					&& roomSidebar.needVerify()) {
				roomSidebar.onVerified();
				LoginStats.reportVerifyAction(Modules.getLiveModule().getUid(),
						Modules.getLiveModule().getUserInfo() == null ? "" : Modules.getLiveModule().getUserInfo().getNickname());
			}
		}

		@Override
		public void onUserSaved(boolean success, UserInfo2 loggedOut) {
		}
	};

	LiveCallbackAdapter livePlayObserver = new LiveCallbackAdapter() {
		@Override
		public void onPlayResult(boolean success, String code, String message, LivePlayResult result) {
			if (isRemoving()) {
				return;
			}
			liveRoomInfo = result;
			if (liveInfo != null
					&& ("1".equals(liveInfo.getRoomType()) || "2".equals(liveInfo.getRoomType()))) {
				RoomState roomState = RoomManager.getInstance().getRoomState();
				if (roomState != null && !roomState.isInFight()) {
					FlagHolder.setFlag(false);
					FragmentControl.getInstance().closeFragmentByTag(LivePlayFragment.class.getName());
					JumpUtils.jumpToRoom(liveInfo, result, false);
				}
				return;
			}
			RoomState roomState = RoomManager.getInstance().getRoomState();
			if (roomState != null && roomState.isInFight()) {
				return;
			}
			if (miscController != null) {
				miscController.reset();
			}
			if (chatView != null) {
				chatView.setEntering(false);
			}
			if (h5GiftController != null) {
				h5GiftController.reset();
			}
			if (roomSidebar != null) {
				roomSidebar.reset();
			}
			if (h5Controller != null) {
				h5Controller.reset();
			}
			Modules.getSocketModule().reset();
			// Room data requests go out before fightManager is read back from the room module
			// below.
			Modules.getRoomModule().setEnterState(1);
			Modules.getRoomModule().requestGiftList();
			Modules.getRoomModule().requestRoomConfig();
			Modules.getRoomModule().requestActivityList();
			Modules.getRoomModule().requestBannerList();
			Modules.getRoomModule().requestWealth();
			fightManager = Modules.getRoomModule().getRoomState();
			enterDuration = System.currentTimeMillis() - enterStartTime;
			LogMgr.ifmt(LivePlayFragment.TAG6, "call ILivePlay_onEnterLiveSuccess, %d", enterDuration);
			if ("0".equals(code) && fightManager != null) {
				try {
					canPlay = true;
					// Singer fav state "2" maps to viewerMode 1 and every other value to 2, which
					// decides whether the end view offers follow.
					if ("2".equals(fightManager.getSinger().getFavState())) {
						viewerMode = 1;
					} else {
						viewerMode = 2;
					}
					// Live status "1" skips starting the stream here.
					if (!"1".equals(fightManager.getLiveStatus())) {
						startPlayOrWait();
					}
					// chatView, the user info and the other objects used below are dereferenced
					// without checks; any exception falls into the catch and shows a failure page
					// instead of crashing.
					chatView.setSingerInfo(fightManager.getSinger().getId(), fightManager.getLiveId());
					chatView.updateCoin(Modules.getLiveModule().getUserInfo().getCoin());
					Modules.getRoomModule().requestSingerInfo(fightManager.getLiveId());
					if (headerLayout != null) {
						headerLayout.setAudienceCount(fightManager.getAudienceCount());
						LiveUserInfo singer = fightManager.getSinger();
						if (singer != null) {
							headerLayout.setUserInfo(singer);
							headerLayout.setFansrank();
						}
					}
					bindRoomInfo();
					streamSource = new ShareHelper().build(fightManager, getContext());
					chatView.setShareInfo(streamSource);
					requestRedPacket();
					bottomPanel.loadBackground(roomControl.getRoomImageUrl(liveInfo));
					chatView.setLandscape(false);
					if (Modules.getLiveModule().needShowGuide()) {
						AlertDialogs.showGuideDialog();
						Modules.getLiveModule().setNeedShowGuide(false);
					}
					// The guide controller is built once, and each guide event adds a message to
					// chat sized by the reported height.
					if (giftPanel == null) {
						giftPanel = new TipsController(getActivity(), fragmentRoot);
						giftPanel.setListener(new TipsController.GuideListener() {
							@Override
							public void onGuideEvent(int height) {
								if (chatView != null) {
									chatView.addMessage(giftPanel.buildMessage(height));
								}
							}
						});
					}
					giftPanel.startGuide();
				} catch (Exception e) {
					e.printStackTrace();
					showRoomError("观看直播失败", null);
				}
			} else if ("3".equals(code)) {
				LogMgr.i(LivePlayFragment.TAG6, result.getMessage());
				showRoomError("你已被拉黑，无法进入该直播", null);
				long cost = System.currentTimeMillis() - enterStartTime;
				LiveEvents.sendEnterLog(liveId, enterStartTime, cost, 0, fromSource);
			} else {
				showRoomError("观看直播失败", null);
				long cost = System.currentTimeMillis() - enterStartTime;
				LiveEvents.sendEnterLog(liveId, enterStartTime, cost, 0, fromSource);
			}
			if (fragmentRoot != null) {
				((GestureSwitchLayout) fragmentRoot).setInterceptTouchEvent("RoomInit", true);
			}
			roomControl.loadNeighbors();
			roomControl.loadNeighbors();
			if (giftPanel != null) {
				giftPanel.resetGuide();
			}
			updateLayout();
			if (popupController == null) {
				popupController = new PopupController(getActivity(), fragmentRoot);
				popupController.setListener(new PopupController.OnHeightChangeListener() {
					@Override
					public void onHeightChanged(int height) {
						chatView.setBottomOffset(popupController.getOffset(height));
					}
				});
			}
			popupController.start();
			if (Modules.getRoomModule().isLinking() && chatView != null) {
				chatView.showLinkView();
			}
			// For viewers who are not logged in, the report trigger fires at most once per
			// fragment.
			if (!Modules.getLiveModule().isLogin() && !playStatsReported) {
				ReportTrigger.trigger(false);
				playStatsReported = true;
			}
		}

		@Override
		public void onError(String err) {
			LogMgr.e(LivePlayFragment.TAG6, "call ILivePlay_onEnterLiveFailed, err:" + err);
			// The message depends on whether the network is available; either way an enter log
			// with result 0 is sent.
			if (!NetworkStateUtil.isAvailable()) {
				showRoomError(getString(R.string.web_error), null);
			} else {
				showRoomError("观看直播失败", null);
			}
			long cost = System.currentTimeMillis() - enterStartTime;
			LiveEvents.sendEnterLog(liveId, enterStartTime, cost, 0, fromSource);
		}

		@Override
		public void onStarted() {
			LogMgr.ifmt(LivePlayFragment.TAG6, "call ILivePlay_onStartPlaying, %d",
					System.currentTimeMillis() - enterStartTime);
			// Hides the loading bottom bar, reports the watch once and sends a successful enter
			// log. enterStartTime then moves to now: entered at 1,000 and started at 3,500 logs a
			// cost of 2,500 and sets the base to 3,500.
			updateBottomState(View.GONE);
			reportEnterOnce();
			long cost = System.currentTimeMillis() - enterStartTime;
			LiveEvents.sendEnterLog(liveId, enterStartTime, cost, 1, fromSource);
			enterStartTime = enterStartTime + cost;
		}

		@Override
		public void onBounds(int videoWidth, int videoHeight, int extra1, int extra2) {
			LogMgr.i(LivePlayFragment.TAG6, "videoWidth:" + videoWidth + " videoHeight:" + videoHeight);
		}

		@Override
		public void onCompleted() {
			LogMgr.i(LivePlayFragment.TAG6, "call ILivePlay_onPlayerStopped");
			showRoomError("直播已结束", null);
			if (chatView != null) {
				chatView.dismissPopup();
			}
		}

		@Override
		public void onReleased() {
			// Unlike onCompleted, this path also stops the player after showing the error.
			LogMgr.i(LivePlayFragment.TAG6, "call ILivePlay_onEncounteredError");
			showRoomError("观看直播出错啦", null);
			stopPlay();
			if (chatView != null) {
				chatView.dismissPopup();
			}
		}

		@Override
		public void onLivePlay(LivePlayResult result) {
			// A fresh play result resets the reconnect budget. The rest runs only if the seat
			// module still holds this fragment's surface; the player is stopped, isStarting
			// cleared and the surface reattached so startPlayOrWait can start again.
			reconnectCount = 0;
			if (result != null) {
				liveRoomInfo = result;
			}
			if (!isCurrentPlayer()) {
				return;
			}
			Modules.getSeatModule().stop();
			isStarting = false;
			Modules.getSeatModule().setSurfaceView(surfaceView);
			startPlayOrWait();
		}

		@Override
		public void onUrl(String err) {
			try {
				// A message the decoder rejects is only printed; the reconnect logic below still
				// runs.
				if (!TextUtils.isEmpty(err)) {
					ToastUtil2.showToast(StringUtils.decodeUrl(err, "UTF-8"));
				}
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			LogMgr.e(LivePlayFragment.TAG6, "call ILiveRecord_onReconnectLiveSigFailed, err:" + err);
			// Up to MAX_RECONNECT (3) reconnects are attempted; after that playback
			// stops.
			if (reconnectCount < MAX_RECONNECT) {
				// Three failures in a row move the count from 0 to 3; the fourth failure stops
				// play.
				reconnectCount++;
				Modules.getSeatModule().reconnect();
			} else {
				stopPlay();
			}
		}
	};

	/**
	 * Set after a successful enter request so that further enterLive calls do nothing; callers
	 * that need a fresh enter clear it first.
	 */
	private boolean isEnterRequested = false;
	/**
	 * Guide task scheduled five seconds after onCreate when the rank flag is on; it clears itself
	 * when it runs, and onDetach cancels it if still pending.
	 */
	private ObserverManager.Callback2 delayedUiTask;
	private ObserverManager.Callback2 scheduledTask;
	private boolean playStatsReported = false;
	/**
	 * Preference key under which saveRecentOwners stores the comma-joined recent room ids.
	 */
	private final String ownerIdKey = "ownerid";

	private RoomH5PendantController.PendantListener controllerCallback = new RoomH5PendantController.PendantListener() {
		@Override
		public void onDragStateChanged(boolean dragging) {
			if (roomViewController != null) {
				roomViewController.setTouchEnabled(!dragging);
			}
			((GestureSwitchLayout) fragmentRoot)
					.requestDisallowInterceptTouchEvent(dragging);
		}

		@Override
		public void onPendantShownChanged(boolean shown) {

			boolean hide = false;
			if (interactionController != null && interactionController.isShowing()) {
				hide = true;
			} else if (h5Controller != null && h5Controller.isShowing()) {
				hide = true;
			}

			if (roomViewController != null) {
				roomViewController.setTouchEnabled(!hide);
			}

			roomRootView.setAllowIntercept(!hide);
			interceptEnabled = !hide;
			((GestureSwitchLayout) fragmentRoot).setInterceptTouchEvent(
					"H5Dialog", !hide);
		}
	};

	/**
	 * Bundle.getString returns null for a missing key, so a bundle without one of these keys
	 * replaces the "" default with null; a null bundle keeps every default.
	 */
	public static LivePlayFragment newInstance(Bundle bundle) {
		LivePlayFragment live = new LivePlayFragment();
		if (bundle != null) {
			live.liveId = bundle.getString("liveid");
			live.ownerUid = bundle.getString("uid");
			live.picUrl = bundle.getString("pic");
			live.fromSource = bundle.getString("from");
		}
		return live;
	}

	public void setSourceTag(String tag) {
		this.sourceTag = tag;
	}

	public LivePlayFragment() {
		super();
	}

	@Override
	public void onAttach(Context activity) {
		LogMgr.i(LivePlayFragment.TAG6, "onAttach");
		super.onAttach(activity);

		HostMessageDispatcher.attachMessage(ObserverType.OBSERVER_LIVEPLAY, livePlayObserver, this);

		phoneStateListener.startPhoneListening();

		HostMessageDispatcher.attachMessage(ObserverType.OBSERVER_SHARE, shareObserver, this);
		HostMessageDispatcher.attachMessage(ObserverType.OBSERVER_APP, appStateObserver, this);
		HostMessageDispatcher.attachMessage(ObserverType.OBSERVER_USERINFO, userInfoObserver, this);
		HostMessageDispatcher.attachMessage(ObserverType.OBSERVER_ROOM, roomObserver, this);
		HostMessageDispatcher.attachMessage(ObserverType.OBSERVER_ROOM_INPUT_EVENT, inputObserver, this);
		HostMessageDispatcher.attachMessage(ObserverType.OBSERVER_NAVIGATION, navigationObserver, this);

	}

	@Override
	public void onDetach() {
		super.onDetach();
		phoneStateListener.stopPhoneListening();
		if (FeatureFlags.rankEnabled){
			if (delayedUiTask != null) {
				ObserverManager.cancel(delayedUiTask);
				delayedUiTask = null;
			}
		}
		UiUtils.dismissGuide();
		if (headerLayout != null){
			headerLayout.release();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		LogMgr.i(LivePlayFragment.TAG6, "onCreate");
		super.onCreate(savedInstanceState);
		enterStartTime = System.currentTimeMillis();
		interceptEnabled = true;
		startTime = System.currentTimeMillis();

		restoreEnterState();
		originalSoftInputMode = getActivity().getWindow().getAttributes().softInputMode;
		getActivity().getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

		if (FeatureFlags.rankEnabled) {
			// 延时
			if (delayedUiTask == null) {
				delayedUiTask = new ObserverManager.Callback2() {
	
					@Override
					public void call() {
						// The task can fire after the fragment has detached, so a missing context
						// skips the guide.
						if (getContext() == null) {
							return;
						}
						UiUtils.showGuide(getContext());
						delayedUiTask = null;
					}
	
				};
				ObserverManager.runDelayed(1000 * 5, delayedUiTask);
			}
		}
	}

	/**
	 * Acts only when liveRoomInfo was already set on the public field before onCreate; it then
	 * applies the same room-state and live-status gating as onPlayResult.
	 */
	private void restoreEnterState() {
		LivePlayResult result = liveRoomInfo;
		if (result == null) {
			return;
		}

		fightManager = result.roomInfo;
		if (fightManager == null) {
			return;
		}
		
		canPlay = true;
		if (!"1".equals(fightManager.getLiveStatus())) {
			startPlayOrWait();
		}
	}

	@Override
	protected void onInitContent(Bundle bundle) {
		LogMgr.i(LivePlayFragment.TAG6, "executeFollowOnCreateView begin");
		container = (ViewGroup) createRootView(bundle);
		View loading = getLayoutInflater().inflate(R.layout.page_live_loading, null, false);
		container.addView(loading);

		// 刚进直播间时loading页面
		bottomPanel = new LiveLoadingPage(container, picUrl, true);
		if (liveInfo != null) {
			bottomPanel.loadBackground(LiveRoom.pickCoverUrl(liveInfo));
		}

		if (startPlayTimer == null) {
			startPlayTimer = new CountDownTimer2(new CountDownTimer2.TimerCallback() {

					@Override
					public void onTimer(CountDownTimer2 timer) {
						setupRoomViews();
						if (isResumed()) {
							resumeChatAndGiftViews();
						}
					}
					
			});
		}
		// setupRoomViews runs from this timer callback, after super.onInitContent below has
		// returned.
		startPlayTimer.start(650, 1);
		boolean miyyzbFlag = AppConfig2.miyyzbFlag;
		LogRequests.start();
		super.onInitContent(bundle);
		LogMgr.i(LivePlayFragment.TAG6, "executeFollowOnCreateView end");
	}

	/**
	 * Inflates the chat frame and creates the room controllers. The room root view goes under the
	 * failed page when that page exists; otherwise it is appended and the failed page is created
	 * after it, so the failed page ends up above it either way. It finishes with the first
	 * enterLive request.
	 */
	private void setupRoomViews() {
		LogMgr.i(LivePlayFragment.TAG6, "initView begin 1");

		chatFrame = getLayoutInflater().inflate(R.layout.chat_frame_viewer, null, false);
		ScreenUtility.fitStatusBar(
				chatFrame.findViewById(R.id.room_header_rel), getContext());

		LogMgr.i(LivePlayFragment.TAG6, "initView begin 2");

		h5GiftController = new RoomH5GiftController(getContext(), chatFrame,
				false, this, 3);

		roomViewController = new RoomRightNavController(getContext(), chatFrame,
				null, this, h5GiftController);
		roomViewController.setVisible(false);
		roomRootView = roomViewController.createRootView(chatFrame);
		// 房间视图插到失败页下面
		int index = -1;
		if (statusView != null && statusView.getPageView() != null) {
			// The failed page's position is found by comparing hashCode values among the
			// container's children.
			for(int i=0;i<container.getChildCount();i++) {
				View child = container.getChildAt(i);
				if(child.hashCode() == statusView.getPageView().hashCode()){
					index = i;
					break;
				}
			}
		}
		if (index >= 0) {
			container.addView(roomRootView, index);
		} else {
			container.addView(roomRootView);
			
			ensureFailedView();
		}
		updateLayout();
		LogMgr.i(LivePlayFragment.TAG6, "view cnt: " + container.getChildCount());

		headerLayout = (RoomHeaderLayout) chatFrame.findViewById(R.id.room_header);
		headerLayout.setFragmentRootView(fragmentRoot);
		headerLayout.setRoomType(3);
		headerLayout.setMessageHostAndAttachMessageIfNeed(this);
		headerLayout.setOnClickHeadLayoutListener(new RoomHeaderLayout.HeadLayoutListener() {

			@Override
			public void onClose() {
			   	if(chatView != null){
			   		chatView.showZhuboInfo();
			   	}
			}

			@Override
			public boolean canClose() {
				exitFromHeader();
				return true;
			}
		});

		// The chat frame stays invisible at this point.
		chatFrame.setVisibility(View.INVISIBLE);
 
		hideStatusView();

		chatView = new ViewerChatView(fragmentRoot, flyGiftView, screenshotCallback,
				roomViewController, this, this);
		if (streamSource != null){
			chatView.setShareInfo(streamSource);
		}
		chatView.setPendantHeight(0);
		messageController = new RoomActivityWebController(
				container, this);
		interactionController = new RoomFullH5Controller(container, getActivity(), this,
				controllerCallback);
		audienceController = new RoomH5ListenController(getActivity(), container, this);
		h5Controller = new RoomH5PendantController(chatFrame, getActivity(),
				controllerCallback, this);

		miscController = new RoomBannerController(getContext(), container,
				false, this);
		bottomController = new BottomBar(getContext(),
				chatFrame);

		createLiveEndView();
		overlayController = new GiftShortcutController(chatFrame);

		// First enter request; its result arrives through livePlayObserver, which starts playback.
		enterLive(false, false);

		LogMgr.i(LivePlayFragment.TAG6, "initView end 2");

		if (!Modules.getLiveModule().isUserStateLoaded()) {
			UserInfoNotifier.notifyStateCleared();
		}
	}

	private void createLiveEndView() {
		// Built once. Back closes the fragment, and follow acts only while viewerMode is 2.
		if (liveControlView == null) {
			liveControlView = new LivePlayEndView(getLayoutInflater());
			liveControlView.setListener(new LivePlayEndListener() {

				@Override
				public void onBackToMain() {
					FragmentControl.getInstance().closeFragment();
				}

				@Override
				public void onFollowClick() {
					if (viewerMode == 2) {
						followAnchor();
					}
				}
			});
		}
	}

	/**
	 * Inflates and appends the failed page once and starts it hidden. It returns false when there
	 * is no inflater or container, and showRoomError then falls back to a toast.
	 */
	private boolean ensureFailedView() {
		if (statusView == null) {
			if (getLayoutInflater() == null) {
				return false;
			}
			View pageView = getLayoutInflater().inflate(
					R.layout.page_live_failed, null, false);
			if (container == null) {
				return false;
			}
			container.addView(pageView);
			statusView = new LiveFailedPage(container);
			statusView.setPageVisibility(View.GONE);
		}
		return true;
	}

	private void sendFollowReport() {
	   	// Only users whose login type is not anonymous send the follow report.
	   	if(Modules.getLiveModule().getUserInfo() != null && Modules.getLiveModule().getUserInfo().getLoginType() != UserInfo2.LoginType.ANONY) {
	   		new FollowRequest().send(String.valueOf(Modules.getLiveModule().getUid()), Modules.getLiveModule().getSid());
	   	}
	}

	private void followAnchor() {
		// Follows only when there is room state, a singer, a logged-in user and a non-empty singer
		// id.
		if (fightManager != null) {
			if (fightManager.getSinger() != null && checkLogin()) {
				if (StringUtils.isNotEmpty(fightManager.getSinger().getId())) {
					Modules.getRoomModule().follow(fightManager.getSinger().getId());
				}
			}
		}
	}

	private boolean checkLogin() {
		// When the user is not logged in, the close-room alert is shown and false is returned so
		// the caller skips the action.
		if (!Modules.getLiveModule().isLogin()) {
			AlertDialogs.closeRoomAlert();
			return false;
		}
		return true;
	}

	@Override
	protected View createRootView(Bundle bundle) {
		fragmentRoot = getLayoutInflater()
				.inflate(R.layout.page_live_play_fragment, null, false);
		getContentContainer().addView(fragmentRoot);

		if (fragmentRoot != null) {
			((GestureSwitchLayout) fragmentRoot).setInterceptTouchEvent(
					"RoomInit", false);
		}

		if (roomControl == null) {
			roomControl = new RoomSwitchController(getContext(), fragmentRoot);
			roomControl.setupViews();
		}

		RelativeLayout dragLayout = (RelativeLayout) fragmentRoot
				.findViewById(R.id.rl_dragview);
		surfaceView = (SurfaceView) dragLayout.findViewById(R.id.play_video_view);
		surfaceView.getViewTreeObserver().addOnGlobalLayoutListener(
				new ViewTreeObserver.OnGlobalLayoutListener() {

					@Override
					public void onGlobalLayout() {
						int viewHeight = fragmentRoot.getHeight();
						int width = DeviceInfo.screenShortSide;
						setVideoSize(width, viewHeight);
						// The listener is removed after its first run; APIs older than Jelly Bean
						// only offer removeGlobalOnLayoutListener.
						if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.JELLY_BEAN) {
							if (surfaceView != null) {
								surfaceView.getViewTreeObserver()
										.removeGlobalOnLayoutListener(this);
							}
						} else {
							if (surfaceView != null) {
								surfaceView.getViewTreeObserver()
										.removeOnGlobalLayoutListener(this);
							}
						}
					}
				});

		
		if (surfaceCallback == null) {
			surfaceCallback = new SurfaceStateCallback();
		}
		surfaceView.getHolder().addCallback(surfaceCallback);
		return dragLayout;
	}

	@Override
	protected void initView(Bundle savedInstanceState) {
		LogMgr.i(LivePlayFragment.TAG6, "onCreateViewLast");
		// On the failure page, the first button closes the fragment and the second does nothing.
		setStatusData(new LiveBaseCallback() {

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
	protected ViewMode createChatAdapter() {
		return ViewMode.ViewerView;
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (chatView != null && chatView.handleBackPress()) {
				return true;
			}
			if (roomViewController != null && roomViewController.isPanelShowing()) {
				roomViewController.closePanel();
				return true;
			}
	
			handleBackPress();
	
			return true;
		} else {
			return false;
		}
	}

	private void handleBackPress() {
		FragmentActivity activity = getActivity();
		if (activity == null) {
			return;
		}
		// FollowPrompt decides from the stay window whether to offer following; both of its
		// buttons exit, and the first also follows the singer when an id is known.
		boolean result = FollowPrompt.showFollowDialog(fightManager, startTime, endTime,
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						LiveUserInfo userInfo = null;
						if (fightManager != null) {
							userInfo = fightManager.getSinger();
						}
						if (userInfo != null
								&& StringUtils
										.isNotEmpty(userInfo.getId())) {
							Modules.getRoomModule().follow(
									userInfo.getId());
						}
						exitRoom();

					}
				}, new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						exitRoom();
					}
				});

		// When the follow prompt is not shown, a plain confirm dialog asks before exiting.
		if (!result) {
			KwDialog dialog = new KwDialog(activity, -1);
			dialog.setTitle(R.string.kwjx_alert_title);
			dialog.setMessage("你确定要退出直播间吗？");
			dialog.setCancelButton("取消", null);
			dialog.setOkButton("确定", new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					exitRoom();
				}
			});
			dialog.show();
		}
	}

	public void exitFromHeader() {
		exitRoom();
	}

	public void exitRoom() {
		// pendingStop is set before stopPlay so the player can stay alive for the floating window
		// when pay config allows it.
		pendingStop = true;
		stopPlay();
		FragmentControl.getInstance().closeFragment();
		long now = System.currentTimeMillis();
		long stayTimeMillis = now - enterStartTime;
		LiveEvents.sendExitLog(liveId,now,stayTimeMillis);
	}
	private class NetworkChangeObserver extends cn.zenrevik.show.listener.AppObserver {

		@Override
		public void onNetworkChanged(boolean isConnected, boolean isWifi) {
			// Reconnecting forces a fresh enter with the player reset; a non-WiFi connection also
			// shows a tip, and a loss of connection dismisses chat popups.
			super.onNetworkChanged(isConnected, isWifi);
			if (isConnected) {
				isEnterRequested = false;
				enterLive(true, true);
			}
			if (isConnected && !isWifi) {
				ToastUtil2.showToast(getContext().getString(
						R.string.live_network_not_wifi_tip));
			}
			if (!isConnected && chatView != null) {
				chatView.dismissPopup();
			}
		}

		@Override
		public void onForeground() {
			// When the app returns to the foreground, play restarts only if the player is idle and
			// pay config is not blocking.
			if (!Modules.getSeatModule().isPlaying()
					&& !Modules.getLiveModule().getPaySwitchConfig().isBlocking()) {
				updateBottomState(View.VISIBLE);
				isStarting = false;
				startPlay();
			}
		}
	}

	private void startPlayOrWait() {

		Modules.getSeatModule();
		// A pending PK switch wait schedules startPlay and is consumed by being set to 0. With a
		// wait of 2000, the timer starts play after it; a second call in the meantime sees 0 and a
		// running timer and does nothing.
		if (AudioLiveController.pkEndSwitchPlayerWait > 0) {
			Modules.getSeatModule();
			LogMgr.i(LivePlayFragment.TAG6, "pk切换播放等待 pkEndSwitchPlayerWait："
							+ AudioLiveController.pkEndSwitchPlayerWait);
			if (pkSwitchTimer == null) {
				pkSwitchTimer = new CountDownTimer2(new CountDownTimer2.TimerCallback() {

						@Override
						public void onTimer(CountDownTimer2 timer) {
							startPlay();
						}
				});
			}
			CountDownTimer2 timer = pkSwitchTimer;
			Modules.getSeatModule();
			timer.start(AudioLiveController.pkEndSwitchPlayerWait, 1);
			Modules.getSeatModule();
			AudioLiveController.pkEndSwitchPlayerWait = 0;
		} else {
			// With no wait, play starts now unless the wait timer is still running, because its
			// callback will start play.
			if (pkSwitchTimer == null || !pkSwitchTimer.isRunning()) {
				LogMgr.i(LivePlayFragment.TAG6, "无等待");
				startPlay();
			}
		}

	}

	private void startPlay() {
		LogMgr.i(LivePlayFragment.TAG6, "startPlay");
		// Returns before the room is checked when the room is not playable or a start is already
		// under way.
		if (!canPlay || isStarting) {
			return;
		}

		LogMgr.i(LivePlayFragment.TAG6, "real startPlay");
		if (!NetworkStateUtil.isPlayAllowed()) {
			showRoomError("当前网络不支持观看直播", null);
			return;
		}

		// isStarting is set before the room and stream checks, so after one of those errors
		// further startPlay calls return until something clears the flag.
		isStarting = true;
		UserInfo2 userInfo = Modules.getLiveModule().getUserInfo();
		if (fightManager == null || userInfo == null) {
			showRoomError("观看直播失败", null);
			return;
		}
		LiveStream stream = fightManager.getPrimary();
		if (stream == null) {
			showRoomError("观看直播失败", null);
			return;
		}
		String url = LivePlayResult.buildPlayUrl(stream);
		// If the first play attempt throws, the player is stopped, the surface reattached and the
		// same URL tried once more; a second failure shows the error page.
		try {
			playUrl(url);
		} catch (Exception e) {
			e.printStackTrace();
			Modules.getSeatModule().stop();
			Modules.getSeatModule().setSurfaceView(surfaceView);
			try {
				playUrl(url);
			} catch (Exception exception) {
				exception.printStackTrace();
				showRoomError("观看直播失败", null);
			}
		}
	}

	private void playUrl(String url) {
		LogMgr.i(LivePlayFragment.TAG6, "play url:" + url);
		// The stream is played with background play turned off.
		Modules.getSeatModule().play(url, true);
		Modules.getSeatModule().setBackgroundPlay(false);
	}

	/**
	 * Gift animation stops and isStarting is cleared. The player stops unless pendingStop (also
	 * taken from a closed header) is set with pay config enabled, a room present and live status
	 * other than "1"; in that case playback continues.
	 */
	private void stopPlay() {
		LogMgr.i(LivePlayFragment.TAG6, "call stopPlay");
		if (this.chatView != null){
			chatView.stopGiftPlay();
		}
		isStarting = false;
		PaySwitchConfig payConfig = Modules.getLiveModule().getPaySwitchConfig();
		
		if (!pendingStop && headerLayout != null && headerLayout.headerClosed){
			pendingStop = headerLayout.headerClosed;
		}
		if (pendingStop && payConfig != null && payConfig.isEnabled() && fightManager != null && !"1".equals(fightManager.getLiveStatus())){
		}else{
			Modules.getSeatModule().stop();
		}
	}

	/**
	 * 保存最近进入过的房间id，已存在则不变，最多保存20个
	 */
	public void saveRecentOwners() {

		if (fightManager == null)
			return;

		// Reads the primary stream's room id, so the room state must have a primary stream.
		String curId = fightManager.getPrimary().getRoomId();
		LiveRoomPrefs spf = new LiveRoomPrefs(getActivity());
		String oldRecent = spf.getString(ownerIdKey, "");
		StringBuilder newRecent = new StringBuilder();

		// 最近进过的人的id保存
		if (null == oldRecent || TextUtils.isEmpty(oldRecent)) {
			newRecent.append(curId);
		} else if (TextUtils.isEmpty(curId) || oldRecent.contains(curId)) {
			newRecent.append(oldRecent);
		} else {
			String[] oldRecentArray = oldRecent.split(",");
			// 最多保存20个
			if (oldRecentArray.length < 20) {
				// For example old "a,b" with current "c" gives "c,a,b".
				newRecent.append(curId + "," + oldRecent);
			} else {
				// With 20 stored ids the new id plus the first 19 old ones are kept, and the
				// trailing comma is trimmed.
				newRecent.append(curId + ",");
				for (int i = 0; i < oldRecentArray.length && i < 19; i++) {
					newRecent.append(oldRecentArray[i] + ",");
				}
				newRecent.setLength(newRecent.length() - 1);
			}
		}
		spf.putString(ownerIdKey, newRecent.toString());
	}

	private void reportEnterOnce() {
		if (!statsReported) {
			Modules.getLiveModule().markLiveWatched();
			statsReported = true;
		}
	}
	
	/**
	 * On creation the surface is handed to the seat module and marked ready; size changes and
	 * destruction are only logged.
	 */
	private class SurfaceStateCallback implements SurfaceHolder.Callback {

		@Override
		public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
			LogMgr.i(LivePlayFragment.TAG6, "surfaceChanged width:" + width
					+ " height:" + height);
		}

		@Override
		public void surfaceCreated(SurfaceHolder holder) {
			LogMgr.i(LivePlayFragment.TAG6, "surfaceCreated");
			Modules.getSeatModule().setSurfaceView(surfaceView);
			surfaceReady = true;
		}

		@Override
		public void surfaceDestroyed(SurfaceHolder holder) {
			LogMgr.i(LivePlayFragment.TAG6, "surfaceDestroyed");
		}
	}

	@Override
	public void onLiveFinished() {
		bindRoomInfo();
	}

	@Override
	public void onDjNotify(JSONObject object) {
		if(object == null) return;
		// Livemethod 3 re-enters with force and reset, but still goes through enterLive's
		// isEnterRequested guard; any other value closes this fragment and jumps to live again.
		if(3 == object.optInt("livemethod")) {//换人
			enterLive(true, true);
		} else {//重新进入
			FragmentControl.getInstance().closeFragmentByTag(LivePlayFragment.class.getName());
			JumpUtils.jumpToLive(liveInfo, false);
		}
	}

	@Override
	protected void onLivePlanNotify(JSONObject object) {
		if(object == null) return ;
		String liveId = object.optString("id");
		if (TextUtils.isEmpty(liveId)) {
			return ;
		}
		// The seat module reconnects only when the notified id matches the current room, so
		// liveInfo must be set.
		if (liveId.equals(liveInfo.getId())) {
			Modules.getSeatModule().reconnect();
		}
	}

	@Override
	public void onPageStop() {
		super.onPageStop();
	}

	@Override
	public void onPageStart() {
		super.onPageStart();
		// When this fragment was starting play but the seat module's surface is another one, this
		// surface is reattached and the floating window hidden. A mall show deferred while the
		// page was away is handled now.
		ScreenUtility.setOrientation(MainActivity.getInstance(), 2);
		if (surfaceView != null && surfaceReady && isStarting) {
			if (!isCurrentPlayer()) {
				Modules.getSeatModule().setSurfaceView(surfaceView);
				TaskNotifier.hideFloatWindow();
			}
		}
		if (isMallShowing) {
			isMallShowing = false;
			onNormalShow();
		}
	}

	private class PhoneStateListener2 implements LifecycleCallback {
		/**
		 * Remembers whether this listener paused the player, so onStart resumes only playback it
		 * paused itself.
		 */
		private boolean pausedByCall;
		
		public PhoneStateListener2(){
			pausedByCall = false;
		}
		public void startPhoneListening() {
			PhoneStateMonitor.getInstance();
			ObserverManager.attach(ObserverType.OBSERVER_PHONESTATE, this);
		}

		public void stopPhoneListening() {
			ObserverManager.detach(ObserverType.OBSERVER_PHONESTATE, this);
		}
		
		@Override
		public void onStart() {
			if (pausedByCall) {
				pausedByCall = false;
				Modules.getSeatModule().resume();
                LogMgr.d(LivePlayFragment.TAG6, "电话挂断，继续播放");
            }
		}
		@Override
		public void onStop() {
			if (Modules.getSeatModule().isPlaying()) {
				pausedByCall = true;
				Modules.getSeatModule().pause();
				if (chatView != null)
					chatView.dismissPopup();
				LogMgr.d(LivePlayFragment.TAG6, "电话行为, 暂停播放");
			}
		}
		
		
	}
	
	
	/**
	 * Returns while a request is outstanding. With resetPlayer the player is stopped, the surface
	 * reattached and the loading bar shown. A cached result is replayed unless force is set;
	 * otherwise the seat module enters. On failure the guard stays clear so a later call can
	 * retry; on success missing gift config and theme are loaded and the guard is set.
	 */
	private void enterLive(boolean force, boolean resetPlayer) {

		if (isEnterRequested) {
			return;
		}
		if (resetPlayer) {
			if (Modules.getSeatModule().isPlaying()) {
				Modules.getSeatModule().stop();
			}

			Modules.getSeatModule().setSurfaceView(surfaceView);
			isStarting = false;
			updateBottomState(View.VISIBLE);
		}
		boolean isSuccess = false;
		if (!NetworkStateUtil.isWifi()) {
			ToastUtil2
					.show(getActivity().getResources().getString(R.string.network_not_wifi));
		}
		LivePlayResult result = liveRoomInfo;
		if (result != null && !force) {
			LivePlayNotifier.notifyEnterResult(result.messageType, liveRoomInfo.messageValue, liveRoomInfo);
			isSuccess = true;
		} else {
			isSuccess = Modules.getSeatModule().enterLive(liveInfo, sourceTag);
		}

		if (!isSuccess) {
			showRoomError("观看直播失败", null);
			return;
		}
		if (Modules.getRoomModule().getGiftConfig() == null) {
			Modules.getRoomModule().loadGiftConfig(false);
		}
		if (!StringUtils.isNotEmpty(RoomManager.getInstance().getThemeId())) {
			Modules.getRoomModule().loadRoomTheme(false);
		}

		isEnterRequested = true;
	}

	/**
	 * 绑定当前直播间信息用于统计
	 * */
	private void bindRoomInfo() {
		// Binds nothing when there is no room state or show-room info.
		RoomState rs = Modules.getRoomModule().getRoomState();
		if(rs == null) {
			return;
		}
		ShowRoomInfo info = rs.getShowRoomInfo();
		if(info == null) {
			return;
		}
		Modules.getReportModule().bindRoom(info,
				sourceTag);
	}

	/**
	 * 启动宝箱倒计时
	 */
	private void requestRedPacket() {
		// Only when the box feature is enabled. The controller is created once, and the countdown
		// runs from the room's box time to the next slot as computed by KwDate.
		if (AppConfig2.boxEnabled){
			if (redPacketController == null) {
				redPacketController = new TreasureBoxController(
						getContext(), getLayoutInflater(),
						getAboveContainer());
			}
			if (fightManager != null) {
				int delay = KwDate.secondsToNextSlot(fightManager.getBoxTime());
				redPacketController.startCountdown(delay);
			}
		}
	}

	/**
	 * 是否是本次播放器
	 */
	private boolean isCurrentPlayer() {
		// Compares hashCode values of the seat module's surface and this fragment's surface; false
		// when the seat module holds none.
		SurfaceView sv = Modules.getSeatModule().getSurface();
		return (sv != null && sv.hashCode() == surfaceView.hashCode());
	}

	@Override
	protected void showRoomError(String text, String desc) {
		// When the failed page cannot be created, the text is toasted instead and desc is dropped.
		boolean isSuc = ensureFailedView();
		if (isSuc) {
			super.showRoomError(text, desc);

		} else {
			ToastUtil2.showToast(text);
		}

	}
	
	@Override
	protected void setStatusData(LiveBaseCallback errorBtnListener) {
		// Both overrides make sure the failed page exists before the base class uses it.
		ensureFailedView();
		super.setStatusData(errorBtnListener);
	}
	
	@Override
	protected void hideStatusView() {
		ensureFailedView();
		super.hideStatusView();
	}

	private void releaseH5Controller() {
		if (h5Controller != null) {
			h5Controller.destroy();
		}
	}

	public void clearChatAndGift() {
		// 清空聊天列表和礼物界面
		if (glGiftView != null){
			glGiftView.pause();
		}
		if (flyGiftView != null){
			flyGiftView.clear();
		}
		if (chatView != null)
			chatView.clearChat();
	}

	@Override
	public void onDestroyView() {
		if (chatView != null){
			chatView.dismissPopup();
		}

		if (startPlayTimer != null){
			startPlayTimer.stop();
		}
		if (retryTimer != null){
			retryTimer.stop();
		}
		if (pkSwitchTimer != null){
			pkSwitchTimer.stop();
		}
		
		if (scheduledTask != null){
			ObserverManager.cancel(scheduledTask);
			scheduledTask = null;
		}
		

		if (giftPanel != null)
			giftPanel.cancelTimers();

		if (popupController != null) {
			popupController.release();
		}

		endTime = System.currentTimeMillis();
		Modules.getRoomModule().sendStayTime((int) ((endTime - startTime) / 1000), sourceTag);

		if (roomViewController != null){
			roomViewController.release();
		}

		Modules.getReportModule().clear();

		if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE)
			MainActivity.getInstance()
					.setRequestedOrientation(
							ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

		// Clearing canPlay before stopPlay makes any startPlay that fires later return at once.
		surfaceReady = false;
		canPlay = false;
		stopPlay();


		PaySwitchConfig payConfig = Modules.getLiveModule().getPaySwitchConfig();
		if (!pendingStop && headerLayout != null && headerLayout.headerClosed){
			pendingStop = headerLayout.headerClosed;
		}
		// Same keep-alive condition as in stopPlay: the surface is detached and the floating
		// window shown instead of releasing the player.
		if (pendingStop && payConfig != null && payConfig.isEnabled() && fightManager != null && !"1".equals(fightManager.getLiveStatus())) {
			Modules.getSeatModule().setSurfaceView(null);
			TaskNotifier.showFloatWindow(0);
		}else{
			Modules.getSeatModule().release();
		}
		pendingStop = false;
		if (headerLayout != null){
			// Header closure applies to this exit only and is reset for the next one.
			headerLayout.headerClosed = false;// 每次默认不关闭
		}
		
		if (messageController != null){
			messageController.release();
		}
		if (interactionController != null){
			interactionController.release();
		}
		if (audienceController != null){
			audienceController.release();
		}
		if (roomControl != null){
			roomControl.clearDragListener();
		}
		
		if (panelController != null){
			panelController.release();
		}
		if (bottomController != null){
			bottomController.release();
		}
		
		UiUtils.release(fragmentRoot);
		releaseH5Controller();
		
		if(surfaceView!= null && surfaceView.getHolder() != null && surfaceCallback != null){
			surfaceView.getHolder().removeCallback(surfaceCallback);
			surfaceCallback = null;
		}

		if (overlayController != null){
			overlayController.release();
			overlayController = null;
		}

		super.onDestroyView();

		getActivity().getWindow().setSoftInputMode(originalSoftInputMode);
	}

	public class ScreenshotHandler implements ScreenshotCallback {


		@Override
		public void onDone() {
			// Decodes the player's screenshot bytes; null or empty data shows a toast instead.
			byte[] data = Modules.getSeatModule().getScreenshot();
			if (data != null && data.length > 0) {
				BitmapFactory.decodeByteArray(data, 0,
						data.length);
			} else {
				ToastUtil2
						.showToast(R.string.screen_shots_back_data);
			}

		}

	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
	}

	/**
	 * The drag edge becomes the larger of its current size and screen width times the percentage:
	 * 1080 px at 0.3 gives 324. Any reflection failure is swallowed and the edge stays unchanged.
	 */
	public void adjustDrawerEdge(Activity activity, DrawerLayout drawer,
			float displayWidthPercentage) {

		if (activity == null || drawer == null)
			return;
		// 通过反射放大DrawerLayout左侧可拖拽的边缘宽度
		try {
			Field mDragger = drawer.getClass().getDeclaredField("mLeftDragger");
			mDragger.setAccessible(true);
			ViewDragHelper draggerObj = (ViewDragHelper) mDragger.get(drawer);

			Field mEdgeSize = draggerObj.getClass().getDeclaredField("mEdgeSize");
			mEdgeSize.setAccessible(true);
			int edge = mEdgeSize.getInt(draggerObj);

			DisplayMetrics dm = new DisplayMetrics();
			activity.getWindowManager().getDefaultDisplay().getMetrics(dm);

			int edgesize = (int) (dm.widthPixels * displayWidthPercentage);
			mEdgeSize.setInt(draggerObj, Math.max(edge, edgesize));
		} catch (Exception e) {

		}
	}

	@Override
	protected boolean isFragmentActive() {
		// True once setupRoomViews has inflated the chat frame.
		return chatFrame != null;
	}

	@Override
	protected void onMallShown() {
		// The dialog can be closed only with its buttons; confirming clears the mall flag, hides
		// the floating window and runs onNormalShow.
		KwDialog dialog = new KwDialog(MainActivity.getInstance(), -1);
		dialog.setTitle(R.string.kwjx_alert_title);
		dialog.setMessage("主播要火拼PK啦，我去打Call");
		dialog.setCancelButton(R.string.login_prompt_cancle, null);
		dialog.setOkButton(R.string.entry_room_password,
				new android.view.View.OnClickListener() {

					@Override
					public void onClick(View v) {
						isMallShowing = false;
						TaskNotifier.hideFloatWindow();
						onNormalShow();
					}
				});
		dialog.setCancelable(false);
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
	}

	@Override
	protected void onNormalShow() {
		if (chatView != null){
			chatView.dismissPopup();
		}
		LiveRoom room = Modules.getRoomModule()
				.getRoomInfo();
		if (room == null) {
			return;
		}
		
		// lastCmd must be non-null. One of the two fight-step commands moves to PK live unless the
		// mall is showing; any other command is only logged.
		if (lastCmd.equalsIgnoreCase("notifysingerfightstep")
				|| lastCmd.equalsIgnoreCase("notifysingerfightstepnew")) {
			if (isMallShowing) {
				LogMgr.i(LivePlayFragment.TAG6, "isExistWebFragment="
						+ isMallShowing);
				return;
			}
			FragmentControl.getInstance().closeFragmentByTag(LivePlayFragment.class.getName());
			JumpUtils.jumpToPkLive(room, null, false);
			ToastUtil2.showToast("进入火拼房间");
			return;
		}

		LogMgr.i(LivePlayFragment.TAG6, "pkCmd=" + lastCmd);

	}
	/**
	 * Fits the video to the short screen side and the root's current height.
	 */
	private void updateLayout() {
		if (fragmentRoot != null) {
			setVideoSize(DeviceInfo.screenShortSide, fragmentRoot.getHeight());
		}
	}

	/**
	 * The task banner stays shown until its last step is done.
	 */
	void updateBannerState(int state) {
		if (roomSidebar != null && roomSidebar.getBannerView() != null) {
			roomSidebar.getBannerView().setVisibility(state == BannerController.STATE_DONE ? View.GONE : View.VISIBLE);
		}
	}

	private void setVideoSize(int width, int height) {
		// Worked example at width 1080: height 2160 gives width 1215 with -67 side margins, and
		// height 1600 gives height 1920 with -160 top and bottom margins. A zero dimension skips
		// the scaling.
		if(surfaceView == null){
			return;
		}
		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) surfaceView.getLayoutParams();
		if (lp == null) {
			lp = new RelativeLayout.LayoutParams(width, height);
		}

		int horizontalMargin = 0;
		int verticalMargin = 0;
		if (height != 0 && width != 0) {
			float srcScale = (float) height / (float) width;
			float dstScale = 16f / 9f;
			// 按16:9铺满容器，超出部分用负边距裁掉
			if (srcScale > dstScale) {
				int newWidth = height * 9 / 16;
				horizontalMargin = (newWidth - width) / 2;
				width = newWidth;
			} else if (srcScale < dstScale) {
				int newHeight = width * 16 / 9;
				verticalMargin = (newHeight - height) / 2;
				height = newHeight;
			}
		}
		lp.height = height;
		lp.width = width;
		LogMgr.i(LivePlayFragment.TAG6, "videoView.width:"+width+" videoView.height"+height+" lp.width:"+lp.width +" lp.height:"+lp.height);
		lp.leftMargin = -horizontalMargin;
		lp.rightMargin = -horizontalMargin;
		lp.topMargin = -verticalMargin;
		lp.bottomMargin = -verticalMargin;

		surfaceView.setLayoutParams(lp);
	}

	@Override
	public void onBackPressed() {
		exitRoom();
	}
}
