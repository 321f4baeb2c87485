/*
 * A PK video room. Before creation the launcher fills currentSinger and singerInfo, which onCreate
 * copies into currentRoom and the base class's playManager. initViews inflates the chat overlay
 * and remembers the gift area's starting top margin. When ready, it also shows the PK head and
 * runs a ten-frame timer that slides the gift area down by the head's height. The nested
 * ShareClickHandler routes the two share buttons, builds the room share and record popups on first
 * use, and checks login, video, live status and storage permission before recording. onDestroyView
 * stops the timer, hides the head and dismisses every popup.
 */
package cn.zenrevik.show.ui.pklive.fragment;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import cn.zenrevik.jx.base.log.LogMgr;
import cn.zenrevik.lib.R;
import cn.zenrevik.show.base.constants.PermissionConfig;
import cn.zenrevik.show.base.model.LiveRoom;
import cn.zenrevik.show.base.utils.CountDownTimer2;
import cn.zenrevik.show.base.utils.PermissionsUtil;
import cn.zenrevik.show.base.utils.ScreenUtility;
import cn.zenrevik.show.base.utils.ToastUtil2;
import cn.zenrevik.show.live.activities.MainActivity;
import cn.zenrevik.show.manager.Modules;
import cn.zenrevik.show.mod.liveplay.LivePlayResult;
import cn.zenrevik.show.mod.response.FlagHolder;
import cn.zenrevik.show.ui.chat.gift.ChatFrameQueue;
import cn.zenrevik.show.ui.livebase.callback.ScreenshotCallback;
import cn.zenrevik.show.ui.liveroom.LiveRoomBaseFragment;
import cn.zenrevik.show.ui.popwindow.LiveRecordSharePopup;
import cn.zenrevik.show.ui.popwindow.LiveSharePopup;
import cn.zenrevik.show.ui.room.control.PkLiveHeadController;
import cn.zenrevik.show.ui.room.widget.RoomSharePopup;
import cn.zenrevik.show.ui.utils.AlertDialogs;

/**
 * PK 直播间：视频房间之上显示双方 PK 头部。JumpUtils.jumpToPkLive 填好 currentSinger、
 * singerInfo 并 setReady(true) 后显示。
 */
public class PkLiveFragment extends LiveRoomBaseFragment {
    private static final String TAG = "PkLiveFragment";
    /** 礼物区随 PK 头部下移的帧数和帧间隔 */
    private static final int MARGIN_FRAMES = 10;
    private static final int FRAME_INTERVAL = 30;

    public LiveRoom currentSinger;
    public LivePlayResult singerInfo;

    private boolean ready;

    /** 当前房间 */
    LiveRoom currentRoom;
    /** 分享面板：直播分享和录屏分享 */
    cn.zenrevik.show.ui.livebase.LiveSharePopup sharePanel;
    RoomSharePopup sharePopup;
    LiveRecordSharePopup recordPopup;
    View dragView;
    CountDownTimer2 countDown;

    private View giftLayout;
    private int giftTopMargin;
    private PkLiveHeadController pkHeadController;

    public void setReady(boolean ready) {
        this.ready = ready;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate, so the room module and the base already hold the room and
        // play data while the base creates.
        currentRoom = currentSinger;
        playManager = singerInfo;
        if (currentSinger != null) {
            Modules.getRoomModule().setLiveRoom(currentSinger);
        }
        super.onCreate(savedInstanceState);
        LogMgr.i(TAG, "onCreate ready:" + ready);
    }

    @Override
    protected void initViews() {
        LayoutInflater inflater = getActivity().getLayoutInflater();
        dragView = addChatFrame(inflater);
        chatOptionView = dragView.findViewById(R.id.layout_control_and_sendmsg);
        giftLayout = dragView.findViewById(R.id.layout_first_gift);
        if (giftLayout != null && giftLayout.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            // Saved once as the baseline, so each frame sets an absolute margin instead of adding
            // to the previous one.
            giftTopMargin = ((ViewGroup.MarginLayoutParams) giftLayout.getLayoutParams()).topMargin;
        }

        initChatView(dragView, new ChatFrameQueue(), new ScreenshotCallback() {
            @Override
            public void onDone() {
                showSharePanel();
            }
        });

        pkHeadController = new PkLiveHeadController(getContext(), inflater, getRoomAboveContainer());
        // When not ready, the head is not shown and the gift area keeps its original margin.
        if (ready) {
            pkHeadController.show();
            // 礼物区随 PK 头部逐帧下移
            countDown = new CountDownTimer2(new GiftMarginTimer(this));
            // Ten ticks, FRAME_INTERVAL apart; each tick moves the gift area a further tenth of
            // the head height.
            countDown.start(FRAME_INTERVAL, MARGIN_FRAMES);
        }
    }

    void showSharePanel() {
        if (sharePanel == null) {
            // Fully qualified because the imported LiveSharePopup is a different class, which is
            // used for sharing after a recording.
            sharePanel = new cn.zenrevik.show.ui.livebase.LiveSharePopup(getActivity().getLayoutInflater(),
                    new ShareClickHandler(this));
            sharePanel.setOnDismissListener(new SharePanelDismissListener(this));
        }
        // Chat options are shown while the panel is open; SharePanelDismissListener hides them
        // again when it closes.
        setChatOptionVisibility(View.VISIBLE);
        // dragView must already exist, so this works only after initViews.
        sharePanel.showWithAnimation(dragView, android.view.Gravity.BOTTOM, 0, 0);
    }

    /** 录屏前要求登录 */
    boolean isRecordAllowed() {
        if (!Modules.getLiveModule().isLogin()) {
            // Returns false after the alert, which ends the record flow in ShareClickHandler.
            AlertDialogs.closeRoomAlert();
            return false;
        }
        return true;
    }

    /**
     * remaining 为剩余帧数：由 0 下移到 PK 头部的高度。
     */
    void updateGiftMargin(int remaining) {
        if (giftLayout == null || !(giftLayout.getLayoutParams() instanceof ViewGroup.MarginLayoutParams)) {
            return;
        }
        // Worked: with remaining 7, done is 3, so the margin grows by 3/10 of 60 dp over the saved
        // baseline. A remaining count of 0 or below gives the full 60 dp.
        int headHeight = ScreenUtility.dpToPx(60.0f);
        int done = MARGIN_FRAMES - Math.max(0, remaining);
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) giftLayout.getLayoutParams();
        // Integer arithmetic that multiplies before dividing, so each tenth is not rounded away to
        // zero.
        params.topMargin = giftTopMargin + headHeight * done / MARGIN_FRAMES;
        giftLayout.setLayoutParams(params);
    }

    @Override
    public void onDestroyView() {
        // Nulled after stopping, so GiftMarginTimer ignores any tick still pending.
        if (countDown != null) {
            countDown.stop();
            countDown = null;
        }
        if (pkHeadController != null) {
            // The head was added to getRoomAboveContainer, so it is hidden here separately from
            // the chat overlay.
            pkHeadController.hide();
        }
        if (sharePanel != null) {
            sharePanel.dismissPopup();
        }
        if (sharePopup != null && sharePopup.isShowing()) {
            sharePopup.dismiss();
        }
        if (recordPopup != null && recordPopup.isShowing()) {
            recordPopup.dismiss();
        }
        // Cleared so the PK head is skipped until setReady(true) is called again.
        ready = false;
        super.onDestroyView();
    }

    /**
     * Click handler for the live and recorded share buttons; both first close the fragment's
     * share panel.
     */
    static class ShareClickHandler implements View.OnClickListener {
        /**
         * The handler reads and writes the fragment's package fields directly through this
         * reference.
         */
        final PkLiveFragment fragment;

        ShareClickHandler(PkLiveFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.btn_share_live) {
                this.fragment.sharePanel.dismissPopup();
                // The share popup is created lazily and reused on later clicks.
                if (this.fragment.sharePopup == null) {
                    this.fragment.sharePopup = new RoomSharePopup(this.fragment.getContext(), "liveplay");
                }
                this.fragment.sharePopup.toggleAt(this.fragment.dragView, false);
            } else if (v.getId() == R.id.btn_share_live_reocord) {
                this.fragment.sharePanel.dismissPopup();
                // Checks run in order (login, video readiness, live status, storage permission),
                // and each failure ends the click.
                if (this.fragment.isRecordAllowed()) {
                    if (Modules.getSeatModule().isVideoReady()) {
                        // A live status of "1" is treated as not yet broadcasting, so recording stops
                        // here with a toast.
                        if ("1".equals(this.fragment.currentRoom.getLiveStatus())) {
                            ToastUtil2.showToast("主播还没有开播");
                            return;
                        } else if (!PermissionsUtil.checkPermissions(MainActivity.getInstance(), PermissionConfig.STORAGE, 9)) {
                            PermissionsUtil.requestPermissions(MainActivity.getInstance(), PermissionConfig.STORAGE, 9, "请在权限设置中，开启存储权限");
                            ToastUtil2.showToast("请在权限设置中，开启存储权限");
                            return;
                        } else {
                            // The record popup and its listener are built once; later clicks reuse the
                            // same instance and listener.
                            if (this.fragment.recordPopup == null) {
                                this.fragment.recordPopup = new LiveRecordSharePopup(this.fragment.getContext());
                                this.fragment.recordPopup.setListener(new LiveRecordSharePopup.RecordListener() {
                                    // Holds the share popup from the latest successful recording
                                    // so onRecordCancel can close it; each new success replaces
                                    // the reference.
                                    private LiveSharePopup livePopup;

                                    @Override
                                    public void onRecordSuccess() {
                                        // The share popup is only shown while the record popup still
                                        // exists and the fragment is attached to a context.
                                        if (ShareClickHandler.this.fragment.recordPopup != null && ShareClickHandler.this.fragment.getContext() != null) {
                                            // This is the imported popwindow LiveSharePopup, not
                                            // the panel type held in sharePanel.
                                            this.livePopup = new LiveSharePopup(ShareClickHandler.this.fragment.getContext());
                                            this.livePopup.showAtLocation(ShareClickHandler.this.fragment.dragView, Gravity.CENTER, 0, 0);
                                        }
                                    }

                                    @Override
                                    public void onRecordCancel() {
                                        // Closing dismisses both the record popup and any share popup
                                        // opened from it.
                                        if (ShareClickHandler.this.fragment.recordPopup != null && ShareClickHandler.this.fragment.recordPopup.isShowing()) {
                                            ShareClickHandler.this.fragment.recordPopup.dismiss();
                                        }
                                        if (this.livePopup != null && this.livePopup.isShowing()) {
                                            this.livePopup.dismiss();
                                        }
                                    }
                                });
                            }
                            // Shown on every click that passes the checks, whether the popup was
                            // just built or reused.
                            this.fragment.recordPopup.showAtLocation(this.fragment.dragView, Gravity.BOTTOM, 0, 0);
                            return;
                        }
                    }
                    // Reached only when the video is not ready; an early return covers every other
                    // path.
                    ToastUtil2.showToast("视频未准备好，请稍后进行录制");
                }
            }
        }
    }

    /**
     * When the popup closes, the chat option view is hidden (GONE) unless
     * FlagHolder's flag is set.
     */
    static class SharePanelDismissListener implements PopupWindow.OnDismissListener {
        final PkLiveFragment fragment;

        SharePanelDismissListener(PkLiveFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onDismiss() {
            if (!FlagHolder.getFlag()) {
                this.fragment.setChatOptionVisibility(View.GONE);
            }
        }
    }

    /**
     * On each countdown tick the gift margin is updated from the remaining time, skipped if countDown
     * has been cleared.
     */
    static class GiftMarginTimer implements CountDownTimer2.TimerCallback {
        final PkLiveFragment fragment;

        GiftMarginTimer(PkLiveFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onTick(CountDownTimer2 timer) {
            if (this.fragment.countDown != null) {
                // Takes the count from the fragment's countDown field, not from the timer
                // argument.
                this.fragment.updateGiftMargin(this.fragment.countDown.getRemainingCount());
            }
        }
    }
}
