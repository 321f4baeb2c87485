/*
 * Runs the local user's audio mic link and tracks the users on it, keeping progress in the shared
 * joinState number. requestJoin sets 2 while the request is pending and 1 once the server accepts.
 * startJoin then sets 4 and fetches a channel key, and joinChannel passes that key to the engine.
 * The engine listener's onStarted leads to onJoinStart, which sets 5. Its onMirrorChanged(true)
 * leads to onJoinEnd, which destroys the engine and sets 8. getEngine creates the engine lazily
 * and again after destroyEngine clears it, while start and release create and null the
 * joiningUsers list.
 */
package cn.zenrevik.show.mod.liveplay;

import android.text.TextUtils;

import cn.zenrevik.jx.base.log.LogMgr;
import cn.zenrevik.jx.base.utils.KwThreadPool;
import cn.zenrevik.jx.base.utils.StringUtils;
import cn.zenrevik.show.base.constants.PermissionConfig;
import cn.zenrevik.show.base.model.Response2;
import cn.zenrevik.show.base.model.RoomState;
import cn.zenrevik.show.base.roomdetail.KeyResponse;
import cn.zenrevik.show.base.roomdetail.PicResponse;
import cn.zenrevik.show.base.roomdetail.SeatUser;
import cn.zenrevik.show.base.request.EmptyResult;
import cn.zenrevik.show.base.request.HttpMethod;
import cn.zenrevik.show.base.request.NetRequestRunner;
import cn.zenrevik.show.base.utils.CollectionUtils;
import cn.zenrevik.show.base.utils.LiveUrls;
import cn.zenrevik.show.base.utils.PermissionsUtil;
import cn.zenrevik.show.base.utils.ToastUtil2;
import cn.zenrevik.show.manager.ModuleLifecycle;
import cn.zenrevik.show.manager.Modules;
import cn.zenrevik.show.live.activities.MainActivity;
import cn.zenrevik.show.mod.camera.ZegoLiveModule;
import cn.zenrevik.show.mod.control.CaptureCallback;
import cn.zenrevik.show.mod.control.CaptureController;
import cn.zenrevik.show.mod.control.DefaultCaptureCallback;
import cn.zenrevik.show.mod.response.RoomManager;
import cn.zenrevik.show.mod.response.RoomNotifier;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;

/**
 * 语音直播播放
 */
public class AudioLivePlayer implements ModuleLifecycle {

    /**
     * 音频引擎对象
     */
    private CaptureController engine;
    /**
     * leaveChannel records this room. onJoinEnd reports status 2 for its anchor and then clears
     * it, so without a prior leaveChannel the end-of-link report and notifyAudioResume are
     * skipped.
     */
    private RoomState pendingRoom;

    public static final String TAG = "AudioLivePlayImpl";

    /**
     * Set true in onJoinStart and false in onJoinEnd. reconnectJoin does nothing while it is true.
     */
    private boolean isJoining;
    /**
     * Maps engine events onto join steps. onMirrorChanged(true) ends the join, onFlashChanged
     * fetches a key using the channelKey field as the channel name, and onStarted completes the
     * join.
     */
    private  CaptureCallback engineListener =new DefaultCaptureCallback() {

        @Override
        public void onMirrorChanged(boolean enable) {
            if (enable) {
                onJoinEnd();
            }
        }

        @Override
        public void onFlashChanged(boolean enable) {
            requestChannelKey(channelKey, channelUid,enable);
        }

        @Override
        public void onStarted() {
            onJoinStart();
            // Only in room type "4" with a live type other than 0 is the mute state reapplied and
            // the engine enabled. For a fresh request in live type 1, requestJoin left
            // localAudioEnabled false, so setLocalMute(false) is called here.
            if ((Modules.getRoomModule().getRoomInfo().getRoomType()).equals("4")){
                if (Modules.getRoomModule().getLiveType() != 0) {
                    setLocalMute(localAudioEnabled);
                    getEngine().setEnabled(true);
                }

            }
        }

        @Override
        public void onDevicesUpdated(ArrayList<String> current) {
            super.onDevicesUpdated(current);

            // DefaultCaptureCallback's handling runs first; observers then receive the updated
            // list. onFileSaved follows the same order.
            LivePlayNotifier.notifyAudioPlaylistChanged(current);
        }

        @Override
        public void onFileSaved(String deviceName) {
            super.onFileSaved(deviceName);

            LivePlayNotifier.notifyAudioSongChanged(deviceName);
        }
    };

    @Override
    public void start() {
        // Until start runs, joiningUsers is null: addJoiningUser returns -10, and requestJoin
        // skips its full-list check.
        joiningUsers = new LinkedList<SeatUser>();
    }

    @Override
    public void release() {

        // Resets joinType and joinState to 0 so the next session starts idle. With joiningUsers
        // null, the list methods return early until start is called again.
        if (engine!=null) {
            destroyEngine();
        }
        joiningUsers=null;
        joinType= 0;
        joinState=0;
    }

    private CaptureController getEngine() {
        if(engine==null) {
            engine = new ZegoLiveModule(engineListener);
            // mode is read once, when the engine is created, and goes into the key, request,
            // cancel and seat URLs. After destroyEngine, the next getEngine reads it again from
            // the new engine.
            mode = engine.getCaptureInfo();
        }

        return engine;
    }

	/* control */

    /**
     * 初始化音频SDK引擎
     */
    public void initEngine() {
        LogMgr.i(TAG,"initEngine");
        getEngine();
    }

    String mode ="1";

    public String channelKey;

    /**
     * reconnectJoin sets this flag. onJoinStart then only signals readiness and clears it, and
     * does not report status 1 to the server again.
     */
    private boolean reconnecting;

    /**
     * 获取频道密钥，发起加入频道连麦
     * @param channelName 频道名
     * @param channelUid 频道uid
     * @param isRequest 为true时只把密钥交给引擎，不加入频道
     */
    private void requestChannelKey(final String channelName, final String channelUid, final boolean isRequest) {
        // With no room state, no request is sent, so a startJoin that led here leaves joinState at
        // 4. A failed or refused key request only shows a toast and leaves joinState unchanged.
        String url;
        String uid =  Modules.getLiveModule().getUserId();
        String sid =  Modules.getLiveModule().getSessionId();
        RoomState room=Modules.getRoomModule().getRoomState();
        if (room==null) {
            return;
        }
        url = LiveUrls.getMicConnKeyUrl(uid, sid, room.getAnchorId(), mode);
        LogMgr.e(TAG, "asynGetAudioChannelKey");
        KwThreadPool.runThread(new NetRequestRunner<KeyResponse>(url, HttpMethod.GET, KeyResponse.class, true) {
            @Override
            public void onFailure(String message, Throwable e) {
                ToastUtil2.showToast(message);
            }

            @Override
            public void onSuccess(KeyResponse response) {
                if(response.isSuccess()) {
                    // With isRequest, the key goes to the engine's preparePlay instead of joining.
                    if(isRequest){
                        getEngine().preparePlay(response.key);
                    }else {
                        joinChannel(response.key, channelName, channelUid);
                    }
                } else {
                    ToastUtil2.showToast(response.getStatusDesc());
                }
            }
        });

    }

    private String channelUid;
    /**
     * 加入音频频道
     */
    private int joinChannel(String key,String channelName, String uid) {
        // The log line lists only the parts that are non-empty, and the key appears as "***"
        // rather than its value.
        StringBuilder sb=new StringBuilder();
        sb.append("joinChannel");
        if (StringUtils.isNotEmpty(key)){
            sb.append("channelKey:").append("***");
        }
        if (StringUtils.isNotEmpty(channelName)) {
            sb.append(",channelName:").append(channelName);
        }
        if (StringUtils.isNotEmpty(uid)) {
            sb.append(",channelUid:").append(uid);
        }

        LogMgr.i(TAG, sb.toString());
        if(TextUtils.isEmpty(uid)){
            ToastUtil2.showToast("无效用户id,不可以连麦");
            return -1;
        }

        // The engine needs an int uid. For example, "10086" passes, while "12a" or "3000000000"
        // (beyond int range) throws NumberFormatException, shows the toast and returns -1 without
        // touching the engine.
        int intUid;
        try{
            intUid = Integer.parseInt(uid);
        }catch (NumberFormatException e){
            e.printStackTrace();
            ToastUtil2.showToast("无效用户id,不可以连麦");
            return -1;
        }
        int ret=getEngine().startPush(key,channelName, null, intUid, true);
        // channelUid is stored whatever startPush returned. addJoiningUser compares incoming users
        // against it to spot the local user.
        channelUid = uid;
        return ret;
    }

    /**
     * Set from leaveChannel's teardown argument. onJoinEnd uses it to call the seat module's
     * onLeaveRoom once and then resets it.
     */
    private boolean leaving =false;

    /**
     * Only state 5 reaches the engine: startPreview is called and its result returned. Any other
     * state drops joinState to 0 and returns -9, yet leaving and pendingRoom stay set for a later
     * onJoinEnd.
     */
    public int leaveChannel(boolean teardown,RoomState room) {
        LogMgr.i(TAG, "leaveChannel");
        leaving =teardown;
        pendingRoom=room;
        switch (joinState) {
            case 5:
                return getEngine().startPreview();
            default:
                joinState = 0;
                return -9;
        }
    }

    /**
     * 主播停止直播
     */
    private boolean isHostBroadcastStopped() {
        // A missing room state counts as stopped; otherwise the answer depends only on whether
        // getStreamId() equals "1". requestJoin and requestCancel return -11 on it, and sendSignal
        // uses it to suppress error toasts.
        RoomState roomState = Modules.getRoomModule().getRoomState();
        if (roomState == null) {
            return true;
        }
        if ("1".equals(roomState.getStreamId())) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 申请加入直播
     *
     * @param roomid
     *            房间号
     * @param uid
     *            用户id
     * @param anchorid
     *            主播ID
     * @return 1表示成功，5表示已在连麦中，负数为错误码。
     */
    public int requestJoin(String roomid, final String uid, final String anchorid) {
        int ret = 1;

        // The checks run in this order: pending (1 or 2) returns 1 without a new request; joined
        // (5) returns 5; full list returns -1; host stopped returns -11; missing permissions
        // returns -1. States 0, 4 and 8 reach the send.
        if (joinState == 1 || joinState == 2) {
            // 已申请或正在申请，不重复发送请求
        } else if (joinState==5) {
            LivePlayNotifier.notifyAudioStop();
            return 5;
        } else if (joiningUsers != null && joiningUsers.size() == maxJoinUsers) {// 假如正在连麦的人打到最大连麦人数
            LivePlayNotifier.notifyAudioPrevious();
            return -1;
        }else if(isHostBroadcastStopped()){
            return -11;
        }else if (!PermissionsUtil.checkPermissions(MainActivity.getInstance(),
                PermissionConfig.getPermissions(), -1)) {
            return -1;
        } else {
            // Setting 2 before the request is queued means a second tap while it is pending falls
            // into the first branch and sends nothing.
            joinState = 2;
            // Audio starts enabled only in live type 0; onStarted applies this value in room type
            // "4".
            localAudioEnabled = Modules.getRoomModule().getLiveType() == 0;
            String url = LiveUrls.getMicConnectReqUrl(roomid, uid, anchorid, 1, mode, joinType);
            final Response2 result = new Response2<>();
            // The method already returned 1, so the server's answer arrives only through
            // notifyAudioResponse. A transport failure reports -1102, a refusal carries the
            // server's status, and both put joinState back to 0 so the user can ask again.
            KwThreadPool.runThread(new NetRequestRunner<EmptyResult>(url, HttpMethod.GET, EmptyResult.class) {
                @Override
                public void onFailure(String message, Throwable e) {
                    result.code = -1102;
                    result.message = message;
                    joinState =0;

                    LivePlayNotifier.notifyAudioResponse(result);
                }

                @Override
                public void onSuccess(EmptyResult response) {
                    if(response.isSuccess()){
                        joinState = 1;

                        result.code = 1;
                        LivePlayNotifier.notifyAudioResponse(result);
                    } else {
                        joinState =0;

                        result.code = response.getStatus();
                        result.message = response.getStatusDesc();

                        LivePlayNotifier.notifyAudioResponse(result);
                    }
                }
            });

        }
        return ret;
    }

    /**
     * Users on the link in arrival order. addJoiningUser skips a userId that is already present.
     */
    public LinkedList<SeatUser> joiningUsers;

    /**
     * joinType is sent in the request, cancel and seat URLs; reconnectJoin sets it from the user's
     * seat.
     */
    public int joinType;
    public int joinState;

    private static final int MAX_VOLUME = 100;
    private static final int MIN_VOLUME = 0;
    private int mVolume = MAX_VOLUME;

    /**
     * 申请取消语音连麦
     *
     */
    public int requestCancel(String roomid, final String uid, String anchorid) {
        // Acts only in state 1. Any other state, including pending (2) or joined (5), returns -2
        // without a request. joinState drops to 0 only when the server confirms; failures leave it
        // at 1 and report -1102.
        int ret = -2;
        LogMgr.d(TAG,"点击取消连麦 joinType " + joinState);
        if(joinState == 1) {
            LogMgr.d(TAG,"点击取消连麦执行 ");
            if(isHostBroadcastStopped()){
                ToastUtil2.showToast("主播已经下播，不能申请连麦");
                ret = -11;
                return ret;
            }
            String url = LiveUrls.getMicConnectReqUrl(roomid, uid, anchorid, 0, mode, joinType);
            final Response2 result = new Response2<>();
            KwThreadPool.runThread(new NetRequestRunner<EmptyResult>(url, HttpMethod.GET, EmptyResult.class) {

                @Override
                public void onFailure(String message, Throwable e) {
                    result.code = -1102;
                    result.message = message;
                    LivePlayNotifier.notifyAudioResponseChanged(result);
                }

                @Override
                public void onSuccess(EmptyResult response) {
                    if(response.isSuccess()){
                        joinState = 0;
                        result.code = 1;
                        LivePlayNotifier.notifyAudioResponseChanged(result);
                    } else {
                        result.code = -1102;
                        result.message = response.getStatusDesc();
                        LivePlayNotifier.notifyAudioResponseChanged(result);
                    }
                }
            });

            ret = 1;

        }
        return ret;
    }


    /**
     * 用户取消加入连麦。
     *
     *
     * @return 1表示成功
     */
    public int cancelJoin() {
        // A local reset only: there is no server call and the engine is not touched, and joinState
        // becomes 0 from any state.
        int ret = 1;
        joinState = 0;
        LivePlayNotifier.notifyAudioMute();
        return ret;
    }

    /**
     * 用户同意连麦，启动连麦过程
     * @return 1
     */

    public int startJoin(String roomid,String uid) {
        // Returns 1 as soon as the key request is queued. joinState stays 4 if the key fetch fails
        // or no room state exists.
        joinState = 4;

        requestChannelKey(roomid,uid,false);

        return 1;
    }


    public boolean isJoining() {

        return  isJoining;
    }

    /**
     * 加入频道成功，通知座位模块并上报上麦状态
     */
    private void onJoinStart() {
        // Both paths call the seat module's onMicJoined first. A reconnect only notifies readiness
        // and returns. A first join reports status 1 to the server, which is skipped when room
        // state is missing.
        isJoining=true;
        LogMgr.i(TAG, "joining");
        getEngine().setBeauty();
        joinState = 5;

        Modules.getSeatModule().onMicJoined();
        if (reconnecting) {
            LivePlayNotifier.notifyAudioReady();
            reconnecting =false;
            return;
        }

        String uid = Modules.getLiveModule().getUserId();
        String sid =  Modules.getLiveModule().getSessionId();
        RoomState roomState=Modules.getRoomModule().getRoomState();
        if (roomState==null) {
            return;
        }
        String url=LiveUrls.getSetConnMicStatUrl(uid, sid, roomState.getAnchorId(), 1, null);
        sendSignal(url);
    }

    /**
     * 结束连麦，销毁引擎并上报下麦状态
     */
    private void onJoinEnd() {
        // Clearing localAudioEnabled makes the next join start from the value set by requestJoin
        // or reconnectJoin.
        isJoining=false;

        localAudioEnabled=false;

        LogMgr.i(TAG, "endJoin");
        getEngine().setBeauty();
        destroyEngine();
        if (leaving) {
            Modules.getSeatModule().onLeaveRoom();
            leaving =false;
        }
        String uid =  Modules.getLiveModule().getUserId();
        String sid =  Modules.getLiveModule().getSessionId();
        RoomState room= pendingRoom;
        if (room!=null) {
            String url=LiveUrls.getSetConnMicStatUrl(uid, sid, room.getAnchorId(), 2, null);
            sendSignal(url);
            LivePlayNotifier.notifyAudioResume();
            pendingRoom=null;
        }

        // requestJoin handles state 8 like 0, while requestCancel returns -2 for it.
        joinState = 8;
    }

    /**
     * Status reports are sent and not awaited. Network failures show a toast, refusals show the
     * server text unless the host has stopped, and a null response is ignored.
     */
    private void sendSignal(String url) {

        KwThreadPool.runThread(new NetRequestRunner<EmptyResult>(url, HttpMethod.GET, EmptyResult.class) {
            @Override
            public void onFailure(String message, Throwable e) {
                ToastUtil2.showToast(message);
            }

            @Override
            public void onSuccess(EmptyResult response) {
                if (response==null) {
                    return;
                }

                if(!response.isSuccess()){
                    if(!isHostBroadcastStopped()) {
                        ToastUtil2.showToast(response.getStatusDesc());
                    }
                }
            }
        });
    }

    /**
     * 远端用户加入连麦频道。更新连麦列表，插入新连麦人。
     * @param joinUserInfo 连麦用户信息
     */
    public int addJoiningUser(SeatUser joinUserInfo){
        // Returns -10 with no list, -1 for a missing user or id, -9 unless seatType is 5, -8 when
        // full, -3 for a repeat, and 1 once the user is added. The local user's readiness is
        // notified before the full and repeat checks, so a full list of 8 still fires
        // notifyAudioReady.
        LogMgr.i(TAG,"addJoiningUserList");
        if (joiningUsers==null) {
            return -10;
        }

        if (joinUserInfo == null || TextUtils.isEmpty(joinUserInfo.userId)) {
            return -1;
        } else if (5 != joinUserInfo.seatType) {
            return -9;
        }else{
            LogMgr.d(TAG,"addJoiningUserList joinUserInfo.uid "+joinUserInfo.userId
                    +" mChannelUid "+channelUid+" currentUid "+Modules.getLiveModule().getUserId());

            if (joinUserInfo.userId.equals(channelUid)){
                LivePlayNotifier.notifyAudioReady();
            }
            int listSize = joiningUsers.size();
            if(listSize == maxJoinUsers){
                return -8;
            }else{
                boolean repeated = false;
                for (int i = 0; i < listSize; i++) {
                    if(joiningUsers.get(i).userId.equals(joinUserInfo.userId)){
                        repeated = true;
                        break;
                    }
                }
                if(!repeated){
                    joiningUsers.add(joinUserInfo);

                    LivePlayNotifier.notifyAudioStart();
                    return 1;
                }else{
                    return -3;
                }
            }
        }
    }

    /**
     * 远端用户离开连麦频道。更新连麦列表，删除连麦人。
     * @param uid 用户id
     */
    public int removeJoiningUser(String uid){

        LogMgr.i(TAG,"removeJoinUserList uid:" + uid);
        // Returns -1 for an empty uid and -6 when the list is empty or holds no such user. Only
        // the first entry with a matching userId is removed.
        if(TextUtils.isEmpty(uid)){
            return -1;
        }else if(CollectionUtils.isEmpty(joiningUsers)){
            return -6;
        }else{
            Iterator<SeatUser> iterator = joiningUsers.iterator();
            SeatUser user = null;
            while (iterator.hasNext()) {
                SeatUser jUserInfo = iterator.next();
                if(jUserInfo.userId.equals(uid)){
                    user = jUserInfo;
                    break;
                }
            }
            if(user==null){
                return -6;
            }else{
                joiningUsers.remove(user);
                LivePlayNotifier.notifyAudioStart();
                return 1;
            }
        }

    }


    public void clearJoiningUsers(){
        // Observers are notified only when a list exists to clear.
        if (null != this.joiningUsers) {
            this.joiningUsers.clear();

            LivePlayNotifier.notifyAudioStart();
        }
    }


    /**
     * startPreview is called on the old engine before it is dropped. The next getEngine builds a
     * fresh one and rereads mode.
     */
    public void destroyEngine() {
        LogMgr.i(TAG, "destroy");

        if(engine!=null){
            engine.startPreview();
            engine=null;
        }
    }

    /**
     * 获取补偿帧图片
     */
    public void fetchStreamInfo(String anchorId) {
        String url=LiveUrls.getAudioSingerLivePicByUidUrl(anchorId);
        KwThreadPool.runThread(new NetRequestRunner<PicResponse>(url, HttpMethod.GET, PicResponse.class) {
            @Override
            public void onFailure(String message, Throwable e) {

                ToastUtil2.showToast(message);
            }

            @Override
            public void onSuccess(PicResponse response) {
                // A null response does nothing; otherwise the pic is passed with true to
                // RoomNotifier.
                if (response==null) {
                    return;
                }

                RoomNotifier.notifyRoomFlagTextSwitched(true,response.pic);
            }
        });
    }

    /*************************************音频相关方法*********************************************/


    public boolean setVolume(float volume) {
        // Maps 0..1 onto 0..100 for the engine's setFrameRate. For example, 0.25 gives 25, 1.5
        // clamps to 100 and -0.2 to 0. NaN fails both comparisons and (int)NaN is 0. Returns true
        // in every case.
        if(volume < 0) {
            mVolume = MIN_VOLUME;
        } else if(volume > 1) {
            mVolume = MAX_VOLUME;
        } else {
            mVolume = (int)(volume * MAX_VOLUME);
        }
        getEngine().setFrameRate(mVolume);
        return true;
    }

    public void resetState() {
        joinState=  0;
    }

    /**
     * Both pause and resume create an engine if none exists before calling stopPreview or
     * register.
     */
    public void pauseLivePush() {
        LogMgr.i(TAG, "pauseAudioLivePush");
        getEngine().stopPreview();
    }

    public void resumeLivePush() {
        LogMgr.i(TAG, "resumeAudioLivePush");
        getEngine().register();
    }
    /**
     * Static, so the limit is shared by every instance. It stays 8 until updateMaxJoinUsers runs.
     */
    public static int maxJoinUsers =8;
    public boolean localAudioEnabled;

    public void setLocalMute(boolean mute) {
        // localAudioEnabled holds the engine's answer, not the requested value: it is true only
        // when openCamera returns 1. Observers receive that result.
        localAudioEnabled = getEngine().openCamera(mute) == 1;
        LivePlayNotifier.notifyAudioEnabled(localAudioEnabled);
    }

    /**
     * Same reset as cancelJoin, but observers get notifyAudioNext instead of notifyAudioMute.
     */
    public int abortJoin() {

        int ret = 1;
        joinState = 0;
        LivePlayNotifier.notifyAudioNext();

        return ret;
    }

    /**
     * Set false by the first reconnectJoin that finds users, and never set back in this class. So
     * at most one reconnect runs per instance, even if no entry matched.
     */
    private boolean canReconnect = true;

    /**
     * Rejoins only when the local user appears in joiningUsers; ids are compared ignoring case.
     * The channel name comes from RoomManager's room config and may be null. Audio is enabled for
     * live type 0 or when the entry's micState is 1.
     */
    public void reconnectJoin() {
        if (!canReconnect) {
            return;
        }
        if (isJoining) {
            return;
        }
        if (joiningUsers ==null || joiningUsers.size() <= 0) {
            return;
        }
        canReconnect = false;
        String uid = Modules.getLiveModule().getUserId();

        String channelName = null;
        RoomState room=RoomManager.getInstance().getRoom();
        if (room!=null && room.getConfig()!=null) {
            channelName = room.getConfig().getChannelName();
        }
        for (SeatUser userInfo : joiningUsers) {
            if (StringUtils.equalsIgnoreCase(userInfo.userId, uid)) {
                LogMgr.i(TAG, "reConnectJoin isJoining " + isJoining);
                reconnecting = true;
                joinType = userInfo.seat;
                localAudioEnabled = Modules.getRoomModule().getLiveType() == 0 || userInfo.micState == 1;
                startJoin(channelName,uid);
                break;
            }
        }
    }

    public void toggleMic() {
        // Live type 0 flips the engine mute directly. Other types ask the server, sending 0 while
        // audio is enabled and 1 otherwise, and localAudioEnabled is not changed here.
        if (Modules.getRoomModule().getLiveType() == 0) {
            setLocalMute(!localAudioEnabled);
        } else {
            String url = LiveUrls.getOpAudioShowGameSeatUrl(Modules.getLiveModule().getUserId(),
                    Modules.getLiveModule().getSessionId(),
                    Modules.getRoomModule().getRoomState().getAnchorId(),
                    localAudioEnabled ? 0 : 1, mode, joinType);
            LogMgr.e(TAG, "muteLocalAudioStream");
            sendSignal(url);
        }
    }

    public boolean isOnSeat(String uid) {
        // Matches userId exactly and case-sensitively, unlike reconnectJoin's case-insensitive
        // comparison.
        if (TextUtils.isEmpty(uid) || joiningUsers == null) {
            return false;
        }
        for (SeatUser user : joiningUsers) {
            if (uid.equals(user.userId)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 座位列表被整体替换后通知观察者
     */
    public void updateSeats() {
        LivePlayNotifier.notifyAudioStart();
    }

    // Other names the callers use for the same calls

    /**
     * 进入语音直播页时创建引擎
     */
    public void init() {
        initEngine();
    }

    /**
     * 直播类型变化后重算连麦人数上限
     */
    public void init2() {
        updateMaxJoinUsers();
    }

    /**
     * 房间数据就绪后取主播的补偿帧图片
     */
    public void setAnchorId(String anchorId) {
        fetchStreamInfo(anchorId);
    }

    /**
     * The short names return exactly the codes and results of the methods they forward to.
     */
    public int addSeatUser(SeatUser user) {
        return addJoiningUser(user);
    }

    public int disconnectMic(String uid) {
        return removeJoiningUser(uid);
    }

    public boolean isMicConnected() {
        return isJoining();
    }

    public boolean isLinking() {
        return isJoining();
    }

    /**
     * 服务端下发的本人麦克风状态
     */
    public void setMicOpen(boolean open) {
        setLocalMute(open);
    }

    /**
     * 主播取消了连麦邀请
     */
    public int cancelMicConnect() {
        return cancelJoin();
    }

    public void updateMaxJoinUsers() {
       // Live type 1 allows 9 users, any other type 8. Because the field is static, the new limit
       // applies to every instance.
       maxJoinUsers = Modules.getRoomModule().getLiveType() == 1 ? 9 : 8;
    }
}
