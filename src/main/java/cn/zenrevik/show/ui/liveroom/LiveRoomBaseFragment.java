/*
 * Base fragment for a live room. It builds the room's layered layout: a video surface, a mid
 * container over the video area and an above container over the whole room. It sizes the video by
 * room type and drives the shared seat player module through play, stop and display binding.
 * createContentView runs loadRoomInfo, adjustVideoViewSize, the subclass's initViews and then the
 * loading page, which the player's started event removes. The isRtmpPlaying and isSurfaceReady
 * flags, set by playback and by SurfaceCallback, decide when onPageStart rebinds the display.
 * onDestroyView either keeps the stream running without a display or stops and releases the
 * player, depending on how the room was closed.
 */
package cn.zenrevik.show.ui.liveroom;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.zenrevik.jx.base.log.LogMgr;
import cn.zenrevik.jx.base.utils.StringUtils;
import cn.zenrevik.lib.R;
import cn.zenrevik.show.base.config.AppConfig2;
import cn.zenrevik.show.base.config.FeatureFlags;
import cn.zenrevik.show.base.model.LiveRoom;
import cn.zenrevik.show.base.settings.PaySwitchConfig;
import cn.zenrevik.show.base.model.LiveStream;
import cn.zenrevik.show.base.model.LiveUserInfo;
import cn.zenrevik.show.base.model.RoomState;
import cn.zenrevik.show.base.utils.AppInfo;
import cn.zenrevik.show.base.utils.DeviceInfo;
import cn.zenrevik.show.base.utils.ImageLoader2;
import cn.zenrevik.show.base.utils.NetworkStateUtil;
import cn.zenrevik.show.base.utils.ScreenUtility;
import cn.zenrevik.show.manager.Modules;
import cn.zenrevik.show.live.activities.MainActivity;
import cn.zenrevik.show.mod.liveplay.LivePlayResult;
import cn.zenrevik.show.listener.JsonCallbackAdapter;
import cn.zenrevik.show.listener.LiveCallbackAdapter;
import cn.zenrevik.show.mod.task.TaskNotifier;
import cn.zenrevik.show.observer.HostMessageDispatcher;
import cn.zenrevik.show.observer.ObserverType;
import cn.zenrevik.show.ui.chat.ViewerChatView;
import cn.zenrevik.show.ui.chat.gift.ChatFrameQueue;
import cn.zenrevik.show.ui.common.KwDialog;
import cn.zenrevik.show.ui.fragment.BaseFragment;
import cn.zenrevik.show.ui.fragment.FragmentControl;
import cn.zenrevik.show.ui.livebase.LiveLoadingPage;
import cn.zenrevik.show.ui.livebase.callback.ScreenshotCallback;
import cn.zenrevik.show.ui.room.control.FollowPrompt;
import cn.zenrevik.show.ui.room.control.RoomH5GiftController;
import cn.zenrevik.show.ui.room.control.RoomRightNavController;
import cn.zenrevik.show.ui.room.fragment.PubChatFragment;
import cn.zenrevik.show.ui.room.widget.RoomHeaderLayout;
import cn.zenrevik.show.ui.room.widget.RoomNoLiveView;

import com.facebook.drawee.view.SimpleDraweeView;

import org.json.JSONObject;

import java.util.List;

/**
 * Subclasses supply initViews and may build the viewer chat frame with addChatFrame,
 * initHeaderLayout and initChatView.
 */
public abstract class LiveRoomBaseFragment extends BaseFragment {
    public RoomState currentRoomInfo;
    public LiveRoom roomBackgroundInfo;
    /**
     * Set only by closeByHand and read in onDestroyView to choose between keeping the stream and
     * releasing the player; onDestroyView resets it afterwards.
     */
    protected boolean handClose;
    /**
     * Records the live flag of the last playUrl call.
     */
    protected boolean isLiving;

    public boolean isFamily;

    /**
     * Taken from the room's page number in loadRoomInfo; 3 selects the full-screen video layout, 2
     * sets isFamily and 4 a fixed background drawable.
     */
    protected int roomType;//房间类型

    /**
     * Cleared whenever live playback starts; the mobile tip's start button replays it as non-live
     * when the stream id is "1".
     */
    protected String playUri;
    /**
     * Read only in onCreate by checkLiveStatus, so it must be set before the fragment is created
     * to have any effect.
     */
    public LivePlayResult playManager;

    private static final String TAG7 = "LiveRoomFragment";
    /**
     * True from a completed playUrl until rtmpStop or onDestroyView; while it is set,
     * startPlayback won't start a second stream.
     */
    protected boolean isRtmpPlaying = false;
    /**
     * Follows the video surface's lifetime through SurfaceCallback; onPageStart touches playback
     * only when it is true.
     */
    protected boolean isSurfaceReady = false;

    /**
     * Set when the user taps start on the mobile network tip; after that, shouldShowMobileTip
     * stays false for this fragment.
     */
    private boolean userAllowedMobile = false;

    private View roomBaseView;

    protected boolean isLoaded;

    private KwDialog alertDialog;
    public SurfaceView videoView;
    private FrameLayout midContainer;
    private FrameLayout roomAboveContainer;
    private RelativeLayout defVideoContainer;
    private View mobileNetworkTipView;

    protected RoomNoLiveView noLiveView;
    private SimpleDraweeView roomBgView;

    /**
     * The window's soft input mode before onCreate switched it to adjust-pan; onDestroyView
     * restores it.
     */
    private int savedSoftInputMode;
    /**
     * Wall-clock milliseconds; onDestroyView reports their difference in seconds as stay time.
     */
    protected long startTime;
    protected long endTime;

    /**
     * Passed to the chat line in loadRoomInfo and to the stay-time report, so it must be set
     * before the content view is built.
     */
    protected String sourceTag;

    private LiveLoadingPage loadingController;
    private View loadingView;

    /**
     * Created once and added to the holder each time the content view is built.
     */
    private SurfaceHolder.Callback surfaceCallback;

    /** The viewer chat frame's parts, built by the rooms that show the frame (initChatView). */
    protected RoomHeaderLayout headerLayout;
    protected ViewerChatView chatView;
    protected RoomRightNavController rightNavController;
    protected RoomH5GiftController h5GiftController;
    /** The frame's control and send bar, for the rooms that look it up. */
    protected View chatOptionView;
    /** The room's public chat, handed to the chat line on enter; the chat frame's rooms show it. */
    protected PubChatFragment pubChatFragment = new PubChatFragment();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // gift and song notices are chat lines, private texts go to the private chat, as in LiveBaseFragment
        HostMessageDispatcher.attachMessage(ObserverType.OBSERVER_CHAT_MGR, new JsonCallbackAdapter() {
            @Override
            public void onJsonReceived(JSONObject data) {
                // A message without cmd yields an empty string, which matches neither name;
                // messages that arrive before initChatView are dropped because chatView is still
                // null.
                String cmd = data.optString("cmd", "");
                if (chatView != null && (cmd.equalsIgnoreCase("notifygift") || cmd.equalsIgnoreCase("notifyselectedsong"))) {
                    chatView.addMessage(data);
                }
            }

            @Override
            public void onJsonUpdated(JSONObject data) {
                if (chatView != null) {
                    // Updates go to the chat view unfiltered, unlike received messages.
                    chatView.dispatchJson(data);
                }
            }
        }, this);
        // the room's loading page goes once its stream plays (the player's first frame), as in LivePlayFragment
        HostMessageDispatcher.attachMessage(ObserverType.OBSERVER_LIVEPLAY, new LiveCallbackAdapter() {
            @Override
            public void onStarted() {
                hideLoadingView();
            }
        }, this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        themeEnabled = true;
        showCommonBg = false;
        startTime = System.currentTimeMillis();
        // Any stream still playing in the shared seat module is stopped before this room starts
        // its own.
        if (Modules.getSeatModule().isPlaying()) {
            Modules.getSeatModule().stop(); //退出原来的
        }
        // Starts playback early only when playManager was set before creation.
        checkLiveStatus();
        // Saved so that onDestroyView can restore it.
        savedSoftInputMode = getActivity().getWindow().getAttributes().softInputMode;
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        // Outside app type 1, the main activity's loading view is hidden and its root made
        // transparent, but only when both views exist.
        if (FeatureFlags.getAppType() != 1) {
            View mRootView = getActivity().findViewById(R.id.MainRootView);
            View mLoadingView = getActivity().findViewById(R.id.main_loading);
            if (mRootView != null && mLoadingView != null) {
                mRootView.setBackgroundResource(R.color.kwjx_transparent);
                mLoadingView.setVisibility(View.GONE);
            }
        }

    }

    @Override
    protected void onInitContent(Bundle savedInstanceState) {
        // The inflater and data passed to createContentView are unused; it inflates with the
        // activity's inflater.
        setContentView(createContentView(getActivity().getLayoutInflater(), null, null));
    }

    @Override
    protected View createContentView(LayoutInflater inflater, Object objData, List list) {
        // The containers, video view and background view are looked up first. loadRoomInfo uses
        // roomBgView, and adjustVideoViewSize uses videoView, midContainer and the roomType that
        // loadRoomInfo sets. initViews then runs with room info and sizes already in place.
        roomBaseView = getActivity().getLayoutInflater().inflate(R.layout
                .kwjx_room_base, null, false);
        roomAboveContainer = (FrameLayout) roomBaseView.findViewById(R.id.room_above_container);
        midContainer = (FrameLayout) roomBaseView.findViewById(R.id.room_mid_container);
        videoView = (SurfaceView) roomBaseView.findViewById(R.id.video_view);
        // The guard keeps the same callback instance if the content view is rebuilt.
        if (surfaceCallback == null) {
            surfaceCallback = new SurfaceCallback();
        }
        videoView.getHolder().addCallback(surfaceCallback);
        videoView.getHolder().setFormat(PixelFormat.TRANSPARENT);
        roomBgView = (SimpleDraweeView) roomBaseView.findViewById(R.id.iv_room_bg);

        loadRoomInfo();
        adjustVideoViewSize();
        initViews();

        // Added last, so it sits above any mid views that initViews added; it stays until the
        // player reports it has started, or until onDestroyView.
        showLoadingView();

        return roomBaseView;
    }

    protected View getRoomBaseView() {
        return roomBaseView;
    }


    /**
     * Called from createContentView after room info is loaded and the video is sized, before the
     * loading page appears.
     */
    protected abstract void initViews();

    /** Inflates the viewer chat frame and adds it over the whole room (the mid container is the video's area, with its loading page). */
    protected View addChatFrame(LayoutInflater inflater) {
        View frame = inflater.inflate(R.layout.chat_frame_viewer, null, false);
        roomAboveContainer.addView(frame);
        return frame;
    }

    /** Sets up the frame's room header, if it has one; its close button asks before leaving. */
    protected void initHeaderLayout(View frame) {
        // A frame without R.id.room_header skips all header setup.
        headerLayout = (RoomHeaderLayout) frame.findViewById(R.id.room_header);
        if (headerLayout != null) {
            headerLayout.setFragmentRootView(frame);
            headerLayout.setRoomType(roomType);
            headerLayout.setMessageHostAndAttachMessageIfNeed(this);
            headerLayout.setOnClickHeadLayoutListener(new RoomHeaderLayout.HeadLayoutListener() {
                @Override
                public void onClose() {
                    showExitDialog();
                }

                // Shows the exit dialog instead of closing straight away, and reports true.
                @Override
                public boolean canClose() {
                    showExitDialog();
                    return true;
                }
            });
            // The audience count and host info are filled only when room info is loaded.
            if (currentRoomInfo != null) {
                headerLayout.setAudienceCount(currentRoomInfo.getOnlineCount());
                headerLayout.setUserInfo(currentRoomInfo.getConfig());
            }
        }
    }

    /** Builds the frame's H5 gift, right nav and chat parts and shows the public chat; the chat's screenshot goes to callback. */
    protected void initChatView(View frame, ChatFrameQueue queue, ScreenshotCallback callback) {
        // Built in dependency order: the right nav takes the H5 gift controller, and the chat view
        // takes the right nav. onDestroyView releases the chat view and the right nav.
        h5GiftController = new RoomH5GiftController(getContext(), frame, false, this, roomType);
        rightNavController = new RoomRightNavController(getContext(), frame, null, this, h5GiftController);
        chatView = new ViewerChatView(frame, queue, callback, rightNavController, this, this);
        // The public chat container must be inside the frame; pubChatFragment is the same instance
        // that loadRoomInfo handed to the chat line.
        getChildFragmentManager().beginTransaction().add(R.id.room_pub_chat_container, pubChatFragment).commit();
    }

    /**
     * Does nothing until a subclass sets chatOptionView.
     */
    public void setChatOptionVisibility(int visibility) {
        if (chatOptionView != null) {
            chatOptionView.setVisibility(visibility);
        }
    }

    /** The chat view hides the control and send bar while its input is open. */
    @Override
    public void showBottomBar(boolean show) {
        setChatOptionVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * Sets base margins and the aspect ratio for the room type, then sizes the video and the mid
     * container. Room type 3 uses 9/16 with no margins. Other types use 4/3 below a top margin of
     * video_margin_top, plus the status bar height on KitKat and later.
     */
    protected void adjustVideoViewSize() {
        float videoRatio = 0f;
        if (roomType == 3) {
            //横屏
            FrameLayout.LayoutParams videoViewParams = (FrameLayout.LayoutParams) videoView.getLayoutParams();
            videoViewParams.setMargins(0, 0, 0, 0);
            videoView.setLayoutParams(videoViewParams);
            videoRatio = 9f / 16;
        } else {
            //竖屏
            FrameLayout.LayoutParams videoViewParams = (FrameLayout.LayoutParams) videoView.getLayoutParams();
            Context context = getContext();
            int topSize = context.getResources().getDimensionPixelSize(R.dimen.video_margin_top);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                topSize += ScreenUtility.getStatusBarHeight(context);
                videoViewParams.setMargins(0, topSize, 0, 0);
            } else {
                videoViewParams.setMargins(0, topSize, 0, 0);
            }
            videoView.setLayoutParams(videoViewParams);
            videoRatio = 4f / 3;
        }

        LogMgr.d(TAG7, "initVideoViewSize videoRatio:" + videoRatio);
        // The margins set above are the base to which the half-screen branch of adjustVideoLayout
        // adds its centring offset.
        applyVideoRatio(videoRatio);
        adjustMidContainerSize();
    }

    /**
     * For room type 3 the container spans the whole screen. Otherwise it matches the half-screen
     * video window below the same top margin as the video; for example, a 1080 px short side gives
     * 1080 x 810 (1080 / (4/3)).
     */
    private void adjustMidContainerSize() {
        FrameLayout.LayoutParams midContainerParams = (FrameLayout.LayoutParams) midContainer.getLayoutParams();
        if (roomType == 3) {
            midContainerParams.setMargins(0, 0, 0, 0);
            midContainerParams.height = DeviceInfo.getScreenLongSide();
            midContainerParams.width = DeviceInfo.getScreenShortSide();
        } else {
            //竖屏
            Context context = getContext();
            int topSize = context.getResources().getDimensionPixelSize(R.dimen.video_margin_top);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                topSize += ScreenUtility.getStatusBarHeight(context);
                midContainerParams.setMargins(0, topSize, 0, 0);
            } else {
                midContainerParams.setMargins(0, topSize, 0, 0);
            }
            midContainerParams.width = DeviceInfo.getScreenShortSide();
            midContainerParams.height = (int) (DeviceInfo.getScreenShortSide() / (4f / 3));

        }
        midContainer.setLayoutParams(midContainerParams);
    }

    /**
     * Subclasses can call this with another ratio; roomType picks the full-screen or half-screen
     * fit in adjustVideoLayout.
     */
    protected void applyVideoRatio(float videoRatio) {
        FrameLayout.LayoutParams videoViewParams = (FrameLayout.LayoutParams) videoView.getLayoutParams();
        if (roomType == 3) {
            //fullscreen
            adjustVideoLayout(true, videoViewParams, videoRatio);
        } else {
            //half screen
            adjustVideoLayout(false, videoViewParams, videoRatio);
        }
        videoView.setLayoutParams(videoViewParams);
    }

    /**
     * Binds the seat player's display to videoView whenever a surface is created; the ready flag
     * tells onPageStart that a surface exists to rebind.
     */
    private class SurfaceCallback implements SurfaceHolder.Callback {

        @Override
        public void surfaceCreated(SurfaceHolder surfaceHolder) {
            LogMgr.i(TAG7, "surfaceCreated");
            Modules.getSeatModule().setDisplay(videoView);
            isSurfaceReady = true;
        }

        @Override
        public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
            LogMgr.i(TAG7, "surfaceChanged");
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
            LogMgr.i(TAG7, "surfaceDestroyed");
            // The display is not unbound here; surfaceCreated binds it again when a new surface
            // arrives.
            isSurfaceReady = false;
        }
    }

    /**
     * Takes room info from playManager and starts playback unless the stream id is "1"; it does
     * nothing when playManager or its room info is null.
     */
    private void checkLiveStatus() {
        if (playManager == null) {
            return;
        }
        currentRoomInfo = playManager.roomInfo;
        if (currentRoomInfo == null) {
            return;
        }
        if (!"1".equals(currentRoomInfo.getStreamId())) {
            startPlayback();
        }
    }

    /**
     * The room module's current room must be non-null, since its page number is read without a
     * check. Called from createContentView, and again from showLiveOverDialog after the page
     * number changes.
     */
    protected void loadRoomInfo() {
        currentRoomInfo = Modules.getRoomModule().getCurrentRoom();
        roomBackgroundInfo = Modules.getRoomModule().getLiveRoom();
        roomType = currentRoomInfo.getPageNumber();
        isFamily = (roomType == 2);
        LogMgr.d(TAG7, "roomType= " + roomType);
        // the room's chat line opens as the audio room opens it (closed again in onDestroyView),
        // with the room's public chat, which shows the line's texts
        if (currentRoomInfo.getPlayer() != null) {
            Modules.getUserModule().onFragmentMessage(pubChatFragment, currentRoomInfo.getPlayer(), sourceTag);
        }
        updateRoomBackground();
    }

    /**
     * The tag records what roomBgView holds. "1" follows the fixed drawable, so repeated calls for
     * room type 4 skip reloading. Any other type loads the blurred cover and sets "0", so a later
     * switch to type 4 loads the drawable again.
     */
    protected void updateRoomBackground() {
        if (roomType == 4) {
            if (!"1".equals(roomBgView.getTag())) {
                ImageLoader2.loadResource(roomBgView, R.drawable.kwjx_pklive_bg);
                roomBgView.setTag("1");
            }
        } else {
            ImageLoader2.loadBlurImage(roomBgView, LiveRoom.pickCoverUrl(roomBackgroundInfo), 10, 5);
            roomBgView.setTag("0");
        }
    }

    /**
     * Checks in order: the mobile network tip (which defers playback to its start button), a
     * missing current room, a null primary stream or one with an empty logoutIfNeeded() value,
     * AppInfo.enabled, and a stream already playing. Only past all of these is the play URL built
     * and played as live.
     */
    protected void startPlayback() {
        if (shouldShowMobileTip()) {
            showMobileNetworkTip();
            return;
        }

        RoomState roomState = Modules.getRoomModule().getCurrentRoom();
        if (roomState == null) {
            return;
        }
        LiveStream primary = roomState.getPrimary();
        if (primary != null && StringUtils.isNotEmpty(primary.logoutIfNeeded())) {
            if (!AppInfo.enabled) {
                return;
            }
            if (isRtmpPlaying) {
                return;
            }

            String uri = LivePlayResult.buildPlayUrl(primary);
            LogMgr.i(TAG7, "begin call rtmpPlay");
            playUrl(uri, true);
        }
    }

    protected void showLiveOverDialog() {
        // For room type 3, the room info's page number is set to 1 and loadRoomInfo and
        // adjustVideoViewSize run again before the player stops.
        if (roomType == 3) {
            currentRoomInfo.setPageNumber(1);
            loadRoomInfo();
            adjustVideoViewSize();
        }

        rtmpStop();
        Modules.getRoomModule().notifyLiveEnd(currentRoomInfo.getConfig().getId());

        Activity top = getActivity();
        // The dialog is shown only while the activity is alive; the live end is reported either
        // way.
        if (top != null && !top.isFinishing()) {
            alertDialog = new KwDialog(getActivity(), -1);
            alertDialog.setTitle(R.string.videoview_error_title);
            alertDialog.setMessage(R.string.alert_live_over);
            alertDialog.setOkButton(R.string.videoview_error_button, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clearing the field on OK drops the reference to the dismissed dialog.
                    if (alertDialog != null) {
                        alertDialog.dismiss();
                        alertDialog = null;
                    }
                }
            });
            alertDialog.setCancelable(true);
            alertDialog.setCloseButtonVisible(false);
            alertDialog.show();
        }
    }

    /**
     * If the first attempt throws, the player is stopped, rebound to videoView and tried once
     * more. An exception from that retry leaves the method before isRtmpPlaying is set; otherwise
     * the method returns true.
     */
    protected boolean playUrl(String url, boolean live) {
        isLiving = live;
        try {
            setUriAndPlay(url, live);
        } catch (Exception e) {
            e.printStackTrace();
            Modules.getSeatModule().stop();
            Modules.getSeatModule().setDisplay(videoView);
            setUriAndPlay(url, live);
        }
        isRtmpPlaying = true;
        return true;
    }

    /**
     * A live start clears playUri; setUri must come before prepare.
     */
    protected void setUriAndPlay(String url, boolean isLive) {
        if (isLive) {
            playUri = "";
        }
        LogMgr.ifmt(TAG7, "rtmpPlay, setUri: %s", url);
        Modules.getSeatModule().setUri(url, isLive);
        LogMgr.i(TAG7, "rtmpPlay, start " + " isLiving:" + isLive);
        Modules.getSeatModule().prepare(false);
    }

    /**
     * Clearing isRtmpPlaying lets startPlayback start again.
     */
    protected void rtmpStop() {
        LogMgr.i(TAG7, "rtmpStop, stop");
        Modules.getSeatModule().stop();
        isRtmpPlaying = false;
    }

    /**
     * Navigation bar and status bar styling are applied on every page start. Playback is touched
     * only when a surface exists and a stream is playing: then the task notifier is refreshed, and
     * the display is rebound if the seat module shows another surface.
     */
    @Override
    public void onPageStart() {
        super.onPageStart();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            MainActivity.getInstance().getWindow().setNavigationBarColor(Color.BLACK);
        }

        ScreenUtility.setStatusBarStyle(MainActivity.getInstance(), 2);

        if (videoView == null || !isSurfaceReady) {
            return;
        }
        if (isRtmpPlaying) {
            TaskNotifier.notifyRefresh();
            if (!isVideoViewAttached()) {
                Modules.getSeatModule().setDisplay(videoView);
            }
        }
    }

    public void setSourceTag(String sourceTag) {
        this.sourceTag = sourceTag;
    }

    /**
     * Compares the hash codes of the seat module's display and videoView; no display counts as not
     * attached.
     */
    protected boolean isVideoViewAttached() {
        SurfaceView surface = Modules.getSeatModule().getDisplay();
        if (surface == null) {
            return false;
        } else {
            return surface.hashCode() == videoView.hashCode();
        }
    }

    @Override
    public void onDestroyView() {
        if (chatView != null) {
            chatView.releaseResources();
        }
        if (rightNavController != null) {
            rightNavController.release();
        }
        if (headerLayout != null) {
            headerLayout.release();
        }
        // Stay time is in whole seconds, truncated: 95,400 ms gives 95.
        endTime = System.currentTimeMillis();
        Modules.getRoomModule().reportStayTime((int) ((endTime - startTime) / 1000), sourceTag);
        if (videoView != null) {
            videoView.setVisibility(View.GONE);
        }
        PaySwitchConfig videoPlayInfo = Modules.getLiveModule().getVideoPlayInfo();
        // Only a hand close, with suspension pay on, outside a family room and with a stream id
        // other than "1", keeps the stream: the display is detached and status 0 is sent without
        // stopping. Every other case stops and releases the player.
        if (handClose && videoPlayInfo != null && videoPlayInfo.getSuspensionPay()
                && !isFamily && currentRoomInfo != null
                && !"1".equals(currentRoomInfo.getStreamId())) {
            LogMgr.i(TAG7, "isHandClose:" + handClose + " videoPlayInfo.isVideoSuspensionPlay():" +
                    videoPlayInfo.getSuspensionPay() + " !isFamily:" + (!isFamily) + " mCurrentRoomInfo.getLivestatus():" + currentRoomInfo.getStreamId());
            Modules.getSeatModule().setDisplay(null);
            TaskNotifier.notifyStatus(0);
        } else {
            Modules.getSeatModule().stop();
            Modules.getSeatModule().release();
        }
        // Flags are reset so a rebuilt view starts as not playing, with no surface and no hand
        // close.
        handClose = false;
        isRtmpPlaying = false;
        isSurfaceReady = false;
        Modules.getUserModule().onLeaveRoom();
        // Restores the mode saved in onCreate.
        getActivity().getWindow().setSoftInputMode(savedSoftInputMode);
        hideLoadingView();

        super.onDestroyView();
    }

    /**
     * A back press dispatched here closes at once with handClose set, unlike the back key in
     * onKeyDown, which asks first.
     */
    @Override
    public void onBackPressed() {
        closeByHand();
    }

    /**
     * handClose must be set before closeFragment so that onDestroyView sees it.
     */
    public void closeByHand() {
        handClose = true;
        FragmentControl.getInstance().closeFragment();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The chat view takes back first while its input or panels are open.
        if (keyCode == KeyEvent.KEYCODE_BACK && chatView != null && chatView.handleBackPress()) {
            return true;
        }
        // Any other back key shows the exit dialog and is consumed.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            showExitDialog();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * When FollowPrompt.showFollowDialog returns true, it has shown its own prompt. Its follow
     * button follows the host (when the host id is non-empty) before closing, and its other button
     * just closes. Otherwise a plain confirm dialog asks, and any exception while building or
     * showing it is only printed.
     */
    protected void showExitDialog() {
        if (FollowPrompt.showFollowDialog(currentRoomInfo, startTime, endTime, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LiveUserInfo config = null;
                if (currentRoomInfo != null) {
                    config = currentRoomInfo.getConfig();
                }
                if (config != null && StringUtils.isNotEmpty(config.getId())) {
                    Modules.getRoomModule().follow(config.getId());
                }
                closeByHand();
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeByHand();
            }
        })) {
        } else {
            try {
                KwDialog alertDialog = new KwDialog(MainActivity.getInstance(), -1);
                alertDialog.setTitle(R.string.kwjx_alert_title);
                alertDialog.setMessage("你确定要退出直播间吗？");

                alertDialog.setCancelButton("取消", null);
                alertDialog.setOkButton("确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        closeByHand();
                    }
                });
                alertDialog.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * videoRatio is width over height. Full screen covers the window and crops overflow with
     * negative margins. For a 1080 px short side, a 2160 px window and 9/16, viewRatio 0.5 ≤
     * 0.5625 gives height 2160, width 1215 and side margins of -67. A zero width or height, which
     * a root view not yet laid out reports, skips the sizing.
     */
    private void adjustVideoLayout(boolean fullScreen, FrameLayout.LayoutParams videoViewParams, float videoRatio) {
        int scrWidth = DeviceInfo.getScreenShortSide();
        int windowHeight = roomBaseView.getHeight();
        LogMgr.d(TAG7, "ScreenHeight:" + DeviceInfo.getScreenLongSide() + " windowHeight:" + windowHeight + " ScreenHeight,windowWidth:" + scrWidth);
        if (fullScreen) {
            if (scrWidth == 0 || windowHeight == 0) {
                LogMgr.d(TAG7, "videoViewSizeAdjust fail");
                return;
            }
            int dynamicWidth;
            int dynamicHeight;
            float viewRatio = (float) scrWidth / windowHeight;
            LogMgr.d(TAG7, "FullScreen windowRatio:" + viewRatio);
            int leftRightMargin = 0;
            int topBottomMargin = 0;

            //step 1 计算video区域 尺寸和边界
            if (viewRatio > videoRatio) {
                //宽度对齐，上下拉伸
                dynamicWidth = scrWidth;
                // A window wider than the video, for example 1080 x 1600 (0.675), gives height
                // 1920 and top and bottom margins of -160.
                dynamicHeight = (int) (scrWidth / videoRatio);
                topBottomMargin = (dynamicHeight - windowHeight) / 2;
            } else if (viewRatio <= videoRatio) {
                //高度对齐，左右拉伸
                dynamicHeight = windowHeight;
                dynamicWidth = (int) (videoRatio * windowHeight);
                leftRightMargin = (dynamicWidth - scrWidth) / 2;
            } else {
                dynamicWidth = 0;
                dynamicHeight = 0;
            }

            //step 2 设定
            videoViewParams.height = dynamicHeight;
            videoViewParams.width = dynamicWidth;
            videoViewParams.leftMargin = -leftRightMargin;
            videoViewParams.rightMargin = -leftRightMargin;
            videoViewParams.topMargin = -topBottomMargin;
            videoViewParams.bottomMargin = -topBottomMargin;

            LogMgr.d(TAG7, "FullScreen videoViewHeight:" + dynamicHeight + " videoViewWidth:" + dynamicWidth);
            LogMgr.d(TAG7, "FullScreen leftRightMargin:" + leftRightMargin + " topBottomMargin:" + topBottomMargin);

        } else {
            int windowWidth;
            int windowHeight1;
            int dynamicWidth;
            int dynamicHeight;
            // Half screen fits the video inside a 4/3 window as wide as the screen. With a 1080 px
            // short side the window is 1080 x 810; a 16/9 video gets 1080 x 607, and a 1/1 video
            // gets 810 x 810.
            float windowRatio = 4f / 3;
            LogMgr.d(TAG7, "HalfScreen windowRatio:" + windowRatio);
            windowWidth = scrWidth;
            windowHeight1 = (int) (windowWidth / windowRatio);

            //step 1 计算video区域 尺寸
            if (windowRatio <= videoRatio) {
                dynamicWidth = windowWidth;
            } else {
                dynamicWidth = (int) (windowHeight1 * videoRatio);
            }
            if (windowRatio > videoRatio) {
                dynamicHeight = windowHeight1;
            } else {
                dynamicHeight = (int) (windowWidth / videoRatio);
            }

            //step 2 设定
            videoViewParams.width = dynamicWidth;
            videoViewParams.height = dynamicHeight;

            // A shorter video is centred vertically by adding half the gap to the base top margin,
            // for example (810 - 607) / 2 = 101 px; a narrower one is centred horizontally by
            // gravity.
            if (windowHeight1 > dynamicHeight) {
                videoViewParams.topMargin += (windowHeight1 - dynamicHeight) / 2;
            }

            videoViewParams.gravity = Gravity.CENTER_HORIZONTAL;
            LogMgr.d(TAG7, "HalfScreen videoViewHeight:" + dynamicHeight + "videoViewWidth:" + dynamicWidth);
        }
    }

    /**
     * Any earlier loading page is removed first, so the mid container holds at most one; the cover
     * image serves as background when room background info exists.
     */
    protected void showLoadingView() {
        LogMgr.i(TAG7, "showLoadingView");
        hideLoadingView();
        loadingView = getActivity().getLayoutInflater().inflate(R.layout
                        .page_room_live_loading, null,
                false);
        addMidView(loadingView);
        loadingController = new LiveLoadingPage(loadingView, null, false);
        loadingController.setPageVisibility(View.VISIBLE);
        if (roomBackgroundInfo != null) {
            loadingController.loadBackground(LiveRoom.pickCoverUrl(roomBackgroundInfo));
        }
    }

    /**
     * Called on the player's started event and in onDestroyView; after the first call the
     * controller is null, and only the view removal repeats.
     */
    protected void hideLoadingView() {
        LogMgr.i(TAG7, "hideLoadingView");
        if (loadingController != null) {
            loadingController.setPageVisibility(View.GONE);
            loadingController.releaseAnimators();
            loadingController = null;
        }
        if (loadingView != null) {
            removeMidView(loadingView);
        }
    }

    /**
     * hideNoLiveView clears noLiveView, so a new view is built on every call. It goes in at index
     * 0 of the default video container, beneath other children such as the mobile tip.
     */
    protected void showNoLiveView() {
        LogMgr.i(TAG7, "showNoLiveView");
        hideNoLiveView();
        if (noLiveView == null) {
            noLiveView = new RoomNoLiveView(getContext());
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams
                    .MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            noLiveView.setLayoutParams(lp);
        }
        addDefVideoViewAt(noLiveView, 0);
        noLiveView.setVisibility(View.VISIBLE);
        noLiveView.setNoLiveBackground(LiveRoom.pickCoverUrl(roomBackgroundInfo));
    }

    protected void hideNoLiveView() {
        LogMgr.i(TAG7, "hideNoLiveView");
        if (noLiveView != null) {
            removeDefVideoView(noLiveView);
            noLiveView = null;
        }
    }

    /**
     * The tip covers the default video container and hides the loading page's loading layout until
     * its start button is tapped.
     */
    protected void showMobileNetworkTip() {
        LogMgr.i(TAG7, "showMobileNetworkTip");
        hideMobileNetworkTip();
        mobileNetworkTipView = getActivity().getLayoutInflater().inflate(R.layout
                        .kwjx_room_mobile_network_tip, null,
                false);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams
                .MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mobileNetworkTipView.setLayoutParams(lp);
        addDefVideoView(mobileNetworkTipView);
        if (loadingController != null) {
            loadingController.setLoadingLayoutVisibility(View.GONE);
        }
        ImageView ivStartPlay = (ImageView) mobileNetworkTipView.findViewById(R.id.iv_start_play);
        ivStartPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideMobileNetworkTip();
                if (loadingController != null) {
                    loadingController.setLoadingLayoutVisibility(View.VISIBLE);
                }
                // Set before retrying so startPlayback's tip check passes; room info must be
                // loaded here, since its stream id is read.
                userAllowedMobile = true;
                if (!"1".equals(currentRoomInfo.getStreamId())) {
                    startPlayback();
                } else if (playUri != null) {
                    playUrl(playUri, false);
                }
            }
        });
    }

    protected void hideMobileNetworkTip() {
        LogMgr.i(TAG7, "hideMobileNetworkTip");
        if (mobileNetworkTipView != null) {
            removeDefVideoView(mobileNetworkTipView);
            mobileNetworkTipView = null;
        }
    }

    protected FrameLayout getRoomAboveContainer() {
        return roomAboveContainer;
    }

    /**
     * Looked up lazily; it is null before the content view exists, and then the default-container
     * helpers below do nothing.
     */
    protected RelativeLayout getDefVideoContainer() {
        if (roomBaseView != null) {
            if (defVideoContainer == null) {
                defVideoContainer = (RelativeLayout) roomBaseView.findViewById(R.id.def_video_view);
            }
            return defVideoContainer;
        }
        return null;
    }

    protected FrameLayout getMidContainer() {
        return midContainer;
    }

    /**
     * The above and mid helpers skip null views but expect createContentView to have run.
     */
    protected void addAboveView(View view) {
        if (view != null) {
            getRoomAboveContainer().addView(view);
        }
    }

    protected void removeAboveView(View view) {
        if (view != null) {
            getRoomAboveContainer().removeView(view);
        }
    }

    protected void removeAllAboveViews() {
        getRoomAboveContainer().removeAllViews();
    }

    protected void addMidView(View view) {
        if (view != null) {
            getMidContainer().addView(view);
        }
    }

    protected void removeMidView(View view) {
        if (view != null) {
            getMidContainer().removeView(view);
        }
    }

    protected void addDefVideoViewAt(View view, int index) {
        if (view != null) {
            ViewGroup viewGroup = getDefVideoContainer();
            if (viewGroup != null) {
                viewGroup.addView(view, index);
            }
        }
    }

    protected void addDefVideoView(View view) {
        // An index of -1 appends the view as the last, topmost child.
        addDefVideoViewAt(view, -1);
    }

    protected void removeDefVideoView(View view) {
        if (view != null) {
            ViewGroup viewGroup = getDefVideoContainer();
            if (viewGroup != null) {
                viewGroup.removeView(view);
            }
        }
    }

    /**
     * True only off Wi-Fi, with AppConfig2.wifiTipsFlag equal to 1, and before the user has tapped
     * start on the tip.
     */
    protected boolean shouldShowMobileTip() {
        return !NetworkStateUtil.isWifi() && AppConfig2.wifiTipsFlag == 1 && !userAllowedMobile;
    }
}
