/*
 * Holds the mutable state of a live room while it is shown: the anchor, titles, play and backup
 * URLs, stream objects, room setup, raw enter JSON, flags, and assorted counters and switches.
 * Most members are plain accessors, and many getters are extra names for the same fields, so
 * writing one field through its setter changes every alias that reads it. The server clock is kept
 * as a timestamp in seconds plus the local time when it was set, and getCurrentServerTime
 * extrapolates from the two. updateRecording derives isRecording from one bit of flags.
 */
package cn.zenrevik.show.base.model;

import cn.zenrevik.jx.base.log.LogMgr;
import cn.zenrevik.show.base.roomdetail.RoomSetup;
import cn.zenrevik.show.base.utils.KwDate;

import java.util.ArrayList;

import org.json.JSONObject;

public class RoomState {

    /**
     * Only meaningful together with startTimeMs; setServerTime writes both.
     */
    long    serverTime;         // 服务器时间，单位秒
    /**
     * isReady and isLoading start false and change only through their setters.
     */
    boolean isReady = false;
    String  roomNotice;         // 房间公告
    String  anchorId;           // 主播ID
    String  title;
    String  subtitle;
    String  playUrl;
    String  shareUrl;
    String  cover;              // 封面
    String  backupUrl;
    TrueLoveInfo                stream;
    boolean                     isRecording = false;
    LiveUserInfo                config;
    ShowRoomInfo                player;
    LiveStream                  secondary;
    LiveStream                  primary;
    String                      streamId;              // 流ID
    String                      sessionKey = null;
    /**
     * This is set at construction, so before setServerTime runs, the extrapolated time counts up
     * from object creation on top of a serverTime of 0.
     */
    long                        startTimeMs = System.currentTimeMillis();   // 设置服务器时间时的本地时间
    /**
     * setServerTime resets both of these to 0, and neither is used in the time computation.
     */
    int                         elapsedSec = 0;
    int                         driftSec = 0;
    /**
     * Stored and returned only; no method here increments it.
     */
    int                         retryCount = 0;
    /**
     * Starts at 1, and getLayoutMode and getLiveType also return it.
     */
    private int                 pageNumber = 1;
    JSONObject                  rawJson;
    int                 flags;
    boolean             isLoading = false;
    boolean             isEnded = false;
    /**
     * Starts as OVER, and only setState changes it.
     */
    PlayState           state = PlayState.OVER;
    ArrayList<String>   tagList;
    private int         sequence = 0;
    private boolean     isSilent = false;
    private RoomSetup   audioInfo ;

    /**
     * Three playback states; a new RoomState starts in OVER.
     */
    public enum PlayState {
        BEGIN,
        PAUSE,
        OVER,
    };

    /**
     * Channel keys as strings: "1" for the main channel and "2" for the sub channel.
     */
    public interface ChannelKeys {
        public static final String MAIN = "1";
        public static final String SUB  = "2";
    };

    public RoomSetup getAudioInfo() {
        return audioInfo;
    }

    public void setAudioInfo(RoomSetup audioInfo) {
        this.audioInfo = audioInfo;
    }

    public boolean isReady() { return isReady; }

    public void setReady(boolean ready) { this.isReady = ready; }

    public int getPageNumber() {
        return pageNumber;
    }

    public void setPageNumber(int pageNumber) {
        this.pageNumber = pageNumber;
    }

    public ArrayList<String> getTagList() {
        return tagList;
    }

    public void setTagList(ArrayList tagList) {
        this.tagList = tagList;
    }

    public TrueLoveInfo getStream() {
        return stream;
    }

    public void setStream(TrueLoveInfo stream) {
        this.stream = stream;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public JSONObject getRawJson() {
        return rawJson;
    }

    public void setRawJson(JSONObject rawJson) {
        this.rawJson = rawJson;
    }

    public boolean isLoading() {
        return isLoading;
    }

    public void setLoading(boolean c) {
        this.isLoading = c;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String s) {
        this.subtitle = s;
    }

    public String getPlayUrl() {
        return playUrl;
    }

    public void setPlayUrl(String playUrl) {
        this.playUrl = playUrl;
    }

    public String getBackupUrl() {
        return backupUrl;
    }

    public void setBackupUrl(String url) {
        this.backupUrl = url;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    /**
     * Adds the whole seconds passed since setServerTime to the stored server time; integer
     * division drops the fraction. Example: a serverTime of 1000 set 2500 ms ago gives 1000 + 2 =
     * 1002. Each call also writes an error-level log line with the formatted time.
     */
    public long getCurrentServerTime() {
        long msgAgo = System.currentTimeMillis() - startTimeMs;
        msgAgo /= 1000;
        LogMgr.e("systm", "get systm=" + new KwDate((serverTime + msgAgo)*1000).formatDateTime());
        return serverTime + msgAgo;
    }

    /**
     * Records the local clock alongside the new server time so that later reads can extrapolate,
     * and clears both counters. ts is in seconds, which is why the log multiplies it by 1000
     * before formatting.
     */
    public void setServerTime(long ts) {
        startTimeMs = System.currentTimeMillis();
        elapsedSec = 0;
        driftSec = 0;
        LogMgr.e("systm", "set systm=" + new KwDate(ts*1000).formatDateTime());
        this.serverTime = ts;
    }

    public void setElapsedSec(int sec) {
        this.elapsedSec = sec;
    }

    public void setDriftSec(int sec) {
        this.driftSec = sec;
    }

    public int getElapsedSec() { return elapsedSec; }

    public int getDriftSec() { return driftSec; }

    public int getRetryCount() {
        return retryCount;
    }

    public void setRetryCount(int val) {
        this.retryCount = val;
    }

    public String getStreamId() { return streamId; }

    public void setStreamId(String streamId) {
        this.streamId = streamId;
    }

    public String getAnchorId() { return anchorId; }

    public void setAnchorId(String anchorId) {
        this.anchorId = anchorId;
    }

    public String getSessionKey() { return sessionKey; }

    public void setSessionKey(String sessionKey) { this.sessionKey = sessionKey; }

    public LiveStream getPrimary() {
        return primary;
    }

    public void setPrimary(LiveStream primary) {
        this.primary = primary;
    }

    public LiveStream getSecondary() {
        return secondary;
    }

    public void setSecondary(LiveStream secondary) {
        this.secondary = secondary;
    }

    public ShowRoomInfo getPlayer() {
        return player;
    }

    public void setPlayer(ShowRoomInfo player) {
        this.player = player;
    }

    public LiveUserInfo getConfig() {
        return config;
    }

    public void setConfig(LiveUserInfo config) {
        this.config = config;
    }

    public int getFlags() {
        return flags;
    }

    public void setFlags(int flags) {
        this.flags = flags;
    }

    public boolean isEnded() {
        return isEnded;
    }

    public void setEnded(boolean isEnded) {
        this.isEnded = isEnded;
    }

    public PlayState getState() {
        return state;
    }

    public void setState(PlayState state) {
        this.state = state;
    }

    public int getSequence() { return sequence; }

    public void setSequence(int s) { sequence = s; }

    public String getRoomNotice() {
        return roomNotice;
    }

    public void setRoomNotice(String roomNotice) {
        this.roomNotice = roomNotice;
    }

    public boolean isSilent() {
        return isSilent;
    }

    public void setSilent(boolean v) {
        isSilent = v;
    }

    public boolean isRecording() {
        return isRecording;
    }

    // 录制状态取自 flags 的第 3 位
    public void updateRecording() {
        // Bit 3 has the value 8, so flags 9 (binary 1001) turns recording on and flags 7 (0111)
        // turns it off. Call this after setFlags, because setFlags alone does not update
        // isRecording.
        int flag = ((getFlags()>>3)&1);
        if(flag==1) {
            isRecording = true;
        }else{
            isRecording = false;
        }
    }

    /**
     * Sets the flag directly; a later updateRecording overwrites it from flags.
     */
    public void setRecording(boolean recording) {
        isRecording = recording;
    }

    // Names the room screens read the same state under: the room id is the "id" of the enter
    // reply's room (anchorId), the singer is the "user" LiveUserInfo (config), the live status and
    // online count are the "livestatus"/"onlinecnt" strings (streamId/sessionKey), the role is
    // "role" (cover), the chat counters are elapsedSec/driftSec and the layout is pageNumber.
    public String getRoomId() { return anchorId; }

    public String getLiveId() { return anchorId; }

    public String getStreamKey() { return anchorId; }

    /**
     * The channel id is read from roomNotice, the same field that holds the room notice.
     */
    public String getChannelId() { return roomNotice; }

    public LiveUserInfo getSingerInfo() { return config; }

    public LiveUserInfo getSinger() { return config; }

    public LiveUserInfo getOwner() { return config; }

    public LiveUserInfo getUserInfo() { return config; }

    public LiveUserInfo getAnchorInfo() { return config; }

    /**
     * Returns null when config is unset; otherwise returns the id of the LiveUserInfo.
     */
    public String getSingerId() { return config != null ? config.getId() : null; }

    public String getLiveStatus() { return streamId; }

    public String getRoomStatus() { return streamId; }

    public String getOnlineCount() { return sessionKey; }

    public String getAudienceCount() { return sessionKey; }

    public String getAudienceText() { return sessionKey; }

    public String getRole() { return cover; }

    public String getRoomRole() { return cover; }

    public String getRoomType() { return cover; }

    public String getRetailer() { return cover; }

    public LiveStream getLiveStream() { return primary; }

    /**
     * Returns null when no primary stream is set.
     */
    public String getLiveMethod() { return primary != null ? primary.getMethod() : null; }

    public ShowRoomInfo getShowRoomInfo() { return player; }

    public ShowRoomInfo getShowInfo() { return player; }

    /**
     * Does not return the stored value: it goes through getCurrentServerTime, so it extrapolates
     * and logs on every call.
     */
    public long getServerTime() { return getCurrentServerTime(); }

    /**
     * Reads isEnded, so setEnded also sets what this reports.
     */
    public boolean isInFight() { return isEnded; }

    public int getLayoutMode() { return pageNumber; }

    public int getLiveType() { return pageNumber; }

    /**
     * Returns tagList itself, so changing the returned list changes the state.
     */
    public ArrayList<String> getFlirtationWords() { return tagList; }

    public RoomSetup getRoomSetup() { return audioInfo; }

    public JSONObject getEnterInfo() { return rawJson; }

    public int getChatCount() { return elapsedSec; }

    /**
     * Writes elapsedSec, so it also changes what getElapsedSec returns, and setServerTime clears
     * it.
     */
    public void setChatCount(int count) { elapsedSec = count; }

    public int getLongChatCount() { return driftSec; }

    public void setLongChatCount(int count) { driftSec = count; }

    /**
     * Extra per-room values with their own accessors. They start at false, 0 or null, and no other
     * member here reads them; getLiveFlag is a second name for taskFlag.
     */
    private String  taskFlag;
    private int     unreadCount;
    private boolean linkable;
    private int     boxTime;
    private boolean giftSent;
    private boolean closed;

    public String getTaskFlag() { return taskFlag; }

    public String getLiveFlag() { return taskFlag; }

    public void setTaskFlag(String taskFlag) { this.taskFlag = taskFlag; }

    public int getUnreadCount() { return unreadCount; }

    public void setUnreadCount(int unreadCount) { this.unreadCount = unreadCount; }

    public boolean isLinkable() { return linkable; }

    public void setLinkable(boolean linkable) { this.linkable = linkable; }

    public int getBoxTime() { return boxTime; }

    public void setBoxTime(int boxTime) { this.boxTime = boxTime; }

    public boolean isGiftSent() { return giftSent; }

    public void setGiftSent(boolean giftSent) { this.giftSent = giftSent; }

    public boolean isClosed() { return closed; }

    public void setClosed(boolean closed) { this.closed = closed; }
}
