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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

/**
 * Callback surface for the room screen. Interface methods carry no behaviour here, so the comments
 * record only what the signatures fix.
 */
public interface RoomView extends ModuleLifecycle {
    void clearRoomList();

    void clearRoomListByKey(String key);

    void resetRoomState();

    void pushHeader(String key);

    void start();

    HeadlineOrder getHeadlineView();

    /**
     * Keyed by an integer group code, each key mapping to its own list of rooms.
     */
    HashMap<Integer, ArrayList<LiveRoom>> getRankMapData();

    HashMap<String, String> getParamMap();

    void refreshList();

    /**
     * Returns a mutable StringBuffer, so callers may append to shared text rather than receive a
     * copy.
     */
    StringBuffer getTextBuffer();

    void release();

    boolean isLiveRunning();

    RetryInfo getPkInfo();

    void reloadUserList();

    boolean isLiveStarted();

    int getCurrentPage();

    void loadNextPage();

    List<RoomSettings> getMessageList();

    /**
     * The index refers to a position in the item list held by the implementation.
     */
    GiftInfo getGiftById(int index);

    /**
     * Combines a base address with a parameter string into one request URL.
     */
    String buildUrl(String base, String param);

    void reportRoomStat(int index, String name);

    void addRoomInfo(LiveRoom room);

    void setPkInfo(RetryInfo info);

    /**
     * The status integer is interpreted together with the given time range.
     */
    void loadRank(RoomEnums.TimeRange timeRange, int status);

    void onStatusChanged(RoomEnums.UserRole role);

    void setSelectedType(RoomEnums.RankPeriod rankPeriod);

    void showPanel(MediaType2 mediaType2, String str);

    void onRoomChanged(HeadlineOrder headlineOrder);

    void showMessage(String message);

    void setGiftRecord(String message, int i);

    /**
     * Progress is given as a current value out of a maximum, both keyed by a view key.
     */
    void updateProgress(String key, int currentValue, int maxValue);

    /**
     * Same as updateProgress, with an added timer value for the countdown.
     */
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

    void removeItemAt(int index);

    void getFeedTagSinger(LiveRoom room);

    void hideMessage(String message);

    void setRoomStateKey(String key, int count);

    /**
     * The start and end offsets mark the span of text to colour, within the text found by key.
     */
    void showTimedMessage(String key, int start, int end, int color);

    void setTag(String key, String value);

    void setNotice(String key, String name, String logo);

    void setVisible(boolean visible);

    String getRoomId();

    void setRoomId(String roomId);

    void setHint(String key, String value);

    void dismiss(String key, String name, String chargeName);

    void setEnabled(boolean enabled);

    String getUserId();

    void setUserId(String userId);

    void setSelectedRank(String key, String value);

    void refreshData(String key, String name, String month);

    void setShowing(boolean showing);

    String getNickname();

    void setUserNotice(String nickname);

    void showRoomDialog(String key, String value);

    void report(String key, String name, String logo);

    void setFocused(boolean focused);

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

    void setRoomType(String count);

    void setMicOpen(boolean micOpen);

    void clearUserList();

    /**
     * Looks up a single user by id within the implementation's user list.
     */
    LiveUserInfo getUserInfo(String userId);

    void setRecording(boolean recording);

    void onResume();

    void setRoomName(String name);

    void loadAnchorEvent();

    void setRoomFlag(String description);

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

    /**
     * Gift items grouped by integer key; getCachedGroupMap returns the cached counterpart of this
     * grouping.
     */
    HashMap<Integer, ArrayList<GiftInfo>> getGroupMap();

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
        return getAnchorInfo();
    }

    default RoomState getCurrentRoomState() {
        return getAnchorInfo();
    }

    default RoomState getRoom() {
        return getAnchorInfo();
    }

    default HashMap<Integer, ArrayList<LiveRoom>> getSwitchRoomMap() {
        return getRankMapData();
    }

    default RoomState getCurrentRoom() {
        return getAnchorInfo();
    }

    default LiveRoom getLiveRoom() {
        return getRoomInfo();
    }

    default void setLiveRoom(LiveRoom room) {
        addRoomInfo(room);
    }

    default void setEnteredRoom(LiveRoom room) {
        addRoomInfo(room);
    }

    default GiftInfo getGift(int id) {
        return getGiftById(id);
    }

    default GiftInfo findGift(int id) {
        return getGiftById(id);
    }

    default void follow(String roomId) {
        setRoomType(roomId);
    }

    default void followUser(String roomId) {
        setRoomType(roomId);
    }

    default void followRoom(String roomId) {
        setRoomType(roomId);
    }

    default void followUser(String roomId, int sid, int gid, int cnt) {
        showTimedMessage(roomId, sid, gid, cnt);
    }

    default void changeFollow(String roomId, int sid, int gid, int cnt) {
        showTimedMessage(roomId, sid, gid, cnt);
    }

    default BattleInfo getBattleInfo() {
        return getGiftInfo();
    }

    default void setSingerFight(BattleInfo info) {
        onEventChanged(info);
    }
}
