/*
 * Runs an audio live room screen: it registers a JSON listener when attached, builds the gift
 * views over playerView, and routes each incoming room message by its "cmd" string to the chat
 * panel, the mic seat list, the gift effect holders or the app modules. Subclasses supply the
 * player views, the mic seat list and the room hooks. The listener drops every message while
 * playerView is null, so a subclass must set playerView before onInitContent builds the gift
 * holders. Lifecycle callbacks pause, resume and release the same panels and holders that the
 * message handlers write to.
 */
package cn.zenrevik.show.ui.audiolive;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.widget.RelativeLayout;

import cn.zenrevik.jx.base.log.LogMgr;
import cn.zenrevik.jx.base.utils.StringUtils;
import cn.zenrevik.lib.R;
import cn.zenrevik.show.KuwoLiveSdk;
import cn.zenrevik.show.base.config.FeatureFlags;
import cn.zenrevik.show.base.model.GiftInfo;
import cn.zenrevik.show.base.model.LiveRoom;
import cn.zenrevik.show.base.model.LiveUserInfo;
import cn.zenrevik.show.base.model.RoomState;
import cn.zenrevik.show.base.model.SongRequest;
import cn.zenrevik.show.base.model.UserInfo2;
import cn.zenrevik.show.base.roomdetail.SeatUser;
import cn.zenrevik.show.base.utils.DeviceInfo;
import cn.zenrevik.show.base.utils.ErrorReporter;
import cn.zenrevik.show.base.utils.ImageLoader2;
import cn.zenrevik.show.base.utils.ToastUtil2;
import cn.zenrevik.show.callback.JsonCallback;
import cn.zenrevik.show.callback.RefreshCallback;
import cn.zenrevik.show.live.activities.MainActivity;
import cn.zenrevik.show.manager.Modules;
import cn.zenrevik.show.observer.HostMessageDispatcher;
import cn.zenrevik.show.observer.ObserverManager;
import cn.zenrevik.show.observer.ObserverType;
import cn.zenrevik.show.mod.chat.ChatEventDispatcher;
import cn.zenrevik.show.mod.chat.ChatProtocol;
import cn.zenrevik.show.mod.response.CarResourceManager;
import cn.zenrevik.show.mod.response.FlagHolder;
import cn.zenrevik.show.mod.response.RoomEnums;
import cn.zenrevik.show.mod.response.RoomManager;
import cn.zenrevik.show.mod.response.RoomNotifier;
import cn.zenrevik.show.ui.audiolive.audioliveplay.AudioLivePlayFragment;
import cn.zenrevik.show.ui.audiolive.audiochat.AudioChatView;
import cn.zenrevik.show.ui.audiolive.widget.AudioHeaderView;
import cn.zenrevik.show.ui.chat.c.ChatMessage;
import cn.zenrevik.show.ui.chat.c.GiftCommand;
import cn.zenrevik.show.ui.chat.c.PlaybackCommand;
import cn.zenrevik.show.ui.chat.listener.Reloadable;
import cn.zenrevik.show.ui.chat.listener.ViewMode;
import cn.zenrevik.show.ui.chat.gift.GiftFlyQueue;
import cn.zenrevik.show.ui.chat.gift.GiftGifPlayer;
import cn.zenrevik.show.ui.chat.gift.GiftQueueManager;
import cn.zenrevik.show.ui.chat.gift.glgift.GiftViewHolder;
import cn.zenrevik.show.ui.chat.gift.glgift.KeyWordViewHolder;
import cn.zenrevik.show.ui.chat.light.HeartBitmaps;
import cn.zenrevik.show.ui.fragment.BaseFragment;
import cn.zenrevik.show.ui.fragment.FragmentControl;
import cn.zenrevik.show.ui.livebase.LiveFailedPage;
import cn.zenrevik.show.ui.livebase.LiveLoadingPage;
import cn.zenrevik.show.ui.livebase.WishProgressView;
import cn.zenrevik.show.ui.livebase.callback.LiveBaseCallback;
import cn.zenrevik.show.ui.room.control.RoomH5GiftController;
import cn.zenrevik.show.ui.room.control.RoomSwitchController;
import cn.zenrevik.show.ui.room.control.TreasureBoxController;
import cn.zenrevik.show.ui.theheadlines.HeadlineNotifier;
import cn.zenrevik.show.ui.user.util.LiveRoomPrefs;

import com.facebook.drawee.view.SimpleDraweeView;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Base class for audio live room fragments. Subclasses set playerView, audioChatPanel and the
 * other protected views, and handle seats, DJ, live plan and room close through the abstract and
 * empty hook methods.
 */
public abstract class AudioLiveBaseFragment extends BaseFragment<Object> {
    /**
     * Tag used for log output, and also passed to GiftInfo.isNormalGift when a gift is classified.
     */
    private final String logTag = "AudioLiveBaseFragment";
    /**
     * Set from getActivity in onCreate.
     */
    protected Context hostActivity = null;
    /**
     * Root view that the gift holders, the GIF gift player and the wish progress view are built
     * on. Its being non-null is the readiness test for every incoming message.
     */
    protected View playerView = null;
    protected SurfaceView surfaceView = null;
    protected GiftViewHolder glGiftPanel;
    protected KeyWordViewHolder glGiftEffect;
    /**
     * Created with the fragment. It is bound to the chat panel in onViewCreated and unbound in
     * onDestroyView.
     */
    protected GiftQueueManager chatLightManager = new GiftQueueManager();
    protected RoomH5GiftController h5GiftController;
    /**
     * Last "cnt" value from a notifyusercnt message. It can be an empty string when the message
     * has no count.
     */
    protected String userCount;
    protected View coverContainer;
    protected SimpleDraweeView coverImage;
    protected AudioHeaderView micSeatWidget;
    protected AudioChatView audioChatPanel;
    protected LiveFailedPage livePlayerPanel;
    protected RoomSwitchController roomMessageController;
    protected LiveLoadingPage liveBottomPanel;
    /**
     * Room data whose singer counters for gifts 60 and 91 are increased in place. While it is
     * null, those counters are not touched.
     */
    protected RoomState liveRoomData;
    protected GiftFlyQueue flyWordView;
    /**
     * Receives every notifyglobaltopgift message.
     */
    private HeadlineNotifier topGiftView = new HeadlineNotifier();
    protected TreasureBoxController redPacketController;
    /**
     * Created lazily on the first car-resource gift that is not a normal gift, and reused
     * afterwards.
     */
    private GiftGifPlayer giftNotifier;
    protected WishProgressView giftPanel;
    /**
     * Passed to the ranking view on notifyglobalredpackgamecoinbat and then reset to "0".
     */
    protected String pendingCoinBatch = "0";

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Set to true while attached and cleared again in onDetach.
        FlagHolder.setFlag(true);
        HeartBitmaps.chooseRandomIndex();
        // The listener field is initialized when the fragment is constructed, so it already exists
        // here. It is registered for chat manager messages with this fragment as the owner.
        HostMessageDispatcher.attachMessage(ObserverType.OBSERVER_CHAT_MGR, chatMessageListener, this);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        FlagHolder.setFlag(false);
        LogMgr.d(logTag, "onDetach");
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Expects audioChatPanel to be assigned by the time this runs, because the gift queue
        // manager is bound to it right after.
        ErrorReporter.assertNotNull(audioChatPanel);
        chatLightManager.setAudioChatPanel(audioChatPanel);

        if (micSeatWidget != null) {
            // The seat header reports reloads through ChatPanelCallback, which ends up in
            // onChatEnded.
            micSeatWidget.setChatCallback(new ChatPanelCallback());
        }
    }

    @Override
    public void onDestroyView() {
        if (redPacketController != null) {
            // Stops the treasure box countdown so it does not keep running after the views are
            // gone.
            redPacketController.stopCountdown();
        }

        if (surfaceView != null) {
            surfaceView.setVisibility(View.GONE);
        }

        if (audioChatPanel != null) {
            // The panel is released and reset, then the reference is nulled. Message handlers that
            // arrive later find no panel and skip their chat updates.
            audioChatPanel.release();
            audioChatPanel.onInitView();
            audioChatPanel = null;
        }

        if (liveBottomPanel != null) {
            liveBottomPanel.releaseAnimators();
        }

        if (livePlayerPanel != null) {
            livePlayerPanel.clearCallback();
        }

        // an unavailable controller (no H5 gift address) has no handler to release
        if (h5GiftController != null && h5GiftController.isAvailable()) {
            h5GiftController.release();
        }

        if (giftPanel != null) {
            giftPanel.clearClickListener();
        }
        // The base teardown runs only after this class's panels are released. The gift queue
        // manager and the seat widget are cleared afterwards.
        super.onDestroyView();
        LogMgr.d(logTag, "onDestroyView");
        // Undoes the binding made in onViewCreated, so the manager no longer holds the released
        // panel.
        chatLightManager.setAudioChatPanel(null);
        if (micSeatWidget != null) {
            micSeatWidget.destroy();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LogMgr.d(logTag, "onDestroy");
        // Both holders are used without a null check, so this relies on onInitContent having
        // created them.
        glGiftPanel.clearGifts();
        glGiftEffect.clearGifts();
        // Tells every OBSERVER_LIVE_DESTROY observer, asynchronously, to refresh. The callback's
        // observer field holds the observer being called.
        ObserverManager.asyncNotify(ObserverType.OBSERVER_LIVE_DESTROY,
                new ObserverManager.ObserverCallback<RefreshCallback>() {

            @Override
            public void call() {
                observer.onRefresh();
            }
        });

        if (playerView != null) {
            // Reverses the keep-screen-on flag that onInitContent set.
            playerView.setKeepScreenOn(false);
        }

    }

    @Override
    public void onPageStop() {
        // Pauses the chat panel and both GL gift holders. onPageStart resumes the same three.
        super.onPageStop();
        if (audioChatPanel != null) {
            audioChatPanel.pause();
        }
        if (glGiftPanel != null) {
            glGiftPanel.pause();
        }
        if (glGiftEffect != null) {
            glGiftEffect.pause();
        }
    }

    @Override
    public void onPageStart() {
        // setNavigationBarColor exists only from API 21 (Lollipop), so older devices skip it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Use a black navigation bar.
            MainActivity.getInstance().getWindow().setNavigationBarColor(Color.BLACK);
        }
        super.onPageStart();
        if (audioChatPanel != null) {
            audioChatPanel.resume();
        }
        // Starting the page resumes the GL gift holders that onPageStop paused.
        if (glGiftPanel != null) {
            glGiftPanel.resume();
        }

        if (glGiftEffect != null) {
            glGiftEffect.resume();
        }

        // A share dialog still open from before is dismissed when the room page starts.
        if (Modules.getShareModule().isShowing()) {
            Modules.getShareModule().dismiss();
        }

        // The seat module is switched off only when it is both enabled and active.
        if (Modules.getSeatModule().isEnabled() && Modules.getSeatModule().isActive()) {
            Modules.getSeatModule().setActive(false);
        }

    }

    protected abstract View createPlayerView(Bundle bundle);

    @Override
    protected View createContentView(LayoutInflater inflater, Object data, List<Object> list) {
        // No content view is built here. The room views come from onInitContent and the subclass's
        // initPlayerViews.
        return null;
    }

    @Override
    protected void onInitContent(Bundle bundle) {
        // Keeps the screen on while the room is shown. onDestroy clears the flag.
        if (playerView != null) {
            playerView.setKeepScreenOn(true);
        }
        // The gift holders are bound to playerView before the subclass builds the player views.
        glGiftPanel = new GiftViewHolder(playerView);
        glGiftEffect = new KeyWordViewHolder(playerView, true);
        // Runs last, after the GL gift holders exist, so subclass setup can use them.
        initPlayerViews(bundle);
    }

    /**
     * The returned list is changed in place by the seat status handlers (micState, score, online),
     * and the chat panel is then told to redraw the sofa seats.
     */
    protected abstract List<SeatUser> getMicSeats();

    /**
     * state is a View visibility constant. GONE also hides the room controller's loading
     * indicator.
     */
    protected void setPanelState(int state) {
        if (liveBottomPanel != null) {
            liveBottomPanel.setPageVisibility(state);
        }

        if (state == View.GONE) {
            if (roomMessageController != null) {
                roomMessageController.hideLoading();
            }
        }
    }

    protected void showPlayerInfo(String tips, String info) {
        // Brings this fragment's tag to the front, hides the loading page, then shows the failed
        // page with the given tip and back texts.
        FragmentControl.getInstance().showFragmentUp(getTag());
        if (livePlayerPanel != null) {
            setPanelState(View.GONE);
            livePlayerPanel.setTipText(tips);
            livePlayerPanel.setBackText(info);
            livePlayerPanel.setPageVisibility(View.VISIBLE);
        }
    }

    /**
     * Only in chat panel mode 0. The cover height is the screen's short side minus the horizontal
     * margins, divided by 1.333333333. For example, a 1080 short side with 30 and 30 margins gives
     * 1020 / 1.333333333, which is 765 after the cast.
     */
    protected void adjustCoverHeight() {
        if (audioChatPanel != null && audioChatPanel.getMode() == 0) {
            if (coverContainer != null) {
                // The cast expects coverContainer to sit inside a RelativeLayout.
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)
                        coverContainer.getLayoutParams();
                float width = DeviceInfo.getScreenShortSide() - layoutParams.leftMargin -
                        layoutParams.rightMargin;
                layoutParams.height = (int) (width / 1.333333333f);
                coverContainer.setLayoutParams(layoutParams);
            }
        }
    }

    protected abstract ViewMode createChatPanel();

    /**
     * A panel mode other than 0 always hides the cover. In mode 0, an empty URL hides the cover
     * and turns edge transparency off, and any other URL loads the image and turns it on.
     */
    protected void updateCoverImage(String url) {
        if (audioChatPanel == null) {
            return;
        }
        if (audioChatPanel.getMode() != 0) {
            coverContainer.setVisibility(View.GONE);
        } else {
            if (!StringUtils.isNotEmpty(url)) {
                coverContainer.setVisibility(View.GONE);
                audioChatPanel.setEdgeTransparent(false);
            } else {
                ImageLoader2.loadImage(coverImage, url);
                coverContainer.setVisibility(View.VISIBLE);
                audioChatPanel.setEdgeTransparent(true);
            }
        }
    }

    protected void addLiveItem(LiveBaseCallback progress) {
        if (livePlayerPanel != null) {
            // The failed page reports through this callback until onDestroyView clears it.
            livePlayerPanel.setCallback(progress);
        }
    }

    /*
     * 隐藏onlivebottom
	 */
    protected void hideLivePanel() {
        if (livePlayerPanel != null) {
            livePlayerPanel.setPageVisibility(View.GONE);
        }
    }

    /*
     * 更新onlivebottom状态栏
	 */
    protected void updateLivePanel(int state) {
        if (livePlayerPanel != null) {
            livePlayerPanel.setStopImageVisibility(state);
        }
    }

    /**
     * Needs a non-empty gid, a numeric count and a message. A premium gift with a count of exactly
     * 1 goes to the light queue. Any other gift that is not a normal gift is shown on the GL panel
     * with its count, so a premium gift with count "3" takes the GL path.
     */
    private void dispatchMessage(String gid, String count, JSONObject obj) {
        if (!StringUtils.isNotEmpty(gid) || !StringUtils.isNumeric(count) || obj == null) {
            return;
        }

        // Gift commands are always parsed as the PC platform here.
        GiftCommand cmd = new GiftCommand(GiftCommand.Platform.PC);
        cmd.parseCommand(obj);
        if (cmd.isPremium() && (Integer.parseInt(count) == 1)) {
            chatLightManager.onGiftMessage(cmd);
        } else {
            // 普通礼物消息
            if (GiftInfo.isNormalGift(gid, logTag)) {
                // Normal gifts are not shown on the GL panel at all.
                return;
            }

            if (glGiftPanel == null) {
                return;
            }
            // The panel is resumed before showing a gift only when it is not paused; a panel
            // paused by onPageStop is resumed by onPageStart.
            if (!glGiftPanel.isPaused()) {
                glGiftPanel.resume();
            }

            // The count is parsed again here. It was already checked as numeric at the top of the
            // method.
            glGiftPanel.showGift(gid, Integer.parseInt(count));
        }
    }

    /**
     * Like dispatchMessage, but has no count check: any gift with a non-empty gid and a message
     * goes to the light queue.
     */
    private void dispatchChatMessage(String gid, JSONObject obj) {
        if (!StringUtils.isNotEmpty(gid) || obj == null) {
            return;
        }

        GiftCommand cmd = new GiftCommand(GiftCommand.Platform.PC);
        cmd.parseCommand(obj);
        chatLightManager.onGiftMessage(cmd);
    }

    /**
     * Single listener for room messages. onJsonReceived dispatches by cmd, onJson handles playback
     * and keyword effects, onJsonLoaded updates seat online flags, onRequest closes the room, and
     * onJsonUpdated forwards messages to the panel controller.
     */
    protected JsonCallback chatMessageListener = new JsonCallback() {

        @Override
        public void onJsonReceived(JSONObject msg) {
            // Messages can arrive after the view is torn down, or before it is built. playerView
            // being null stands for "no UI", so these are reported and dropped instead of touching
            // null views.
            if (!isViewReady()) {
                ErrorReporter.assertWithMessage(false, "The initView is not executed, but receive msg," +
                        " causing some NullPointerException.");
                return;
            }
            // A missing cmd reads as an empty string and the message is ignored.
            String cmd = msg.optString("cmd", "");
            if (TextUtils.isEmpty(cmd)) {
                return;
            }

            if (cmd.equalsIgnoreCase("notifyusercnt")) {
                // Stored even when empty, but the audience text is updated only with a non-empty
                // count.
                userCount = msg.optString("cnt", "");
                if (StringUtils.isNotEmpty(userCount) && micSeatWidget != null) {
                    micSeatWidget.setAudienceText(userCount);
                }
            } else if (cmd.equalsIgnoreCase("notifyenter") ||
                    cmd.equalsIgnoreCase("notifyaffiche") ||
                    cmd.equalsIgnoreCase("notifygift") ||
                    cmd.equalsIgnoreCase("notifyselectedsong") ||
                    cmd.equalsIgnoreCase("notifykick") ||
                    cmd.equalsIgnoreCase("notifyaudience") ||
                    cmd.equalsIgnoreCase("notifyflyword") ||
                    cmd.equalsIgnoreCase("notifyguardian") ||
                    cmd.equalsIgnoreCase("notifyluckygift") ||
                    cmd.equalsIgnoreCase("notifyfanstop") ||
                    cmd.equalsIgnoreCase("notifyfansrankfall") ||
                    cmd.equalsIgnoreCase("notifyredpacketstart") ||
                    cmd.equalsIgnoreCase("notifyredpacketrob") ||
                    cmd.equalsIgnoreCase("notifyrole") ||
                    cmd.equalsIgnoreCase("notifyglobaltopgift") ||
                    cmd.equalsIgnoreCase("notifyusermision") ||
                    cmd.equalsIgnoreCase("notifyh5missioncomplete") ||
                    cmd.equalsIgnoreCase("notifyappshare")) {
                // Commands in this group that do not return early fall through to the guardian
                // filter and end in pushChatMessage. For example, notifyaffiche goes straight to
                // the chat, and a normal notifygift is shown in the chat after its gift handling.
                if (cmd.equalsIgnoreCase("notifygift")) {
                    try {
                        // A sender on the local blacklist drops the whole message. If the check
                        // throws, the exception is printed and the gift is still handled.
                        String uid = msg.optString("fid", "");
                        if (StringUtils.isNotEmpty(uid)) {
                            if (LiveRoomPrefs.isInBackList(KuwoLiveSdk.getContext()
                                    .getApplicationContext(), uid)) {
                                return;
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    String gid = msg.optString("gid", "");
                    // A gid of "3" ends handling here, before any counter, effect or chat update.
                    if ("3".equals(gid)) {
                        return;
                    }
                    String cnt = msg.optString("cnt", "");
                    // The gift 60 and gift 91 counters only add a positive numeric cnt, and only
                    // when room data exists. For example, a stored count of 10 plus cnt "5" is
                    // saved as "15". The light effect shows the 60 heart or the 91 heart.
                    if (gid.equals("60") && StringUtils.isNotEmpty(cnt) &&
                            StringUtils.isNumeric(cnt) && Integer.parseInt(cnt) > 0 && liveRoomData != null) {
                        int num = liveRoomData.getSingerInfo().getGift60Count() + Integer.parseInt(cnt);
                        liveRoomData.getSingerInfo().setGift60Count(String.valueOf(num));
                        if (audioChatPanel != null) {
                            audioChatPanel.showLightEffect(false);
                        }
                    } else if (gid.equals("91") && StringUtils.isNotEmpty(cnt) &&
                            StringUtils.isNumeric(cnt) && Integer.parseInt(cnt) > 0 && liveRoomData != null) {
                        int num = liveRoomData.getSingerInfo().getGift91Count() + Integer.parseInt(cnt);
                        liveRoomData.getSingerInfo().setGift91Count(String.valueOf(num));
                        if (audioChatPanel != null) {
                            audioChatPanel.showLightEffect(true);
                        }
                    } else if (gid.equals("1000")) {
                        // 加入主播真爱团
                        if (Modules.getLiveModule().isLoggedIn()) {
                            UserInfo2 userinfo = Modules.getLiveModule().getCurrentUser();
                            if (userinfo != null && msg.optString("fid", "").equals(userinfo.getDisplayName())) {
                                if (audioChatPanel != null) {
                                    audioChatPanel.refreshRoomButtons();
                                    audioChatPanel.setAnchorOpened(true);

                                }
                                if (liveRoomData != null) {
                                    LiveUserInfo uinfo = liveRoomData.getSingerInfo();
                                    if (uinfo != null) {
                                        uinfo.setFanClubMember(true);
                                    }
                                }
                            }
                        }
                        try {
                            // The URL-decoded fn is sent as a system message and the handler
                            // returns, so this gift is not pushed to the chat a second time. If
                            // decoding fails, it falls through to the chat.
                            String fn = msg.optString("fn", "");
                            String uinfo = URLDecoder.decode(fn, "utf-8");
                            ChatEventDispatcher.notifyChatError(ChatProtocol.buildSystemMessage(uinfo + "加入主播真爱团"));
                            return;
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                    } else {
                        // A missing cnt defaults to "0". A non-numeric gid skips every gift effect
                        // but is still pushed to the chat.
                        String count = msg.optString("cnt", "0");
                        if (StringUtils.isNumeric(gid)) {
                            int gidInt = Integer.parseInt(gid);

                            // Target gifts update the panel's special gift entry for tid and skip
                            // the GL and GIF paths.
                            if (RoomManager.getInstance().isTargetGift(gidInt)) {
                                if (audioChatPanel != null) {
                                    String tid = msg.optString("tid");
                                    audioChatPanel.updateSpecialGift(tid, gidInt, count);
                                }
                            } else if (CarResourceManager.getLatestVersion(gid) > 0
                                    && !CarResourceManager.isSpecialCar(gid)) {
                                if (!CarResourceManager.isLatest(gid)) {
                                    dispatchMessage(gid, count, msg);
                                }

                                if (!GiftInfo.isNormalGift(gid, logTag)) {
                                    if (giftNotifier == null) {
                                        giftNotifier = new GiftGifPlayer(playerView);
                                    }
                                    giftNotifier.addGift(msg);
                                }
                            } else {
                                // All other numeric gifts take the GL or light path in
                                // dispatchMessage.
                                dispatchMessage(gid, count, msg);
                            }

                        }
                    }

                } else if (cmd.equalsIgnoreCase("notifyselectedsong")) {
                    // Only the first entry of the song array is parsed. A missing or empty array
                    // drops the message.
                    JSONArray songArray = msg.optJSONArray("song");
                    if (songArray == null || songArray.length() == 0) {
                        return;
                    }
                    SongRequest song = SongRequest.parseRequestDetail(songArray.
                            optJSONObject(0));
                    try {
                        String uid = song.fansUid;
                        if (StringUtils.isNotEmpty(uid)) {
                            if (LiveRoomPrefs.isInBackList(KuwoLiveSdk.getContext()
                                    .getApplicationContext(), uid)) {
                                return;
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    UserInfo2 loginUser = Modules.getLiveModule().getCurrentUser();
                    // The current user is matched by nickname, or by name when the nickname is
                    // empty. A logged-out user leaves this null, so no song matches.
                    String LoginTag = loginUser != null ? loginUser.getNickname() : null;
                    if (TextUtils.isEmpty(LoginTag) && loginUser != null) {
                        LoginTag = loginUser.getName();
                    }
                    // 点歌成功减币
                    if ("2".equals(song.status) && !TextUtils.isEmpty(song.fansName) && song
                            .fansName.equals(LoginTag)) {
                        UserInfo2 info = Modules.getLiveModule().getCurrentUser();

                        if (info != null) {
                            // A song with status "2" requested by the current user takes 1500 off
                            // the stored coin when the coin is not negative. For example, "2000"
                            // becomes "500", and "-1" stays unchanged.
                            int money = Integer.parseInt(info.getCoin());
                            if (money >= 0) {
                                money = money - 1500;
                                info.setCoin(String.valueOf(money));
                            }
                        }
                    }
                    // The socket module still receives the message, and the song is then pushed to
                    // the chat.
                    Modules.getSocketModule().onSelectedSong(msg);
                } else if (cmd.equalsIgnoreCase("notifykick")) {
                    // A kick is forwarded under the play fragment's class name and is then also
                    // shown in the chat.
                    RoomNotifier.notifyRoomJsonEvent(AudioLivePlayFragment
                            .class.getName(), msg);
                } else if (cmd.equals("notifyaudience")) {
                    // Audience changes refresh the room and disconnect the mic users listed under
                    // type "2". The message is not shown in the chat.
                    RoomNotifier.notifyRoomChanged();
                    handleUserList(msg);
                    return;
                } else if (cmd.equalsIgnoreCase("notifyenter")) {
                    if (audioChatPanel != null) {
                        // Enter messages go to the panel's own enter handling instead of the
                        // general chat push.
                        audioChatPanel.handleEnterMessage(msg);
                    }
                    RoomNotifier.notifyRoomChanged();
                    return;
                } else if (cmd.equalsIgnoreCase("notifyflyword")) {
                    if (audioChatPanel != null) {
                        // Fly words are parsed into a ChatMessage and queued as danmaku, not as
                        // chat lines.
                        ChatMessage chatMessage = new ChatMessage();
                        chatMessage.parse(msg);

                        audioChatPanel.enqueueDanmaku(chatMessage);
                    }
                    return;
                } else if (cmd.equalsIgnoreCase("notifyredpacketstart")) {
                    if (audioChatPanel != null) {
                        audioChatPanel.forwardToRoomControl(msg);
                    }
                    return;
                } else if (cmd.equalsIgnoreCase("notifysingerlive")) {
                    if (audioChatPanel != null) {
                        audioChatPanel.forwardToSideControl(msg);
                    }
                    return;
                } else if (cmd.equalsIgnoreCase("notifyrole")) {
                    if (audioChatPanel != null) {
                        audioChatPanel.handleRoleNotify(msg);
                    }
                    RoomNotifier.notifyRoomChanged();
                    return;
                } else if (cmd.equalsIgnoreCase("notifyglobaltopgift")) {
                    topGiftView.handleHeadlineData(msg);
                    return;
                } else if (cmd.equalsIgnoreCase("notifyh5missioncomplete") || cmd
                        .equalsIgnoreCase("notifyusermision")) {
                    // A completed mission reports success to room listeners. Tasks are refreshed
                    // only for a logged-in user.
                    RoomNotifier.notifyRoomBoolPairUpdated(RoomEnums.ResultCode
                            .SUCCESS, true, true);
                    if (Modules.getLiveModule().isLoggedIn()) {
                        Modules.getRedPacketModule().refreshTasks();
                    }
                    return;
                }

                if (cmd.equalsIgnoreCase("notifyguardian")) {
                    // Guardian changes reach the chat only when chgtype is "1" or "3".
                    String chgtype = msg.optString("chgtype");
                    if (!("1".equals(chgtype) || "3".equals(chgtype))) {
                        return;
                    }
                }

                if (audioChatPanel != null) {
                    audioChatPanel.pushChatMessage(msg);
                }
            } else if (cmd.equalsIgnoreCase("notifydj")) {
                // optInt gives 0 for a missing type, so a message without one does nothing. Type 2
                // stops the DJ and type 1 goes to the subclass.
                int type = msg.optInt("type");
                if (2 == type) {
                    RoomNotifier.notifyDjStopped();
                } else if (1 == type) {
                    onDjNotify(msg);
                }
            } else if (cmd.equalsIgnoreCase("notifyliveplan")) {
                onLivePlan(msg);
            } else if (cmd.equalsIgnoreCase("notifymicconnectreq")) {
                // Type 1 adds a requesting user as seat type 1 at "seatid", with URL-decoded name
                // and picture. Type 0 withdraws that user's request. Both hooks are empty in this
                // class.
                int type = msg.optInt("type");
                String uid = msg.optString("uid");
                if (1 == type) {
                    SeatUser user = new SeatUser();
                    user.userId = uid;
                    user.nickname = StringUtils.decodeUrlTry(msg.optString("nickname"));
                    user.pic = StringUtils.decodeUrlTry(msg.optString("pic"));
                    user.seatType = 1;
                    user.seat = msg.optInt("seatid");
                    onMicSeatAdded(user);
                } else if (0 == type) {
                    onMicRequestCancelled(uid);
                }
            } else if (cmd.equalsIgnoreCase("notifyopmicconnectreq")) {
                int type = msg.optInt("type");
                LogMgr.d("AudioLiveBaseFragment", "notifyopmicconnectreq type " + type);
                if (1 == type) {
                    // A join is started only when a current user id and a live room both exist,
                    // with the room owner's id first and the current user's id second.
                    String uid = Modules.getLiveModule().getCurrentUserId();
                    if (TextUtils.isEmpty(uid)) {
                        return;
                    }
                    LiveRoom liveRoom = Modules.getRoomModule().getLiveRoom();
                    if (liveRoom == null) {
                        return;
                    }
                    String fuid = liveRoom.getOwnerId();
                    LogMgr.d("AudioLiveBaseFragment", "notifyopmicconnectreq " + uid);
                    Modules.getGiftRecordModule().startJoin(fuid, uid);
                } else if (0 == type) {
                    // Type 0 cancels and type 2 aborts the pending join. Other types only log.
                    Modules.getGiftRecordModule().cancelJoin();
                } else if (2 == type) {
                    Modules.getGiftRecordModule().abortJoin();
                }
            } else if (cmd.equalsIgnoreCase("notifyaudioshowgame")) {
                int seatStatus = msg.optInt("seatstatus");
                List<SeatUser> users = getMicSeats();
                if (users != null) {
                    for (SeatUser user : users) {
                        // Seat n is bit (8 - n) of the status mask.
                        int mask = 8 - user.seat;
                        // For example, seatStatus 160 (binary 10100000) gives micState 1 for seat
                        // 1 (shift 7), 0 for seat 2 (shift 6) and 1 for seat 3 (shift 5).
                        user.micState = (seatStatus >> mask) & 1;
                        // A seat score is changed only when the message has a "p" key for that
                        // seat, such as "p3". Otherwise the old score stays.
                        if (msg.has("p" + user.seat)) {
                            user.score = msg.optInt("p" + user.seat);
                        }

                        // The current user's own seat bit also tells the gift record module
                        // whether their mic is open.
                        if (StringUtils.equalsIgnoreCase(user.userId,
                                Modules.getLiveModule().getCurrentUserId())) {
                            Modules.getGiftRecordModule().setMicOpen(user.micState == 1);
                        }
                    }
                    if (audioChatPanel != null) {
                        audioChatPanel.refreshSofaSeats();
                    }
                }
            } else if (cmd.equalsIgnoreCase("notifymicconnect")) {
                int type = msg.optInt("type");
                String uid = msg.optString("uid");
                SeatUser user = new SeatUser();
                user.userId = uid;
                user.nickname = StringUtils.decodeUrlTry(msg.optString("nickname"));
                user.pic = StringUtils.decodeUrlTry(msg.optString("pic"));

                // Type 1 seats the user as seat type 5 and type 2 disconnects them. Both are also
                // shown in the chat.
                if (1 == type) {
                    user.seatType = 5;
                    user.seat = msg.optInt("seatid");
                    onMicSeatAdded(user);
                    if (audioChatPanel != null) {
                        audioChatPanel.pushChatMessage(msg);
                    }
                } else if (2 == type) {
                    onMicDisconnected(uid);
                    if (audioChatPanel != null) {
                        audioChatPanel.pushChatMessage(msg);
                    }
                } else if (3 == type) {
                    // Type 3 closes the mic only when the uid is the current user. Type 4 closes
                    // it without any uid check.
                    if (TextUtils.isEmpty(uid)) {
                        return;
                    }

                    if (uid.equals(Modules.getLiveModule().getCurrentUserId())) {
                        onMicClosed();
                    }

                } else if (4 == type) {
                    onMicClosed();
                }
            } else if (cmd.equalsIgnoreCase("notifyglobalredpackgamedrop")) {
                if (redPacketController != null) {
                    String pid = msg.optString("pid");
                    // A dropped box is shown above the room views only when a treasure box
                    // controller exists.
                    setAboveView(redPacketController.createBoxView(1, pid));
                }
            } else if (cmd.equalsIgnoreCase("notifyglobalredpackgamecoinbat")) {
                if (redPacketController != null) {
                    // The ranking view gets the pending coin batch, and the batch is reset to "0"
                    // so the next ranking does not reuse it.
                    setAboveView(redPacketController.createRankingView(msg, pendingCoinBatch));
                    pendingCoinBatch = "0";
                }
            } else if (cmd.equalsIgnoreCase("notifyrobredpackgamefeecoin")) {
                // The fee coin message is shown in the chat only when both the controller and the
                // panel exist.
                if (redPacketController != null && audioChatPanel != null) {
                    audioChatPanel.pushChatMessage(msg);
                }
            } else if (cmd.equalsIgnoreCase("notifylvlup")) {
                UserInfo2 userinfo = Modules.getLiveModule().getCurrentUser();
                if (userinfo == null) {
                    return;
                }
                String id = userinfo.getDisplayName();
                String fid = msg.optString("id", "");
                String fidlvl = msg.optString("lvl", "");

                // The rich level changes only when the message id matches the current user's
                // display name, ignoring case.
                if (StringUtils.equalsIgnoreCase(fid, id)) {
                    userinfo.setRichLevel(fidlvl);
                }
            } else if (cmd.equalsIgnoreCase("livepicchange")) {
                LogMgr.d(logTag, "livepicchange:" + msg.toString());
                // The URL is decoded when it can be, and the cover follows the rules in
                // updateCoverImage.
                String url = StringUtils.decodeUrlTry(msg.optString("url", ""));
                updateCoverImage(url);
            } else if ("notifyaudioflyword".equalsIgnoreCase(cmd)) {
                int singerFlag = msg.optInt("singerflag");
                // Shows the item when app type 601 has bit 512 of singerflag set, or when any
                // other app type has it clear. For example, singerflag 514 is shown only under app
                // type 601, and 2 is shown only under other app types.
                if ((FeatureFlags.getAppType() == 601 &&
                        ((singerFlag & 512) == 512)
                        || FeatureFlags.getAppType() != 601
                        && ((singerFlag & 512) != 512))) {
                    if (flyWordView != null) {
                        flyWordView.addItem(msg.toString());
                    }
                }
            } else if (cmd.equalsIgnoreCase("notifyroomblack")) {
                UserInfo2 userinfo = Modules.getLiveModule().getCurrentUser();

                if (userinfo == null || TextUtils.isEmpty(userinfo.getDisplayName())) {
                    return;
                }

                // A missing uid defaults to "0". When it equals the current user's display name, a
                // toast is shown and the play fragment is closed.
                String id = msg.optString("uid", "0");
                if (id.equals(userinfo.getDisplayName())) {
                    ToastUtil2.showToast(R.string.chat_tip_blacklist);
                    FragmentControl.getInstance().closeFragmentByTag(AudioLivePlayFragment.class.getName());
                }
            } else if (cmd.equalsIgnoreCase("notifywishinginfo")) {
                int gid = msg.optInt("gid");
                int cnt = msg.optInt("cnt");
                int recvCnt = msg.optInt("recvcnt");
                // The wish fields are written onto the room module's singer info, and the wish
                // progress view is then refreshed or created.
                LiveUserInfo uinfo = Modules.getRoomModule().getRoomState().getSingerInfo();
                uinfo.setWishingGid(gid);
                uinfo.setWishingCnt(cnt);
                uinfo.setWishingRecvCnt(recvCnt);

                refreshGiftPanel();
            } else if (cmd.equalsIgnoreCase("notifyfanslvl")) {
                if (audioChatPanel == null) {
                    return;
                }
                String uid = msg.optString("uid", "");
                String lvl = msg.optString("lvl", "");
                // The level-up shows the user's stored rich level as the old level and the message
                // "lvl" as the new one. An unknown uid shows nothing.
                LiveUserInfo uinfo = Modules.getRoomModule().getUserInfo(uid);

                if (uinfo != null) {
                    String oldLvl = uinfo.getRichLevel();
                    String nickname = uinfo.getNickname();
                    audioChatPanel.showFansLevelUp(nickname, oldLvl, lvl);
                }

            } else if (cmd.equalsIgnoreCase("notifyonlinestatus")) {
                RoomManager.getInstance().removeOfflineUser(msg);
            }
        }

        @Override
        public void onJson(JSONObject event) {
            // Every playback event is parsed first, and only then filtered for the chat.
            PlaybackCommand playbackMsg = new PlaybackCommand();
            playbackMsg.handleCommand(event);
            // Pause and restore playback commands are kept out of the chat, but they can still
            // trigger keyword effects below.
            if (!playbackMsg.isPaused() && !playbackMsg.isRestored()) {
                if (audioChatPanel != null) {
                    audioChatPanel.pushChatMessage(event);
                }
            }

            // Keyword effects are skipped while less than 5000 ms have passed since the time
            // RoomManager reports as the last keyword.
            if (System.currentTimeMillis() - RoomManager.getInstance().getLastKeywordTime() < 5000) {
                return;
            }

            String value = event.optString("value");
            HashMap<String, String> map = RoomManager.getInstance().getKeywordEffects();
            if (map == null) {
                return;
            }

            // The event's "value" is looked up in the keyword map, and its mapped effect is played
            // on the keyword holder.
            if (map.containsKey(value)) {
                if (glGiftEffect != null) {
                    glGiftEffect.showKeyword(map.get(value));
                }
            }
        }

        @Override
        public void onJsonLoaded(JSONObject msg) {
            String cmd = msg.optString("cmd");
            if (cmd.equals("jxMultiFM")) {
                // jxMultiFM carries the seat online mask.
                int seat = msg.optInt("seat");
                List<SeatUser> list = getMicSeats();
                if (list != null) {
                    Iterator<SeatUser> iterator = list.iterator();
                    while (iterator.hasNext()) {
                        SeatUser user = iterator.next();
                        // Subtraction binds tighter than the shift, so this is seat >> (8 -
                        // user.seat). For example, seat 64 (binary 01000000) marks seat 2 online
                        // and every other seat offline.
                        user.online = ((seat >> 8 - user.seat) & 1) == 1;
                    }
                    if (audioChatPanel != null) {
                        audioChatPanel.refreshSofaSeats();
                    }
                }
            }
        }

        @Override
        public void onRequest() {
            // The request callback closes the room through the subclass.
            onRoomClosed();
        }

        @Override
        public void onJsonUpdated(JSONObject msg) {
            if (audioChatPanel != null) {
                // Every update is forwarded to the panel's controller before the private message
                // check below.
                audioChatPanel.forwardToController(msg);
            }
            try {
                final String cmd = msg.getString("cmd");
                String fcid = msg.optString("fcid");
                // A private message with cmd "primsg" and an fcid other than "0" shows the message
                // bubble. A missing cmd throws and is ignored, after the panel has already been
                // given the message.
                if (cmd.equals("primsg")
                        && audioChatPanel != null
                        && !"0".equals(fcid)) {
                    audioChatPanel.setBubbleVisibility(View.VISIBLE);
                }
            } catch (Exception e) {
            }
        }
    };

    /**
     * 表示队列是否准备好，因为可能在主播退出时也会收到服务器发过来的消息，
     * 但此时UI已经销毁或者为空，发生不可预知、不可重现的几率性NullPointerException。
     */
    protected boolean isViewReady() {
        // playerView is the single marker that the view was built. Every message handler depends on
        // it.
        return playerView != null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Kept as a Context so it can be used after the fragment is created.
        hostActivity = getActivity();
    }

    /**
     * Works only when the wallet feature is on and the panel is in mode 0. The first call creates
     * the view on playerView. Later calls refresh its progress.
     */
    protected void refreshGiftPanel() {
        if (!FeatureFlags.walletEnabled) {
            return;
        }

        if (audioChatPanel == null || audioChatPanel.getMode() != 0) {
            return;
        }

        if (giftPanel != null) {
            giftPanel.refreshProgress();
        } else {
            if (playerView != null) {
                giftPanel = new WishProgressView(playerView);
            }
        }
    }

    /**
     * Reached when the seat header calls reload on ChatPanelCallback.
     */
    protected abstract void onChatEnded();

    /**
     * Bridges the seat header's reload request to onChatEnded.
     */
    private class ChatPanelCallback implements Reloadable {
        @Override
        public void reload() {
            onChatEnded();
        }
    }

    /**
     * Empty by default. Called for seat types 1 and 5 from the mic connect handlers.
     */
    protected void onMicSeatAdded(SeatUser user) {

    }

    /**
     * Empty by default. Called from notifymicconnect type 2 and, posted through ObserverManager,
     * for each user in a type "2" audience list.
     */
    protected void onMicDisconnected(String uid) {

    }

    /**
     * Empty by default. Called for notifymicconnect types 3 and 4.
     */
    protected void onMicClosed() {

    }

    /**
     * Empty by default. Called when a mic request of type 0 arrives.
     */
    protected void onMicRequestCancelled(String uid) {

    }

    /**
     * Called from the listener's onRequest callback.
     */
    public abstract void onRoomClosed();

    /**
     * Receives notifydj messages of type 1.
     */
    public abstract void onDjNotify(JSONObject msg);

    /**
     * Receives every notifyliveplan message.
     */
    protected abstract void onLivePlan(JSONObject msg);

    /**
     * Called at the end of onInitContent, after the GL gift holders exist.
     */
    protected abstract void initPlayerViews(Bundle savedInstanceState);

    /**
     * Scans userlist for the first entry whose "type" is "2" and that has a "user" array. Each
     * user id in it is posted to onMicDisconnected, then the scan stops. For example, entries of
     * type "1" and then "2" with ids a and b post a and b only. A missing userlist throws, and the
     * error is printed.
     */
    private void handleUserList(JSONObject response) {
        try {
            JSONArray userlist = response.getJSONArray("userlist");
            for (int i = 0; i < userlist.length(); i++) {
                JSONObject obj = userlist.getJSONObject(i);
                if (obj.has("user") && obj.has("type") &&
                        "2".equals(obj.getString("type"))) {
                    JSONArray user = obj.getJSONArray("user");
                    for (int j = 0; j < user.length(); j++) {
                        final String userId = user.getJSONObject(j).optString("id");
                        // Each removal is posted through ObserverManager instead of being called
                        // directly here. The final userId copy is what lets the anonymous Runner
                        // read it.
                        ObserverManager.post(new ObserverManager.Runner() {
                            @Override
                            public void run() {
                                onMicDisconnected(userId);
                            }
                        });
                    }
                    break;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
