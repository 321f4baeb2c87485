/*
 * A video room screen whose setup depends on fields filled before creation. onCreate copies
 * playResult into the base class's playManager, hands liveRoom to the room module, and then lets
 * the base create. initViews inflates the chat overlay, wires chat screenshots to a share panel
 * built on first use, prepares a hidden failure page and starts a one-tick state timer.
 * onDestroyView stops that timer and dismisses every popup before the base tears down.
 */
package cn.zenrevik.show.ui.liveroom;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import cn.zenrevik.jx.base.log.LogMgr;
import cn.zenrevik.lib.R;
import cn.zenrevik.show.base.model.LiveRoom;
import cn.zenrevik.show.base.utils.CountDownTimer2;
import cn.zenrevik.show.manager.Modules;
import cn.zenrevik.show.mod.liveplay.LivePlayResult;
import cn.zenrevik.show.mod.response.FlagHolder;
import cn.zenrevik.show.ui.chat.gift.ChatFrameQueue;
import cn.zenrevik.show.ui.fragment.FragmentControl;
import cn.zenrevik.show.ui.livebase.LiveFailedPage;
import cn.zenrevik.show.ui.livebase.LiveSharePopup;
import cn.zenrevik.show.ui.livebase.callback.LiveBaseCallback;
import cn.zenrevik.show.ui.livebase.callback.ScreenshotCallback;
import cn.zenrevik.show.ui.popwindow.LiveRecordSharePopup;
import cn.zenrevik.show.ui.room.widget.RoomSharePopup;
import cn.zenrevik.show.ui.utils.AlertDialogs;

/**
 * 直播间（视频）：在基类的视频层之上叠加聊天、头部、右侧导航和分享面板。
 * JumpUtils.jumpToLiveRoom 填好 liveRoom、playResult 后显示它。
 */
public class LiveRoomFragment extends LiveRoomBaseFragment {
    private static final String TAG = "LiveRoomFragment";

    public LiveRoom liveRoom;
    public LivePlayResult playResult;

    private boolean started;

    /** 房间叠加层（聊天、头部、底栏） */
    View rootView;
    /** 分享面板：直播分享和录屏分享 */
    LiveSharePopup actionPanel;
    RoomSharePopup roomSharePopup;
    LiveRecordSharePopup recordSharePopup;
    /** 失败页，定时器到点后放到最上层 */
    LiveFailedPage stateHolder;

    private View bottomView;
    private ChatFrameQueue giftQueue;
    private CountDownTimer2 stateTimer;

    public void setStarted(boolean started) {
        this.started = started;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // 基类 onCreate 读 playManager 判断是否直接开播
        playManager = playResult;
        if (liveRoom != null) {
            // Done before super.onCreate, so the room module already holds this room while the
            // base creates.
            Modules.getRoomModule().setLiveRoom(liveRoom);
        }
        super.onCreate(savedInstanceState);
        LogMgr.i(TAG, "onCreate started:" + started);
    }

    @Override
    protected void initViews() {
        LayoutInflater inflater = getActivity().getLayoutInflater();
        // rootView later anchors the share panel, so initViews must run before showShareMenu.
        rootView = addChatFrame(inflater);
        initHeaderLayout(rootView);
        bottomView = rootView.findViewById(R.id.room_footer);

        giftQueue = new ChatFrameQueue();
        // A finished screenshot opens the share panel.
        initChatView(rootView, giftQueue, new ScreenshotCallback() {
            @Override
            public void onDone() {
                showShareMenu();
            }
        });

        // 失败页先建好，定时器到点后放到上层
        View failedPage = inflater.inflate(R.layout.page_live_failed, null, false);
        stateHolder = new LiveFailedPage(failedPage);
        stateHolder.setPageVisibility(View.GONE);
        stateHolder.setCallback(new LiveBaseCallback() {
            @Override
            public void onFirst() {
                // The first button hides the failure page and restarts playback; the second closes
                // the room by hand.
                stateHolder.setPageVisibility(View.GONE);
                startPlayback();
            }

            @Override
            public void onSecond() {
                closeByHand();
            }
        });
        stateTimer = new CountDownTimer2(new LiveRoomTimerListener(this));
        // Uses the same argument order as the PK gift timer, interval then count, so this asks for
        // a single tick at 500.
        stateTimer.start(500, 1);

        // A stream id of "1" skips the loading view and shows the no-live view directly.
        if (currentRoomInfo != null && "1".equals(currentRoomInfo.getStreamId())) {
            hideLoadingView();
            showNoLiveView();
        }
    }

    /** 打开分享面板 */
    void showShareMenu() {
        // Built once and reused; its dismiss listener is attached only when it is created.
        if (actionPanel == null) {
            actionPanel = new LiveSharePopup(getActivity().getLayoutInflater(), new ShareClickListener(this));
            actionPanel.setOnDismissListener(new PopupDismissListener(this));
        }
        // Goes through setBottomVisibility, which also clears the FlagHolder flag before the panel
        // opens.
        setBottomVisibility(View.VISIBLE);
        actionPanel.showWithAnimation(rootView, android.view.Gravity.BOTTOM, 0, 0);
    }

    /** 录屏前的检查：未登录时弹登录框 */
    boolean isLiveReady() {
        if (!Modules.getLiveModule().isLogin()) {
            // Returns false after the alert so the caller does not go on to record.
            AlertDialogs.closeRoomAlert();
            return false;
        }
        return true;
    }

    void setBottomVisibility(int visibility) {
        if (bottomView != null) {
            bottomView.setVisibility(visibility);
        }
        // The flag is cleared even when bottomView is null.
        FlagHolder.setFlag(false);
    }

    /** The chat view hides the room footer while its input is open. */
    @Override
    public void showBottomBar(boolean show) {
        // Leaves the FlagHolder flag alone, unlike setBottomVisibility.
        if (bottomView != null) {
            bottomView.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void onDestroyView() {
        if (stateTimer != null) {
            // Stopped first and nulled, so no tick reaches a fragment whose views are gone.
            stateTimer.stop();
            stateTimer = null;
        }
        if (actionPanel != null) {
            // The panel is always dismissed; the two share popups are dismissed only when showing.
            actionPanel.dismissPopup();
        }
        if (roomSharePopup != null && roomSharePopup.isShowing()) {
            roomSharePopup.dismiss();
        }
        if (recordSharePopup != null && recordSharePopup.isShowing()) {
            recordSharePopup.dismiss();
        }
        // Reset so the fragment counts as not started until setStarted is called again.
        started = false;
        super.onDestroyView();
    }

}
