/*
 * Fragment for the portrait video room. initData copies the chosen room and play result into the
 * fields the base class uses and registers the room with the room module. initViews then builds
 * the chat frame, locks the input bar for a short countdown and may start playback. The more menu
 * opens after a screenshot callback and leads to live sharing or screen-recording share. Those
 * popups are created on first use, kept in fields and closed in onDestroyView. The static listener
 * classes hold the fragment and read its fields at click time.
 */
package cn.zenrevik.show.ui.room.fragment;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;

import cn.zenrevik.jx.base.log.LogMgr;
import cn.zenrevik.lib.R;
import cn.zenrevik.show.base.constants.PermissionConfig;
import cn.zenrevik.show.base.model.LiveRoom;
import cn.zenrevik.show.base.utils.CountDownTimer2;
import cn.zenrevik.show.base.utils.PermissionsUtil;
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
import cn.zenrevik.show.ui.room.widget.RoomSharePopup;
import cn.zenrevik.show.ui.utils.AlertDialogs;

/**
 * 普通直播间（竖屏视频，直播方式 1、2）。JumpUtils.jumpToRoom 填好 currentRoom、playResult 后
 * 调 initData 再显示；LivePlayResult 刷新房间时改写 liveRoom。
 */
public class RoomFragment extends LiveRoomBaseFragment {
    private static final String TAG = "RoomFragment";
    /** 进房后等待几秒才能发言 */
    private static final int SPEAK_WAIT_SECONDS = 3;

    /**
     * Set by the caller before initData, which copies it into roomInfo and hands it to the room
     * module.
     */
    public LiveRoom currentRoom;
    /**
     * When set, initViews uses it in place of roomInfo, so it overrides currentRoom.
     */
    public LiveRoom liveRoom;
    public LivePlayResult playResult;
    public boolean autoPlay;

    /** 当前显示的房间 */
    LiveRoom roomInfo;
    /** 更多菜单：直播分享和录屏分享 */
    cn.zenrevik.show.ui.livebase.LiveSharePopup moreMenu;
    /**
     * Created on the first live-share click and reused afterwards; initData(true) clears it.
     */
    RoomSharePopup roomSharePopup;
    /**
     * Created on the first record-share click with its listener attached once; initData(true)
     * clears it.
     */
    LiveRecordSharePopup recordPopup;
    /**
     * Chat frame root returned by addChatFrame; every popup this fragment shows is anchored to it.
     */
    View anchorView;
    /** 分享时是否走集团分享 */
    boolean toggleFlag;
    /**
     * Drives the countdown before speaking is allowed; onDestroyView stops it and sets it to null,
     * so a late tick does nothing.
     */
    CountDownTimer2 countDownTimer;

    private String source;
    private EditText inputBar;
    private CharSequence inputHint;

    public void setSource(String source) {
        this.source = source;
        setSourceTag(source);
    }

    /**
     * 进房前准备数据；reset 为 true 时清掉上一个房间留下的弹窗。
     */
    public void initData(boolean reset) {
        roomInfo = currentRoom;
        // The play result goes into the base class's playManager field.
        playManager = playResult;
        // Dropping the references makes the next room build new popups; the old ones are not
        // dismissed here.
        if (reset) {
            moreMenu = null;
            roomSharePopup = null;
            recordPopup = null;
        }
        if (currentRoom != null) {
            // A null currentRoom leaves the module's room as it was.
            Modules.getRoomModule().setLiveRoom(currentRoom);
        }
        LogMgr.i(TAG, "initData source:" + source + " autoPlay:" + autoPlay);
    }

    @Override
    protected void initViews() {
        if (liveRoom != null) {
            roomInfo = liveRoom;
        }
        // Sharing mode is fixed from isFamily when the views are built and is passed to the share
        // popup on every click.
        toggleFlag = isFamily;
        LayoutInflater inflater = getActivity().getLayoutInflater();
        anchorView = addChatFrame(inflater);
        initHeaderLayout(anchorView);
        chatOptionView = anchorView.findViewById(R.id.layout_control_and_sendmsg);
        inputBar = (EditText) anchorView.findViewById(R.id.edit_text);
        if (inputBar != null) {
            // The original hint is saved so that updateInputBar can restore it when the countdown
            // ends.
            inputHint = inputBar.getHint();
        }

        // The more menu is opened by this screenshot callback's onDone.
        initChatView(anchorView, new ChatFrameQueue(), new ScreenshotCallback() {
            @Override
            public void onDone() {
                showMoreMenu();
            }
        });

        // 进房后先倒数几秒再开放输入框
        countDownTimer = new CountDownTimer2(new InputBarTimer(this));
        countDownTimer.start(1000, SPEAK_WAIT_SECONDS);
        // Called once right away with the full count, so the bar is locked and shows 3 before the
        // first tick.
        updateInputBar(SPEAK_WAIT_SECONDS);

        if (autoPlay && currentRoomInfo != null && !"1".equals(currentRoomInfo.getStreamId())) {
            startPlayback();
        }
    }

    void showMoreMenu() {
        // Built once and reused; initData(true) sets it to null so the next room builds its own.
        if (moreMenu == null) {
            moreMenu = new cn.zenrevik.show.ui.livebase.LiveSharePopup(getActivity().getLayoutInflater(), new MoreMenuClickListener(this));
            moreMenu.setOnDismissListener(new MoreMenuDismissListener(this));
        }
        // Chat options are shown together with the menu, and MoreMenuDismissListener decides
        // whether to hide them again.
        setChatOptionVisibility(View.VISIBLE);
        moreMenu.showWithAnimation(anchorView, Gravity.BOTTOM, 0, 0);
    }

    boolean checkLogin() {
        if (!Modules.getLiveModule().isLogin()) {
            // When not logged in, the close-room alert is shown and false tells the caller to
            // stop.
            AlertDialogs.closeRoomAlert();
            return false;
        }
        return true;
    }

    /**
     * 剩余秒数大于 0 时输入框不可用并显示倒数，到 0 恢复。
     */
    void updateInputBar(int remainSeconds) {
        if (inputBar == null) {
            return;
        }
        // For example, 2 disables the bar with the hint "2秒后可以发言"; 0 or less enables it again,
        // restores the saved hint and stops the timer.
        if (remainSeconds > 0) {
            inputBar.setEnabled(false);
            inputBar.setHint(remainSeconds + "秒后可以发言");
        } else {
            inputBar.setEnabled(true);
            inputBar.setHint(inputHint);
            if (countDownTimer != null) {
                countDownTimer.stop();
            }
        }
    }

    @Override
    public void onDestroyView() {
        // The timer is stopped and set to null first, so InputBarTimer, which checks the field,
        // cannot touch the bar once the view is gone.
        if (countDownTimer != null) {
            countDownTimer.stop();
            countDownTimer = null;
        }
        // Each popup is closed if it exists; the references stay, so a later view reuses them
        // unless initData(true) clears them.
        if (moreMenu != null) {
            moreMenu.dismissPopup();
        }
        if (roomSharePopup != null && roomSharePopup.isShowing()) {
            roomSharePopup.dismiss();
        }
        if (recordPopup != null && recordPopup.isShowing()) {
            recordPopup.dismiss();
        }
        super.onDestroyView();
    }

    /**
     * Click handler for the room's more menu: live share and recorded-clip share.
     */
    static class MoreMenuClickListener implements View.OnClickListener {
        final RoomFragment fragment;

        MoreMenuClickListener(RoomFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.btn_share_live) {
                this.fragment.moreMenu.dismissPopup();
                // The share popup is created lazily and reused on later clicks.
                if (this.fragment.roomSharePopup == null) {
                    this.fragment.roomSharePopup = new RoomSharePopup(this.fragment.getContext(), "live");
                }

                // toggleFlag, taken from isFamily in initViews, goes to the share popup on every
                // toggle.
                this.fragment.roomSharePopup.toggleAt(this.fragment.anchorView, this.fragment.toggleFlag);
            } else if (v.getId() == R.id.btn_share_live_reocord) {
                this.fragment.moreMenu.dismissPopup();
                // Each precondition exits early in order: login, video readiness, live status, then
                // storage permission.
                if (!this.fragment.checkLogin()) {
                    return;
                }

                if (!Modules.getSeatModule().isVideoReady()) {
                    ToastUtil2.showToast("视频未准备好，请稍后进行录制");
                    return;
                }

                // Live status "1" is treated here as not yet broadcasting.
                if ("1".equals(this.fragment.roomInfo.getLiveStatus())) {
                    ToastUtil2.showToast("主播还没有开播");
                    return;
                }


                // Request code 9 is passed to both the check and the request calls.
                if (!PermissionsUtil.checkPermissions(MainActivity.getInstance(), PermissionConfig.STORAGE, 9)) {
                    PermissionsUtil.requestPermissions(MainActivity.getInstance(), PermissionConfig.STORAGE, 9, "请在权限设置中，开启存储权限");
                    ToastUtil2.showToast("请在权限设置中，开启存储权限");
                    return;
                }
                if (this.fragment.recordPopup == null) {
                    // Created once; the listener closes over this popup instance and its share popup.
                    this.fragment.recordPopup = new LiveRecordSharePopup(this.fragment.getContext());
                    this.fragment.recordPopup.setListener(new LiveRecordSharePopup.RecordListener() {
                        // Holds the most recent share popup so that onRecordCancel can close it.
                        private LiveSharePopup sharePopup;

                        @Override
                        public void onRecordSuccess() {
                            // No share popup is shown if the record popup field is null when recording
                            // finishes.
                            if (null == MoreMenuClickListener.this.fragment.recordPopup) {
                                return;
                            }
                            // Each success builds a new share popup and overwrites the field, so
                            // cancel closes only the latest one.
                            sharePopup = new LiveSharePopup(MoreMenuClickListener.this.fragment.getContext());
                            sharePopup.showAtLocation(MoreMenuClickListener.this.fragment.anchorView, Gravity.CENTER, 0, 0);
                        }

                        @Override
                        public void onRecordCancel() {
                            // Cancelling dismisses both the recorder and any share popup it opened.
                            if (MoreMenuClickListener.this.fragment.recordPopup != null && MoreMenuClickListener.this.fragment.recordPopup.isShowing()) {
                                MoreMenuClickListener.this.fragment.recordPopup.dismiss();
                            }
                            if (sharePopup != null && sharePopup.isShowing()) {
                                sharePopup.dismiss();
                            }
                        }
                    });
                }

                // Shown at the bottom on every click, whether it was just created or reused.
                this.fragment.recordPopup.showAtLocation(this.fragment.anchorView, Gravity.BOTTOM, 0, 0);
            }
        }
    }

    /**
     * Attached once to the more menu in showMoreMenu; it undoes the
     * setChatOptionVisibility(VISIBLE) call made when the menu opens.
     */
    static class MoreMenuDismissListener implements PopupWindow.OnDismissListener {
        final RoomFragment fragment;

        MoreMenuDismissListener(RoomFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onDismiss() {
            // The chat options are hidden on dismiss unless the shared flag is set.
            if (!FlagHolder.getFlag()) {
                this.fragment.setChatOptionVisibility(View.GONE);
            }

        }
    }

    /**
     * Callback for the countdown started in initViews. It reads the count through the fragment's
     * field rather than the callback argument.
     */
    static class InputBarTimer implements CountDownTimer2.TimerCallback {
        final RoomFragment fragment;

        InputBarTimer(RoomFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onTimer(CountDownTimer2 timer) {
            // Each tick pushes the timer's current value into the input bar; nothing happens once the
            // timer field is null.
            if (this.fragment.countDownTimer != null) {
                // When the remaining count reaches 0, updateInputBar enables the bar again and
                // stops this timer.
                this.fragment.updateInputBar(this.fragment.countDownTimer.getRemainingCount());
            }
        }
    }
}
