/*
 * Declares the room screen's contract: room and rank lists, gifts, users, ranks, stats and a block
 * of per-room state flags. Most default methods are alternate names that forward their arguments
 * unchanged to one abstract member, so each behavior is written once and every alias reaches it.
 * Which member an alias reaches goes by the code below, not by its name. A few defaults skip the
 * implementation and read the RoomManager singleton or the Modules registry directly. No call
 * order is enforced here.
 */
package cn.zenrevik.show.mod.response;

import cn.zenrevik.show.base.model.GiftInfo;
import cn.zenrevik.show.base.model.HomeData;
import cn.zenrevik.show.base.model.LiveRoom;
import cn.zenrevik.show.base.model.LiveUserInfo;
import cn.zenrevik.show.base.model.RoomState;
import cn.zenrevik.show.base.battle.BattleInfo;
import cn.zenrevik.show.base.battle.RetryInfo;
import cn.zenrevik.show.base.roomdetail.RoomSettings;
import cn.zenrevik.show.manager.ModuleLifecycle;
import cn.zenrevik.show.ui.room.control.MediaType2;
import cn.zenrevik.show.ui.theheadlines.HeadlineOrder;

import cn.zenrevik.show.base.model.UserInfo2;
import cn.zenrevik.show.manager.Modules;
import cn.zenrevik.show.mod.response.RoomEnums.RankPeriod;
import cn.zenrevik.show.mod.response.RoomEnums.TimeRange;
import cn.zenrevik.show.mod.response.RoomEnums.UserRole;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public interface RoomView extends ModuleLifecycle {
    void clearRoomList();

    void clearRoomListByKey(String key);

    void resetRoomState();

    void pushHeader(String key);

    void start();

    HeadlineOrder getHeadlineView();

    HashMap<Integer, ArrayList<LiveRoom>> getRankMapData();

    HashMap<String, String> getParamMap();

    void refreshList();

    StringBuffer getTextBuffer();

    void release();

    boolean isLiveRunning();

    RetryInfo getPkInfo();

    void reloadUserList();

    boolean isLiveStarted();

    int getCurrentPage();

    void loadNextPage();

    List<RoomSettings> getMessageList();

    GiftInfo getGiftById(int index);

    /**
     * The URL that enters the given room, or null when the user or network is missing.
     */
    String buildUrl(String roomId, String provider);

    /**
     * Target of the four duration aliases further down, which pass their seconds count as the
     * index argument.
     */
    void reportRoomStat(int index, String name);

    void addRoomInfo(LiveRoom room);

    void setPkInfo(RetryInfo info);

    /**
     * The limit caps how many entries of each list are kept; 0 keeps them all.
     */
    void loadRank(RoomEnums.TimeRange timeRange, int limit);

    void onStatusChanged(RoomEnums.UserRole role);

    void setSelectedType(RoomEnums.RankPeriod rankPeriod);

    void showPanel(MediaType2 type, String num);

    void onRoomChanged(HeadlineOrder headlineOrder);

    void showMessage(String message);

    void setGiftRecord(String message, int i);

    void updateProgress(String key, int currentValue, int maxValue);

    void updateCountdown(String key, int currentValue, int maxValue, int timer);

    void showNotice(String message, String title, int type);

    void showDialog(String title, String message, String message1);

    void setRoomTitle(String title, String message1, String message2, String message3);

    void setSinger(String title, String message1, String message2, String message3, int number);

    void reportStat(String title, String message1, String message2, String message3, String message4);

    void showConfirmDialog(String message, String title, String message1, boolean upload);

    void onJsonLoaded(JSONObject json);

    void setLoading(boolean loading);

    void setTagList(String[] tagList);

    void removeItemAt(int rank);

    void getFeedTagSinger(LiveRoom room);

    void hideMessage(String message);

    void setRoomStateKey(String key, int count);

    void showTimedMessage(String roomId, int sid, int gid, int cnt);

    void setTag(String sofaId, String coin);

    void setNotice(String key, String name, String logo);

    void setVisible(boolean visible);

    String getRoomId();

    void setRoomId(String roomId);

    void setHint(String placeId, String coin);

    void dismiss(String key, String name, String chargeName);

    void setEnabled(boolean refresh);

    String getUserId();

    void setUserId(String userId);

    void setSelectedRank(String mode, String period);

    void refreshData(String key, String name, String month);

    void setShowing(boolean showing);

    String getNickname();

    void setUserNotice(String userId);

    void showRoomDialog(String id, String message);

    void report(String rtype, String rid, String uid);

    void setFocused(boolean refresh);

    boolean isPlaying();

    void setRoomInfo(String level);

    void loadMedia(String key, String value);

    void setSingerFlag(boolean selected);

    boolean isClosed();

    void setCoin(String coin);

    void requestUserMessage(String key, String value);

    void setGuardEnter(boolean checked);

    LiveRoom getRoomInfo();

    void setWish(String title);

    void requestFlag(String key, String value);

    void setRoomStatus(boolean muted);

    BattleInfo getGiftInfo();

    void setRoomType(String targetId);

    void setMicOpen(boolean micOpen);

    void clearUserList();

    LiveUserInfo getUserInfo(String userId);

    void setRecording(boolean refresh);

    void onResume();

    void setRoomName(String name);

    void loadAnchorEvent();

    void setRoomFlag(String targetId);

    void requestLabels();

    void setNameAt(String coverUrl);

    void refresh();

    void onPause(String content);

    RoomState getAnchorInfo();

    void loadGiftDetail(String url);

    void setQuality(String content);

    void showKeyboard();

    void requestReg(String text);

    void reload();

    void setContent(String content);

    void finishView();

    void setMessage(String message);

    String translateKey(String key);

    ArrayList<GiftInfo> getGroupMap();

    HashMap<Integer, ArrayList<GiftInfo>> getCachedGroupMap();

    void requestIdentity(String caption);

    ArrayList<GiftInfo> getItemList();

    void setBadge(String label);

    ArrayList<GiftInfo> getVisibleItems();

    void loadBannerDetail(String iconUrl);

    ArrayList<String> getKeys();

    void loadJumpInfo(String subtitle);

    void loadSingerInfo();

    void setFooter(String footer);

    HomeData getRoomSettings();

    void setHeader(String header);

	public void onEventChanged(BattleInfo singerFight1);

	public HashMap<Integer, ArrayList<GiftInfo>> getGroupMapCopy();

	public void loadBannerList();

	public void requestConfig();

    // Other names the callers use for the same calls

    default RoomState getRoomState() {
        // getRoomState, getCurrentRoomState, getRoom and getCurrentRoom all return getAnchorInfo's
        // result, so overriding getAnchorInfo changes all four; overriding only one alias would
        // make them disagree.
        return getAnchorInfo();
    }

    default RoomState getCurrentRoomState() {
        return getAnchorInfo();
    }

    default RoomState getRoom() {
        return getAnchorInfo();
    }

    default HashMap<Integer, ArrayList<LiveRoom>> getSwitchRoomMap() {
        // getSwitchRoomMap and the three room-list aliases further down return whatever
        // getRankMapData returns; these defaults make no copy.
        return getRankMapData();
    }

    default RoomState getCurrentRoom() {
        return getAnchorInfo();
    }

    default LiveRoom getLiveRoom() {
        // getLiveRoom, getCurrentLiveRoom and getSingerInfo read getRoomInfo, while the setters
        // setLiveRoom, setEnteredRoom and setCurrentRoom write through addRoomInfo.
        return getRoomInfo();
    }

    default void setLiveRoom(LiveRoom room) {
        addRoomInfo(room);
    }

    default void setEnteredRoom(LiveRoom room) {
        addRoomInfo(room);
    }

    default GiftInfo getGift(int id) {
        // getGift and findGift go through this view's getGiftById, whereas ChatView's gift lookup
        // asks the RoomManager singleton directly.
        return getGiftById(id);
    }

    default GiftInfo findGift(int id) {
        return getGiftById(id);
    }

    default void follow(String roomId) {
        // follow, followUser(String), followRoom, followAnchor and favAnchor all call setRoomType
        // with the id; among the follow aliases only unfollow goes to setRoomFlag.
        setRoomType(roomId);
    }

    default void followUser(String roomId) {
        setRoomType(roomId);
    }

    default void followRoom(String roomId) {
        setRoomType(roomId);
    }

    default void followUser(String roomId, int sid, int gid, int cnt) {
        // The four-argument followUser overload and changeFollow pass room, sid, gid and count
        // straight to showTimedMessage, so the argument count alone decides whether followUser
        // reaches setRoomType or showTimedMessage.
        showTimedMessage(roomId, sid, gid, cnt);
    }

    default void changeFollow(String roomId, int sid, int gid, int cnt) {
        showTimedMessage(roomId, sid, gid, cnt);
    }

    default BattleInfo getBattleInfo() {
        // getBattleInfo reads getGiftInfo and setSingerFight writes through onEventChanged; both
        // carry a BattleInfo.
        return getGiftInfo();
    }

    default void setSingerFight(BattleInfo info) {
        onEventChanged(info);
    }

    // Room state the screens keep here (implemented by RoomMgrImpl)

    boolean isGiftPopupNext();

    void setGiftPopupNext(boolean next);

    boolean isNeedFinish();

    void setNeedFinish(boolean needFinish);

    boolean isPwdCheckPending();

    void setPwdCheckPending(boolean pending);

    boolean needFirstPayPage();

    void setNeedFirstPayPage(boolean need);

    void setEnterState(int state);

    int getLiveMode();

    /** The audio room's play mode (0: the album and mic-link, else the sofa seats), which getLiveMode reads. */
    void setLiveMode(int mode);

    void setCurrentRoomId(Long roomId);

    void setPriceUnitYuan(boolean yuan);

    void setNotifyEnabled(boolean enabled);

    void setShakeEnabled(boolean enabled);

    void setBackgroundEnabled(boolean enabled);

    void resetDefaultGender();

    void logState(String state);

    void requestGuardList(String roomId);

    void requestAudienceList(String roomId);

    void robRedPacket(String packetId);

    void requestTrueLoveTeamInfo(String singerId);

    void loadFansRank(String singerId);

    void joinTrueLoveTeam(String userId, String sid, String singerId);

    void fetchRecommendSingers(String num);

    void requestOneHourRankInfo(String singerId);

    // Other names the callers use for the same calls

    default String getEnterSource() {
        // getEnterSource returns whatever getUserId returns.
        return getUserId();
    }

    default void setEnterSource(String source) {
        // setEnterSource, recordRoomEnter, trackRoomEvent, logEnter, setLastEnterStatKey and
        // recordEvent all pass their text to hideMessage.
        hideMessage(source);
    }

    default void setEnterPageCode(String pageCode) {
        // setEnterPageCode writes through setRoomId, and getEnterStatKey reads the matching
        // getRoomId.
        setRoomId(pageCode);
    }

    default void recordRoomEnter(String source) {
        hideMessage(source);
    }

    default void trackRoomEvent(String source) {
        hideMessage(source);
    }

    default void logEnter(String source) {
        hideMessage(source);
    }

    default void setLastEnterStatKey(String source) {
        hideMessage(source);
    }

    default String getEnterStatKey() {
        return getRoomId();
    }

    default void setEnterStatKey(String key) {
        // setEnterStatKey and recordWebEnter both pass the key to showMessage.
        showMessage(key);
    }

    default void recordWebEnter(String key) {
        showMessage(key);
    }

    default boolean isSwitchPending() {
        // The switch, retry and first-pay flags are aliases too: isSwitchPending reads isClosed,
        // setSwitchPending writes setVisible, setSwitched writes setLoading, isRetryPending reads
        // isLiveStarted, setRetryPending writes setMicOpen and isRoomFlag reads needFirstPayPage.
        return isClosed();
    }

    default void setSwitchPending(boolean pending) {
        setVisible(pending);
    }

    default void setSwitched(boolean switched) {
        setLoading(switched);
    }

    default boolean isRetryPending() {
        return isLiveStarted();
    }

    default void setRetryPending(boolean pending) {
        setMicOpen(pending);
    }

    default boolean isRoomFlag() {
        return needFirstPayPage();
    }

    default void setEnterType(int type) {
        // setEnterType and setMicMode both write setEnterState; getLiveType reads getLiveMode,
        // which setLiveMode sets.
        setEnterState(type);
    }

    default void setMicMode(int mode) {
        setEnterState(mode);
    }

    default int getLiveType() {
        return getLiveMode();
    }

    default void requestActiveRank(TimeRange range, int count) {
        // The rank aliases pass their arguments on unchanged: requestActiveRank to loadRank,
        // requestContribution(RankPeriod) and fetchFansRank to setSelectedType, and
        // requestRoleRank and requestUserRank to onStatusChanged.
        loadRank(range, count);
    }

    default void requestContribution(RankPeriod period) {
        setSelectedType(period);
    }

    default void fetchFansRank(RankPeriod period) {
        setSelectedType(period);
    }

    default void requestRoleRank(UserRole role) {
        onStatusChanged(role);
    }

    default void requestUserRank(UserRole role) {
        onStatusChanged(role);
    }

    default void requestRecommendSingers(MediaType2 type, String num) {
        // requestRecommendSingers passes its type and num text to showPanel unchanged.
        showPanel(type, num);
    }

    default void requestCurrentSingerRank() {
        loadSingerInfo();
    }

    default void requestWeekMonthContribution(String mode, String period) {
        // requestWeekMonthContribution hands mode and period to setSelectedRank in that order.
        setSelectedRank(mode, period);
    }

    default void requestOneHourRankList() {
        loadAnchorEvent();
    }

    default void queryRankDiff(String fun, String singerId) {
        // The fun argument is dropped; only the singer id reaches requestOneHourRankInfo.
        requestOneHourRankInfo(singerId);
    }

    default void showGuardInfo(String roomId) {
        // showGuardInfo is another entry to requestGuardList with the same room id.
        requestGuardList(roomId);
    }

    /** All gifts, with the cache rule of the gift list (false: cached copy while fresh). */
    default void requestGiftList(boolean refresh) {
        // requestGiftList(boolean), loadGiftCategories, requestCarList and requestGifts all end in
        // setEnabled with the same refresh flag. requestItemList calls it with false, and the
        // no-argument requestGiftList goes to refresh() instead.
        setEnabled(refresh);
    }

    default void loadGiftCategories(boolean refresh) {
        setEnabled(refresh);
    }

    default void requestCarList(boolean refresh) {
        setEnabled(refresh);
    }

    default void loadRoomTheme(boolean refresh) {
        // loadRoomTheme and setMicEnabled pass the refresh flag to setRecording; loadGiftConfig
        // and setAnonymousEnabled pass it to setFocused.
        setRecording(refresh);
    }

    default void loadGiftConfig(boolean refresh) {
        setFocused(refresh);
    }

    default void requestKeywords(boolean refresh) {
        // The refresh flag is ignored here; requestKeywords always calls finishView and passes
        // nothing on.
        finishView();
    }

    default ArrayList<GiftInfo> getGiftList() {
        // Gift list reads: getGiftList and getGiftData return getItemList; getGiftCategories,
        // getGroupNames and getWeekStarConfig return getKeys; getPkGifts returns getVisibleItems;
        // getSpecialGifts returns getGroupMap.
        return getItemList();
    }

    default ArrayList<GiftInfo> getGiftData() {
        return getItemList();
    }

    default ArrayList<String> getGiftCategories() {
        return getKeys();
    }

    default ArrayList<String> getGroupNames() {
        return getKeys();
    }

    default HashMap<Integer, ArrayList<GiftInfo>> getGiftMap() {
        // getGiftMap, getCarListMap and getGiftsByType return getGroupMapCopy, while
        // getSortedGifts returns getCachedGroupMap.
        return getGroupMapCopy();
    }

    default HashMap<Integer, ArrayList<GiftInfo>> getCarListMap() {
        return getGroupMapCopy();
    }

    default HashMap<Integer, ArrayList<GiftInfo>> getSortedGifts() {
        return getCachedGroupMap();
    }

    default java.util.Map<String, cn.zenrevik.jx.chat.entity.BadgeInfo> getGiftConfig() {
        // getGiftConfig and getPrivilegeGifts read the RoomManager singleton instead of the
        // implementation, so overriding the view's own members does not change them unless these
        // defaults are overridden too.
        return RoomManager.getInstance().getBadges();
    }

    /**
     * The star gift ids of the gift list reply as setGiftGroups keeps them: the super-star ids first, then the
     * week-star ids, each a comma-separated list (empty ones left out).
     */
    default ArrayList<String> getWeekStarConfig() {
        return getKeys();
    }

    default ArrayList<GiftInfo> getPkGifts() {
        return getVisibleItems();
    }

    default ArrayList<GiftInfo> getSpecialGifts() {
        return getGroupMap();
    }

    default ArrayList<GiftInfo> getPrivilegeGifts() {
        return RoomManager.getInstance().getPackGifts();
    }

    default LiveUserInfo findUser(String userId) {
        // findUser, getLiveUser and getUserById look one user up through getUserInfo, but the
        // audience and member lists below come from RoomManager's user list, not from this view.
        return getUserInfo(userId);
    }

    default LiveUserInfo getLiveUser(String userId) {
        return getUserInfo(userId);
    }

    default LiveUserInfo getUserById(String userId) {
        return getUserInfo(userId);
    }

    default ArrayList<LiveUserInfo> getAudienceList() {
        return RoomManager.getInstance().getUserList();
    }

    default ArrayList<LiveUserInfo> getMemberList() {
        return RoomManager.getInstance().getUserList();
    }

    default long getServerTime() {
        // Server time is read from RoomManager on each call; this interface keeps no clock of its
        // own.
        return RoomManager.getInstance().getServerTime();
    }

    default LiveRoom getCurrentLiveRoom() {
        return getRoomInfo();
    }

    default LiveRoom getSingerInfo() {
        return getRoomInfo();
    }

    default void setCurrentRoom(LiveRoom room) {
        addRoomInfo(room);
    }

    default LiveUserInfo getCurrentSinger() {
        RoomState state = getAnchorInfo();
        // getConfig is read from the room state; a null state gives a null singer rather than an
        // exception.
        return state == null ? null : state.getConfig();
    }

    default HashMap<Integer, ArrayList<LiveRoom>> getRoomListMap() {
        return getRankMapData();
    }

    default HashMap<Integer, ArrayList<LiveRoom>> getRoomLists() {
        return getRankMapData();
    }

    default HashMap<Integer, ArrayList<LiveRoom>> getRoomsByCategory() {
        return getRankMapData();
    }

    default void addRoom(LiveRoom room) {
        // addRoom and addRecentRoom both hand the room to getFeedTagSinger.
        getFeedTagSinger(room);
    }

    default void addRecentRoom(LiveRoom room) {
        getFeedTagSinger(room);
    }

    default HashMap<String, String> getRoomParams() {
        // getRoomParams, getStatParams and getRoomExtras all return the getParamMap result;
        // getHomeData likewise returns getRoomSettings.
        return getParamMap();
    }

    default HashMap<String, String> getStatParams() {
        return getParamMap();
    }

    default HashMap<String, String> getRoomExtras() {
        return getParamMap();
    }

    default HomeData getHomeData() {
        return getRoomSettings();
    }

    default void requestData(int page) {
        // The page number is passed as the rank argument of removeItemAt, for both requestData and
        // requestGameList.
        removeItemAt(page);
    }

    default void requestGameList(int page) {
        removeItemAt(page);
    }

    /** The pk state: a pk (mic link) is running. */
    default boolean isLinking() {
        // isLinking and hasBlockedMessages give the same answer, since both read isLiveRunning.
        return isLiveRunning();
    }

    default boolean hasBlockedMessages() {
        return isLiveRunning();
    }

    default int getLoginTypeCode() {
        // Reads the current user of the live module at call time; with no user it returns 0.
        UserInfo2 user = Modules.getLiveModule().getCurrentUser();
        return user == null ? 0 : user.getLoginTypeCode();
    }

    default void fetchAnchorInfo(String anchorId) {
        // fetchAnchorInfo, requestAnchorInfo and updateSingerId all pass the anchor id to
        // setUserId, whose getter getUserId also backs getEnterSource.
        setUserId(anchorId);
    }

    default void requestAnchorInfo(String anchorId) {
        setUserId(anchorId);
    }

    default void followAnchor(String userId) {
        setRoomType(userId);
    }

    default void favAnchor(String userId) {
        setRoomType(userId);
    }

    default void unfollow(String userId) {
        setRoomFlag(userId);
    }

    default void robSeat(String sofaId, String coin) {
        // Seat, car place and badge requests forward their ids and coin text unchanged: robSeat,
        // and grabSeat through robSeat, go to setTag; robCarPlace goes to setHint; the three badge
        // aliases go to setBadge.
        setTag(sofaId, coin);
    }

    default void robCarPlace(String placeId, String coin) {
        setHint(placeId, coin);
    }

    default void wearBadge(String singerId) {
        setBadge(singerId);
    }

    default void requestWearBadge(String singerId) {
        setBadge(singerId);
    }

    default void openWareBadge(String singerId) {
        setBadge(singerId);
    }

    default void shareRoomInfo(String nickName, String userId, String roomId, String alert, String content) {
        // shareRoomInfo and share pass all five texts to reportStat in the same order.
        reportStat(nickName, userId, roomId, alert, content);
    }

    default void reportEnterDuration(int seconds, String source) {
        // All four duration aliases pass seconds as reportRoomStat's index argument and the source
        // as its name.
        reportRoomStat(seconds, source);
    }

    default void reportStayTime(int seconds, String source) {
        reportRoomStat(seconds, source);
    }

    default void reportViewTime(int seconds, String source) {
        reportRoomStat(seconds, source);
    }

    default void sendStayTime(int seconds, String source) {
        reportRoomStat(seconds, source);
    }

    default String getEnterRoomUrl(String roomId, String provider) {
        // getEnterRoomUrl and getLiveNodeUrl return the same buildUrl result for the same
        // arguments.
        return buildUrl(roomId, provider);
    }

    /** Entering the current room again: its enter request also brings the anchor's wealth. */
    default void enterLiveFlow() {
        // enterLiveFlow, enter, resume, requestWealth and clearRoomCache all run onResume with no
        // argument, so they do not differ in effect.
        onResume();
    }

    default void enter() {
        onResume();
    }

    default void resume() {
        onResume();
    }

    default void requestWealth() {
        onResume();
    }

    default void clearRoomCache() {
        onResume();
    }

    /** The item list is the gift list (all gifts). */
    default void requestItemList() {
        setEnabled(false);
    }

    default void requestGiftList() {
        // requestGiftList(), clearAudienceList and refreshRoom all call refresh(); the boolean
        // requestGiftList overload takes a different path, to setEnabled.
        refresh();
    }

    default void clearAudienceList() {
        refresh();
    }

    default void refreshRoom() {
        refresh();
    }

    default void requestRoomConfig() {
        // requestRoomConfig, clearFansRank and loadRoomInfo all call requestConfig;
        // requestActivityList, clearSongList and loadRoomExtra call loadNextPage;
        // requestBannerList and clearGuardians call loadBannerList.
        requestConfig();
    }

    default void clearFansRank() {
        requestConfig();
    }

    default void loadRoomInfo() {
        requestConfig();
    }

    default void requestActivityList() {
        loadNextPage();
    }

    default void clearSongList() {
        loadNextPage();
    }

    default void loadRoomExtra() {
        loadNextPage();
    }

    default void requestBannerList() {
        loadBannerList();
    }

    default void clearGuardians() {
        loadBannerList();
    }

    default String getLiveNodeUrl(String roomId, String provider) {
        return buildUrl(roomId, provider);
    }

    /** The follow-state request (uid, sid, target, flag) that StatusRequest answers. */
    default void followWithInfo(String uid, String sid, String targetId, boolean flag) {
        // followWithInfo and the four other state aliases pass uid, sid, target id and flag, in
        // that order, as showConfirmDialog's message, title, message1 and upload arguments.
        showConfirmDialog(uid, sid, targetId, flag);
    }

    default void syncFollowState(String uid, String sid, String targetId, boolean flag) {
        showConfirmDialog(uid, sid, targetId, flag);
    }

    default void requestFansState(String uid, String sid, String targetId, boolean flag) {
        showConfirmDialog(uid, sid, targetId, flag);
    }

    default void requestUserState(String uid, String sid, String targetId, boolean flag) {
        showConfirmDialog(uid, sid, targetId, flag);
    }

    default void notifyGiftTarget(String uid, String sid, String targetId, boolean flag) {
        showConfirmDialog(uid, sid, targetId, flag);
    }

    /** The audio room's header: the room's audience (its heads show once onRoomFlagChanged tells them). */
    default void requestRoomInfo(String roomId) {
        // requestRoomInfo, requestSingerInfo and fetchContributors all send the room id to
        // requestAudienceList.
        requestAudienceList(roomId);
    }

    default void requestRoomDetail(String roomId) {
        // requestRoomDetail passes the room id to setWish, and loadStoreGifts passes uid, sid and
        // type as showNotice's message, title and type.
        setWish(roomId);
    }

    default void loadStoreGifts(String uid, String sid, int type) {
        showNotice(uid, sid, type);
    }

    /** The contribution list of one pk side (type 1 = singer A, 2 = singer B), tagged with the type. */
    default void requestContribution(String singerId, int type) {
        // The singer id becomes setRoomStateKey's key and the side type becomes its count.
        setRoomStateKey(singerId, type);
    }

    /** Right after entering: the room's audience (the header shows its count). */
    default void requestSingerInfo(String roomId) {
        requestAudienceList(roomId);
    }

    /** Joining the anchor's true-love team from the chat (the own team is refused before). */
    default void openTrueLove(String userId, String sid, String singerId) {
        joinTrueLoveTeam(userId, sid, singerId);
    }

    default void share(String nickName, String userId, String roomId, String alert, String content) {
        reportStat(nickName, userId, roomId, alert, content);
    }

    /** The user's level and experience (the level info of the user). */
    default void requestExperience(String userId) {
        // The user id is passed as clearRoomListByKey's key.
        clearRoomListByKey(userId);
    }

    /** The room's user list, which the admin popup works on. */
    default void initRoomData() {
        // initRoomData and requestFollowStatus both call reloadUserList without arguments.
        reloadUserList();
    }

    default void fetchContributors(String roomId) {
        requestAudienceList(roomId);
    }

    /** The sofa seats of the room (SofaListResponse). */
    default void requestSofaList(String roomId) {
        // The room id becomes setFooter's text.
        setFooter(roomId);
    }

    default void grabSeat(String sofaId, String coin) {
        robSeat(sofaId, coin);
    }

    default HashMap<Integer, ArrayList<GiftInfo>> getGiftsByType() {
        return getGroupMapCopy();
    }

    default void requestGifts(boolean refresh) {
        requestGiftList(refresh);
    }

    default void recordEvent(String source) {
        hideMessage(source);
    }

    /** The anchor's live ended: the server is told the room stopped. */
    void notifyLiveEnd(String roomId);

    /** Sends a red packet: coin, packet count, greetings (SendGiftResponse reports the new coin value). */
    default void sendRedPacket(String coin, String count, String greetings) {
        // Coin, count and greetings become dismiss's key, name and chargeName, in that order.
        dismiss(coin, count, greetings);
    }

    /** The audio room's counterpart of loadRoomTheme: the emoji/theme list, cached while fresh. */
    default void setMicEnabled(boolean refresh) {
        setRecording(refresh);
    }

    /** The audio room's counterpart of loadGiftConfig: the badge list, cached while fresh. */
    default void setAnonymousEnabled(boolean refresh) {
        setFocused(refresh);
    }

    /** Withdraws the mic application in the anchor's room (as AudioConnectionFragment cancels). */
    default void quitWheatByRoom(String anchorId) {
        // The room and user ids are read from the live module at call time, so the cancel targets
        // whatever room that module holds, not an id stored in this view.
        Modules.getGiftRecordModule().requestCancel(Modules.getLiveModule().getRoomId(),
                Modules.getLiveModule().getUserId(), anchorId);
    }

    /** The anchor's own header: reloads the anchor's user info (fans, follow state). */
    default void requestFollowStatus() {
        reloadUserList();
    }

    /** After entering, the anchor's user info is loaded (setUserId is the anchor info request). */
    default void updateSingerId(String anchorId) {
        setUserId(anchorId);
    }

    /** The pay page opens: the user manager refreshes the gift pack once the user info is back. */
    default void prepareForPay() {
        // setVisible(true) is called on the live module itself, not on this view's own setVisible.
        Modules.getLiveModule().setVisible(true);
    }
}
