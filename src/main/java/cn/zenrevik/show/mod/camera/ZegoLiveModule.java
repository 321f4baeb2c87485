/*
 * Wraps a Zego live room engine object, liveRoom, behind the CaptureController interface. The
 * constructor configures the engine and registers publish, play, room and engine callbacks.
 * startPush stores a token and logs into the channel, and the login callback plays the room's
 * streams and publishes the user's own stream. For the anchor, streamList holds the mix layout
 * entries that updateMixStreamConfig sends to mixStream, and results are reported as codes through
 * pushCallback. A sound level monitor starts once publishing or playing has succeeded and the flag
 * from setEnabled is on. closeCamera marks the module destroyed so that the engine-stop callback
 * releases liveRoom.
 */
package cn.zenrevik.show.mod.camera;

import android.app.Application;
import android.text.TextUtils;
import android.view.SurfaceView;

import cn.zenrevik.jx.base.log.LogMgr;
import cn.zenrevik.jx.base.utils.KwDirs;
import cn.zenrevik.show.KuwoLiveSdk;
import cn.zenrevik.show.base.model.LiveUserInfo;
import cn.zenrevik.show.base.model.RoomState;
import cn.zenrevik.show.base.utils.AppInfo;
import cn.zenrevik.show.base.utils.ToastUtil2;
import cn.zenrevik.show.manager.Modules;
import cn.zenrevik.show.observer.ObserverManager;
import cn.zenrevik.show.mod.control.CaptureCallback;
import cn.zenrevik.show.mod.control.CaptureController;
import cn.zenrevik.show.mod.control.PushCallback;

import com.zego.zegoavkit2.ZegoExternalVideoCapture;
import com.zego.zegoavkit2.mixstream.e;
import com.zego.zegoavkit2.mixstream.g;
import com.zego.zegoavkit2.mixstream.j;
import com.zego.zegoavkit2.mixstream.m;
import com.zego.zegoliveroom.a.a_2;
import com.zego.zegoliveroom.a.l;
import com.zego.zegoliveroom.a.n;
import com.zego.zegoliveroom.a.q;
import com.zego.zegoliveroom.a.u;
import com.zego.zegoliveroom.b_2;
import com.zego.zegoliveroom.model.h;
import com.zego.zegoliveroom.model.i;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 即构直播
 */
public class ZegoLiveModule implements CaptureController {
    private static final String TAG = ZegoLiveModule.class.getSimpleName();
    /**
     * Despite its name, this value is only used to compare against the login callback's error
     * code, where a match triggers onFlashChanged(true).
     */
    private final int appId = 1050578;
    /**
     * Bounds for the clamped volume in setFrameRate, also passed as per-stream volumes by
     * isSupported.
     */
    private static final int MAX_VOLUME = 100;
    private static final int MIN_VOLUME = 0;

    /**
     * Created in the constructor and set to null only by the engine-stop callback after
     * closeCamera has run; some methods check it for null before use.
     */
    private b_2 liveRoom;
    private CaptureCallback listener;
    private boolean isHost, enabled;
    private CaptureFactory videoCaptureFactory;   // 外部采集工厂
    private ZegoExternalVideoCapture videoCapture;  // 外部采集
    private SurfaceView previewView;

    /**
     * Last value applied by setFrameRate, kept within 0..100; getBeautyLevel reports it divided by
     * 100.
     */
    private int volume = 50;
    private String publishStreamId, channelName,pushUrl;
    /**
     * isPublishing stops a repeated login from publishing a second time; isPublishSuccess is set
     * by a successful publish or play. The disconnect callback resets both flags.
     */
    private boolean isPublishing,isPublishSuccess;
    /**
     * Changed only by openCamera when the engine call succeeds; gates forwarding of the capture
     * sound level.
     */
    private boolean speakerEnabled = true; //是否扬声器播放声音
    /**
     * Recomputed on each login: true when the room config's user id equals the current user id;
     * decides whether streamList and mixing are used.
     */
    boolean isAnchor;

    /**
     * Built lazily by startSoundLevelMonitor and set to null by startPreview, so the next start
     * builds a new one.
     */
    private com.zego.zegoavkit2.soundlevel.c soundLevelMonitor;
    private boolean soundLevelEnabled;  //是否开启声浪
    /**
     * Scratch state reused by the play sound-level callback; speakingStreams is created on first
     * use and cleared on every update.
     */
    int soundLevelCount;
    ArrayList<String> speakingStreams;
    com.zego.zegoavkit2.soundlevel.b currentSoundLevel;

    /**
     * Receives integer result codes: 0 or 1 after a mix start, 2 or 3 after a mix stop, and 5 for
     * each failed relay entry.
     */
    private PushCallback pushCallback;



    /**
     * Delegates with isHost false, so no external capture factory is installed and remote streams
     * are played directly.
     */
    public ZegoLiveModule(CaptureCallback listener) {
        this(listener, false);
    }

    /**
     * isHost and listener must be assigned before initZegoSdk, which reads both. In a new instance
     * liveRoom is still null, so the setup block always runs.
     */
    public ZegoLiveModule(CaptureCallback listener,boolean isHost){
        this.isHost = isHost;
        if (liveRoom == null) {
            destroyed = false;
            this.listener = listener;
            //创建ZegoLiveRoom实例
            liveRoom = new b_2();
            // Must run after liveRoom is created, because it calls instance methods on it.
            initZegoSdk();

            //设置推流直播回调监听器
            liveRoom.a(publishCallback);

            //设置拉流回调监听器

            liveRoom.a(playCallback);
            //设置房间回调

            liveRoom.a(roomCallback);
            // The engine callback registered here is where liveRoom is released after closeCamera.
            liveRoom.a(avEngineCallback);
        }
    }

    /**
     * Set by closeCamera and read by the engine-stop callback; only when it is true does that
     * callback release and drop liveRoom.
     */
    private boolean destroyed = false;

    /**
     * Calls f, e and b in that order but does not clear liveRoom itself; the release happens later
     * in avEngineCallback when the engine reports its stop.
     */
    @Override
    public void closeCamera() {
        LogMgr.i(TAG, "destroy");
        if (liveRoom != null) {
            destroyed = true;
            liveRoom.f();

            liveRoom.e();

            liveRoom.b();
        }
    }

    @Override
    public String getCaptureInfo() {
        return "1";
    }

    /**
     * Applies the token and always returns 0, whatever the engine call does.
     */
    @Override
    public int preparePlay(String token) {
        LogMgr.e(TAG,"zego renewToken  setCustomToken");
        liveRoom.a(token);
        return 0;
    }

    /**
     * channelName must be stored before loginRoom, which reads it; the result is loginRoom's 0 or
     * -1.
     */
    @Override
    public int startPush(String token, String channelName, String uid, int role, boolean hasVideo) {
        this.channelName = channelName;
        liveRoom.a(token);
        return loginRoom();
    }

    @Override
    public void setBeauty() {

    }



    /**
     * Stops and drops any sound level monitor, then calls f and b. The listener gets true if
     * either call succeeded, while the return value depends only on b. Example: f true and b false
     * gives onMirrorChanged(true) and a return of -1.
     */
    @Override
    public int startPreview() {
        LogMgr.i(TAG, "leaveChannel");
        // The monitor is stopped and dropped whenever one exists; nulling it makes
        // startSoundLevelMonitor build a fresh one next time.
        if(soundLevelEnabled || soundLevelMonitor != null) {
            if (soundLevelMonitor != null) {
                soundLevelMonitor.c();
                soundLevelMonitor = null;
            }
        }
        boolean stop_pulish = liveRoom.f();
        boolean success = liveRoom.b();
        if (listener != null) {
            listener.onMirrorChanged(success||stop_pulish);
        }
        return success ? 0 : -1;
    }

    /**
     * The argument is treated as a 0..100 volume and clamped before it is applied. Examples: 150
     * gives 1.5 and then 100; -20 gives 0; 50 gives 0.5 and then 50.
     */
    @Override
    public int setFrameRate(int playVolume) {


        //即构声音区间 0-100
        float fraction = playVolume / 100.f;
        if(fraction < 0.0f) {
            volume = MIN_VOLUME;
        } else if(fraction > 1.0f) {
            volume = MAX_VOLUME;
        } else {
            volume = (int) (fraction * MAX_VOLUME);
        }

        liveRoom.l(volume);
        return 0;
    }

    @Override
    public int setBitRate(int minFrameRate) {
        return 0;
    }

    /**
     * Reports the stored volume as a fraction, so 50 gives 0.5.
     */
    @Override
    public float getBeautyLevel() {
        return volume / 100.0f;
    }

    /**
     * speakerEnabled follows the argument only when liveRoom.h reports success. The result is the
     * resulting flag as 1 or 0. Example: h(false) returns false, the flag stays true, and 1 is
     * returned.
     */
    @Override
    public int openCamera(boolean mirror) {
        boolean flipSpeaker = liveRoom.h(mirror);
        if(flipSpeaker){
            speakerEnabled = mirror;
        }
        return speakerEnabled ? 1 : 0;
    }

    /**
     * Maps the engine's boolean to 0 on success and -1 on failure.
     */
    @Override
    public int setFrontCam(boolean flash) {
        return liveRoom.z(flash)?0:-1;
    }

    @Override
    public int setPreviewRect(int x, int y, int width, int height) {

        return 0;

    }

    /**
     * pushCallback and pushUrl are stored before updateMixStreamConfig, which copies pushUrl into
     * the config and reports results through pushCallback. For non-anchors the update returns
     * early and nothing is sent.
     */
    @Override
    public int setPushCallback(String url, PushCallback code) {
        LogMgr.i(TAG,"url:"+url);
        pushCallback = code;
        pushUrl = url;
        updateMixStreamConfig();
        return 0;
    }

    /**
     * stopMixStreamConfig runs first because it copies pushUrl into the stop config; the URL is
     * cleared only after that.
     */
    @Override
    public int getFrameRate() {
        stopMixStreamConfig();
        pushUrl = null;
        return 0;
    }

    /**
     * Calls u(12), paired with the delayed v(12) call in register.
     */
    @Override
    public void stopPreview() {
        if(liveRoom!=null) {
            liveRoom.u(12);
        }
    }

    /**
     * The call is deferred by 2000 ms through ObserverManager. liveRoom is checked when the
     * callback runs, because it may have been released by then.
     */
    @Override
    public void register(){
        ObserverManager.runDelayed(2000, new ObserverManager.Callback2() {
            @Override
            public void call() {
                if(liveRoom!=null) {
                    LogMgr.e(TAG,"resumeModule");
                    liveRoom.v(12);

                }
            }
        });

    }

    /**
     * Returns -1 without logging in when room state or its config is absent. Otherwise it returns
     * the immediate result of the login call; the outcome arrives later in the callback.
     */
    private int loginRoom() {
        RoomState roomState = Modules.getRoomModule().getRoomState();
        if (roomState == null) {
            return -1;
        }

        LiveUserInfo liveUserInfo = roomState.getConfig();
        if (liveUserInfo == null) {
            return -1;
        }

        final String userId = Modules.getLiveModule().getUserId();

        // Compares against the current user id; if getId() returns null, this line throws
        // NullPointerException.
        isAnchor = liveUserInfo.getId().equals(userId);
        LogMgr.i(TAG, "--------登录zego房间------------"+"  channelName:"+channelName);
        // Role 1 is passed for the anchor and 2 for everyone else.
        boolean login = liveRoom.a(channelName, isAnchor ? 1 : 2, new q() {

            // On success a host calls a(...) and d() and then adds all listed streams. A non-host
            // viewer adds them too, while a non-host anchor adds none here and gets later streams
            // through the room callback.
            @Override
            public void a(int errorCode, com.zego.zegoliveroom.c.m[] roomInfos) {

                //成功连接到房间，开始推流
                if (errorCode == 0) {
                    LogMgr.e(TAG, "login room zegoStreamInfos："+" "+((roomInfos == null)? "zegoStreamInfos 为空":"拉流个数"+roomInfos.length));

                    if (isHost) {
                        liveRoom.a(new com.zego.zegoliveroom.b.a(3));
                        liveRoom.d();
                        addStreams(roomInfos);//拉流
                    } else if (!isAnchor) {
                        addStreams(roomInfos);//拉流
                    }
                    // Publishing happens at most once per session. The disconnect callback clears
                    // isPublishing, so the next login publishes again under the same id.
                    if (!isPublishing) {

                        liveRoom.j(isHost);
                        liveRoom.u(true);
                        liveRoom.h(true);
                        // The user id serves as the stream id and is passed as both of the first
                        // two arguments.
                        publishStreamId = userId;
                        LogMgr.e(TAG, "mPublishStreamID："+"  ："+  " mPublishStreamID "+ publishStreamId);
                        // A false result leaves isPublishing false, so a later login tries to
                        // publish again.
                        isPublishing = liveRoom.a(publishStreamId, publishStreamId, isAnchor ? 2 : 0);
                    }
                    if(listener!=null){
                        listener.onStarted();
                    }

                } else if (errorCode == appId) {
                    if(listener!=null){
                        listener.onFlashChanged(true);
                    }

                    LogMgr.e(TAG, "登录房间之前需要先mZegoLiveRoom.setCustomToken(key);");
                }
            }
        });

        return login ? 0 : -1;
    }

    /**
     * Only the state-update method acts; the remaining overrides are empty, and the buffer method
     * returns null.
     */
    private n publishCallback = new n() {
        //推流状态更新，errorCode：具体的错误码，stream：推流的流id，info：扩展信息
        @Override
        public void a(int errorCode, String streamID, HashMap<String, Object> info) {
            LogMgr.e(TAG, "推流状态监听： onPublishStateUpdate ："+" i "+errorCode+"  s  "+ streamID);
            // A successful publish starts the sound level monitor, which stays idle unless setEnabled
            // enabled it.
            if (errorCode==0) {
                isPublishSuccess = true;

                startSoundLevelMonitor();
            }
            // For the anchor, its own stream joins the mix layout with values 0, 0, 320 and 480
            // for a host, or 0, 0, 1 and 1 otherwise, and the mix config is resent.
            if (errorCode == 0 && isAnchor) {
                g item = new g();
                item.a = streamID;
                if (isHost) {
                    item.b = 0;
                    item.d = 0;
                    item.e = 320;
                    item.c = 480;
                } else {
                    item.b = 0;
                    item.d = 0;
                    item.e = 1;
                    item.c = 1;
                }
                streamList.add(item);
                updateMixStreamConfig();
            }
        }

        @Override
        public void a(String streamID, i streamQuality) {
        }

        @Override
        public void a(int state, int errorCode) {}

        @Override
        public void a(int i, String s, String s1, String s2) {}

        @Override
        public void b(int errorCode, String streamID, HashMap<String, Object> info) {

        }

        @Override
        public void a() {

        }

        @Override
        public com.zego.zegoliveroom.c.a a(int BufferLen) {
            return null;
        }

        @Override
        public void b() {

        }
    };


    /**
     * Only the state and video-size updates act; the other overrides are empty.
     */
    private l playCallback = new l() {

        @Override
        //播放状态更新，errorCode：具体的错误码，stream：播放的流id
        public void a(int errorCode, String streamID) {
            LogMgr.e(TAG, "主播拉流状态监听： onPlayStateUpdate ："+" i "+errorCode+"  s  "+ streamID);


            // A successful play also counts as success, so setEnabled can start monitoring for users
            // who only play.
            if (errorCode==0) {
                isPublishSuccess = true;
            }
        }

        @Override
        public void a(String streamID, h streamQuality) {

        }

        @Override
        public void a(String tag, String strID, String info) {

        }

        @Override
        public void a(int i, String s, String s1, String s2) {

        }

        // Size changes are passed on unchanged to the listener with their stream id.
        @Override
        public void a(String streamID, int width, int height) {
            LogMgr.i(TAG, "onVideoSizeChangedTo streamID:"+streamID+" width:"+width+" height:"+height);
            if(listener!=null){
                listener.onSizeChanged(streamID,width,height);
            }
        }
    };

    /**
     * Carries the room events: stream additions and removals, disconnect with re-login, and
     * log-only reconnect and temporary-break events.
     */
    u roomCallback = new u() {
        @Override
        public void a(int errorCode, String errorDesc) {

        }

        @Override
        public void a(com.zego.zegoliveroom.c.m[] listStream, String roomID) {

        }

        @Override
        public void a(String roomID, String roomName, String roomUrl, String content) {

        }

        // Type 2001 adds the listed streams and 2002 removes them; other types and empty arrays
        // are ignored.
        @Override
        public void a(int type, com.zego.zegoliveroom.c.m[] listStream, String roomID) {
            LogMgr.i(TAG, "onStreamUpdated type: "+type+" listStream.length:"+listStream.length);
            if (listStream!=null && listStream.length > 0) {
                if (type == 2001) {
                    addStreams(listStream);
                } else if (type == 2002) {
                    removeStreams(listStream);
                }
            }
        }

        // Clears the mix layout and both publish flags, then logs in again with the stored
        // channelName; the login callback then re-adds streams and republishes.
        @Override
        public void b(int errorCode, String errorDesc) {
            LogMgr.e(TAG, "onDisconnect："+"  ："+	 " i "+errorCode+"  s  "+ errorDesc);
            streamList.clear();
            isPublishing = false;
            isPublishSuccess = false;
            loginRoom();
        }

        @Override
        public void c(int errorCode, String errorDesc) {
            LogMgr.e(TAG, "onReconnect："+"  ："+	 " i "+errorCode+"  s  "+ errorDesc);
        }

        @Override
        public void d(int errorCode, String errorDesc) {
            LogMgr.e(TAG, "onTempBroken："+"  ："+	 " i "+errorCode+"  s  "+ errorDesc);
        }
    };


    /**
     * Start is only logged, while a stop notifies the listener and, after closeCamera, releases
     * the engine.
     */
    private a_2 avEngineCallback = new a_2() {
        @Override
        public void a() {
            LogMgr.i(TAG, "onAVEngineStart");
        }

        @Override
        public void b() {
            LogMgr.i(TAG, "onAVEngineStop");
            if(listener!=null) {
                listener.onReleased();
            }
            // A stop that arrives while destroyed is false keeps liveRoom, so the module stays
            // usable.
            if(liveRoom!=null&&destroyed){
                liveRoom.a();
                liveRoom = null;
            }
        }
    };


    /**
     * Shared by the start and stop configs and incremented after each send, so successive mix
     * requests carry 1, 2, 3 and so on.
     */
    private int mixSeq = 1;
    m mixStream = new m();

    /**
     * Filled only when isAnchor is true. Entries are the mix layout items, keyed by stream id in
     * field a.
     */
    protected List<g> streamList = new ArrayList<>();
    /**
     * Returns early for non-anchors. It registers result, relay and quality listeners again on
     * each call, then snapshots streamList into an array. It builds a host or non-host config,
     * attaches pushUrl and sends the request with the next sequence number. Stream changes also
     * call it, so it can run while pushUrl is still null.
     */
    private void updateMixStreamConfig() {
        if (!isAnchor) {

            return;
        }

        //混流结果监听
        mixStream.a(new com.zego.zegoavkit2.mixstream.b() {
            @Override
            public void a(int errorCode, String mixStreamID, j streamExInfo) {
                LogMgr.e(TAG, "开始混流回调onMixStreamExConfigUpdate stateCode "+errorCode+" mixStreamID "+mixStreamID);
                if (pushCallback!=null){
                    // A nonzero code reports 1 and zero reports 0.
                    if (errorCode!=0){
                        pushCallback.onResult(1);

                    }else {
                        pushCallback.onResult(0);

                    }

                }
            }
        });
        //转推状态监听
        mixStream.a(new com.zego.zegoavkit2.mixstream.c() {
            @Override
            public void a(com.zego.zegoavkit2.a.d[] cdnsStateInfo, String streamID) {
                if (cdnsStateInfo != null) {
                    for (com.zego.zegoavkit2.a.d info : cdnsStateInfo) {
                        int state = info.b;
                        int errCode = info.c;
                        LogMgr.i(TAG, "转推cdn state "+state);
                        // Each relay entry with state 0 and a nonzero error code triggers
                        // onResult(5), so several failing entries give several callbacks.
                        if(state==0&&errCode != 0){
                            if (pushCallback != null) {
                                pushCallback.onResult(5);
                            }
                        }
                    }
                }
            }
        });
        //混流质量监听
        mixStream.a(new com.zego.zegoavkit2.mixstream.d() {
            @Override
            public void a(ArrayList<com.zego.zegoavkit2.mixstream.l> qualityList) {
                LogMgr.e(TAG, "混流");
            }
        });
        // 流 stream
        int len = streamList.size();
        // The array is a snapshot, so later changes to streamList need another call to reach the
        // mixer.
        g[] streamArray = new g[len];
        for (int i = 0; i < len; ++i) {
            streamArray[i] = streamList.get(i);
        }
        // 混流服务配置
        e config = new e();
        config.i = streamArray;
        config.b = true;

        // 混流直播流配置
        if (isHost) {
            // Host values; the two sizes multiply out to 1048576 and 65536. Non-hosts use 1 for
            // each field except 48000 for e.
            config.c = 20;
            config.f = 640;
            config.g = 480;
            config.d = 1024  *  1024;
            config.e = 64  *  1024;
            config.l = 2;

        } else {
            config.c = 1;
            config.g = 1;
            config.f = 1;
            config.d = 1;
            config.e = 48000;
            config.l = 2;
        }
        // pushUrl is taken at call time, which is why getFrameRate clears it only after sending
        // the stop config.
        config.a = pushUrl;
        mixStream.a(config, mixSeq++);
    }

    /**
     * Mirrors updateMixStreamConfig with the same sequence counter, but sends no stream entries.
     * The host value for c here is 30 instead of 20.
     */
    private void stopMixStreamConfig() {
        if (!isAnchor) {
            return;
        }

        //混流结果监听
        mixStream.a(new com.zego.zegoavkit2.mixstream.b() {
            @Override
            public void a(int errorCode, String mixStreamID, j streamExInfo) {
                LogMgr.e(TAG, "停止混流回调onMixStreamExConfigUpdate stateCode "+errorCode+" mixStreamID "+mixStreamID);
                if(pushCallback!=null){
                    // A nonzero code reports 3 and zero reports 2.
                    if(errorCode!=0)
                        pushCallback.onResult(3);
                    else
                        pushCallback.onResult(2);

                }
            }
        });
        //混流质量监听
        mixStream.a(new com.zego.zegoavkit2.mixstream.d() {
            @Override
            public void a(ArrayList<com.zego.zegoavkit2.mixstream.l> qualityList) {
                LogMgr.e(TAG, "混流");
            }
        });
        // 混流服务配置
        e config = new e();
        config.i = null;
        config.b = true;

        // 混流直播流配置
        if (isHost) {
            config.c = 30;
            config.f = 640;
            config.g = 480;
            config.d = 1024  *  1024;
            config.e = 64  *  1024;
            config.l = 2;
        } else {
            config.c = 1;
            config.g = 1;
            config.f = 1;
            config.d = 1;
            config.e = 48000;
            config.l = 2;
        }
        config.a = pushUrl;
        mixStream.a(config, mixSeq++);

    }



    /**
     * 初始化即构SDK
     */
    private void initZegoSdk() {
        // The config callback is installed first, ahead of the other static calls; the user id
        // then serves as both arguments of b_2.a.
        initSdkConfig();

        final String userId = Modules.getLiveModule().getUserId();
        b_2.a(userId, userId);
        LogMgr.e(TAG, "userID："+"  ："+ " userID "+ userId);
        b_2.p(0);

        b_2.t(2);

        liveRoom.v(true);
        liveRoom.d(100);

        //设置外部采集
        if (isHost && videoCapture==null) {
            // The external capture factory is installed only for a host, and only once per
            // instance.
            videoCapture = new ZegoExternalVideoCapture();
            videoCaptureFactory = new CaptureFactory(4, listener);
            ZegoExternalVideoCapture.setVideoCaptureFactory(videoCaptureFactory, 0);
        }


        // Parsing throws NumberFormatException when the string does not split into exactly 32
        // tokens, and that exception would propagate out of the constructor.
        boolean sdkInitSuccess = liveRoom.a(0L, parseAppSignKey("0x00,0x00,0x00,0x00,0x00,0x00,0x00,0x00,0x00," +					"0x00,0x00,0x00,0x00,0x00,0x00,0x00," +
                "0x00,0x00,0x00,0x00,0x00,0x00,0x00,0x00,0x00,0x00,0x00,0x00,0x00,0x00,0x00,0x00"));


        // A failed init only shows a toast; the constructor still registers callbacks and returns
        // normally.
        if (!sdkInitSuccess) {
            ToastUtil2.showToast("Zego SDK初始化失败!");
        }
        b_2.n(false);
        b_2.o(AppInfo.isDebugMode());
    }


    private void initSdkConfig() {
        // Supplies a directory from KwDirs.getDir(34), the application context, the long
        // 10*1024*1024 = 10485760, and null for the other two values.
        b_2.a(new b_2.b() {
            @Override
            public String d() {
                return KwDirs.getDir(34);
            }

            @Override
            public Application e() {
                return (Application) KuwoLiveSdk.getContext();
            }

            @Override
            public long a() {
                return 10*1024*1024l;
            }

            @Override
            public String b() {
                return null;
            }

            @Override
            public String c() {
                return null;
            }
        });
    }

    /**
     * Splits on commas and requires exactly 32 tokens. Each token is trimmed, stripped of "0x",
     * parsed in base 16 and cast to a byte. Example: " 0xff" becomes "ff", then 255, then byte -1.
     * A bad hex digit throws NumberFormatException.
     */
    private byte[] parseAppSignKey(String str) throws NumberFormatException {
        String[] tempArray = str.split(",");
        if(tempArray.length != 32) {
            throw new NumberFormatException("App Sign Key Illegal");
        }

        byte[] appKey = new byte[32];
        for(int i = 0; i < 32; i ++) {
            appKey[i] = (byte) Integer.valueOf(tempArray[i].trim().replace("0x", ""), 16).intValue();
        }

        return appKey;
    }

    /**
     * Empty or null ids count as already added, so addStreams skips them.
     */
    private boolean isStreamAdded(String streamID) {
        if (TextUtils.isEmpty(streamID)) {
            return true;
        }
        for (g item : streamList) {
            if (streamID.equals(item.a)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Non-hosts play each new stream, while a host renders it into previewView. Only an anchor
     * records streams in streamList, so for non-anchors the duplicate check filters only empty
     * ids. The mix config is resent once after the loop.
     */
    private void addStreams(com.zego.zegoliveroom.c.m[] streams) {
        if (streams != null && streams.length > 0) {
            final int length = streams.length;
            for(int i = 0; i < length; i++) {
                LogMgr.e(TAG, "add streamsLength "+length+"  listStream[i].userName  "+ streams[i].b+" : added stream("+streams[i].c+")");
                String streamId = streams[i].c;
                if (isStreamAdded(streamId)) {
                    continue;
                }

                if(!isHost){
                    liveRoom.a(streamId, (Object) null);
                }
                if (isAnchor) {
                    g item = new g();
                    item.a = streamId;
                    if (isHost) {
                        item.b = 0;
                        item.d = 320;
                        item.e = 640;
                        item.c = 480;
                        // A host keeps at most two layout entries. A stream that would exceed that
                        // is neither recorded nor rendered.
                        if (streamList.size() < 2) {
                            streamList.add(item);
                            liveRoom.a(streamId,previewView);
                        }
                    } else {
                        item.b = 0;
                        item.d = 0;
                        item.e = 1;
                        item.c = 1;
                        streamList.add(item);
                    }
                }
            }

            updateMixStreamConfig();

        }

    }


    /**
     * Calls b(streamId) for every listed stream. The anchor also drops the first matching layout
     * entry and then resends the mix config.
     */
    private void removeStreams(com.zego.zegoliveroom.c.m[] streams) {
        if( streams != null && streams.length > 0 && liveRoom != null ) {
            final int length = streams.length;
            for(int i = 0; i < length; i++) {
                LogMgr.e(TAG, "delete streamsLength "+length+"  listStream[i].userName  "+ streams[i].b+" : added stream("+streams[i].c+")");
                String streamId = streams[i].c;
                liveRoom.b(streamId);
                if (isAnchor) {
                    for (g item : streamList) {
                        if (streamId.equals(item.a)) {
                            // The break ends the for-each right after the removal, so the loop
                            // never steps over the changed list, which would throw
                            // ConcurrentModificationException.
                            streamList.remove(item);
                            break;
                        }
                    }
                }
            }
            if(isAnchor){
                updateMixStreamConfig();
            }

        }
    }

    /**
     * 设置拉流视图
     *
     * @param streamId   拉流流ID
     * @param remoteView 拉流视图
     */
    @Override
    public void setRenderView(String streamId, SurfaceView remoteView) {
        // The view is stored even when liveRoom is null, and a host's addStreams later renders new
        // streams into it.
        previewView = remoteView;
        if (liveRoom != null) {
            //设置拉流视图
            liveRoom.b(streamId, remoteView);
        }
    }

    /**
     * Empty ids return false. Otherwise muting sets the stream volume to 0 and its layout field g
     * to 2, and unmuting sets 100 and 0; the mix config is resent in both cases. The result is
     * true even when liveRoom is null.
     */
    @Override
    public boolean isSupported(String streamId, boolean muted) {
        if (TextUtils.isEmpty(streamId)) {
            return false;
        }
        LogMgr.i(TAG, "streamID:"+streamId+" muted"+muted);
        if(muted) {
            if (liveRoom != null) {
                liveRoom.a(MIN_VOLUME, streamId);
                for (g item : streamList) {
                    if (streamId.equals(item.a)) {
                        item.g = 2;
                    }
                }
                updateMixStreamConfig();
            }
        }else {
            if(liveRoom!=null) {
                liveRoom.a(MAX_VOLUME,streamId);

                for (g item : streamList) {
                    if (streamId.equals(item.a)) {
                        item.g = 0;
                    }
                }
                updateMixStreamConfig();
            }
        }
        return true;
    }

    /**
     * Records the flag and starts monitoring at once only if a publish or play has already
     * succeeded; otherwise the publish callback starts it later. Passing false does not stop a
     * running monitor.
     */
    @Override
    public void setEnabled(boolean isMute) {
        soundLevelEnabled = isMute;
        if(isPublishSuccess) {
            startSoundLevelMonitor();
        }

    }

    /**
     * Does nothing while disabled. The monitor is created and given its listener once, with the
     * value 3000, and b() is called on every start.
     */
    private void startSoundLevelMonitor(){
        if(!soundLevelEnabled){
            return;
        }
        if (soundLevelMonitor == null) {
            soundLevelMonitor = com.zego.zegoavkit2.soundlevel.c.a();
            soundLevelMonitor.a(3000);
            soundLevelMonitor.a(new com.zego.zegoavkit2.soundlevel.a() {
                // 回调采集音频声浪
                @Override
                public void a(com.zego.zegoavkit2.soundlevel.b soundLevel) {
                    // The capture level goes to the listener only while speakerEnabled is true and
                    // the level is at least 1.
                    if (listener !=null && speakerEnabled && soundLevel.b >= 1.0F) {
                        listener.onFileSaved(soundLevel.a);
                    }
                    LogMgr.i(TAG, "onCaptureSoundLevelUpdate："+" "+ soundLevel+"开始动画 请求" +soundLevel.b);
                }

                // 回调拉流声浪
                @Override
                public void a(com.zego.zegoavkit2.soundlevel.b[] soundLevels) {
                    // One list instance is reused and cleared on each update, so a listener that
                    // keeps the reference sees it change; the listener is called only when at
                    // least one stream reaches level 1.
                    if (speakingStreams == null) {
                        speakingStreams = new ArrayList<String>();
                    }
                    soundLevelCount = soundLevels.length;
                    speakingStreams.clear();

                    for (int i = 0; i < soundLevelCount; ++i) {
                        currentSoundLevel = soundLevels[i];
                        if (currentSoundLevel.b >=1) {
                            speakingStreams.add(currentSoundLevel.a);
                        }
                        LogMgr.i(TAG, "onSoundLevelUpdate："+" "+  currentSoundLevel.a+" soundLevel "+currentSoundLevel.b);
                    }

                    if(listener!=null&&speakingStreams.size()>0) {
                        listener.onDevicesUpdated(speakingStreams);
                    }



                }
            });
        }
        soundLevelMonitor.b();
    }

}
