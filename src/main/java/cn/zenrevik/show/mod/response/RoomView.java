package cn.zenrevik.show.mod.response;

import cn.zenrevik.show.base.model.GiftInfo;
import cn.zenrevik.show.base.model.HomeData;
import cn.zenrevik.show.base.model.LiveRoom;
import cn.zenrevik.show.base.model.LiveUserInfo;
import cn.zenrevik.show.base.model.RoomState;
import cn.zenrevik.show.base.model.SingerFight;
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

    void setRoomStateKey(String key);

    void closeRoom();

    HeadlineOrder getHeadlineView();

    /**
     * Keyed by an integer group code, each key mapping to its own list of rooms.
     */
    HashMap<Integer, ArrayList<LiveRoom>> getRankMap();

    HashMap<String, String> getParamMap();

    void refreshList();

    /**
     * Returns a mutable StringBuffer, so callers may append to shared text rather than receive a
     * copy.
     */
    StringBuffer getTextBuffer();

    void startTimer();

    boolean isRunning();

    SingerFight.RetryInfo getPrizeInfo();

    void stopTimer();

    boolean isLiveStarted();

    int getCurrentPage();

    void loadNextPage();

    List<RoomSettings> getMessageList();

    /**
     * The index refers to a position in the item list held by the implementation.
     */
    GiftInfo getItemAt(int index);

    /**
     * Combines a base address with a parameter string into one request URL.
     */
    String buildUrl(String base, String param);

    void setNameAt(int index, String name);

    void addRoomInfo(LiveRoom room);

    void setPrizeInfo(SingerFight.RetryInfo info);

    void onEventChanged(SingerFight.BattleInfo battleInfo);

    /**
     * The status integer is interpreted together with the given time range.
     */
    void onStatusChanged(RoomEnums.TimeRange timeRange, int status);

    void onRoleChanged(RoomEnums.UserRole role);

    void onRoomChanged(RoomEnums.RankPeriod rankPeriod);

    void showPanel(MediaType2 mediaType2, String str);

    void setHeadline(HeadlineOrder headlineOrder);

    void showMessage(String message);

    void showTimedMessage(String message, int i);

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

    void showDetailDialog(String title, String message1, String message2, String message3);

    void showRoomDialog(String title, String message1, String message2, String message3, int number);

    void showPayDialog(String title, String message1, String message2, String message3, String message4);

    void showConfirmDialog(String message, String title, String message1, boolean upload);

    void onJsonLoaded(JSONObject json);

    void setLoading(boolean loading);

    void setTagList(String[] tagList);

    void removeItemAt(int index);

    void removeRoomInfo(LiveRoom room);

    void hideMessage(String message);

    void setBadge(String key, int count);

    /**
     * The start and end offsets mark the span of text to colour, within the text found by key.
     */
    void setColorRange(String key, int start, int end, int color);

    void updateValue(String key, String value);

    void updateTitle(String key, String name, String logo);

    void setVisible(boolean visible);

    String getRoomId();

    void setRoomId(String roomId);

    void saveKeyValue(String key, String value);

    void saveUserInfo(String key, String name, String chargeName);

    void setEnabled(boolean enabled);

    String getUserId();

    void setUserId(String userId);

    void updateUserName(String key, String value);

    void updateUserInfo(String key, String name, String month);

    void setShowing(boolean showing);

    String getNickname();

    void setNickname(String nickname);

    void updateNickname(String key, String value);

    void updateAvatar(String key, String name, String logo);

    void setFocused(boolean focused);

    boolean isPlaying();

    void setLevel(String level);

    void setRank(String key, String value);

    void setSelected(boolean selected);

    boolean isClosed();

    void setCoin(String coin);

    void setStatusText(String key, String value);

    void setChecked(boolean checked);

    LiveRoom getRoomInfo();

    void setRoomTitle(String title);

    void setAnchorName(String key, String value);

    void setMuted(boolean muted);

    SingerFight.BattleInfo getGiftInfo();

    void setOnlineCount(String count);

    void setMicOpen(boolean micOpen);

    void clearUserList();

    /**
     * Looks up a single user by id within the implementation's user list.
     */
    LiveUserInfo getUserInfo(String userId);

    void setRecording(boolean recording);

    void onResume();

    void setRoomName(String name);

    void onPause();

    void setDescription(String description);

    void dismiss();

    void setCoverUrl(String coverUrl);

    void refresh();

    void setNotice(String content);

    RoomState getAnchorInfo();

    void setUrl(String url);

    ArrayList<LiveUserInfo> getUserList();

    void setTag(String content);

    void showKeyboard();

    void setHint(String text);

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

    void setCaption(String caption);

    ArrayList<GiftInfo> getItemList();

    void setLabel(String label);

    ArrayList<GiftInfo> getVisibleItems();

    void setIconUrl(String iconUrl);

    ArrayList<String> getKeys();

    void setSubtitle(String subtitle);

    void clearCache();

    void setFooter(String footer);

    HomeData getRoomSettings();

    void setHeader(String header);
}
