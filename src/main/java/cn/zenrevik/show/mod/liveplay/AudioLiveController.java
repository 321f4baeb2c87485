/*
 * Defines the contract for an audio live player built on PlayerBase. Subclasses supply the join,
 * leave, mute, reconnect and state queries. This class adds alias methods that forward to those
 * abstract calls, plus a musicPlaying flag. The static counters and limits are shared by every
 * subclass and instance. Mute has several entry points that all end in setLocalMute: setSilent,
 * setLinking, setActive, onMicJoined (mute) and onLeaveRoom (unmute). isLinking and isActive read
 * the state back through isSilent.
 */
package cn.zenrevik.show.mod.liveplay;

import cn.zenrevik.show.base.model.LiveRoom;
import cn.zenrevik.show.manager.ModuleLifecycle;
import cn.zenrevik.show.manager.Modules;
import cn.zenrevik.show.player.PlayerBase;

public abstract class AudioLiveController extends PlayerBase implements ModuleLifecycle {
    /**
     * These static fields hold one value for the whole process, so a write from any instance is
     * seen by all of them.
     */
    public static int joinStatus;
    public static int errorCount;
    public static int maxUsers;
    public static int retryCount;
    /**
     * PK 结束后切换播放前等待的时长, 用后清零
     */
    public static int pkEndSwitchPlayerWait;
    public static final int maxVolume = 100;
    public static final int defaultJoinType = 3;

    public abstract void startJoin(String channelName,String channelUid);
    public abstract boolean requestJoinLive(LiveRoom room, String channelUid);
    public abstract boolean requestJoinByUid(String channelUid);
    public abstract boolean requestLeave(LiveRoom room, String channelUid);
    public abstract boolean leaveByUid(String channelUid);

    public abstract boolean requestRemoteJoin(String session, String user);
    public abstract void startJoinWithType(String channelName,String channelUid, int joinType);
    public abstract void startJoinWithMic(String channelName,String channelUid, boolean isOpenMic);
    public abstract void setLocalMute(boolean mute);
    public abstract void startJoinFull(String channelName, String channelUid, boolean isOpenMic ,int joinType);
    public abstract void stopJoin();
    public abstract void resumeLivePush();

    public abstract boolean isReconnecting();
    public abstract boolean isJoining();

    /**
     * 重新获取直播流签名地址
     */
    public abstract void reconnect();

    /**
     * 视频是否已开始渲染
     */
    public abstract boolean isVideoReady();

    public abstract boolean isSilent();

    /**
     * 伴奏音乐(RealMusicPlayer)是否在播放
     */
    protected boolean musicPlaying;

    /**
     * setMusicPlaying is the only writer of musicPlaying in this class; isMusicPlaying and
     * shouldStopPlayback both return that same value.
     */
    public void setMusicPlaying(boolean playing) {
        musicPlaying = playing;
    }

    public boolean isMusicPlaying() {
        return musicPlaying;
    }

    // Other names the callers use for the same calls

    public boolean enterLive(LiveRoom room, String provider) {
        // enterLive and startLive behave the same: each passes the provider as the channelUid
        // argument of requestJoinLive and returns its result.
        return requestJoinLive(room, provider);
    }

    public boolean startLive(LiveRoom room, String provider) {
        return requestJoinLive(room, provider);
    }

    /**
     * The enterRoom overloads are picked by the third argument's type: enterRoom(rid, p) goes to
     * startJoin, enterRoom(rid, p, 3) to startJoinWithType, and enterRoom(rid, p, true) to
     * startJoinWithMic.
     */
    public void enterRoom(String rid, String provider) {
        startJoin(rid, provider);
    }

    public void enterRoom(String rid, String provider, int enterType) {
        startJoinWithType(rid, provider, enterType);
    }

    public void enterRoom(String rid, String provider, boolean needMic) {
        startJoinWithMic(rid, provider, needMic);
    }

    /**
     * 该房间号是否走家族直播间入口(与 startJoinFull 的判断相同)
     */
    public boolean isCurrentLive(Long roomId) {
        // A null roomId returns false without calling the subclass. Otherwise the id is turned
        // into its decimal string, e.g. 10086L becomes "10086", and requestJoinByUid decides.
        return roomId != null && requestJoinByUid(Long.toString(roomId));
    }

    public void setSilent(boolean mute) {
        setLocalMute(mute);
    }

    /**
     * restartPlay and refreshLivePlan do nothing beyond reconnect, so the two are interchangeable.
     */
    public void restartPlay() {
        reconnect();
    }

    /**
     * 直播计划表变更(notifyliveplan): 与其他页面一样重新获取直播流
     */
    public void refreshLivePlan() {
        reconnect();
    }

    /**
     * 上麦后直播流静音, 下麦(挂断)后恢复
     */
    public void onMicJoined() {
        setLocalMute(true);
    }

    public void onLeaveRoom() {
        setLocalMute(false);
    }

    /**
     * 该用户是否在连麦座位上(座位列表在语音连麦模块)
     */
    public boolean isOnSeat(String uid) {
        // The answer comes from the module returned by Modules.getGiftRecordModule(), not from any
        // state held by this controller.
        return Modules.getGiftRecordModule().isOnSeat(uid);
    }

    /**
     * 页面回到前台时(伴奏已关): 正在播放且被静音的直播流恢复声音.
     * isOnSeat/isEnabled = 正在播放, isLinking/isActive = 已静音, setLinking/setActive = setLocalMute
     */
    public boolean isOnSeat() {
        return isPlaying();
    }

    public boolean isEnabled() {
        return isPlaying();
    }

    public boolean isLinking() {
        return isSilent();
    }

    public boolean isActive() {
        return isSilent();
    }

    public void setLinking(boolean mute) {
        setLocalMute(mute);
    }

    public void setActive(boolean mute) {
        setLocalMute(mute);
    }

    /**
     * 伴奏音乐在播时为 true, 供页面关闭时停掉伴奏
     */
    public boolean shouldStopPlayback() {
        return musicPlaying;
    }
}
