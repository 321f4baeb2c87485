/*
 * Implements RoomView as one object that holds room-screen state and sends the HTTP requests
 * behind room, gift, rank, follow, PK, seat, notice and red-packet features. A typical request
 * method first checks what it needs (connectivity, login info from the live module, or anchor
 * state from RoomManager). It then builds a URL with LiveUrls and hands an HttpTask or
 * NetRequestRunner to KwThreadPool, and the result comes back through the handler given to that
 * task. Two listeners registered in start and removed in release react to room and chat events:
 * they store loaded data in RoomManager or in fields here, clear the task fields that block
 * duplicate requests, and re-issue failed loads at most three times while the network is up. The
 * full gift, PK gift, badge and emoji lists can be served from a local cache before falling back
 * to the network. The remaining members are plain getters and setters for values the screens keep
 * here.
 */
package cn.zenrevik.show.mod.response;

import android.text.TextUtils;

import cn.zenrevik.jx.base.log.LogMgr;
import cn.zenrevik.jx.base.utils.KwThreadPool;
import cn.zenrevik.jx.base.utils.StringUtils;
import cn.zenrevik.jx.chat.entity.BadgeInfo;
import cn.zenrevik.lib.R;
import cn.zenrevik.show.base.constants.EventNames2;
import cn.zenrevik.show.base.model.BannerListResponse;
import cn.zenrevik.show.base.model.CountdownInfo;
import cn.zenrevik.show.base.model.GiftInfo;
import cn.zenrevik.show.base.model.HomeData;
import cn.zenrevik.show.base.model.BannerInfo2;
import cn.zenrevik.show.base.model.LiveRoom;
import cn.zenrevik.show.base.model.LiveUserInfo;
import cn.zenrevik.show.base.model.Response2;
import cn.zenrevik.show.base.model.RoomState;
import cn.zenrevik.show.base.model.UserInfo2;
import cn.zenrevik.show.base.model.UserWealth;
import cn.zenrevik.show.base.battle.BattleInfo;
import cn.zenrevik.show.base.battle.RetryInfo;
import cn.zenrevik.show.base.focus.FocusPic;
import cn.zenrevik.show.base.model.result.RoomListResult;
import cn.zenrevik.show.base.roomdetail.RoomSettings;
import cn.zenrevik.show.base.roomdetail.RoomSetup;
import cn.zenrevik.show.base.show.model.ShowItem;
import cn.zenrevik.show.base.request.EmptyResult;
import cn.zenrevik.show.base.request.HttpMethod;
import cn.zenrevik.show.base.request.NetRequestRunner;
import cn.zenrevik.show.base.utils.AppInfo;
import cn.zenrevik.show.base.utils.CacheUtil;
import cn.zenrevik.show.base.utils.KwDate;
import cn.zenrevik.show.base.utils.LiveUrls;
import cn.zenrevik.show.base.utils.NetworkStateUtil;
import cn.zenrevik.show.base.utils.StatUtils;
import cn.zenrevik.show.base.utils.ToastUtil2;
import cn.zenrevik.show.base.utils.crypto.Md5Utils;
import cn.zenrevik.show.callback.JsonCallback;
import cn.zenrevik.show.listener.ImageListenerAdapter;
import cn.zenrevik.show.listener.JsonCallbackAdapter;
import cn.zenrevik.show.manager.Modules;
import cn.zenrevik.show.observer.ObserverManager;
import cn.zenrevik.show.observer.ObserverType;
import cn.zenrevik.show.live.activities.MainActivity;
import cn.zenrevik.show.mod.liveplay.LivePlayResult;
import cn.zenrevik.show.mod.response2.LiveRoomView;
import cn.zenrevik.show.mod.response2.UserInfoNotifier;
import cn.zenrevik.show.ui.audiolive.audioliveplay.AudioLivePlayFragment;
import cn.zenrevik.show.ui.chat.gift.GiftItem;
import cn.zenrevik.show.ui.fragment.FragmentControl;
import cn.zenrevik.show.ui.room.control.MediaType2;
import cn.zenrevik.show.ui.room.message.ChatParticipants;
import cn.zenrevik.show.ui.theheadlines.HeadlineOrder;
import cn.zenrevik.show.ui.utils.AlertDialogs;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

/**
 * 房间请求数据管理实现类
 */
public class RoomMgrImpl implements RoomView {

    private static String TAG = "RoomMgrImpl";
    /**
     * Room set by addRoomInfo and read back by getRoomInfo and getCurrentPage; getCurrentPage
     * returns 0 while it is null.
     */
    private LiveRoom currentRoom = null;
    /**
     * These three strings start empty and change only through hideMessage, setRoomId and
     * showMessage. They are read back through getUserId, getNickname and getRoomId, so each getter
     * returns whatever its paired setter last stored.
     */
    private String sessionKey = "";
    private String sessionToken = "";
    private String apiHost = "";
    /**
     * enabled is written by setLoading and read by isPlaying, and active is written by setVisible
     * and read by isClosed. Both start false.
     */
    private boolean enabled = false;
    private boolean active = false;
    /**
     * Null when the last onTagsLoaded call gave no items, so getMessageList hands callers null
     * rather than an empty list.
     */
    private List<RoomSettings> bannerList = null;
    /**
     * Written by setMicOpen and read by isLiveStarted; unlike the other flags it starts true.
     */
    private boolean autoRefresh = true;
    /**
     * Set through onEventChanged; its customGids string decides which gifts initPkGiftList puts
     * into RoomManager's local gift list.
     */
    private BattleInfo singerFight = null;
    /**
     * The last home data from a response with code 1 and non-null data. A later failed load does
     * not clear it, so getRoomSettings may return older data.
     */
    private HomeData roomDetail;
    private HeadlineOrder headlines;
    /**
     * A non-null task field marks a request in flight. Methods such as setUserId,
     * showTimedMessage, setRoomType, setRoomFlag and removeItemAt return early while their field
     * is set, and the matching roomObserver callback sets it back to null.
     */
    HttpTask userInfoTask = null;
    HttpTask followTask = null;
    HttpTask followTaskExtra = null;
    HttpTask unfollowTask = null;
    HttpTask feedTask = null;
    /**
     * Each counter holds how many failed loads of one kind have been re-issued in a row. A retry
     * happens only while the counter is below 3 and the network is connected, so a failure streak
     * causes at most three extra requests. A success resets the counter to 0.
     */
    int retryUserInfo = 0;
    int retryFanList = 0;
    int retryGiftList = 0;
    int retryBadgeList = 0;
    int retryNoticeList = 0;
    HttpTask sendGiftTask = null;
    HttpTask pkTask = null;
    HttpTask rankTask = null;
    HttpTask singerTask = null;
    HttpTask fansTask = null;
    HttpTask noticeTask = null;
    HttpTask giftDetailTask = null;
    /**
     * The current retry info. onRefreshMessage, onTopListLoaded and setPkInfo set it, onFlagResult
     * clears it, and isLiveRunning and getPkInfo read it.
     */
    RetryInfo pkInfo;

    /**
     * Listens on the chat manager channel and ignores any message whose "cmd" field is missing or
     * empty.
     */
    JsonCallback chatObserver = new JsonCallbackAdapter() {

        @Override
        public void onJson(JSONObject result) {
            String cmd = result.optString("cmd", "");
            if (TextUtils.isEmpty(cmd)) {
                return;
            }

            // The cmd comparison ignores case. Type 2 sets the anchor's stream id to "1", type 1
            // sets it to "2", and any other type, or a missing anchor, leaves it unchanged. For
            // example {"cmd":"NotifyDJ","type":1} stores "2".
            if (cmd.equalsIgnoreCase("notifydj")) {
                int room = result.optInt("type");
                RoomState anchorInfo = Modules.getRoomModule().getAnchorInfo();
                if (2 == room) {

                    if (anchorInfo != null)
                        anchorInfo.setStreamId("1");
                } else if (1 == room) {
                    if (anchorInfo != null)
                        anchorInfo.setStreamId("2");
                }

            }
        }
    };

    /**
     * Receives room events once start has registered it. Each callback stores its data, resets the
     * in-flight task field it owns, and on failure may trigger the matching retry.
     */
    private ImageListenerAdapter roomObserver = new ImageListenerAdapter() {

        @Override
        public void onRoomStatusChanged(RoomEnums.ResultCode code, String token, int code2, int time, int code4,
                                        String msg) {
            // Releasing sendGiftTask lets showTimedMessage send its next follow or unfollow
            // request; the result values are not used here.
            sendGiftTask = null;
        }

        @Override
        public void onUserInfoLoaded(LiveRoom roomId) {
            // A missing room or id 0 gives no room id to build a play URL from, so nothing is
            // requested.
            if (roomId == null || roomId.getId() == 0) {
                return;
            }
            String realRoomId = Long.toString(roomId.getId());
            // buildUrl returns null when offline, when login info is missing, or when identity,
            // session or room id is empty. It has already shown a toast in the login cases, so the
            // caller only needs to stop.
            String url = buildUrl(realRoomId, AppInfo.getDeviceId());
            if (TextUtils.isEmpty(url)) {
                return;
            }
            // Fetches play info as a LivePlayResult on a pool thread and reports the outcome
            // through RoomNotifier.notifyLivePlayLoaded.
            NetRequestRunner<LivePlayResult> task = new NetRequestRunner<LivePlayResult>(url, HttpMethod.GET,
                    LivePlayResult.class) {

                @Override
                public void onSuccess(LivePlayResult result) {
                    if (result != null && result.isSuccess()) {
                        // The page code is derived from the room module's user id before
                        // hideMessage("") empties that id. Running these calls in the other order
                        // would derive the code from an empty string.
                        if (result != null && !TextUtils.isEmpty(Modules.getRoomModule().getUserId())) {
                            StatUtils.onTrack(Modules.getRoomModule().getUserId());
                            Modules.getRoomModule().setRoomId(EventNames2.getPageCode(Modules.getRoomModule().getUserId()));

                            Modules.getRoomModule().hideMessage("");
                        }
                        // When the room module reports closed, it is marked loading and not
                        // visible. In this class those setters write the enabled and active flags.
                        if (Modules.getRoomModule().isClosed()) {
                            Modules.getRoomModule().setLoading(true);
                            Modules.getRoomModule().setVisible(false);
                        }
                        // Listeners get true with the result only when isSuccess holds. Otherwise
                        // they get false, with the result when the server answered or with null on
                        // a transport failure.
                        RoomNotifier.notifyLivePlayLoaded(true, result);
                    } else {
                        RoomNotifier.notifyLivePlayLoaded(false, result);
                    }
                }

                @Override
                public void onFailure(String errDescrpt, Throwable e) {
                    RoomNotifier.notifyLivePlayLoaded(false, null);
                }

            };
            KwThreadPool.runThread(task);

        }

        @Override
        public void onRoomFlagChanged(RoomEnums.ResultCode code, boolean fans) {
            // Cleared before anything else, because setUserId only sends when userInfoTask is
            // null, and the retry below goes through setUserId.
            userInfoTask = null;
            if (RoomEnums.ResultCode.FAILED == code) {
                // The retry re-requests user info for the current anchor. The counter still rises
                // when no anchor info exists, in which case no request is sent.
                if (retryUserInfo < 3
                        && NetworkStateUtil.isConnected()) {
                    retryUserInfo++;
                    RoomState info = getAnchorInfo();
                    if (info != null) {
                        setUserId(info.getAnchorId());
                    }
                }
            } else if (RoomEnums.ResultCode.SUCCESS == code) {
                // After a successful load, the current user is added to the user list kept in
                // RoomManager.
                retryUserInfo = 0;
                LogMgr.i(this.getClass().getSimpleName(), "initMyUserInfoUserList");
                RoomManager.getInstance().addSelfToUserList();
            }
        }

        @Override
        public void onPanelDataLoaded(RoomEnums.ResultCode code, HashMap<Integer, ArrayList<GiftInfo>> map,
                                      GiftItem[] keys, ArrayList<String> recording, boolean muted,
                                      boolean idles) {
            // When muted or idles is set, the whole callback is ignored: no retry is counted and
            // no data is stored.
            if (muted || idles) {
                return;
            }
            if (code == RoomEnums.ResultCode.FAILED) {
                // setEnabled(true) forces a network fetch of the gift list and skips the cache, so
                // a retry cannot be served the same cached data again.
                if (retryFanList < 3 && NetworkStateUtil.isConnected()) {
                    retryFanList++;
                    setEnabled(true);
                }
            } else if (code == RoomEnums.ResultCode.SUCCESS) {
                retryFanList = 0;
                // The gift groups are stored before notifyStateReset, so listeners woken by the
                // reset already see the new groups.
                RoomManager.getInstance().setGiftGroups(map, recording);
                UserInfoNotifier.notifyStateReset();
            }
        }

        @Override
        public void onRoomRanksLoaded(RoomEnums.ResultCode code, ArrayList<GiftInfo> list) {
            if (code == RoomEnums.ResultCode.FAILED) {
                // setShowing(true) forces a network reload of the PK gift list, bypassing its
                // cache.
                if (retryGiftList < 3 && NetworkStateUtil.isConnected()) {
                    retryGiftList++;
                    setShowing(true);
                }
            } else if (code == RoomEnums.ResultCode.SUCCESS) {
                retryGiftList = 0;
                RoomManager.getInstance().setServerGifts(list);
            }
        }

        @Override
        public void onBadgeMapLoaded(RoomEnums.ResultCode code, HashMap<String, BadgeInfo> list) {
            if (code == RoomEnums.ResultCode.FAILED) {
                // setFocused(true) forces a network reload of the badge map, bypassing its cache.
                if (retryBadgeList < 3 && NetworkStateUtil.isConnected()) {
                    retryBadgeList++;
                    setFocused(true);
                }
            } else if (code == RoomEnums.ResultCode.SUCCESS) {
                retryBadgeList = 0;
                RoomManager.getInstance().setBadges(list);
            }
        }

        @Override
        public void onRoomNameChanged(RoomEnums.ResultCode code, String name) {
            // Only a successful result replaces the session id in RoomManager; a failure keeps the
            // old one.
            if (code == RoomEnums.ResultCode.SUCCESS) {
                RoomManager.getInstance().setSessionId(name);
            }
        }

        @Override
        public void onRoomExtrasLoaded(RoomEnums.ResultCode code, HashMap<String, String> map) {
            if (code == RoomEnums.ResultCode.FAILED) {
                // finishView re-requests the extra info map, which this callback receives again.
                if (retryNoticeList < 3 && NetworkStateUtil.isConnected()) {
                    retryNoticeList++;
                    finishView();
                }
            } else if (code == RoomEnums.ResultCode.SUCCESS) {
                retryNoticeList = 0;
                RoomManager.getInstance().setExtraInfo(map);
            }
        }

        @Override
        public void onRoomTagChanged(RoomEnums.ResultCode code, String token, int level, String shareUrl) {

            // Level 1 ends a follow, so both follow guards are released and setRoomType can run
            // again. Any other level releases unfollowTask, which setRoomFlag checks, and
            // giftDetailTask.
            if (level == 1) {
                followTask = null;
                followTaskExtra = null;
            } else {
                unfollowTask = null;
                giftDetailTask = null;
            }
            // With level 1 and no shareUrl, the room's fav count goes up by one, but only when the
            // stored count is above zero: "5" becomes "6", while "0" stays "0". The stored value
            // is parsed as an int.
            if (shareUrl == null && level == 1) {
                if (Modules.getLiveModule().getRoomInfo() != null) {
                    String tempFavTime = (Modules.getLiveModule().getRoomInfo() != null ? Modules.getLiveModule().getRoomInfo().getFav() : "");
                    if (StringUtils.isNotEmpty(tempFavTime)) {
                        int favTime = Integer.parseInt(Modules.getLiveModule().getRoomInfo().getFav());
                        if (favTime > 0) {
                            favTime += 1;
                            Modules.getLiveModule().getRoomInfo().setFav(String.valueOf(favTime));
                        }
                    }
                }
            } else if (!"34".equals(shareUrl) && shareUrl == null && level == 2) {
                // With level 2 and no shareUrl, the count goes down by one under the same
                // positive-only rule, so "5" becomes "4" and "1" becomes "0".
                if (Modules.getLiveModule().getRoomInfo() != null) {
                    String tempFavTime = (Modules.getLiveModule().getRoomInfo() != null ? Modules.getLiveModule().getRoomInfo().getFav() : "");
                    if (StringUtils.isNotEmpty(tempFavTime)) {
                        int favTime = Integer.parseInt(Modules.getLiveModule().getRoomInfo().getFav());
                        if (favTime > 0) {
                            favTime -= 1;
                            Modules.getLiveModule().getRoomInfo().setFav(String.valueOf(favTime));
                        }
                    }

                }
            }
            // Listeners are told of success whatever code arrived, after the guards and fav count
            // above have been updated.
            RoomNotifier.notifyRoomBoolChanged(RoomEnums.ResultCode.SUCCESS, true);
        }

        @Override
        public void onRankListLoaded(RoomEnums.ResultCode count, ArrayList<GiftInfo> giftcount, int name) {
            // A name value of 1 stores the list as bag gifts, and any other value stores it as
            // pack gifts. The result code is not checked.
            if (name == 1) {
                RoomManager.getInstance().setBagGifts(giftcount);
            } else {
                RoomManager.getInstance().setPackGifts(giftcount);
            }
        }

        @Override
        public void onAnchorUpdated(RoomEnums.ResultCode code, UserWealth userWealth) {
            // On success, the fans badge is copied into the anchor state's share url. The audio
            // show setup is copied only when present, so a null one keeps the previous setup.
            if (RoomEnums.ResultCode.SUCCESS == code && userWealth != null) {
                RoomState roomInfo = getAnchorInfo();
                if (roomInfo != null) {
                    roomInfo.setShareUrl(userWealth.getFansBadge());
                    RoomSetup ticket = userWealth.getAudioShow();
                    if (ticket != null) {
                        roomInfo.setAudioInfo(ticket);
                    }
                }
            }
        }

        @Override
        public void onResultLoaded(Response2<HomeData> response) {
            // A null response is treated as failure: the feed guard is released and all three home
            // sections are reported as failed.
            if (response == null) {
                feedTask = null;
                notifyRequestFailed();
                return;
            }
            // Code 1 carries data. Each of the three sections (video banner, focus picture, show
            // items) is reported on its own, so one missing section does not fail the other two.
            if (response.code == 1) {
                if (response.data == null) {
                    feedTask = null;
                    notifyRequestFailed();
                    return;
                }
                // Kept for getRoomSettings before any listener is notified.
                roomDetail = response.data;
                BannerInfo2 header = response.data.video;
                if (header == null) {
                    RoomNotifier.notifyVideoH5Loaded(RoomEnums.ResultCode.FAILED, (BannerInfo2) null);
                } else {
                    RoomNotifier.notifyVideoH5Loaded(RoomEnums.ResultCode.SUCCESS, header);
                }
                FocusPic focusPic = response.data.focusBanner;
                if (focusPic == null) {
                    RoomNotifier.notifyFocusPicLoaded(RoomEnums.ResultCode.FAILED, null);
                } else {
                    RoomNotifier.notifyFocusPicLoaded(RoomEnums.ResultCode.SUCCESS, focusPic);
                }
                List<ShowItem> showItems = response.data.gameList;
                // An empty show list is reported as FAILED with null, the same as a missing one.
                if (showItems != null && showItems.size() > 0) {
                    RoomNotifier.notifyShowItemsLoaded(RoomEnums.ResultCode.SUCCESS, showItems);
                } else {
                    RoomNotifier.notifyShowItemsLoaded(RoomEnums.ResultCode.FAILED, null);
                }
            } else {
                notifyRequestFailed();
            }
            // Releases feedTask so removeItemAt can request again. The early returns above release
            // it themselves because they skip this line.
            feedTask = null;
        }

        @Override
        public void onRoomTagsLoaded(RoomEnums.ResultCode code, ArrayList<String> tags) {
            // Only a successful, non-empty tag list replaces the anchor's tags; an empty list
            // keeps the old ones.
            if (RoomEnums.ResultCode.SUCCESS == code && tags != null && tags.size() > 0) {
                RoomState anchorInfo = getAnchorInfo();
                if (anchorInfo != null) {
                    anchorInfo.setTagList(tags);
                }
            }
        }

        @Override
        public void onRoomListChanged(RoomEnums.ResultCode rank, ArrayList<CountdownInfo> list) {
            // Only a successful, non-empty list with anchor config present changes anything. The
            // first entry of type "348" copies its count into hasFav and its end time into flags
            // as strings, and the loop stops there. Later entries of that type are ignored.
            if (RoomEnums.ResultCode.SUCCESS == rank) {
                if (list != null && list.size() > 0) {
                    RoomState singerRank = getAnchorInfo();
                    if (singerRank != null) {
                        LiveUserInfo group = singerRank.getConfig();
                        if (group != null) {
                            for (CountdownInfo tagInfo : list) {
                                if (tagInfo != null && "348".equals(tagInfo.getType())) {
                                    group.setHasFav(String.valueOf(tagInfo.getCount()));
                                    group.setFlags(String.valueOf(tagInfo.getEndTime()));
                                    break;
                                }
                            }
                            LogMgr.e(TAG, "IRoomMgrObserver_onTicketListLoad singerInfo.getId():" + group.getId());
                            // The config object is written back to the anchor state after its
                            // fields have been changed.
                            singerRank.setConfig(group);
                            return;
                        }
                    }
                }
            }
        }

        @Override
        public void onUserMessageResult(boolean result, String msg, LiveRoom ranks) {
            // Releases pkTask, which setWish sets.
            pkTask = null;
        }

        @Override
        public void onCodeResult(boolean result, String msg, int auth) {
            // Releases rankTask, which setSingerFlag sets.
            rankTask = null;
            if (Modules.getLiveModule().getRoomInfo() != null) {
                // An auth of 0 clears the VIP flag on the logged-in user's info; any other value
                // sets it. Nothing changes when that info is missing.
                if (auth == 0) {
                    Modules.getLiveModule().getRoomInfo().setVip(false);
                } else {
                    Modules.getLiveModule().getRoomInfo().setVip(true);

                }
            }
        }

        @Override
        public void onMessageCode(boolean result, String msg, int status) {
            // Releases singerTask, which setGuardEnter sets.
            singerTask = null;
            if (getAnchorInfo() != null) {
                // Only status 8 marks the anchor as recording; every other status clears it. For
                // reference, setGuardEnter sends 0 or 8.
                if (status == 8) {
                    Modules.getRoomModule().getAnchorInfo().setRecording(true);
                } else {
                    Modules.getRoomModule().getAnchorInfo().setRecording(false);
                }
            }
        }

        @Override
        public void onRefreshMessage(boolean result, String msg) {
            // Releases fansTask, which setGiftRecord sets.
            fansTask = null;
            // On success the retry info is replaced by a new one with status 0 and tryTimes "0",
            // so isLiveRunning returns true from then on. The new object is what listeners
            // receive.
            if (result) {
                if (pkInfo != null) {
                    pkInfo = null;
                }
                RetryInfo info = new RetryInfo();
                info.status = 0;
                info.tryTimes = "0";
                pkInfo = info;
                RoomNotifier.notifyPkInfoLoaded(pkInfo);
            }
        }

        @Override
        public void onTopListLoaded(RetryInfo info) {
            // A null info keeps the current one.
            if (info != null) {
                pkInfo = info;
            }
        }

        @Override
        public void onFlagResult(boolean result, String msg, boolean status) {
            // Success notifies listeners and then drops the retry info, so isLiveRunning returns
            // false afterwards.
            if (result) {
                RoomNotifier.notifyRoomFlagToggled(true);
                pkInfo = null;
            }
        }

        @Override
        public void onUserListLoaded(Response2<ArrayList<LiveRoom>> list) {
            // The first room's VIP flag picks the cache key: -9999 for VIP and -999 otherwise.
            // These are the same values getFeedTagSinger writes into pageSize for audio and video
            // items.
            ArrayList<LiveRoom> rooms = list.data;
            if (rooms != null && rooms.size() != 0) {
                int hashTag;
                if (rooms.get(0).isVip()) {
                    hashTag = -9999;
                } else {
                    hashTag = -999;
                }

                // The cache list is created on first use and put into the shared rank map, so
                // later calls update that same list object in place.
                ArrayList<LiveRoom> cacheList = Modules.getRoomModule().getRankMapData().get(hashTag);
                if (cacheList == null) {
                    cacheList = new ArrayList<>();
                    Modules.getRoomModule().getRankMapData().put(hashTag, cacheList);
                }
                // Code 1 replaces the whole cached list. Any other code only overwrites the first
                // slot, and only if the cache already holds an entry. getFeedTagSinger builds
                // replies in this shape: code 1 with the full list, or -1102 holding just the
                // requested room first.
                if (list.code == 1) {
                    cacheList.clear();
                    cacheList.addAll(rooms);
                } else {
                    if (cacheList.size() != 0)
                        cacheList.set(0, rooms.get(0));
                }
                LogMgr.d("getFeedTagSinger", "Data updated Success");
            }
        }

        @Override
        public void onTagsLoaded(ArrayList<RoomSettings> list) {
            // A null or empty list is stored as null, not as an empty list.
            if (list != null && !list.isEmpty()) {
                bannerList = list;
            } else {
                bannerList = null;
            }
        }

        @Override
        public void onJsonReceived(String className, JSONObject jsonObj) {
            ChatParticipants participants = ChatParticipants.parse(jsonObj);

            UserInfo2 anchorInfo = Modules.getLiveModule().getRoomInfo();
            if (anchorInfo != null && !TextUtils.isEmpty(anchorInfo.getDisplayName())) {
                // The logged-in user's displayName is parsed as a number and compared with the
                // message's target id, so only messages aimed at this user are acted on.
                long myId = Long.parseLong(anchorInfo.getDisplayName());
                if (participants.toId == myId) {
                    // 被踢出房间或者禁言了
                    if (participants.type == 1) {
                        // Type 1 shows the kickout toast. The screen is then closed later through
                        // ObserverManager.runAsync.
                        ToastUtil2.showToast(R.string.chat_tip_kickout);
                        ObserverManager.runAsync(new ObserverManager.Callback2() {
                            @Override
                            public void onCallback() {
                                // When the class name matches the audio live play fragment, the
                                // user leaves the audio channel before the fragment is closed, so
                                // the channel is not left open behind a closed screen.
                                if (StringUtils.equalsIgnoreCase(className,
                                        AudioLivePlayFragment.class.getName())) {
                                    RoomState anchorInfo = Modules.getRoomModule().getAnchorInfo();
                                    Modules.getGiftRecordModule().leaveChannel(false, anchorInfo);
                                }
                                FragmentControl.getInstance().closeFragmentUp(className);
                            }

                        });

                    } else if (participants.type == 2) {
                        // Type 2 only shows the forbid toast, and type 4 only shows the relieve
                        // toast. Any other type does nothing.
                        ToastUtil2.showToast(R.string.chat_tip_forbid);
                    } else if (participants.type == 4) {
                        ToastUtil2.showToast(R.string.kwjx_chat_tip_relieve_kickout);
                    }
                }
            }
        }

        @Override
        public void onRoomTogglesChanged(RoomEnums.ResultCode code, boolean fans, boolean headlines) {
        }

        @Override
        public void onAudienceUpdated(RoomEnums.ResultCode code, BannerInfo2 jumpInfo) {
            // The jump info request is over, whatever its outcome, so loadJumpInfo may ask again.
            fetching = false;
            fetchingId = null;
        }

    };

    /**
     * Returns the banner list last stored by onTagsLoaded, which may be null.
     */
    @Override
    public List<RoomSettings> getMessageList() {
        return bannerList;
    }

    @Override
    public void setHeader(String result) {
        String uid = null, pic = null, nickName = null;
        UserInfo2 roomInfoBean = Modules.getLiveModule().getRoomInfo();
        if (roomInfoBean != null) {
            uid = roomInfoBean.getRid();
            nickName = roomInfoBean.getDisplayName();
            pic = roomInfoBean.getDisplayPic();
        }
        if (!StringUtils.isNotEmpty(nickName) || !StringUtils.isNotEmpty(pic) || !StringUtils.isNotEmpty(uid)) {
            return;
        }
        String url = LiveUrls.getSetHeaderUrl(nickName, pic, uid, result);
        NetRequestRunner<PassthroughHandler> task = new NetRequestRunner<PassthroughHandler>(url, HttpMethod.GET, PassthroughHandler.class) {
            @Override
            public void onSuccess(PassthroughHandler response) {
                if (response.isSuccess()) {
                    RoomNotifier.notifyRoomBoolPair(true, true);
                } else {
                    RoomNotifier.notifyRoomBoolPair(false, false);
                }
            }

            @Override
            public void onFailure(String errDescrpt, Throwable e) {
                RoomNotifier.notifyRoomBoolPair(false, false);
            }
        };

        KwThreadPool.runThread(task);

    }

    /**
     * Returns the string last passed to showMessage, stored in apiHost; it starts empty.
     */
    @Override
    public String getRoomId() {
        return apiHost;
    }

    @Override
    public void showMessage(String apiHost) {
        this.apiHost = apiHost;
    }

    /**
     * Returns the string last passed to hideMessage, stored in sessionKey. onUserInfoLoaded
     * empties it through the room module.
     */
    @Override
    public String getUserId() {
        return sessionKey;
    }

    @Override
    public void hideMessage(String sessionKey) {
        this.sessionKey = sessionKey;
    }

    /**
     * Returns the string last passed to setRoomId, stored in sessionToken.
     */
    @Override
    public String getNickname() {
        return sessionToken;
    }

    @Override
    public void setRoomId(String token) {
        this.sessionToken = token;
    }

    /**
     * Reads the enabled flag, which setLoading writes.
     */
    @Override
    public boolean isPlaying() {
        return enabled;
    }

    @Override
    public void setLoading(boolean success) {
        this.enabled = success;
    }

    /**
     * Reads the active flag, which setVisible writes.
     */
    @Override
    public boolean isClosed() {
        return active;
    }

    @Override
    public void setVisible(boolean startup) {
        this.active = startup;
    }

    /**
     * Reads autoRefresh, which setMicOpen writes; it is true until set otherwise.
     */
    @Override
    public boolean isLiveStarted() {
        return autoRefresh;
    }

    @Override
    public void setMicOpen(boolean success) {
        this.autoRefresh = success;
    }

    @Override
    public HeadlineOrder getHeadlineView() {
        return headlines;
    }

    /**
     * Stores the order that getHeadlineView returns.
     */
    @Override
    public void onRoomChanged(HeadlineOrder order) {
        headlines = order;
    }

    @Override
    public void start() {

        // Both listeners are registered here and removed in release with the same objects, so
        // start and release must be paired for the instance to stop receiving events.
        ObserverManager.register(ObserverType.OBSERVER_ROOM, roomObserver);
        ObserverManager.register(ObserverType.OBSERVER_CHAT_MGR, chatObserver);
    }

    @Override
    public void release() {

        ObserverManager.unregister(ObserverType.OBSERVER_ROOM, roomObserver);
        ObserverManager.unregister(ObserverType.OBSERVER_CHAT_MGR, chatObserver);
    }

    @Override
    public void addRoomInfo(LiveRoom roomInfoBean) {
        currentRoom = roomInfoBean;
    }

    @Override
    public LiveRoom getRoomInfo() {
        return currentRoom;
    }

    @Override
    public BattleInfo getGiftInfo() {
        return singerFight;
    }

    /**
     * Storing a new value, including null, rebuilds the local gift list straight away through
     * initPkGiftList.
     */
    @Override
    public void onEventChanged(BattleInfo singerFight1) {
        LogMgr.i(TAG, "singerFight " + (singerFight1 == null ? " is null" : "not is null"));
        this.singerFight = singerFight1;
        initPkGiftList();
    }

    /**
     * Rebuilds RoomManager's local gift list from singerFight.customGids. With no fight or no id
     * string, the local gifts are only cleared.
     */
    private void initPkGiftList() {
        if (singerFight != null && StringUtils.isNotEmpty(singerFight.customGids)) {
            // Ids are separated by underscores. For example "12_abc_60" yields "12", "abc" and
            // "60".
            String[] gids = singerFight.customGids.split("_");
            if (gids.length > 0) {
                LogMgr.i(TAG, "RoomData.getInstance().initPkGiftList() begin");
                // Existing local gifts are removed first, so the list ends up holding only gifts
                // from this id string.
                RoomManager.getInstance().removeLocalGifts();
                LogMgr.i(TAG, "RoomData.getInstance().initPkGiftList() end");
                for (String gid : gids) {
                    // Non-numeric parts such as "abc" are skipped.
                    if (!StringUtils.isNumeric(gid)) {
                        continue;
                    }
                    LogMgr.i(TAG, "ModMgr.getRoomMgr().getGiftById(Integer.parseInt(gid)) " + gid);
                    GiftInfo giftInfo = Modules.getRoomModule().getGiftById(Integer.parseInt(gid));
                    // A gift id with no known gift ends the whole rebuild, so ids after it are not
                    // added.
                    if (giftInfo == null) {
                        return;
                    }
                    // A gift is pre-checked only when its tag is "1", its id is neither 60 nor 91,
                    // its price is at most 30, its show type is not 1, 2 or 3, and its pic is not
                    // "3". A price-30 tag-"1" gift with id 12 and show type 0 is checked, while id
                    // 60 never is.
                    if ("1".equals(giftInfo.getTag()) && !"60".equals(gid) && !"91".equals(gid)
                            && giftInfo.getPrice() <= 30 && !"1".equals(giftInfo.getShowType())
                            && !"2".equals(giftInfo.getShowType()) && !"3".equals(giftInfo.getShowType())) {
                        if (!"3".equals(giftInfo.getPic())) {
                            giftInfo.setChecked(true);
                        }
                    }
                    LogMgr.i(TAG, "RoomData.getInstance().addPkGift(giftInfo)");
                    // Every found gift is added, whether it was checked or not.
                    RoomManager.getInstance().addLocalGift(giftInfo);
                }
                LogMgr.i(TAG, "RoomData.getInstance().addPkGift(giftInfo) end");
            }
        } else {
            LogMgr.i(TAG, "else RoomData.getInstance().initPkGiftList() begin");
            RoomManager.getInstance().removeLocalGifts();
            LogMgr.i(TAG, "else RoomData.getInstance().initPkGiftList() end");
        }

    }

    /**
     * Sends a PK invite. It needs anchor state with a primary entry and non-empty live and user
     * ids, and anim and shareUrl are passed straight into the URL.
     */
    @Override
    public void updateProgress(String roomId, int anim, int shareUrl) {
        String session = Modules.getLiveModule().getLiveId();
        String identity = Modules.getLiveModule().getUserId();
        RoomState state = getAnchorInfo();
        if (state == null || state.getPrimary() == null) {
            return;
        }
        String uid = state.getAnchorId();
        if (!StringUtils.isNotEmpty(session) || !StringUtils.isNotEmpty(identity)) {
            return;
        }
        String params = LiveUrls.getPkInviteUrl(session, identity, uid, roomId, anim, shareUrl);
        HttpTask task = new HttpTask(params, new PkInviteResponse());
        KwThreadPool.runThread(task);
    }

    /**
     * Sends a PK gift request for the given gift id and count under the same anchor and login
     * checks as updateProgress.
     */
    @Override
    public void updateCountdown(String roomId, int sid, int gid, int cnt) {
        String session = Modules.getLiveModule().getLiveId();
        String token = Modules.getLiveModule().getUserId();
        RoomState state = getAnchorInfo();
        if (state == null || state.getPrimary() == null) {
            return;
        }
        String anchorId = state.getAnchorId();
        if (!StringUtils.isNotEmpty(session) || !StringUtils.isNotEmpty(token)) {
            return;
        }
        String params = LiveUrls.getPkGiftUrl(session, token, anchorId, roomId, sid, gid, cnt);
        HttpTask task = new HttpTask(params, new PkGiftResponse());
        KwThreadPool.runThread(task);
    }

    /**
     * Sends a PK cancel. It needs the same anchor and login data and reuses the PK invite handler
     * for the answer.
     */
    @Override
    public void clearUserList() {
        String session = Modules.getLiveModule().getLiveId();
        String token = Modules.getLiveModule().getUserId();
        RoomState state = getAnchorInfo();
        if (state == null || state.getPrimary() == null) {
            return;
        }
        String anchorId = state.getAnchorId();
        if (!StringUtils.isNotEmpty(session) || !StringUtils.isNotEmpty(token)) {
            return;
        }

        String params = LiveUrls.getPkCancelUrl(session, token, anchorId);
        HttpTask task = new HttpTask(params, new PkInviteResponse());
        KwThreadPool.runThread(task);
    }

    /**
     * Asks for the gift store of the given type; the same sid is given to the handler so it knows
     * which type the answer is for.
     */
    @Override
    public void showNotice(String roomId, String singerId, int sid) {
        String params = LiveUrls.getGiftStorehouseByTypeUrl(roomId, singerId, sid);
        HttpTask task = new HttpTask(params, new GiftStoreResponse(sid));
        KwThreadPool.runThread(task);
    }

    /**
     * Collects text lines from pushHeader. StringBuffer is synchronized, so appends from several
     * threads do not interleave inside a call.
     */
    private StringBuffer textBuffer = new StringBuffer();

    @Override
    public void pushHeader(String result) {
        // Each entry is followed by a newline: pushHeader("a") then pushHeader("b") leaves
        // "a\nb\n".
        textBuffer.append(result);
        textBuffer.append("\n");
    }

    @Override
    public StringBuffer getTextBuffer() {
        // Returns the buffer object itself, so callers see later appends and the clearing done by
        // refreshList.
        return textBuffer;
    }

    @Override
    public void refreshList() {
        // Empties the buffer in place rather than replacing it, so references taken earlier
        // through getTextBuffer stay valid and now read empty.
        textBuffer.delete(0, textBuffer.length());
    }

    @Override
    public void setMessage(String message) {
        // Sends the pause-live message. It needs a connection and non-empty live and user ids.
        if (!checkNetwork())
            return;
        String session = Modules.getLiveModule().getLiveId();
        String uid = Modules.getLiveModule().getUserId();
        if (!StringUtils.isNotEmpty(session) || !StringUtils.isNotEmpty(uid)) {
            return;
        }
        String params = LiveUrls.getPauseLiveUrl(session, uid, message);
        HttpTask task = new HttpTask(params, new PauseLiveRequest());
        KwThreadPool.runThread(task);
    }

    /**
     * Builds the live play URL from the logged-in user. It returns null when offline (toast from
     * checkNetwork), when login info is missing, or when identity, session or roomId is empty
     * (login toast).
     */
    @Override
    public String buildUrl(String roomId, String provider) {
        if (!checkNetwork())
            return null;
        UserInfo2 user = Modules.getLiveModule().getRoomInfo();
        if (user == null) {
            ToastUtil2.showToast(R.string.login_info_null);
            return null;
        }
        String identity = user.getDisplayName();
        String session = user.getDisplayPic();
        String name = "";
        // The nickname is preferred and the account name is the fallback, both URL-encoded as
        // UTF-8. If both are empty, or encoding throws, name stays "".
        try {
            if (!TextUtils.isEmpty(user.getNickname())) {
                name = StringUtils.encodeUrl(user.getNickname(), "UTF-8");
            } else if (!TextUtils.isEmpty(user.getName())) {
                name = StringUtils.encodeUrl(user.getName(), "UTF-8");
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        String via = "";
        // The login type becomes a numeric "via" code, for example a WeChat login sends "7" and a
        // Huawei login "17". Types not listed leave via as "".
        switch (user.getLoginType()) {
            case ACCOUNT://账户
                via = "1";
                break;
            case THIRD_QQ://QQ
                via = "5";
                break;
            case THIRD_SINA://新浪
                via = "6";
                break;
            case THIRD_WX://微信
                via = "7";
                break;
            case THIRD_XIAOMI://小米
                via = "14";
                break;
            case THIRD_DIYI://第一视频
                via = "16";
                break;
            case THIRD_HUAWEI://华为
                via = "17";
                break;
            case THIRD_WAKA://WAKA
                via = "18";
                break;
            default:
                break;
        }
        // Identity and session are checked only here, after name and via were worked out, so a
        // missing value still returns null with the login toast.
        if (TextUtils.isEmpty(identity) || TextUtils.isEmpty(session) || TextUtils.isEmpty(roomId)) {
            ToastUtil2.showToast(R.string.login_info_null);
            return null;
        }
        return LiveUrls.getLivePlayUrl(identity, session, name, roomId, via, provider);
    }

    @Override
    public void showTimedMessage(String roomId, int sid, int gid, int cnt) {
        // Only one follow or unfollow request from this method runs at a time. sendGiftTask is
        // released by onRoomStatusChanged.
        if (sendGiftTask != null) {
            return;
        }
        if (!checkNetwork())
            return;
        UserInfo2 user = Modules.getLiveModule().getRoomInfo();
        String params = null;
        // cnt 1 builds a follow URL and cnt 2 an unfollow URL for roomId. The handler keeps
        // roomId, cnt, sid and gid to report against.
        if (cnt == 1) {
            params = LiveUrls.getFollowUrl(user.getDisplayName(), user.getDisplayPic(), roomId);
        } else if (cnt == 2) {
            params = LiveUrls.getUnfollowUrl(user.getDisplayName(), user.getDisplayPic(), roomId);
        }
        sendGiftTask = new HttpTask(params, new FollowResponse(roomId, cnt, sid, gid));
        KwThreadPool.runThread(sendGiftTask);
    }

    @Override
    public void setUserId(String roomId) {
        // Sends only when no user info request is pending. onRoomFlagChanged releases the guard,
        // so calls made meanwhile are dropped, not queued.
        if (userInfoTask == null) {
            userInfoTask = new HttpTask(LiveUrls.getUserInfoUrl(Modules.getLiveModule().getUserId(), roomId), new UserListResponse(false));
            KwThreadPool.runThread(userInfoTask);
        }
    }

    @Override
    public void reloadUserList() {
        // Clears the cached user list before re-requesting it through the room module, so readers
        // do not keep seeing the old list. Nothing happens without a known anchor id.
        RoomState info = getAnchorInfo();
        if (info != null && StringUtils.isNotEmpty(info.getAnchorId())) {
            RoomManager.getInstance().setUserList(null);
            Modules.getRoomModule().setUserId(info.getAnchorId());
        }
    }

    @Override
    public void setFooter(String roomId) {
        // Requests the footer data only for a non-empty room id.
        if (StringUtils.isNotEmpty(roomId)) {
            String url = LiveUrls.getFooterUrl(roomId);
            HttpTask task = new HttpTask(url, new SofaListResponse());
            KwThreadPool.runThread(task);

        }
    }

    @Override
    public void setNotice(String roomId, String userType, String content) {
        // Sends a room notice. Empty content returns at once, and the request also needs anchor
        // state with a primary entry.
        if (!StringUtils.isNotEmpty(content)) {
            return;
        }
        String session = Modules.getLiveModule().getLiveId();
        String uid = Modules.getLiveModule().getUserId();

        RoomState info = getAnchorInfo();
        if (info == null || info.getPrimary() == null) {
            return;
        }
        String anchorId = info.getAnchorId();
        // The anchor state's current server time is sent as the version value.
        String version = String.valueOf(info.getCurrentServerTime());
        try {
            // The content is URL-encoded as UTF-8, so "hi there" becomes "hi+there". If encoding
            // throws, the raw text is sent.
            content = URLEncoder.encode(content, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        String params = LiveUrls.getNoticeUrl(session, uid, anchorId, roomId, userType, version, content);
        HttpTask task = new HttpTask(params, new StatusResponse());
        KwThreadPool.runThread(task);
    }

    @Override
    public void setUserNotice(String userId) {
        // Sends the user notice for a non-empty userId under the same anchor check as setNotice.
        if (!StringUtils.isNotEmpty(userId)) {
            return;
        }
        String session = Modules.getLiveModule().getLiveId();
        String uid = Modules.getLiveModule().getUserId();

        RoomState info = getAnchorInfo();
        if (info == null || info.getPrimary() == null) {
            return;
        }
        String anchorId = info.getAnchorId();
        String url = LiveUrls.getUserNoticeUrl(session, uid, anchorId, userId);
        HttpTask task = new HttpTask(url, new StatusResultResponse());
        KwThreadPool.runThread(task);
    }

    @Override
    public void setTag(String sofaId, String coin) {
        // When showPopupIfEnabled returns true, nothing is sent.
        if (AlertDialogs.showPopupIfEnabled()) {
            return;
        }
        String sid = Modules.getLiveModule().getLiveId();
        String uid = Modules.getLiveModule().getUserId();
        RoomState info = getAnchorInfo();
        if (info == null || info.getPrimary() == null) {
            return;
        }
        String anchorId = info.getAnchorId();
        String timestamp = String.valueOf(info.getCurrentServerTime());
        // The key is the MD5 hex of the server time followed by the user id. With time 100 and
        // user 7, it hashes the text "1007".
        String key = Md5Utils.md5Hex(timestamp + uid);
        String url = LiveUrls.getTagUrl(sid, uid, anchorId, sofaId, coin, timestamp, key);
        // The handler is given 0 here and 1 in setHint, which builds its request the same way for
        // a place id.
        HttpTask task = new HttpTask(url, new SeatGrabResponse(0));
        KwThreadPool.runThread(task);
    }

    @Override
    public void setHint(String placeId, String coin) {
        if (AlertDialogs.showPopupIfEnabled()) {
            return;
        }
        String session = Modules.getLiveModule().getLiveId();
        String uid = Modules.getLiveModule().getUserId();
        RoomState info = getAnchorInfo();
        if (info == null || info.getPrimary() == null) {
            return;
        }
        String anchorId = info.getAnchorId();
        String timestamp = String.valueOf(info.getCurrentServerTime());
        String key = Md5Utils.md5Hex(timestamp + uid);
        String url = LiveUrls.getHintUrl(session, uid, anchorId, placeId, coin, timestamp, key);
        HttpTask task = new HttpTask(url, new SeatGrabResponse(1));
        KwThreadPool.runThread(task);
    }

    @Override
    public void setContent(String userId) {
        // Sends with no connection or empty-id checks.
        String url = LiveUrls.getContentUrl(userId);
        HttpTask task = new HttpTask(url, new DataStringHandler());
        KwThreadPool.runThread(task);
    }

    @Override
    public ArrayList<GiftInfo> getGroupMap() {
        return RoomManager.getInstance().getBagGifts();
    }

    @Override
    public RoomState getAnchorInfo() {
        return RoomManager.getInstance().getRoom();
    }

    @Override
    public void setSelectedType(RoomEnums.RankPeriod period) {
        // Loads a rank for the chosen period. It needs a connection, anchor state and anchor
        // config.
        if (!checkNetwork())
            return;
        RoomState info = RoomManager.getInstance().getRoom();
        if (info == null) {
            return;
        }
        LiveUserInfo group = info.getConfig();
        if (group == null) {
            return;
        }
        String params = null;
        // CURRENT is requested by the anchor id, while THIRTY and WEEK use the config id. The
        // handler keeps the period to label the answer.
        if (period == RoomEnums.RankPeriod.CURRENT) {
            params = LiveUrls.getCurrentRankUrl(info.getAnchorId());
        } else if (period == RoomEnums.RankPeriod.THIRTY) {
            params = LiveUrls.getThirtyDayRankUrl(group.getId());
        } else if (period == RoomEnums.RankPeriod.WEEK) {
            params = LiveUrls.getWeekRankUrl(group.getId());
        }
        HttpTask task = new HttpTask(params, new RankPeriodResponse(period));
        KwThreadPool.runThread(task);
    }

    @Override
    public void setSelectedRank(String mode, String period) {
        // Loads a rank by the anchor config id for the given mode and period; the mode is passed
        // to the handler.
        if (!checkNetwork())
            return;
        RoomState info = RoomManager.getInstance().getRoom();
        if (info == null) {
            return;
        }
        LiveUserInfo group = info.getConfig();
        if (group == null) {
            return;
        }
        String url = LiveUrls.getSelectedRankUrl(group.getId(), mode, period);
        HttpTask task = new HttpTask(url, new RankDaysResponse(mode));
        KwThreadPool.runThread(task);
    }

    @Override
    public void loadRank(RoomEnums.TimeRange timeRange, int limit) {
        if (!checkNetwork())
            return;
        RoomState room = RoomManager.getInstance().getRoom();
        if (room == null) {
            return;
        }
        String url = null;
        // The time range becomes a type code for the anchor: WEEK sends "1", MONTH "2" and ALL
        // "3". The limit goes only to the handler.
        if (timeRange == RoomEnums.TimeRange.WEEK) {
            url = LiveUrls.getTimeRankUrl(room.getAnchorId(), "1");
        } else if (timeRange == RoomEnums.TimeRange.MONTH) {
            url = LiveUrls.getTimeRankUrl(room.getAnchorId(), "2");
        } else if (timeRange == RoomEnums.TimeRange.ALL) {
            url = LiveUrls.getTimeRankUrl(room.getAnchorId(), "3");
        }
        HttpTask task = new HttpTask(url, new RankListHandler(timeRange, limit));
        KwThreadPool.runThread(task);
    }

    @Override
    public void onStatusChanged(RoomEnums.UserRole role) {
        if (!checkNetwork())
            return;
        RoomState roomInfo = RoomManager.getInstance().getRoom();
        if (roomInfo == null || !StringUtils.isNotEmpty(roomInfo.getAnchorId())) {
            return;
        }
        String url = null;
        String anchorId;
        // The anchor id is turned into a number and 2000000000 is subtracted: "2000000123" gives
        // "123". A non-numeric id leaves anchorId null.
        try {
            Long destUid = Long.parseLong(roomInfo.getAnchorId());
            if (destUid != null) {
                anchorId = String.valueOf(destUid.longValue() - 2000000000L);
            } else {
                anchorId = null;
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
            anchorId = null;
        }
        // FANS asks with type "2" and SINGER with "1". The handler keeps the role.
        if (role == RoomEnums.UserRole.FANS) {
            url = LiveUrls.getRoleRankUrl(anchorId, "2");
        } else if (role == RoomEnums.UserRole.SINGER) {
            url = LiveUrls.getRoleRankUrl(anchorId, "1");
        }
        HttpTask task = new HttpTask(url, new RankTypeResponse(role));
        KwThreadPool.runThread(task);
    }

    @Override
    public void loadAnchorEvent() {
        // Requests anchor events for the current anchor id; nothing is sent when offline or when
        // that id is empty.
        if (!checkNetwork())
            return;
        RoomState roomInfo = RoomManager.getInstance().getRoom();
        if (roomInfo == null || !StringUtils.isNotEmpty(roomInfo.getAnchorId())) {
            return;
        }
        String url = LiveUrls.getAnchorEventUrl(roomInfo.getAnchorId());
        HttpTask task = new HttpTask(url, new AnchorInfoRequest());
        KwThreadPool.runThread(task);
    }

    @Override
    public void showPanel(MediaType2 type, String num) {
        if (!checkNetwork())
            return;
        // Requests panel data for the media type and number once connected.
        String url = LiveUrls.getPanelUrl(type, num);
        HttpTask task = new HttpTask(url, new RoomListAltResponse());
        KwThreadPool.runThread(task);
    }

    @Override
    public void setCoin(String enabled) {
        if (!checkNetwork())
            return;
        String url = LiveUrls.getCoinUrl(enabled);
        HttpTask task = new HttpTask(url, new CoinHandler());
        KwThreadPool.runThread(task);
    }

    @Override
    public void refresh() {
        if (!checkNetwork())
            return;
        String url = LiveUrls.getRefreshUrl();
        HttpTask task = new HttpTask(url, new RecAttrsHandler());
        KwThreadPool.runThread(task);
    }

    /**
     * Loads the full gift list on a pool thread, so the cache read never runs on the caller's
     * thread. refresh true always goes to the network.
     */
    @Override
    public void setEnabled(final boolean refresh) {
        Runnable task = new Runnable() {
            @Override
            public void run() {
                if (refresh) {
                    String url = LiveUrls.getAllGiftUrl();
                    HttpTask task = new HttpTask(url, new GiftListHandler(false, false));
                    KwThreadPool.runThread(task);
                } else {
                    // Without refresh, cached text under SHOW_CACHE/show_all_gift is used when
                    // present and not out of date. Otherwise the list is fetched.
                    String data = CacheUtil.getString("SHOW_CACHE", "show_all_gift");
                    if (TextUtils.isEmpty(data) || CacheUtil.isOutOfDate("SHOW_CACHE", "show_all_gift")) {
                        String url = LiveUrls.getAllGiftUrl();
                        HttpTask taskReq = new HttpTask(url, new GiftListHandler(false, false));
                        KwThreadPool.runThread(taskReq);
                    } else {
                        // The cached text is parsed into the gift list. A count of zero or less
                        // means the cache held nothing usable, so the network fetch runs after
                        // all.
                        int parsed = new GiftListHandler(false, false).parseVideoGifts(data);
                        if (parsed <= 0) {
                            String url = LiveUrls.getAllGiftUrl();
                            HttpTask taskReq = new HttpTask(url, new GiftListHandler(false, false));
                            KwThreadPool.runThread(taskReq);
                        }
                    }
                }
            }
        };
        KwThreadPool.runThread(task);
    }


    /**
     * Same cache-or-network scheme as setEnabled, for the PK gift list under the cache key
     * show_all_gift_pk. onRoomRanksLoaded calls it with true to retry.
     */
    @Override
    public void setShowing(final boolean enabled) {
        Runnable task = new Runnable() {
            @Override
            public void run() {
                if (enabled) {
                    String url = LiveUrls.getAllPkGiftUrl();
                    HttpTask taskReq = new HttpTask(url, new GiftListResponse());
                    KwThreadPool.runThread(taskReq);
                } else {
                    String data = CacheUtil.getString("SHOW_CACHE", "show_all_gift_pk");
                    if (TextUtils.isEmpty(data) || CacheUtil.isOutOfDate("SHOW_CACHE", "show_all_gift_pk")) {
                        String url = LiveUrls.getAllPkGiftUrl();
                        HttpTask taskReq = new HttpTask(url, new GiftListResponse());
                        KwThreadPool.runThread(taskReq);
                    } else {
                        int parsed = new GiftListResponse().parseGiftList(data);
                        if (parsed <= 0) {
                            String url = LiveUrls.getAllPkGiftUrl();
                            HttpTask taskReq = new HttpTask(url, new GiftListResponse());
                            KwThreadPool.runThread(taskReq);
                        }
                    }
                }
            }
        };
        KwThreadPool.runThread(task);
    }

    /**
     * Same cache-or-network scheme for the badge map under show_all_badge. onBadgeMapLoaded
     * retries through it with true.
     */
    @Override
    public void setFocused(final boolean refresh) {
        Runnable task = new Runnable() {
            @Override
            public void run() {
                if (refresh) {
                    String url = LiveUrls.getAllBadgeUrl();
                    HttpTask taskReq = new HttpTask(url, new BadgeListHandler());
                    KwThreadPool.runThread(taskReq);
                } else {
                    String data = CacheUtil.getString("SHOW_CACHE", "show_all_badge");
                    if (TextUtils.isEmpty(data) || CacheUtil.isOutOfDate("SHOW_CACHE", "show_all_badge")) {
                        String url = LiveUrls.getAllBadgeUrl();
                        HttpTask taskReq = new HttpTask(url, new BadgeListHandler());
                        KwThreadPool.runThread(taskReq);
                    } else {
                        int parsed = new BadgeListHandler().parseBadges(data);
                        if (parsed <= 0) {
                            String url = LiveUrls.getAllBadgeUrl();
                            HttpTask taskReq = new HttpTask(url, new BadgeListHandler());
                            KwThreadPool.runThread(taskReq);
                        }
                    }
                }
            }
        };
        KwThreadPool.runThread(task);
    }


    /**
     * Same cache-or-network scheme for the emoji list under show_all_emoji; true skips the cache.
     */
    @Override
    public void setRecording(final boolean refresh) {

        Runnable task = new Runnable() {
            @Override
            public void run() {
                if (refresh) {
                    String url = LiveUrls.getAllEmojiUrl();
                    HttpTask taskReq = new HttpTask(url, new EmojiListResponse());
                    KwThreadPool.runThread(taskReq);
                } else {
                    String data = CacheUtil.getString("SHOW_CACHE", "show_all_emoji");
                    if (TextUtils.isEmpty(data) || CacheUtil.isOutOfDate("SHOW_CACHE", "show_all_emoji")) {
                        String url = LiveUrls.getAllEmojiUrl();
                        HttpTask taskReq = new HttpTask(url, new EmojiListResponse());
                        KwThreadPool.runThread(taskReq);
                    } else {
                        int parsed = new EmojiListResponse().parseEmojiList(data);
                        if (parsed <= 0) {
                            String url = LiveUrls.getAllEmojiUrl();
                            HttpTask taskReq = new HttpTask(url, new EmojiListResponse());
                            KwThreadPool.runThread(taskReq);
                        }
                    }
                }
            }
        };
        KwThreadPool.runThread(task);
    }

    @Override
    public void clearRoomListByKey(String key) {
        // Requests level info for the key. Listeners are told only when a response with level info
        // arrives; a null response, a missing levelInfo or a failure reports nothing.
        String url = LiveUrls.getLevelInfoUrl(key);
        NetRequestRunner<UserLevelResponse> task = new NetRequestRunner<UserLevelResponse>(url, HttpMethod.GET,
                UserLevelResponse.class, true) {

            @Override
            public void onSuccess(UserLevelResponse response) {
                if (response == null) {
                    return;
                }
                if (response.levelInfo == null) {
                    return;
                }
                RoomNotifier.notifyLevelInfoLoaded(true, response.levelInfo);
            }

            @Override
            public void onFailure(String errorMsg, Throwable exception) {
            }

        };
        KwThreadPool.runThread(task);
    }

    @Override
    public void showKeyboard() {
        // Requests the keyboard list with no preconditions.
        String url = LiveUrls.getKeyboardUrl();
        HttpTask task = new HttpTask(url, new StringListResponse());
        KwThreadPool.runThread(task);
    }

    @Override
    public void reload() {
        // Sends the reload request for the logged-in user; without login info nothing is sent.
        UserInfo2 info = Modules.getLiveModule().getRoomInfo();
        if (info != null) {
            String url = LiveUrls.getReloadUrl(info.getDisplayName(), info.getDisplayPic());
            HttpTask task = new HttpTask(url, new UserTicketResponse());
            KwThreadPool.runThread(task);
        }
    }

    @Override
    public void finishView() {
        // Requests the extra info map. onRoomExtrasLoaded also calls this to retry.
        String url = LiveUrls.getExtraInfoUrl();
        HttpTask task = new HttpTask(url, new DataMapRequest());
        KwThreadPool.runThread(task);
    }

    /**
     * These read-only methods pass straight through to RoomManager's gift data, so they return
     * whatever it currently holds.
     */
    @Override
    public HashMap<Integer, ArrayList<GiftInfo>> getGroupMapCopy() {
        return RoomManager.getInstance().getGiftGroups();
    }

    @Override
    public HashMap<Integer, ArrayList<GiftInfo>> getCachedGroupMap() {
        return RoomManager.getInstance().getVisibleGiftGroups();
    }

    @Override
    public ArrayList<GiftInfo> getItemList() {
        return RoomManager.getInstance().getAllGifts();
    }

    @Override
    public ArrayList<GiftInfo> getVisibleItems() {
        return RoomManager.getInstance().getLocalGifts();
    }

    @Override
    public GiftInfo getGiftById(int sections) {
        return RoomManager.getInstance().getGiftById(sections);
    }

    @Override
    public String translateKey(String groupName) {
        return RoomManager.getInstance().getGiftName(groupName);
    }

    @Override
    public void setRoomTitle(String roomId, String sesId, String hourGid, String headlineGid) {
        // All four values are required, and any empty one cancels the request.
        if (TextUtils.isEmpty(roomId) || TextUtils.isEmpty(sesId) || TextUtils.isEmpty(hourGid)
                || TextUtils.isEmpty(headlineGid)) {
            return;
        }

        // The URL is assembled here: roomId is sent as both tid and userid, and sesId as both
        // websid and sid.
        String url = LiveUrls.getRoomApiUrl() + "&fun=setHourGidAndHeadlineGid&tid=" + roomId + "&userid=" + roomId
                + "&websid=" + sesId + "&sid=" + sesId + "&hourGid="
                + hourGid + "&headlineGid=" + headlineGid;
        HttpTask task = new HttpTask(url, new HeadlineResponse());
        KwThreadPool.runThread(task);
    }

    @Override
    public void setRoomInfo(String roomId) {
        // Requests room info by room id; the id is not checked for emptiness.
        String url = LiveUrls.getRoomApiUrl() + "&fun=getroominfo&tid=" + roomId;
        HttpTask task = new HttpTask(url, new RoomInfoRequest());
        KwThreadPool.runThread(task);
    }

    @Override
    public void setSinger(String identity, String session, String uid, String messages, int wishCount) {
        // Builds the wish request on the proxy URL with the given user, session, room, gift and
        // count values.
        String url =
                LiveUrls.proxyUrl + "?cmd=setwishing&src=" + LiveUrls.appSource + "&uid=" + identity + "&sid="
                        + session + "&rid=" + uid + "&gid=" + messages + "&cnt=" + wishCount;
        HttpTask task = new HttpTask(url, new WishResponse());
        KwThreadPool.runThread(task);
    }

    @Override
    public void setWish(String gid) {
        // Sets pkTask for the detail request without checking whether one is pending;
        // onUserMessageResult releases it.
        if (StringUtils.isNotEmpty(gid)) {
            String url = LiveUrls.getWishUrl(gid);
            pkTask = new HttpTask(url, new RoomDetailRequest());
            KwThreadPool.runThread(pkTask);
        }
    }

    @Override
    public void setSingerFlag(boolean b) {
        String session = Modules.getLiveModule().getLiveId();
        String identity = Modules.getLiveModule().getUserId();
        RoomState info = getAnchorInfo();
        if (info == null || info.getPrimary() == null) {
            return;
        }
        // true sends 0 and false sends 1, and the handler is given the same value. Sending needs
        // anchor state with a primary entry.
        int rank = b ? 0 : 1;
        String url = LiveUrls.getSingerFlagUrl(session, identity, rank);
        rankTask = new HttpTask(url, new IndexedResultRequest(rank));
        KwThreadPool.runThread(rankTask);
    }

    @Override
    public void setGuardEnter(boolean b) {
        String session = Modules.getLiveModule().getLiveId();
        String identity = Modules.getLiveModule().getUserId();
        RoomState info = getAnchorInfo();
        if (info == null || info.getPrimary() == null) {
            return;
        }
        String anchorId = info.getAnchorId();
        if (!StringUtils.isNotEmpty(anchorId)) {
            return;
        }
        // true sends 0 and false sends 8; onMessageCode treats status 8 as recording. A non-empty
        // anchor id is required as well.
        int enabled = b ? 0 : 8;
        String url = LiveUrls.getGuardEnterUrl(session, identity, anchorId, enabled);
        singerTask = new HttpTask(url, new IndexedStatusRequest(enabled));
        KwThreadPool.runThread(singerTask);
    }

    @Override
    public void setGiftRecord(String gid, int level) {
        String session = Modules.getLiveModule().getLiveId();
        String uid = Modules.getLiveModule().getUserId();
        RoomState info = getAnchorInfo();
        if (info == null || info.getPrimary() == null) {
            return;
        }
        String anchorId = info.getAnchorId();
        if (!StringUtils.isNotEmpty(anchorId)) {
            return;
        }
        // Sends the gift record for the anchor and sets fansTask, which onRefreshMessage releases.
        String url = LiveUrls.getGiftRecordUrl(session, uid, anchorId, gid, level);
        fansTask = new HttpTask(url, new SimpleStatusRequest());
        KwThreadPool.runThread(fansTask);
    }

    @Override
    public void setRoomStatus(boolean b) {
        String liveId = Modules.getLiveModule().getLiveId();
        String identity = Modules.getLiveModule().getUserId();
        RoomState info = getAnchorInfo();
        if (info == null || info.getPrimary() == null) {
            return;
        }
        String anchorId = info.getAnchorId();
        if (!StringUtils.isNotEmpty(anchorId)) {
            return;
        }
        // Requests room status for the anchor; the flag is not sent but is given to the handler.
        String url = LiveUrls.getRoomStatusUrl(liveId, identity, anchorId);
        noticeTask = new HttpTask(url, new FansItemHandler(b));
        KwThreadPool.runThread(noticeTask);
    }

    @Override
    public void requestLabels() {

        String url = LiveUrls.getLabelsUrl();
        // Fetches the label list. Success passes the parsed list to listeners, and failure passes
        // false with null.
        NetRequestRunner<TagListParser> task = new NetRequestRunner<TagListParser>(url, HttpMethod.GET,
                TagListParser.class, true) {

            @Override
            public void onSuccess(TagListParser response) {
                LogMgr.d("CommunityMgrImpl", "onRequestSuccess() called with: result = [" + response + "]");
                RoomNotifier.notifyLabelsLoaded(true, response.getList());
            }

            @Override
            public void onFailure(String errorMsg, Throwable exception) {
                LogMgr.d("CommunityMgrImpl", "onRequestFailed() called with: errDescrpt = [" + errorMsg + "], e = [" + exception
                        + "]");
                RoomNotifier.notifyLabelsLoaded(false, null);
            }
        };
        KwThreadPool.runThread(task);

    }

    @Override
    public void setRoomType(String targetId) {
        // Only one follow request runs at a time; onRoomTagChanged releases followTask when level
        // 1 comes back.
        if (followTask != null) {
            return;
        }
        if (!checkNetwork())
            return;
        UserInfo2 user = Modules.getLiveModule().getRoomInfo();
        String url = LiveUrls.getFollowUrl(user.getDisplayName(), user.getDisplayPic(), targetId);
        // The handler is given level 1, which is the level that releases followTask.
        followTask = new HttpTask(url, new FollowResponse2(targetId, 1));
        KwThreadPool.runThread(followTask);
    }

    @Override
    public void setRoomFlag(String targetId) {
        // Only one unfollow request runs at a time; onRoomTagChanged releases unfollowTask for
        // levels other than 1.
        if (unfollowTask != null) {
            return;
        }
        if (!checkNetwork())
            return;
        UserInfo2 user = Modules.getLiveModule().getRoomInfo();
        String url = LiveUrls.getUnfollowUrl(user.getDisplayName(), user.getDisplayPic(), targetId);
        unfollowTask = new HttpTask(url, new FollowResponse2(targetId, 2));
        KwThreadPool.runThread(unfollowTask);
        // Listeners are told the unfollow was requested right away, before the server answers.
        RoomNotifier.notifyUnfollowRequested(true);
    }

    @Override
    public void removeItemAt(int rank) {
        // Only one feed request runs at a time; onResultLoaded releases feedTask on every path.
        if (feedTask != null) {
            return;
        }
        String url = LiveUrls.getFeedUrl(rank);
        feedTask = new HttpTask(url, new StatResponse());
        KwThreadPool.runThread(feedTask);
    }

    @Override
    public HomeData getRoomSettings() {
        return roomDetail;
    }

    @Override
    public void clearRoomList() {

        // Checks the VIP award only while the live module exists, is showing and has login info.
        LiveRoomView liveDialog = Modules.getLiveModule();
        if (liveDialog == null || !liveDialog.isShowing()) {
            return;
        }
        UserInfo2 user = liveDialog.getRoomInfo();
        if (user == null) {
            return;
        }
        String status = user.getFlags();
        // Flags are read as bits: any of 4, 8 or 16 set together with award status "0" reports
        // success without a request. Flags "12" has bit 4 set and qualifies, while "3" does not
        // and the award is requested.
        if (StringUtils.isNumeric(status) && ((Integer.parseInt(status) & 4) == 4 || (Integer.parseInt(status) & 8) == 8
                || (Integer.parseInt(status) & 16) == 16)) {
            if ("0".equals(user.getVipAwardStatus())) {
                RoomNotifier.notifyRoomBoolPairUpdated(RoomEnums.ResultCode.SUCCESS, true, true);
                return;
            }
        }

        String url = LiveUrls.getVipAwardUrl(user.getDisplayName(), user.getDisplayPic());
        HttpTask task = new HttpTask(url, new TaskRewardResponse());
        KwThreadPool.runThread(task);
    }

    @Override
    public void resetRoomState() {
        // Checks the new-user award under the same showing-and-login rule as clearRoomList.
        LiveRoomView liveDialog = Modules.getLiveModule();
        if (liveDialog == null || !liveDialog.isShowing()) {
            return;
        }
        UserInfo2 user = liveDialog.getRoomInfo();
        if (user == null) {
            return;
        }
        // The registration time is in seconds, so it is multiplied by 1000 for Date. A value of
        // zero or less means unknown, and no request is sent.
        long createTime = user.getRegTime();
        if (createTime <= 0) {
            return;
        }
        // 按天计算的注册时长
        long diff = new KwDate().secondsFrom(new Date(createTime * 1000), 86400);
        // Only accounts whose registration age is 30 or less go on to the award request.
        if (diff > 30) {
            return;
        }
        String url = LiveUrls.getNewUserAwardUrl(user.getDisplayName(), user.getDisplayPic());
        HttpTask task = new HttpTask(url, new MissionCheckCallback());
        KwThreadPool.runThread(task);
    }

    @Override
    public void setRoomStateKey(String gid, int count) {
        // Requests the user list for a gift id; count goes to the handler only.
        if (!checkNetwork()) {
            return;
        }
        if (!StringUtils.isNotEmpty(gid)) {
            return;
        }
        String url = LiveUrls.getRoomStateKeyUrl(gid);
        HttpTask task = new HttpTask(url, new UserListRequest(count));
        KwThreadPool.runThread(task);
    }

    /**
     * Shared gate for request methods. When offline it shows the no-network toast, using
     * MainActivity's resources, and returns false so the caller sends nothing.
     */
    private boolean checkNetwork() {
        if (!NetworkStateUtil.isConnected()) {
            ToastUtil2.showToast(MainActivity.getInstance().getResources().getString(R.string.network_no_available));
            return false;
        }
        return true;
    }

    @Override
    public void setNameAt(String roomId) {
        // Requests the online user list for the room without checking the id.
        String url = LiveUrls.getNameAtUrl(roomId);
        HttpTask task = new HttpTask(url, new OnlineUserListResponse());
        KwThreadPool.runThread(task);
    }

    @Override
    public void setRoomName(String roomId) {
        // Asks for room info by name through the same handler setRoomInfo uses.
        String url = LiveUrls.getRoomNameUrl(roomId);
        HttpTask task = new HttpTask(url, new RoomInfoRequest());
        KwThreadPool.runThread(task);
    }

    /**
     * Reports all three home sections as failed, matching the per-section calls in onResultLoaded.
     */
    private void notifyRequestFailed() {
        RoomNotifier.notifyVideoH5Loaded(RoomEnums.ResultCode.FAILED, (BannerInfo2) null);
        RoomNotifier.notifyFocusPicLoaded(RoomEnums.ResultCode.FAILED, null);
        RoomNotifier.notifyShowItemsLoaded(RoomEnums.ResultCode.FAILED, null);
    }

    @Override
    public LiveUserInfo getUserInfo(String identity) {
        return RoomManager.getInstance().getUser(identity);
    }

    @Override
    public void onResume() {
        LogMgr.i("roomMgrImpl", "null kongl\u3000");
        RoomState info = RoomManager.getInstance().getRoom();
        if (info == null) {
            return;
        }
        UserInfo2 user = Modules.getLiveModule().getRoomInfo();
        LiveUserInfo group = info.getConfig();
        if (user == null || group == null) {
            return;
        }
        String url = LiveUrls.getEnterRoomUrl(user.getDisplayName(), user.getDisplayPic(), info.getAnchorId());
        HttpTask task = new HttpTask(url, new GiftListCallback());
        KwThreadPool.runThread(task);
    }

    @Override
    public void onPause(String uid) {
        UserInfo2 user = Modules.getLiveModule().getRoomInfo();
        if (user == null || !StringUtils.isNotEmpty(uid)) {
            return;
        }
        String url = LiveUrls.getEnterRoomUrl(user.getDisplayName(), user.getDisplayPic(), uid);
        HttpTask task = new HttpTask(url, new GiftListCallback());
        KwThreadPool.runThread(task);
    }

    @Override
    public void dismiss(String message, String remaining, String totalText) {
        if (!checkNetwork())
            return;
        if (AlertDialogs.showPopupIfEnabled()) {
            return;
        }
        RoomState info = RoomManager.getInstance().getRoom();
        UserInfo2 user = Modules.getLiveModule().getRoomInfo();
        String timestamp;
        // The timestamp comes from the first usable source: the room's server time when positive,
        // then the user's remaining seconds when positive, then the device clock in seconds. A
        // clock of 5,000,000 ms gives "5000".
        if (info != null && info.getCurrentServerTime() > 0) {
            timestamp = String.valueOf(info.getCurrentServerTime());
        } else if (user != null && user.getRemainingSeconds() > 0) {
            timestamp = String.valueOf(user.getRemainingSeconds());
        } else {
            timestamp = String.valueOf(System.currentTimeMillis() / 1000);
        }
        // These checks come after the timestamp is chosen, so a null totalText or missing room
        // stops the request at this point.
        if (totalText == null) {
            return;
        }
        if (info == null) {
            return;
        }
        // The red packet: coin, packet count and greetings, signed with the timestamp.
        String params = LiveUrls.getSendRedPacketUrl(Modules.getLiveModule().getRoomInfo().getDisplayName(),
                Modules.getLiveModule().getRoomInfo().getDisplayPic(), info.getRoomId(),
                message, remaining, timestamp, totalText);
        HttpTask task = new HttpTask(params, new SendGiftResponse());
        KwThreadPool.runThread(task);
    }

    @Override
    public void refreshData(String message, String remaining, String totalText) {
        if (!checkNetwork())
            return;
        if (AlertDialogs.showPopupIfEnabled()) {
            return;
        }
        // Sends a coin update, but only with a connection, a popup check that returns false and
        // anchor config present.
        LiveUserInfo group = RoomManager.getInstance().getRoom().getConfig();
        if (group == null) {
            return;
        }
        String params = LiveUrls.getRefreshDataUrl(message, remaining, totalText);
        HttpTask task = new HttpTask(params, new CoinResultResponse());
        KwThreadPool.runThread(task);
    }

    @Override
    public void showConfirmDialog(String message, String remaining, String one, boolean success) {
        if (!checkNetwork())
            return;
        // Sends the confirm request when connected and anchor config exists; success goes to the
        // handler only.
        LiveUserInfo group = RoomManager.getInstance().getRoom().getConfig();
        if (group == null) {
            return;
        }
        String params = LiveUrls.getConfirmUrl(message, remaining, one);
        HttpTask task = new HttpTask(params, new StatusRequest(success));
        KwThreadPool.runThread(task);
    }

    @Override
    public void showDialog(String outChar, String totalText, String name) {
        // These two send their arguments unchecked and use the generic status handler.
        String params = LiveUrls.getDialogUrl(outChar, totalText, name);
        HttpTask task = new HttpTask(params, new StatusResponse());
        KwThreadPool.runThread(task);
    }

    @Override
    public void showRoomDialog(String id, String message) {
        String params = LiveUrls.getRoomDialogUrl(id, message);
        HttpTask task = new HttpTask(params, new StatusResponse());
        KwThreadPool.runThread(task);
    }

    @Override
    public ArrayList<String> getKeys() {
        // Returns RoomManager's gift group names.
        return RoomManager.getInstance().getGroupNames();
    }

    /**
     * Marks a loadJumpInfo request in flight and the uid it is for. Both are volatile because they
     * are set in loadJumpInfo and cleared in onAudienceUpdated, which may run on another thread.
     */
    private volatile boolean fetching;
    private volatile String fetchingId;

    @Override
    public void loadGiftDetail(String uid) {
        // Requests the gift detail for a non-empty uid; the handler keeps the uid.
        if (!StringUtils.isNotEmpty(uid)) {
            return;
        }
        String url = LiveUrls.getGiftDetailUrl(uid);
        HttpTask task = new HttpTask(url, new RecordUrlRequest(uid));
        KwThreadPool.runThread(task);
    }

    @Override
    public void loadMedia(String userId, String status) {
        // Requests media for a non-empty user id; the status goes to the handler only.
        if (!StringUtils.isNotEmpty(userId)) {
            return;
        }
        String url = LiveUrls.getMediaUrl(userId);
        HttpTask task = new HttpTask(url, new MediaUrlRequest(status));
        KwThreadPool.runThread(task);

    }

    @Override
    public void reportRoomStat(int pos, String roomId) {
        // Only positions above zero are reported, and only with anchor state and a non-empty live
        // id.
        if (pos <= 0)
            return;
        RoomState anchor = Modules.getRoomModule().getAnchorInfo();
        if (anchor != null) {
            String identity = Modules.getLiveModule().getLiveId();
            if (StringUtils.isNotEmpty(identity)) {
                String userId;
                // When the anchor id is on a seat, that id is reported; otherwise the anchor
                // config id is used. With no config, nothing is sent.
                if (Modules.getSeatModule().isOnSeat(anchor.getAnchorId())) {
                    userId = anchor.getAnchorId();
                } else {
                    LiveUserInfo group = anchor.getConfig();
                    if (group != null) {
                        userId = group.getId();
                    } else {
                        userId = null;
                    }
                }
                String enabled = "";
                // The pending extra value set by setTagList is used once, when its first element
                // is "0" or the current anchor id. Then it is dropped. For example {"0","x"} sends
                // "x" with this report and clears the pending value.
                if (pendingExtra != null && ("0".equals(pendingExtra[0]) || anchor.getAnchorId().equals(pendingExtra[0]))) {
                    enabled = pendingExtra[1];

                    pendingExtra = null;
                }

                if (StringUtils.isNotEmpty(userId)) {
                    String url = LiveUrls.getTagListUrl(userId, identity, roomId, String.valueOf(pos),
                            Modules.getRoomModule().getNickname(), enabled);
                    LogMgr.e("roomLog", "url=" + url);
                    // Sent with no handler, so the reply is not processed here.
                    KwThreadPool.runThread(new HttpTask(url, null));
                }
            }
        }
    }

    @Override
    public void setQuality(String qualities) {
        // Sends the quality list for the anchor; an empty list or missing anchor primary entry
        // sends nothing.
        if (!StringUtils.isNotEmpty(qualities)) {
            return;
        }

        String sid = Modules.getLiveModule().getLiveId();
        String uid = Modules.getLiveModule().getUserId();

        RoomState info = getAnchorInfo();
        if (info == null || info.getPrimary() == null) {
            return;
        }
        String netId = info.getAnchorId();

        String url = LiveUrls.getQualityUrl(sid, uid, qualities, netId);
        HttpTask task = new HttpTask(url, new StatusResponse());
        KwThreadPool.runThread(task);
    }

    @Override
    public void loadSingerInfo() {
        // Requests singer info by the anchor config id once connected.
        if (!checkNetwork())
            return;
        RoomState roomInfo = RoomManager.getInstance().getRoom();
        if (roomInfo == null) {
            return;
        }
        LiveUserInfo group = roomInfo.getConfig();
        if (group == null) {
            return;
        }
        String url = LiveUrls.getSingerInfoUrl(group.getId());
        HttpTask task = new HttpTask(url, new UserRankResponse());
        KwThreadPool.runThread(task);
    }

    @Override
    public void loadBannerList() {
        // Fetches the banner list. Only a successful response reaches listeners, and a transport
        // failure shows its error text as a toast.
        String url = LiveUrls.getBannerListUrl();
        NetRequestRunner<BannerListResponse> task = new NetRequestRunner<BannerListResponse>(url, HttpMethod.GET,
                BannerListResponse.class, true) {
            @Override
            public void onSuccess(BannerListResponse response) {
                if (response == null || !response.isSuccess()) {
                    return;
                }
                RoomNotifier.notifyBannerListLoaded(response);
            }

            @Override
            public void onFailure(String errMsg, Throwable exception) {
                ToastUtil2.showToast(errMsg);
            }
        };
        KwThreadPool.runThread(task);

    }

    /**
     * Room lists cached by onUserListLoaded under the keys -9999 and -999; getRankMapData returns
     * this map itself.
     */
    private HashMap<Integer, ArrayList<LiveRoom>> singerTagMap = new HashMap<>();
    /**
     * Times in milliseconds of the last successful audio and video feed loads; they start at 0, so
     * the first call always requests.
     */
    private long lastVideoTime;
    private long lastAudioTime;
    private HashMap<String, String> defaultParams = new HashMap<>();

    @Override
    public HashMap<Integer, ArrayList<LiveRoom>> getRankMapData() {
        return singerTagMap;
    }

    @Override
    public HashMap<String, String> getParamMap() {
        // The map is filled with its three defaults only while empty, so callers see their own
        // changes. A caller that empties it gets the defaults again on the next call.
        if (defaultParams.size() == 0) {
            defaultParams.put("positionInList", "-1");
            defaultParams.put("homeTabCategoryType", "-1");
            defaultParams.put("id", "");
        }
        return defaultParams;
    }

    private ArrayList<LiveRoom> feedList = new ArrayList<>();

    @Override
    public void getFeedTagSinger(final LiveRoom room) {
        final long time = System.currentTimeMillis();
        // A new feed list is built on every call. The passed-in item always stays first, and the
        // response of this call is built from that list.
        final ArrayList<LiveRoom> feedList = new ArrayList<>();
        // The VIP flag picks audio or video. The item gets display type 0 and a pageSize marker:
        // -9999 for audio, -999 for video.
        room.setDisplayType(0);
        final long tag;
        if (room.isVip()) {
            LogMgr.d("getFeedTagSinger", "updated audio data");
            room.pageSize = -9999;
            tag = lastAudioTime;
        } else {
            LogMgr.d("getFeedTagSinger", "updated video data");
            room.pageSize = -999;
            tag = lastVideoTime;
        }
        // The time since the last successful load of the same kind. For example, a last video load
        // at 1,000,000 ms and a call at 1,090,000 ms give 90,000.
        final long between = time - tag;
        feedList.add(room);

        // 两分钟内已刷新过则不再请求
        if (0 < between && between < 120000L) {
            // Inside two minutes, the request is skipped and listeners get code -1102 with a list
            // holding only the passed item. The value 90,000 from the example takes this path.
            LogMgr.d("getFeedTagSinger", "Data not updated");
            Response2<ArrayList<LiveRoom>> response2 = new Response2<>();
            response2.code = -1102;
            response2.data = feedList;
            RoomNotifier.notifyRoomSingerListLoaded(response2);
            return;
        }
        String url;
        if (room.isVip())
            url = LiveUrls.getAudioFeedUrl();
        else url = LiveUrls.getVideoFeedUrl();

        NetRequestRunner<RoomListResult> task = new NetRequestRunner<RoomListResult>(url, HttpMethod.GET,
                RoomListResult.class) {

            @Override
            public void onSuccess(RoomListResult listResult) {
                Response2<ArrayList<LiveRoom>> response = new Response2<>();
                // Only a successful result with a non-null room list moves the last-load time
                // forward, so failed or empty loads do not start the two-minute wait.
                if (listResult.isSuccess()) {
                    response.code = 1;
                    if (listResult.rooms != null) {

                        if (room.isVip()) {
                            lastAudioTime = time;
                        } else {
                            lastVideoTime = time;

                        }

                        LogMgr.d("getFeedTagSinger", "Data updated");

                        // The loaded rooms come after the passed item, which therefore stays at
                        // index 0.
                        feedList.addAll(listResult.rooms);
                    }
                } else {
                    // On a server refusal, its status and description replace code 1, and the list
                    // still holds only the passed item.
                    response.code = listResult.getStatus();
                    response.message = listResult.getStatusDesc();
                }

                response.data = feedList;
                RoomNotifier.notifyRoomSingerListLoaded(response);
            }

            @Override
            public void onFailure(String errMsg, Throwable exception) {
                // A transport failure is reported with the same -1102 code and single-item list as
                // the two-minute skip.
                Response2<ArrayList<LiveRoom>> response = new Response2<>();
                response.code = -1102;
                response.data = feedList;
                RoomNotifier.notifyRoomSingerListLoaded(response);
            }
        };
        KwThreadPool.runThread(task);

    }

    @Override
    public void requestUserMessage(String identity, String msg) {
        // These request methods send only when connected and use a status handler for the answer.
        if (!checkNetwork())
            return;
        String url = LiveUrls.getUserMessageUrl(identity, msg, null);
        HttpTask task = new HttpTask(url, new StatusResponse());
        KwThreadPool.runThread(task);
    }

    @Override
    public void requestFlag(String flag, String message) {
        if (!checkNetwork())
            return;
        String url = LiveUrls.getFlagUrl(flag, message);
        HttpTask task = new HttpTask(url, new StatusResultResponse());
        KwThreadPool.runThread(task);
    }

    @Override
    public void requestReg(String reg) {
        if (!checkNetwork())
            return;

        String url = LiveUrls.getRegUrl(reg);
        HttpTask task = new HttpTask(url, new StatusResponse());
        KwThreadPool.runThread(task);
    }

    @Override
    public void report(String rtype, String rid, String uid) {
        if (!checkNetwork())
            return;
        String url = LiveUrls.getReportUrl(rtype, rid, uid);
        HttpTask task = new HttpTask(url, new StatusResponse());
        KwThreadPool.runThread(task);
    }

    @Override
    public boolean isLiveRunning() {
        RetryInfo info = this.pkInfo;
        return info != null && info.status == 0;
    }

    @Override
    public RetryInfo getPkInfo() {
        RetryInfo info = this.pkInfo;
        if (info != null) {
            return info;
        }
        return null;
    }

    @Override
    public void setPkInfo(RetryInfo info) {
        this.pkInfo = info;
    }

    @Override
    public void reportStat(String nickName, String contentEvent, String roomId,
                  String alert, String content) {
        // Sends only for a logged-in user. Nothing is sent when nickName equals the anchor config
        // id, compared ignoring case.
        if (!Modules.getLiveModule().isLogin()) {
            return;
        }
        if (nickName.equalsIgnoreCase(Modules.getRoomModule().getAnchorInfo().getConfig().getId())) {
            return;
        }
        String url = LiveUrls.getStatUrl(nickName, contentEvent, roomId, alert,
                content);
        // Fire-and-forget: both result callbacks are empty.
        NetRequestRunner<EmptyResult> task = new NetRequestRunner<EmptyResult>(url, HttpMethod.GET,
                EmptyResult.class) {

            @Override
            public void onSuccess(EmptyResult response) {
            }

            @Override
            public void onFailure(String errorMsg, Throwable exception) {
            }
        };
        KwThreadPool.runThread(task);
    }

    @Override
    public void requestConfig() {
        // Requests the config once connected; the generic status handler takes the answer.
        if (!checkNetwork())
            return;
        String url = LiveUrls.getConfigUrl();
        HttpTask task = new HttpTask(url, new StatusResponse());
        KwThreadPool.runThread(task);
    }

    @Override
    public void requestIdentity(String identity) {
        if (!checkNetwork())
            return;
        // Sends the identity request once connected.
        String url = LiveUrls.getIdentityUrl(identity);
        HttpTask task = new HttpTask(url, new StatusResultResponse());
        KwThreadPool.runThread(task);
    }

    @Override
    public void setBadge(String source) {
        // Sets a badge for the logged-in user. Success or refusal reaches listeners as true or
        // false, and a transport failure shows a fixed toast instead.
        if (!checkNetwork())
            return;
        String url = LiveUrls.getSetBadgeUrl(Modules.getLiveModule().getLiveId(), Modules.getLiveModule().getUserId(),
                source);
        NetRequestRunner<EmptyResult> task = new NetRequestRunner<EmptyResult>(url, HttpMethod.GET, EmptyResult.class) {

            @Override
            public void onSuccess(EmptyResult response) {
                if (response.isSuccess()) {
                    RoomNotifier.notifyBadgeSet(true);
                } else {
                    RoomNotifier.notifyBadgeSet(false);
                    LogMgr.d(TAG, "setBadge failed:" + response.getStatusDesc());
                }
            }

            @Override
            public void onFailure(String errorMsg, Throwable exception) {
                ToastUtil2.showToast("\u4f69\u6234\u5931\u8d25");
            }
        };
        KwThreadPool.runThread(task);
    }

    @Override
    public int getCurrentPage() {
        LiveRoom room = currentRoom;
        if (room != null) {
            return room.getEffectiveCount();
        }
        return 0;
    }

    /**
     * Set by setTagList. Element 0 is "0" or an anchor id and element 1 is the value;
     * reportRoomStat sends it once and then clears it.
     */
    private String[] pendingExtra;

    @Override
    public void setTagList(String[] tag) {
        this.pendingExtra = tag;
    }

    @Override
    public void loadNextPage() {
        String url = LiveUrls.getRecommendListUrl();
        NetRequestRunner<ItemListHandler> task = new NetRequestRunner<ItemListHandler>(url, HttpMethod.GET,
                ItemListHandler.class) {

            @Override
            public void onSuccess(ItemListHandler response) {
                if (response.isSuccess()) {
                    RoomNotifier.notifyRecommendListLoaded(response.getList());
                } else {
                    RoomNotifier.notifyRecommendListLoaded(null);
                }
            }

            @Override
            public void onFailure(String errorMsg, Throwable exception) {
                RoomNotifier.notifyRecommendListLoaded(null);
            }
        };
        KwThreadPool.runThread(task);
    }

    @Override
    public void loadBannerDetail(String id) {
        String url = LiveUrls.getBannerDetailUrl(id);
        NetRequestRunner<ItemHandler> task = new NetRequestRunner<ItemHandler>(url, HttpMethod.GET,
                ItemHandler.class) {

            @Override
            public void onSuccess(ItemHandler response) {
                if (response.isSuccess()) {
                    RoomNotifier.notifyBannerDetailLoaded(true, response.getBanner());
                } else {
                    RoomNotifier.notifyBannerDetailLoaded(false, null);
                }
            }

            @Override
            public void onFailure(String errorMsg, Throwable exception) {
                RoomNotifier.notifyBannerDetailLoaded(false, null);
            }
        };
        KwThreadPool.runThread(task);
    }

    @Override
    public void loadJumpInfo(final String uid) {
        // Requests jump info for a non-empty uid when connected.
        if (!checkNetwork())
            return;
        if (!StringUtils.isNotEmpty(uid)) {
            return;
        }
        // A repeat for the uid already in flight is dropped, with case ignored. A different uid
        // starts a new request and takes over fetchingId.
        if (fetching && uid.equalsIgnoreCase(fetchingId)) {
            return;
        }
        fetching = true;
        fetchingId = uid;
        String url = LiveUrls.getJumpInfoUrl(uid);

        // JumpInfoResponse reports through notifyVideoH5Loaded; roomObserver.onAudienceUpdated
        // clears the in-flight marker on either outcome.
        HttpTask task = new HttpTask(url, new JumpInfoResponse());
        KwThreadPool.runThread(task);
    }

    @Override
    public void onJsonLoaded(JSONObject result) {

    }


    // Room state the screens keep here

    private boolean giftPopupNext;
    /**
     * Plain values the screens set and read here; logState prints currentRoomId and enterState.
     */
    private boolean needFinish;
    private boolean pwdCheckPending;
    private boolean needFirstPayPage;
    private int enterState;
    private int liveMode;
    private Long currentRoomId;
    private boolean priceUnitYuan;
    private boolean notifyEnabled;
    private boolean shakeEnabled;
    private boolean backgroundEnabled;
    private String defaultGender;

    @Override
    public boolean isGiftPopupNext() {
        return giftPopupNext;
    }

    @Override
    public void setGiftPopupNext(boolean next) {
        this.giftPopupNext = next;
    }

    @Override
    public boolean isNeedFinish() {
        return needFinish;
    }

    @Override
    public void setNeedFinish(boolean needFinish) {
        this.needFinish = needFinish;
    }

    @Override
    public boolean isPwdCheckPending() {
        return pwdCheckPending;
    }

    @Override
    public void setPwdCheckPending(boolean pending) {
        this.pwdCheckPending = pending;
    }

    @Override
    public boolean needFirstPayPage() {
        return needFirstPayPage;
    }

    @Override
    public void setNeedFirstPayPage(boolean need) {
        this.needFirstPayPage = need;
    }

    @Override
    public void setEnterState(int state) {
        this.enterState = state;
    }

    @Override
    public int getLiveMode() {
        return liveMode;
    }

    @Override
    public void setLiveMode(int mode) {
        this.liveMode = mode;
    }

    @Override
    public void setCurrentRoomId(Long roomId) {
        this.currentRoomId = roomId;
    }

    @Override
    public void setPriceUnitYuan(boolean yuan) {
        this.priceUnitYuan = yuan;
    }

    @Override
    public void setNotifyEnabled(boolean enabled) {
        this.notifyEnabled = enabled;
    }

    @Override
    public void setShakeEnabled(boolean enabled) {
        this.shakeEnabled = enabled;
    }

    @Override
    public void setBackgroundEnabled(boolean enabled) {
        this.backgroundEnabled = enabled;
    }

    @Override
    public void resetDefaultGender() {
        this.defaultGender = null;
    }

    @Override
    public void logState(String state) {
        // Logs the given state together with the current room id and enter state, so a null room
        // id shows as "null".
        LogMgr.i(TAG, "state " + state + " room " + currentRoomId + " enter " + enterState);
    }

    @Override
    public void requestGuardList(String roomId) {
        // Requests the guardian list for a non-empty room id with the logged-in user and live ids.
        if (!StringUtils.isNotEmpty(roomId)) {
            return;
        }
        String url = LiveUrls.getRoomGuardianListUrl(Modules.getLiveModule().getUserId(),
                Modules.getLiveModule().getLiveId(), roomId);
        KwThreadPool.runThread(new HttpTask(url, new GuardianListResponse()));
    }

    @Override
    public void requestAudienceList(String roomId) {
        // An empty id returns at once. Because this goes through setUserId, a call made while a
        // user info request is pending is dropped.
        if (!StringUtils.isNotEmpty(roomId)) {
            return;
        }
        // the room's user info carries its audience: UserListResponse keeps it (getAudienceList) and tells
        // onRoomFlagChanged, which the audience pages wait for
        setUserId(roomId);
    }

    @Override
    public void robRedPacket(String packetId) {
        // Grabs a red packet in the current room; it needs anchor state and a non-empty packet id.
        RoomState info = getAnchorInfo();
        if (info == null || !StringUtils.isNotEmpty(packetId)) {
            return;
        }
        String url = LiveUrls.getRobRedPacketUrl(Modules.getLiveModule().getUserId(),
                Modules.getLiveModule().getLiveId(), info.getRoomId(), packetId);
        KwThreadPool.runThread(new HttpTask(url, new CoinReceiveResponse()));
    }

    @Override
    public void requestTrueLoveTeamInfo(String singerId) {
        // These three send only for a non-empty singer id: fans count, fans rank and joining the
        // team.
        if (!StringUtils.isNotEmpty(singerId)) {
            return;
        }
        KwThreadPool.runThread(new HttpTask(LiveUrls.getFansGroupCountUrl(singerId), new FansCountHandler()));
    }

    @Override
    public void loadFansRank(String singerId) {
        if (!StringUtils.isNotEmpty(singerId)) {
            return;
        }
        KwThreadPool.runThread(new HttpTask(LiveUrls.getFansGroupRankUrl(singerId), new FansListHandler()));
    }

    @Override
    public void joinTrueLoveTeam(String userId, String sid, String singerId) {
        if (!StringUtils.isNotEmpty(singerId)) {
            return;
        }
        String url = LiveUrls.getBuyFansBadgeUrl(userId, sid, singerId);
        KwThreadPool.runThread(new HttpTask(url, new JoinGroupHandler()));
    }

    @Override
    public void fetchRecommendSingers(String num) {
        // Requests recommended rooms for the given count with no checks.
        KwThreadPool.runThread(new HttpTask(LiveUrls.getRecRoomsUrl(num), new RoomListResponse()));
    }

    @Override
    public void requestOneHourRankInfo(String singerId) {
        // Requests the singer's hour rank for a non-empty id.
        if (!StringUtils.isNotEmpty(singerId)) {
            return;
        }
        KwThreadPool.runThread(new HttpTask(LiveUrls.getSingerHourRankUrl(singerId), new RankInfoHandler()));
    }

    @Override
    public void notifyLiveEnd(String roomId) {
        // Sends the stop-live request for a non-empty room id with the logged-in user and live
        // ids.
        if (!StringUtils.isNotEmpty(roomId)) {
            return;
        }
        String url = LiveUrls.getStopLiveUrl(Modules.getLiveModule().getUserId(),
                Modules.getLiveModule().getLiveId(), roomId);
        KwThreadPool.runThread(new HttpTask(url, new StatusResponse()));
    }
}
