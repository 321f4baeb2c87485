/*
 * Base fragment for live-room screens that turns incoming room JSON messages into updates on the
 * chat view, header, PK (fight) header, red-packet views and gift players. In onAttach,
 * roomListener is registered with HostMessageDispatcher under the chat-manager observer type. From
 * then on, each message is routed by its "cmd" field, either to view fields that subclasses fill
 * in initView or to protected hooks that subclasses override. Lifecycle order matters:
 * onInitContent creates the two gift view holders from container before calling initView, and
 * onDestroy later uses those holders without null checks. onPageStop and resumeChatAndGiftViews
 * pause and resume the same chat and gift views.
 */
package cn.zenrevik.show.ui.livebase;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import cn.zenrevik.jx.base.log.LogMgr;
import cn.zenrevik.jx.base.utils.StringUtils;
import cn.zenrevik.jx.chat.entity.ChatInitInfo;
import cn.zenrevik.lib.R;
import cn.zenrevik.show.KuwoLiveSdk;
import cn.zenrevik.show.base.model.GiftInfo;
import cn.zenrevik.show.base.model.LiveUserInfo;
import cn.zenrevik.show.base.model.RoomState;
import cn.zenrevik.show.base.battle.BattleInfo;
import cn.zenrevik.show.base.battle.RetryInfo;
import cn.zenrevik.show.base.model.SongRequest;
import cn.zenrevik.show.base.model.UserInfo2;
import cn.zenrevik.show.base.utils.CountDownTimer2;
import cn.zenrevik.show.base.utils.ToastUtil2;
import cn.zenrevik.show.callback.JsonCallback;
import cn.zenrevik.show.callback.RefreshCallback;
import cn.zenrevik.show.manager.Modules;
import cn.zenrevik.show.observer.HostMessageDispatcher;
import cn.zenrevik.show.observer.ObserverManager;
import cn.zenrevik.show.observer.ObserverType;
import cn.zenrevik.show.live.activities.MainActivity;
import cn.zenrevik.show.mod.chat.ChatEventDispatcher;
import cn.zenrevik.show.mod.chat.ChatProtocol;
import cn.zenrevik.show.mod.response.CarResourceManager;
import cn.zenrevik.show.mod.response.FlagHolder;
import cn.zenrevik.show.mod.response.RoomEnums;
import cn.zenrevik.show.mod.response.RoomManager;
import cn.zenrevik.show.mod.response.RoomNotifier;
import cn.zenrevik.show.ui.chat.ChatViewBase;
import cn.zenrevik.show.ui.chat.listener.ViewMode;
import cn.zenrevik.show.ui.chat.c.ChatMessage;
import cn.zenrevik.show.ui.chat.c.GiftCommand;
import cn.zenrevik.show.ui.chat.c.PlaybackCommand;
import cn.zenrevik.show.ui.chat.gift.ChatFrameQueue;
import cn.zenrevik.show.ui.chat.gift.GiftGifPlayer;
import cn.zenrevik.show.ui.chat.gift.glgift.GiftViewHolder;
import cn.zenrevik.show.ui.chat.gift.glgift.KeyWordViewHolder;
import cn.zenrevik.show.ui.chat.light.HeartBitmaps;
import cn.zenrevik.show.ui.fragment.BaseFragment;
import cn.zenrevik.show.ui.fragment.FragmentControl;
import cn.zenrevik.show.ui.liveplay.LivePlayFragment;
import cn.zenrevik.show.ui.livebase.callback.LiveBaseCallback;
import cn.zenrevik.show.ui.pklive.popup.ResultPopup;
import cn.zenrevik.show.ui.pklive.widget.PkLiveHeadLayout;
import cn.zenrevik.show.ui.room.control.RoomH5GiftController;
import cn.zenrevik.show.ui.room.control.RoomBannerController;
import cn.zenrevik.show.ui.room.control.RoomSwitchController;
import cn.zenrevik.show.ui.room.control.TreasureBoxController;
import cn.zenrevik.show.ui.room.widget.RoomHeaderLayout;
import cn.zenrevik.show.ui.show.web.WebMallFragment;
import cn.zenrevik.show.ui.user.util.LiveRoomPrefs;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Shared state for subclasses. Most view fields may stay null, so every use in this class checks
 * for null first, except the two gift holders that onInitContent creates.
 */
public abstract class LiveBaseFragment extends BaseFragment<Object> {

    /**
     * Used as the log tag and also passed to GiftInfo.isNormalGift.
     */
    private final String TAG = "LiveBaseFragment";

    /**
     * Called by roomListener for every "notifyliveplan" message, with the whole message object.
     */
    protected abstract void onLivePlanNotify(JSONObject obj);

    /**
     * Holds the name of the latest fight start, retire or step command that was received, as it
     * arrived. It is empty until the first such command.
     */
    protected String lastCmd = "";


    /**
     * Parent for the gift holders, the wish progress view and the big-gift player. onInitContent
     * reads it before initView runs, so a subclass must assign it before content initialisation.
     */
    protected ViewGroup container;
    /**
     * Kept awake from onInitContent until onDestroy, and hidden in onDestroyView.
     */
    protected SurfaceView surfaceView;
    /**
     * 飞屏礼物
     */
    protected ChatFrameQueue


            flyGiftView = new ChatFrameQueue();

    /**
     * 红包控制器
     */
    protected TreasureBoxController redPacketController;


    /**
     * Released in onDestroyView.
     */
    protected RoomBannerController miscController;

    /**
     * 聊天屏
     */
    protected ChatViewBase chatView;

    /**
     * Its loading indicator is hidden whenever updateBottomState is called with View.GONE.
     */
    protected RoomSwitchController roomControl;


    /**
     * Last "cnt" string from a "notifyusercnt" message. It is stored even when empty, but the
     * header is updated only with a non-empty value.
     */
    protected String audienceCount;
    /**
     * 豪华礼物显示
     */
    protected GiftViewHolder glGiftView;
    /**
     * Created lazily by handleGiftNotify on the first non-normal car-resource gift. It stays null
     * otherwise, which is why onDestroy checks it.
     */
    private GiftGifPlayer giftView;
    /**
     * 顶部人像数
     */
    protected RoomHeaderLayout headerLayout;

    /**
     * Created lazily by showRedPacket, and only if container is already set.
     */
    protected WishProgressView redPacketView;

    /**
     * Released in onDestroyView only when it reports itself available.
     */
    protected RoomH5GiftController h5GiftController;

    /**
     * 底部加载的
     */
    protected LiveLoadingPage bottomPanel;
    /**
     * 底部错误的
     */
    protected LiveFailedPage statusView;

    protected boolean isLoading = false;

    /**
     * Cancelled in onDestroyView.
     */
    protected CountDownTimer2 bannerManager;

    /**
     * pk header
     */
    protected PkLiveHeadLayout pkHeadLayout;
    /**
     * Room state used for PK and gift-light counting. When it is null, fight step and KO messages
     * are ignored and light gifts fall through to handleGiftNotify.
     */
    protected RoomState fightManager;
    /**
     * Created on the first KO message and reused for later ones.
     */
    protected ResultPopup pkResultView;

    /**
     * Set only by fight step messages that arrive while no PK header exists. It records whether
     * the top fragment was a WebMallFragment at that moment.
     */
    protected boolean isMallShowing = false;

    /**
     * Passed to createRankingView and reset to "0" right after each use, so each value is consumed
     * at most once.
     */
    protected String pendingCoinBat = "0";

    /**
     * Sets the shared flag and picks a heart bitmap index before registering the listener.
     * roomListener is an instance field initialised at construction, so it already exists here.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        FlagHolder.setFlag(true);
        HeartBitmaps.chooseRandomIndex();

        HostMessageDispatcher.attachMessage(ObserverType.OBSERVER_CHAT_MGR, roomListener, this);
    }

    /**
     * Clears the flag that onAttach set.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        FlagHolder.setFlag(false);
        LogMgr.d(TAG, "onDetach");
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * Stops timers and releases the chat view and panels before the base view is torn down.
     * chatView is set to null, so the listener's null checks skip chat work for messages that
     * arrive after this point.
     */
    @Override
    public void onDestroyView() {
        if (bannerManager != null) {
            bannerManager.cancel();
        }
        if (redPacketController != null) {
            redPacketController.stopCountdown();
        }
        if (surfaceView != null) {
            surfaceView.setVisibility(View.GONE);
        }
        if (chatView != null) {
            chatView.onDetach();
            chatView.releaseResources();
            chatView = null;
        }
        if (bottomPanel != null) {
            bottomPanel.releaseAnimators();
        }
        if (statusView != null) {
            statusView.clearCallback();
        }
        if (h5GiftController != null && h5GiftController.isAvailable()) {
            h5GiftController.release();
        }
        if (redPacketView != null) {
            redPacketView.clearClickListener();
        }
        if (miscController != null) {
            miscController.release();
        }
        super.onDestroyView();
        LogMgr.d(TAG, "onDestroyView");
    }


    /**
     * onDestroyView has already nulled chatView by this point. Here the gift queues are cleared,
     * and an asynchronous OBSERVER_LIVE_DESTROY notification is posted whose callback advances the
     * big-gift player if one was created.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        LogMgr.d(TAG, "onDestroy");
        // glGiftView and giftEffectView are dereferenced without checks, so onInitContent must
        // have run before onDestroy. Destroy clears the gift queues of both.
        glGiftView.clearGifts();
        giftEffectView.clearGifts();
        ObserverManager.asyncNotify(ObserverType.OBSERVER_LIVE_DESTROY, new ObserverManager.ObserverCallback<RefreshCallback>() {
            @Override
            public void call() {
                // 大礼物播放器只在收到礼物时才创建
                if (giftView != null) {
                    giftView.tryPlayNext();
                }
            }
        });

        // Releases the keep-screen-on flag that onInitContent set.
        if (surfaceView != null) {
            surfaceView.setKeepScreenOn(false);
        }
    }

    /**
     * Pauses the chat view and both gift renderers. resumeChatAndGiftViews undoes each of these
     * calls when the page starts again.
     */
    @Override
    public void onPageStop() {
        super.onPageStop();

        if (chatView != null) {
            chatView.onHide();
        }

        if (glGiftView != null) {
            glGiftView.pause();
        }
        if (giftEffectView != null) {
            giftEffectView.pause();
        }
    }


    /**
     * setNavigationBarColor exists only from API 21 (Lollipop), so the colour is applied only on
     * those versions. After that, chat and gifts resume, any open share panel is dismissed, and a
     * pending seat-linking flag is cleared.
     */
    @Override
    public void onPageStart() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            MainActivity.getInstance().getWindow().setNavigationBarColor(Color.BLACK);
        }
        super.onPageStart();

        resumeChatAndGiftViews();

        if (Modules.getShareModule().isShowing()) {
            Modules.getShareModule().dismiss();
        }

        // The linking flag is reset only when the user is on a seat and currently marked as
        // linking.
        if (Modules.getSeatModule().isOnSeat()) {
            if (Modules.getSeatModule().isLinking()) {
                Modules.getSeatModule().setLinking(false);
            }
        }
    }

    /**
     * Protected so that subclasses can resume the views outside onPageStart. Each view is skipped
     * if it has not been created.
     */
    protected void resumeChatAndGiftViews() {
        if (chatView != null) {
            chatView.onShow();
        }

        if (glGiftView != null) {
            // Resumes the renderer that onPageStop paused.
            glGiftView.resume();
        }

        if (giftEffectView != null) {
            giftEffectView.resume();
        }
    }


    /**
     * 初始化页面渲染所需要的view
     */
    @Override
    protected void onInitContent(Bundle savedInstanceState) {
        // Order: keep the screen on, create both gift holders on container, then let the subclass
        // build its views. As a result, views created in initView can already rely on glGiftView
        // and giftEffectView.
        if (surfaceView != null) {
            surfaceView.setKeepScreenOn(true);
        }
        glGiftView = new GiftViewHolder(container);
        giftEffectView = new KeyWordViewHolder(container, true);

        initView(savedInstanceState);
    }

    /**
     * Subclasses return the fragment's root view here.
     */
    protected abstract View createRootView(Bundle savedInstanceState);

    /**
     * 初始化相应的view
     */
    protected abstract void initView(Bundle savedInstanceState);


    /**
     * Returns no content view of its own.
     */
    @Override
    protected View createContentView(LayoutInflater inflater, Object o, List<Object> list) {
        return null;
    }

    /**
     * status is a View visibility constant applied to the loading panel. For example, View.GONE
     * hides the panel and also calls roomControl.hideLoading(), while View.VISIBLE only shows the
     * panel.
     */
    protected void updateBottomState(int status) {
        if (bottomPanel != null) {
            bottomPanel.setPageVisibility(status);
        }
        if (status == View.GONE && roomControl != null) {
            roomControl.hideLoading();
        }
    }

    public abstract void onLiveFinished();

    /**
     * Raises this fragment by its tag, then swaps the loading panel for the error page with the
     * given tip and button text. If statusView is null, only the fragment is raised.
     */
    protected void showRoomError(String msg, String btnTxt) {
        FragmentControl.getInstance().showFragmentUp(getTag());
        if (statusView != null) {
            updateBottomState(View.GONE);
            statusView.setTipText(msg);
            statusView.setBackText(btnTxt);
            statusView.setPageVisibility(View.VISIBLE);
        }
    }

    /**
     * Sets the listener on the error page; onDestroyView clears it again.
     */
    protected void setStatusData(LiveBaseCallback listener) {
        if (statusView != null) {
            statusView.setCallback(listener);
        }
    }

    /**
     * 隐藏状态页
     */
    protected void hideStatusView() {
        if (statusView != null) {
            statusView.setPageVisibility(View.GONE);
        }
    }

    /**
     * status is a View visibility constant for the error page's stop image.
     */
    protected void updateStatus(int status) {
        if (statusView != null) {
            statusView.setStopImageVisibility(status);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Cached activity context. It stays null until onCreate runs.
        context = this.getActivity();

    }


    protected Context context = null;


    /**
     * Receives the room JSON pushed through the observer that onAttach registered. Each callback
     * reads the fragment's current fields at call time, so views created or cleared later are
     * seen.
     */
    JsonCallback roomListener = new JsonCallback() {

        // Ignores everything while isFragmentActive() is false or when "cmd" is missing. Otherwise
        // it branches on the command name, mostly compared without regard to case.
        @Override
        public void onJsonReceived(JSONObject data) {
            if(!isFragmentActive()){
                return;
            }
            String cmd = data.optString("cmd", "");
            if (TextUtils.isEmpty(cmd)) {
                return;
            }
            // Audience count: the raw "cnt" string goes to the header unchanged.
            if (cmd.equalsIgnoreCase("notifyusercnt")) {
                audienceCount = data.optString("cnt", "");
                if (StringUtils.isNotEmpty(audienceCount) && headerLayout != null) {
                    headerLayout.setAudienceCount(data.optString("cnt", ""));
                }
            } else if (cmd.equalsIgnoreCase("notifyenter") || cmd.equalsIgnoreCase("notifyaffiche")
                    || cmd.equalsIgnoreCase("notifygift") || cmd.equalsIgnoreCase("notifyselectedsong")
                    || cmd.equalsIgnoreCase("notifykick") || cmd.equalsIgnoreCase("notifymaudience")
                    || cmd.equalsIgnoreCase("notifyflyword") || cmd.equalsIgnoreCase("notifyguardian")
                    || cmd.equalsIgnoreCase("notifyluckygift") || cmd.equalsIgnoreCase("notifyfanstop")
                    || cmd.equalsIgnoreCase("notifyfansrankfall")
                    || cmd.equalsIgnoreCase("notifyredpacketstart")
                    || cmd.equalsIgnoreCase("notifyredpacketrob")
                    || cmd.equalsIgnoreCase("notifyrole")
                    || cmd.equalsIgnoreCase("notifysingerlive")
                    || cmd.equalsIgnoreCase("notifyusermision")
                    || cmd.equalsIgnoreCase("notifyh5missioncomplete")
                    || cmd.equalsIgnoreCase("notifyappshare")) {

                if (!cmd.equalsIgnoreCase("msendgift")) {
                    // Gift messages from blacklisted senders or with gid "3" are dropped, and a
                    // successful gid "1000" returns after posting its own notice. Light gifts (60,
                    // 91) and all other gifts are also added to the chat through the addMessage
                    // call after this chain.
                    if (cmd.equalsIgnoreCase("notifygift")) {
                        // If the blacklist lookup fails, the error is only printed and the gift is
                        // still processed.
                        try {
                            String fid = data.optString("fid", "");
                            if (StringUtils.isNotEmpty(fid)) {
                                boolean isBackList = LiveRoomPrefs.isInBackList(KuwoLiveSdk.getContext()
                                        .getApplicationContext(), fid);
                                if (isBackList) {
                                    return;
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        String gid = data.optString("gid", "");
                        if ("3".equals(gid)) {
                            return;
                        }

                        String cnt = data.optString("cnt", "");
                        String tid = data.optString("tid", "");
                        if (pkHeadLayout != null) {
                            // A missing "tm" reads as 0 and is still passed to correctTime.
                            long tm = data.optLong("tm");
                            pkHeadLayout.correctTime(tm);
                        }
                        // Normal light gift for this room's target. For example, with cnt "5" and
                        // a stored normal count of 3, the count becomes "8" and the normal light
                        // bitmap is reloaded. A non-numeric or zero cnt, or a different tid, sends
                        // the gift to handleGiftNotify instead.
                        if (gid.equals("60") && StringUtils.isNotEmpty(cnt) && StringUtils.isNumeric(cnt)
                                && Integer.parseInt(cnt) > 0 && null != fightManager
                                && tid.equals(fightManager.getConfig().getId())) {
                            int num = fightManager.getConfig().getNormalLightCount();
                            num += Integer.parseInt(cnt);
                            fightManager.getConfig().setNormalLightCount(String.valueOf(num));
                            if (chatView != null) {
                                chatView.loadLightBitmap(false);
                            }
                        } else if (gid.equals("1000")) {
                            // Joining the fan club: if the sender is the logged-in current user,
                            // the chat root is refreshed and the user is marked admin in the room
                            // config. For every sender, a notice is then built from the
                            // URL-decoded "fn" field.
                            if (Modules.getLiveModule().isLoggedIn() && Modules.getLiveModule().getCurrentUser() != null && data.optString("fid", "").equals(Modules.getLiveModule().getCurrentUser().getDisplayName())) {
                                if (chatView != null) {
                                    chatView.refreshRootView();
                                    chatView.setGiftShown(true);
                                }
                                if (fightManager != null) {
                                    LiveUserInfo config = fightManager.getConfig();
                                    if (config != null) {
                                        config.setAdmin(true);
                                    }
                                }
                            }
                            try {
                                JSONObject andJson = ChatProtocol.buildAfficheJson(URLDecoder.decode(data.optString("fn", ""), "utf-8")
                                        .concat("加入主播真爱团"));
                                ChatEventDispatcher.notifyChatError(andJson);
                                return;
                            } catch (UnsupportedEncodingException e) {
                                e.printStackTrace();
                            }
                        } else if (gid.equals("91") && StringUtils.isNotEmpty(cnt) && StringUtils.isNumeric(cnt)
                                && Integer.parseInt(cnt) > 0 && null != fightManager
                                && tid.equals(fightManager.getConfig().getId())) {
                            // Same counting as gid 60, applied to the special light count; it
                            // reloads the special light bitmap.
                            int num = fightManager.getConfig().getSpecialLightCount();
                            num += Integer.parseInt(cnt);
                            fightManager.getConfig().setSpecialLightCount(String.valueOf(num));
                            if (chatView != null) {
                                chatView.loadLightBitmap(true);
                            }
                        } else {
                            handleGiftNotify(data, gid, tid);
                        }
                    } else if (cmd.equalsIgnoreCase("notifyselectedsong")) {
                        // Song requests: only the first entry is used. Blacklisted requesters are
                        // dropped, and the rest is passed to the socket module and then to the
                        // chat.
                        JSONArray songInfos = data.optJSONArray("song");
                        // 普通点歌 songs可能为空
                        if (songInfos == null || songInfos.length() == 0) {
                            return;
                        }

                        JSONObject obj = songInfos.optJSONObject(0);
                        SongRequest detail = SongRequest.parseRequestDetail(obj);

                        try {
                            String fid = detail.fansUid;
                            if (StringUtils.isNotEmpty(fid)) {
                                boolean isBackList = LiveRoomPrefs.isInBackList(KuwoLiveSdk.getContext()
                                        .getApplicationContext(), fid);
                                if (isBackList) {
                                    return;
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        UserInfo2 curUser = Modules.getLiveModule().getCurrentUser();
                        String userName = curUser != null ? curUser.getNickname() : null;
                        // The user's name is used when the nickname is empty, so the match below
                        // works for either field.
                        if (TextUtils.isEmpty(userName) && curUser != null) {
                            userName = curUser.getName();
                        }
                        // When the accepted request (status "2") belongs to the current user, 1500
                        // is taken off the locally stored coin balance. For example, a balance of
                        // "2000" becomes "500", while a negative balance is left unchanged.
                        if ("2".equals(detail.status) && !TextUtils.isEmpty(detail.fansName) && detail.fansName.equals
                                (userName)) {
                            UserInfo2 usr = Modules.getLiveModule().getCurrentUser();
                            if (usr != null) {
                                int curInt = Integer.parseInt(usr.getCoin());
                                if (curInt >= 0) {
                                    curInt = curInt - 1500;
                                    usr.setCoin(String.valueOf(curInt));
                                }
                            }
                        }
                        Modules.getSocketModule().handleSongMessage(data);
                    } else if (cmd.equalsIgnoreCase("notifykick")) {
                        // The kick is forwarded to the play fragment by class name, then still
                        // added to the chat.
                        RoomNotifier.notifyRoomJsonEvent(LivePlayFragment.class.getName(), data);
                    } else if (cmd.equals("notifymaudience")) {
                        RoomNotifier.notifyAudienceChanged();
                        return;
                    } else if (cmd.equalsIgnoreCase("notifyenter")) {
                        if (chatView != null) {
                            chatView.handleEnterJson(data);
                        }
                        RoomNotifier.notifyAudienceChanged();
                        return;
                    } else if (cmd.equalsIgnoreCase("notifyflyword")) {
                        if (chatView != null) {
                            ChatMessage msg = new ChatMessage();
                            msg.parse(data);
                            chatView.addFlyWord(msg);
                        }
                        return;
                    } else if (cmd.equalsIgnoreCase("notifyredpacketstart")) {
                        if (chatView != null) {
                            chatView.handleControlJson(data);
                        }
                        return;
                    } else if (cmd.equalsIgnoreCase("notifysingerlive")) {
                        if (chatView != null) {
                            chatView.handleRoomControlJson(data);
                        }
                        return;
                    } else if (cmd.equalsIgnoreCase("notifyrole")) {
                        if (chatView != null) {
                            chatView.handleRoleJson(data);
                        }
                        RoomNotifier.notifyAudienceChanged();
                        return;
                    } else if (cmd.equalsIgnoreCase("notifyh5missioncomplete")
                            || cmd.equalsIgnoreCase("notifyusermision")) {
                        // 任务完成后刷新任务列表
                        RoomNotifier.notifyRoomBoolPairUpdated(RoomEnums.ResultCode.SUCCESS, true, true);
                        // The mission list is reloaded only for a logged-in user; the room
                        // notification is sent in every case.
                        if (Modules.getLiveModule().isLoggedIn()) {
                            Modules.getRedPacketModule().updateMissions();
                        }
                        return;
                    }
                    // Guardian messages reach the chat only for chgtype "1" or "3".
                    if (cmd.equalsIgnoreCase("notifyguardian")) {
                        String chgtype = data.optString("chgtype");
                        if (!"1".equals(chgtype) && !"3".equals(chgtype)) {
                            return;
                        }
                    }
                    if (chatView != null) {
                        chatView.addMessage(data);
                    }
                }
            } else if (cmd.equalsIgnoreCase("notifydj")) {
                // A missing "type" reads as 0 and is ignored. Type 2 shows the heart effect and
                // type 1 goes to the subclass.
                int type = data.optInt("type");
                // 2前台小心心
                if (2 == type) {
                    RoomNotifier.notifyDjHeart();
                } else if (1 == type) {
                    onDjNotify(data);
                }
            } else if (cmd.equalsIgnoreCase("notifyliveplan")) {
                onLivePlanNotify(data);
            } else if (cmd.equalsIgnoreCase("notifyfansrank")) {
                if (headerLayout != null) {
                    headerLayout.refreshUserList(data);
                }
            } else if (cmd.equalsIgnoreCase("notifysingerhourgiftchg")) {
                if (headerLayout != null) {
                    headerLayout.refreshHourList(data);
                }
            } else if (cmd.equalsIgnoreCase("notifyglobalredpackgamedrop")) {
                // 红包开始
                if (redPacketController != null) {
                    // The box view is created with mode 1 and the package id, then placed in the
                    // above-view layer.
                    String pkgId = data.optString("pid");
                    setAboveView(redPacketController.createBoxView(1, pkgId));
                }
            } else if (cmd.equalsIgnoreCase("notifyglobalredpackgamecoinbat")) {
                // 更新别人抢红包
                if (redPacketController != null) {
                    setAboveView(redPacketController.createRankingView(data, pendingCoinBat));
                    pendingCoinBat = "0";
                }
            } else if (cmd.equalsIgnoreCase("notifyrobredpackgamefeecoin")) {
                // The coin result is shown in the chat only while a red-packet controller exists.
                if (redPacketController != null) {
                    if (chatView != null) {
                        chatView.addMessage(data);
                    }
                }
            } else if (cmd.equalsIgnoreCase("notifylvlup")) {
                UserInfo2 user = Modules.getLiveModule().getCurrentUser();

                // The level-up is applied only when the notification id matches the current user's
                // display name, ignoring case. With no current user the notification is ignored.
                if (user == null) {
                    return;
                }
                String name = user.getDisplayName();
                String id = data.optString("id", "");
                String lvl = data.optString("lvl", "");
                if (StringUtils.equalsIgnoreCase(id, name)) {
                    user.setRichLevel(lvl);
                }
            } else if (cmd.equalsIgnoreCase("notifymobileglobalgift")) {
                LogMgr.d("headline", "result:" + data);
                // 独立头条
                if (headerLayout != null) {
                    headerLayout.setHeadline(data);
                }
            } else if (cmd.equalsIgnoreCase("notifyroomblack")) {
                // The toast is shown and the play fragment closed only when "uid" equals the
                // current user's display name. A missing uid reads as "0".
                UserInfo2 usr = Modules.getLiveModule().getCurrentUser();

                if (usr == null || TextUtils.isEmpty(usr.getDisplayName())) {
                    return;
                }
                if (data.optString("uid", "0").equals(usr.getDisplayName())) {
                    ToastUtil2.showToast(R.string.chat_tip_blacklist);
                    FragmentControl.getInstance().closeFragmentUp(LivePlayFragment.class.getName());
                }
            } else if (cmd.equalsIgnoreCase("notifydiamond")) {
                // Defaults of 927 and 52 are used when the keys are absent. They are stored in the
                // room config and then broadcast as strings.
                int hourGid = data.optInt("hourGid", 927);
                int headlineGid = data.optInt("headlineGid", 52);
                Modules.getRoomModule().getRoomState().getConfig().setHourGiftId(hourGid);
                Modules.getRoomModule().getRoomState().getConfig().setHeadlineGiftId(headlineGid);
                RoomNotifier.notifyRoomFlagPair(true, "" + hourGid, "" + headlineGid);
            } else if (cmd.equalsIgnoreCase("notifywishinginfo")) {
                // Missing wish fields read as 0. They are written to the room config before the
                // progress view is refreshed or created.
                int giftId = data.optInt("gid");
                int cnt = data.optInt("cnt");
                int recvcnt = data.optInt("recvcnt");

                LiveUserInfo liveUserInfo = Modules.getRoomModule().getRoomState().getConfig();
                liveUserInfo.setWishGiftId(giftId);
                liveUserInfo.setWishCount(cnt);
                liveUserInfo.setWishReceivedCount(recvcnt);
                showRedPacket();
            } else if (cmd.equalsIgnoreCase("notifysingerfightopinvitation")) {
                onFightInvitation(data);
            } else if (cmd.equalsIgnoreCase("notifysingerfightinvite")) {
                onOtherCommand(data);
            } else if (cmd.equalsIgnoreCase("notifysingerfightautomatchstatus")) {
                onAutoMatchStatus(data);
            } else if (cmd.equalsIgnoreCase("notifysingerfightstart")
                    || cmd.equalsIgnoreCase("notifysingerfightstartnew")) {
                // A fight start is handled only while a PK header exists. Retry state and the
                // stored PK info are cleared before onFightStart, so the battle info read
                // afterwards reflects that call.
                lastCmd = cmd;
                if (pkHeadLayout != null) {
                    if (Modules.getRoomModule().isRetryPending()) {
                        Modules.getRoomModule().setRetryPending(false);
                    }
                    Modules.getRoomModule().setPkInfo(null);
                    onFightStart(data);
                    if (chatView != null) {
                        ChatInitInfo info = chatView.initInfo;
                        BattleInfo battleInfo = Modules.getRoomModule().getBattleInfo();
                        if (battleInfo != null && battleInfo.enemy != null) {
                            info.setBlueSingerId(battleInfo.enemy.getId());
                        }
                    }
                }
            } else if (cmd.equalsIgnoreCase("notifyghtretire")) {
                lastCmd = cmd;
                onFightRetire(data);
            } else if (cmd.equalsIgnoreCase("notifysingerfightscore")) {
                if (pkHeadLayout != null) {
                    int owner = data.optInt("ownerscore");
                    int comp = data.optInt("compscore");
                    pkHeadLayout.setScore(owner, comp);
                }
            } else if (cmd.equalsIgnoreCase("notifysingerfightstep") || cmd.equalsIgnoreCase("notifysingerfightstepnew")) {
                // The step is ignored without a fight manager. With a PK header it shows the
                // header, sets the countdown from "endtm", server time and the fight start time (0
                // without battle info), resets the score to 0:0 and marks the fight as begun.
                if (null == fightManager) {
                    return;
                }
                lastCmd = cmd;
                if (pkHeadLayout != null) {
                    pkHeadLayout.setVisibility(View.VISIBLE);
                    long endTime = data.optLong("endtm");
                    BattleInfo battleInfo = Modules.getRoomModule().getBattleInfo();

                    long start = battleInfo != null ? battleInfo.fightTime : 0;
                    pkHeadLayout.setTime(endTime, fightManager.getServerTime(), start);
                    pkHeadLayout.setScore(0, 0);

                    fightManager.setState(RoomState.PlayState.BEGIN);
                } else {
                    // Without a PK header, only a hook is called, chosen by whether a web mall is
                    // the top fragment.
                    Fragment fragment = FragmentControl.getInstance().getTopFragment();
                    if (fragment != null && fragment instanceof WebMallFragment) {
                        isMallShowing = true;
                        onMallShown();
                    } else {
                        isMallShowing = false;
                        onNormalShow();
                    }
                }
            } else if (cmd.equalsIgnoreCase("notifysingerfightko")) {
                // KO: the final scores are shown in the header and the result popup, then
                // onFightKo runs before the fight state is paused.
                if (null == fightManager) {
                    return;
                }
                if (pkHeadLayout != null) {
                    int owner = data.optInt("ownerscore");
                    int comp = data.optInt("compscore");
                    pkHeadLayout.setScore(owner, comp);
                    if (pkResultView == null) {
                        pkResultView = new ResultPopup(getContext(), getLayoutInflater(), getAboveContainer());
                    }

                    pkResultView.showResult(owner, comp);
                    onFightKo();
                    fightManager.setState(RoomState.PlayState.PAUSE);
                }
            } else if (cmd.equalsIgnoreCase("notifyfanslvl")) {
                if (chatView != null) {
                    String uid = data.optString("uid", "");
                    String lvl = data.optString("lvl", "");

                    // The old level comes from the room's user record and the new one from "lvl".
                    // If the uid is unknown, nothing is shown.
                    LiveUserInfo liveUserInfo = Modules.getRoomModule().getUserInfo(uid);
                    if (liveUserInfo != null) {
                        String oldLvl = liveUserInfo.getRichLevel();
                        String nickname = liveUserInfo.getNickname();
                        chatView.showLvlUp(nickname, oldLvl, lvl);
                    }
                }
            }
        }

        @Override
        public void onJson(JSONObject data) {
            // The chat receives the message only when PlaybackCommand reports it as neither paused
            // nor restored.
            PlaybackCommand command = new PlaybackCommand();
            command.handleCommand(data);
            if (!command.isPaused() && !command.isRestored()) {
                if (chatView != null) {
                    chatView.addMessage(data);
                }
            }

            // Keyword effects wait until at least 5000 ms have passed since the RoomManager
            // timestamp. For example, with a timestamp of 10000, a message at 14999 is skipped and
            // one at 15000 is checked. The "value" field must be a key of the extra-info map, and
            // the mapped text is what gets shown.
            long curTimeStamp = System.currentTimeMillis();
            if (curTimeStamp - RoomManager.getInstance().getTimestamp() >= 5000L) {
                String keyWord = data.optString("value");
                HashMap<String, String> keywordsMsg = RoomManager.getInstance().getExtraInfo();
                if (keywordsMsg != null && keywordsMsg.containsKey(keyWord)) {
                    if (giftEffectView != null) {
                        giftEffectView.showKeyword(keywordsMsg.get(keyWord));
                    }
                }
            }
        }

        // Does nothing without a chat view. A "primsg" whose "fcid" is anything but "0" shows the
        // message bubble; a missing fcid reads as "" and therefore also shows it. A missing "cmd"
        // throws in getString and is silently swallowed.
        @Override
        public void onJsonUpdated(JSONObject pack) {
            if (chatView == null) {
                return;
            }
            chatView.dispatchJson(pack);
            try {
                String cmd = pack.getString("cmd");
                String fcid = pack.optString("fcid");
                if (cmd.equals("primsg") && !"0".equals(fcid)) {
                    chatView.setMsgBubbleVisible(View.VISIBLE);
                }

            } catch (Exception e) {
            }
        }

        // Forwards to onLiveFinished.
        @Override
        public void onRequest() {
            onLiveFinished();
        }


        @Override
        public void onJsonLoaded(JSONObject data) {

        }


    };
    /**
     * Created in onInitContent. The listener and onDestroy read this field at call time.
     */
    private KeyWordViewHolder giftEffectView;

    /**
     * Refreshes the existing wish progress view, or creates it on container first. It does nothing
     * if neither exists.
     */
    protected void showRedPacket() {
        if (redPacketView != null) {
            redPacketView.refreshProgress();
        } else {
            if (container != null) {
                redPacketView = new WishProgressView(container);
                redPacketView.refreshProgress();
            }
        }
    }

    /**
     * 处理送礼物等信息
     */
    private void handleGiftSend(String id, String cnt, JSONObject data) {
        // Returns when the id is empty, cnt is not numeric or data is null. A premium gift with a
        // count of exactly 1 goes to the flying queue; otherwise only non-normal gifts are shown
        // in the GL holder, which is resumed first if paused. For example, a normal gift with a
        // count of 3 shows nothing here.
        if (!StringUtils.isNotEmpty(id) || !StringUtils.isNumeric(cnt) || data == null) {
            return;
        }

        GiftCommand command = new GiftCommand(GiftCommand.Platform.PC);
        command.parseCommand(data);
        boolean isFly = command.isPremium();
        if (isFly && Integer.parseInt(cnt) == 1) {
            flyGiftView.addMessage(command);
        } else {
            if (!GiftInfo.isNormalGift(id, TAG) && glGiftView != null) {
                if (glGiftView.isPaused()) {
                    glGiftView.resume();
                }
                glGiftView.showGift(id, Integer.parseInt(cnt));
            }
        }
    }

    /**
     * Gifts whose "trid" differs from the room's anchor id are ignored, except when no room state
     * exists. Non-numeric gids are also ignored.
     */
    private void handleGiftNotify(JSONObject data, String gid, String tgid) {
        String trid = data.optString("trid", "");
        RoomState manager = Modules.getRoomModule().getRoomState();
        if (manager != null && !trid.equals(manager.getAnchorId())) {
            return;
        }

        String cnt = data.optString("cnt", "0");
        String coin = data.optString("coin", "0");
        if (StringUtils.isNumeric(gid)) {
            // Gifts with a car resource version above 0 that are not special cars use
            // handleGiftSend only when the resource is not the latest. Non-normal ones are
            // additionally queued on the lazily created big-gift player.
            if (CarResourceManager.getLatestVersion(gid) > 0 &&
                    !CarResourceManager.isSpecialCar(gid)) {
                if (!CarResourceManager.isLatest(gid)) {
                    handleGiftSend(gid, cnt, data);
                }
                if (!GiftInfo.isNormalGift(gid, TAG)) {
                    if (giftView == null) {
                        giftView = new GiftGifPlayer(container);
                    }
                    giftView.addGift(data);
                }
            } else {
                handleGiftSend(gid, cnt, data);
            }
            // The hourly list gets the gift's "coin" value, which defaults to "0" when absent.
            if (headerLayout != null) {
                headerLayout.refreshHourListOnGift(tgid, Integer.parseInt(coin));
            }
        }
    }

    /**
     * Called after the KO result popup is shown and before the fight state is set to PAUSE.
     */
    protected void onFightKo() {
    }

    /**
     * Called for "notifyghtretire" after lastCmd is updated.
     */
    protected void onFightRetire(JSONObject data) {
    }

    /**
     * Called with the raw auto-match status message.
     */
    protected void onAutoMatchStatus(JSONObject data) {
    }

    /**
     * Called on a fight step when no PK header exists and a web mall is on top.
     */
    protected void onMallShown() {
    }

    /**
     * Called for "notifysingerfightinvite" messages.
     */
    protected void onOtherCommand(JSONObject data) {
    }

    /**
     * Called for "notifydj" messages whose type is 1.
     */
    abstract public void onDjNotify(JSONObject data);

    /**
     * Called during a fight start, after retry state and PK info are cleared and before the enemy
     * id is copied into the chat init info.
     */
    protected void onFightStart(JSONObject data) {
    }

    protected abstract ViewMode createChatAdapter();

    /**
     * Gates onJsonReceived only; the other listener callbacks do not consult it.
     */
    protected abstract boolean isFragmentActive();

    /**
     * Called on a fight step when no PK header exists and the top fragment is not a web mall.
     */
    protected void onNormalShow() {
    }

    /**
     * Called for "notifysingerfightopinvitation" messages.
     */
    protected void onFightInvitation(JSONObject data) {
    }

}
