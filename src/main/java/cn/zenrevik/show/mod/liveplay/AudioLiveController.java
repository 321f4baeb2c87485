package cn.zenrevik.show.mod.liveplay;

import cn.zenrevik.show.base.model.LiveRoom;
import cn.zenrevik.show.manager.ModuleLifecycle;
import cn.zenrevik.show.player.PlayerBase;

/**
 * Audio join contract; the static fields are shared by all instances.
 */
public abstract class AudioLiveController extends PlayerBase implements ModuleLifecycle {
    public static int joinStatus;
    public static int audioMode;
    public static int maxUsers;
    public static int lastError;
    public static final int maxVolume = 100;
    /**
     * Join type used by default; AudioLivePlayer starts joinType at 0 instead.
     */
    public static final int defaultJoinType = 3;

    /**
     * Channel name and uid are passed on to the engine join.
     */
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
}
