/*
 * Shows a landscape live room. The base fragment plays the video, and this fragment adds a
 * landscape overlay whose header, chat and footer are run by LandscapeRoomControl. It forces
 * landscape on creation and asks for portrait again when the room is finished or its view is
 * destroyed. Lifecycle, configuration and key events are forwarded to the control while it exists;
 * after onDestroyView it is null and every forward is skipped.
 */
package cn.zenrevik.show.ui.roomlandscape.fragment;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import cn.zenrevik.jx.base.log.LogMgr;
import cn.zenrevik.lib.R;
import cn.zenrevik.show.base.model.LiveRoom;
import cn.zenrevik.show.mod.liveplay.LivePlayResult;
import cn.zenrevik.show.ui.liveroom.LiveRoomBaseFragment;
import cn.zenrevik.show.ui.roomlandscape.control.LandscapeRoomControl;

/**
 * 艺人直播间（横屏全屏视频）：视频由基类播放，横屏的头部、聊天和底栏交给 LandscapeRoomControl。
 * JumpUtils.jumpToArtistRoom 填好 liveRoom、playResult 后显示。
 */
public class ArtistRoomFragment extends LiveRoomBaseFragment {
    private static final String TAG = "ArtistRoomFragment";

    public LiveRoom liveRoom;
    public LivePlayResult playResult;

    private View landscapeView;
    private LandscapeRoomControl roomControl;
    private boolean viewsReady;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Assigned before super.onCreate so the value is already set for anything the base class
        // does during its own creation.
        playManager = playResult;
        super.onCreate(savedInstanceState);
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    }

    @Override
    protected void initViews() {
        // Inflated with no parent and then handed to addAboveView, which places it in the room's
        // layout.
        landscapeView = getActivity().getLayoutInflater().inflate(R.layout.kwjx_artist_room_fragment, null, false);
        addAboveView(landscapeView);
        roomControl = new LandscapeRoomControl(getActivity(), this, landscapeView, this);
        // Room config and audience count are optional; each is skipped while its source is still
        // null.
        if (currentRoomInfo != null) {
            roomControl.setRoomInfo(currentRoomInfo.getConfig());
        }
        if (liveRoom != null) {
            roomControl.setAudienceCount(liveRoom.getOnlineCnt());
        }
        // Set last, so isFragmentReady turns true only after the control is fully set up.
        viewsReady = true;
        LogMgr.i(TAG, "initViews roomType:" + roomType);
    }

    /** 房间视图都已建好，可以接收礼物等消息 */
    public boolean isFragmentReady() {
        // Both checks are needed: the flag is cleared in onDestroyView, and isAdded covers the
        // fragment being detached.
        return viewsReady && isAdded();
    }

    /** 返回或关闭：先回到竖屏再关闭房间 */
    public void finishRoom() {
        if (getActivity() != null) {
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        closeByHand();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (roomControl != null) {
            roomControl.onConfigurationChanged(newConfig);
        }
    }

    @Override
    public void onPageStart() {
        super.onPageStart();
        if (roomControl != null) {
            roomControl.resumeInput();
        }
    }

    @Override
    public void onPageStop() {
        super.onPageStop();
        if (roomControl != null) {
            roomControl.hideHeaderFooter();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The control sees the key first; only keys it does not consume reach the base class.
        if (roomControl != null && roomControl.onKeyEvent(keyCode, event)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onDestroyView() {
        // Cleared first, so messages arriving during teardown see the fragment as not ready.
        viewsReady = false;
        if (roomControl != null) {
            roomControl.pauseInput();
            roomControl = null;
        }
        if (getActivity() != null) {
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        super.onDestroyView();
    }
}
