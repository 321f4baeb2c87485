/*
 * Drives entry into live rooms and keeps the player's room data and listeners in step with
 * playback. The entry methods build an enter URL, run a GET on KwThreadPool and store the parsed
 * LivePlayResult in roomInfo. They then either jump to a room screen from a posted callback or
 * report the failure through LivePlayNotifier. The stored roomInfo feeds reconnect and
 * reportPlayDuration, which both read its primary stream. Player events are forwarded to
 * OBSERVER_LIVEPLAY observers, and a failed stream goes through onLiveEnd into reconnect within a
 * retry budget. start registers the mute and room observers, and release removes them and stops
 * the progress timer.
 */
package cn.zenrevik.show.mod.liveplay;

import android.text.TextUtils;

import cn.zenrevik.jx.base.log.LogMgr;
import cn.zenrevik.jx.base.utils.KwThreadPool;
import cn.zenrevik.jx.base.utils.StringUtils;
import cn.zenrevik.lib.R;
import cn.zenrevik.show.base.constants.EventNames2;
import cn.zenrevik.show.base.model.LiveRoom;
import cn.zenrevik.show.base.model.LiveStream;
import cn.zenrevik.show.base.model.LiveStreams;
import cn.zenrevik.show.base.model.LiveUserInfo;
import cn.zenrevik.show.base.model.Response2;
import cn.zenrevik.show.base.model.RoomState;
import cn.zenrevik.show.base.model.UserInfo2;
import cn.zenrevik.show.base.battle.BattleInfo;
import cn.zenrevik.show.base.request.HttpMethod;
import cn.zenrevik.show.base.request.NetRequestRunner;
import cn.zenrevik.show.base.utils.CountDownTimer2;
import cn.zenrevik.show.base.utils.LiveUrls;
import cn.zenrevik.show.base.utils.NetworkStateUtil;
import cn.zenrevik.show.base.utils.StatUtils;
import cn.zenrevik.show.base.utils.ToastUtil2;
import cn.zenrevik.show.callback.AttachCallback;
import cn.zenrevik.show.callback.LifecycleCallback2;
import cn.zenrevik.show.callback.PlayerCallback2;
import cn.zenrevik.show.callback.RoomCallback;
import cn.zenrevik.show.listener.ImageListenerAdapter;
import cn.zenrevik.show.listener.LoginListenerAdapter;
import cn.zenrevik.show.listener.PlayerObserverAdapter;
import cn.zenrevik.show.manager.Modules;
import cn.zenrevik.show.observer.ObserverManager;
import cn.zenrevik.show.observer.ObserverType;
import cn.zenrevik.show.live.activities.MainActivity;
import cn.zenrevik.show.mod.log.LogRequests;
import cn.zenrevik.show.mod.response.HttpTask;
import cn.zenrevik.show.mod.task.TaskNotifier;
import cn.zenrevik.show.ui.utils.JumpUtils;

public class LivePlayImpl extends AudioLiveController {
    private static final String TAG2 = "LivePlayImpl";
    /**
     * Last room entry result. It is written by fetchRoomInfo, by the posted callbacks of both
     * enter paths and by a successful guard result, and read by reconnect and reportPlayDuration.
     * It stays null until the first entry response arrives, and reconnect does nothing while it is
     * null.
     */
    private LivePlayResult roomInfo;
    /**
     * Pending delayed reconnect scheduled by onLiveEnd. While it is non-null, further onLiveEnd
     * calls schedule nothing more and isReconnecting reports true; stop cancels it and the
     * callback clears it after it runs.
     */
    private ObserverManager.Callback2 restartCallback;

    /**
     * Wall-clock start of the current play in milliseconds, set in prepare. It is reset to zero
     * once a duration is reported, and reportPlayDuration sends nothing while it is zero, so each
     * play is reported at most once.
     */
    protected long playStartTime = 0;
    /**
     * Guard against overlapping room entries. startJoinFull sets it, and every exit of
     * enterNormalRoom and enterRoomByCode clears it, as does stopJoin.
     */
    private boolean enteringRoom = false;
    /**
     * Local mute state returned by isSilent. It starts as true, and setLocalMute is its only
     * writer.
     */
    private boolean muted = true;
    /**
     * True once a video frame has rendered. prepare, onCompletion and onError clear it, and
     * isVideoReady returns it.
     */
    private boolean foreground = false;
    /**
     * On each tick, reads the current buffer percent and sends it through onBufferingPercent, so
     * observers receive it as onSeek. prepare starts it with 200 for non-live playback.
     */
    private CountDownTimer2 progressTimer = new CountDownTimer2(new CountDownTimer2.TimerCallback() {
        @Override
        public void onTimer(CountDownTimer2 timer) {
            LivePlayImpl.this.onBufferingPercent(LivePlayImpl.this.getBufferPercent());
        }
    });
    /**
     * Quiets the room player while another player is attached. Attach mutes, and release or detach
     * unmutes, but only while this player is playing, so an idle player keeps its mute state.
     */
    private AttachCallback shortVideoObserver = new LoginListenerAdapter() {
        @Override
        public void onAttach() {
            if (LivePlayImpl.this.isPlaying()) {
                LivePlayImpl.this.setLocalMute(true);
            }
        }

        @Override
        public void onRelease() {
            if (LivePlayImpl.this.isPlaying()) {
                LivePlayImpl.this.setLocalMute(false);
            }
        }

        @Override
        public void onDetach() {
            if (LivePlayImpl.this.isPlaying()) {
                LivePlayImpl.this.setLocalMute(false);
            }
        }
    };
    /**
     * Same rule for the paired music events: pause mutes a playing stream, and resume or stop
     * unmutes it.
     */
    private LifecycleCallback2 followMusicObserver = new PlayerObserverAdapter() {
        @Override
        public void onPause() {
            if (LivePlayImpl.this.isPlaying()) {
                LivePlayImpl.this.setLocalMute(true);
            }
        }

        @Override
        public void onResume() {
            if (LivePlayImpl.this.isPlaying()) {
                LivePlayImpl.this.setLocalMute(false);
            }
        }

        @Override
        public void onStop() {
            if (LivePlayImpl.this.isPlaying()) {
                LivePlayImpl.this.setLocalMute(false);
            }
        }
    };
    /**
     * Replaces roomInfo only for a successful, non-null guard result, so a failed result keeps the
     * previous room data.
     */
    RoomCallback roomObserver = new ImageListenerAdapter() {
        @Override
        public void onGuardResult(boolean success, LivePlayResult data) {
            if (success && data != null) {
                LivePlayImpl.this.roomInfo = data;
            }
        }
    };

    /**
     * Returns true once the request is queued, not when entry succeeds; the result arrives through
     * fetchRoomInfo and LivePlayNotifier. When offline it shows a toast and returns false, and it
     * also returns false when the room module gives no URL.
     */
    @Override
    public boolean requestJoinLive(LiveRoom room, String provider) {
        if (!NetworkStateUtil.isConnected()) {
            ToastUtil2.showToast(MainActivity.getInstance().getResources().getString(R.string.network_no_available));
            return false;
        }
        // A null room falls back to the id "0". For example, a room id of 12345 becomes "12345".
        String roomId = room != null ? Long.toString(room.getId().longValue()) : "0";
        String url = Modules.getRoomModule().getEnterRoomUrl(roomId, provider);
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        fetchRoomInfo(url);
        return true;
    }

    /**
     * Builds the family-room enter URL from the current user's display name and picture plus the
     * room rid, then loads it through fetchRoomInfo just as requestJoinLive does. It returns false
     * for an empty rid, a missing user or an empty URL.
     */
    @Override
    public boolean requestLeave(LiveRoom room, String provider) {
        String roomId = room != null ? room.getRid() : "0";
        // The "0" used for a null room passes this check; only a room with an empty or null rid
        // stops here.
        if (!StringUtils.isNotEmpty(roomId)) {
            return false;
        }
        UserInfo2 userInfo2 = Modules.getLiveModule().getCurrentUser();
        if (userInfo2 == null) {
            return false;
        }
        String url = LiveUrls.getEnterFamilyRoomUrl(userInfo2.getDisplayName(), userInfo2.getDisplayPic(), roomId, provider);
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        fetchRoomInfo(url);
        return true;
    }

    /**
     * Unlike the enter paths, the success branch does not check isSuccess. Any non-null body is
     * stored and handed to startLivePlay with its message type and value, while a null body is
     * dropped with no notification. A request failure reports its error message.
     */
    private void fetchRoomInfo(String url) {
        KwThreadPool.runThread(new NetRequestRunner<LivePlayResult>(url, HttpMethod.GET, LivePlayResult.class) {
            @Override
            public void onSuccess(LivePlayResult data) {
                if (data != null) {
                    LivePlayImpl.this.roomInfo = data;
                    LivePlayNotifier.startLivePlay(data.messageType, data.messageValue, data);
                }
            }

            @Override
            public void onFailure(String errorMsg, Throwable e) {
                LivePlayNotifier.notifyLivePlay(errorMsg);
            }
        });
    }

    /**
     * Sends the pre-enter URL through an HttpTask whose response goes to AudioLiveStatusParser, so
     * this method only reports whether the request was queued.
     */
    @Override
    public boolean requestRemoteJoin(String rid, String provider) {
        UserInfo2 userInfo = Modules.getLiveModule().getCurrentUser();
        // As in requestLeave and enterRoomByCode, a missing current user ends the request.
        if (userInfo == null) {
            return false;
        }
        String nickname = userInfo.getDisplayName();
        String pic = userInfo.getDisplayPic();
        String enterUrl = LiveUrls.getPreEnterRoomUrl(nickname, pic, provider, rid);
        KwThreadPool.runThread(new HttpTask(enterUrl, new AudioLiveStatusParser()));
        return true;
    }

    /**
     * Requests a new stream signature for the current room and writes the returned streams into
     * both the room state and roomInfo. When offline it reports a stream failure with an empty
     * message. It returns quietly when there is no live room or when roomInfo has no primary
     * stream.
     */
    @Override
    public void reconnect() {
        if (!NetworkStateUtil.isConnected()) {
            LivePlayNotifier.notifyStreamFailed("");
            return;
        }
        LiveRoom room = Modules.getRoomModule().getLiveRoom();
        if (room == null) {
            return;
        }
        String uid = Modules.getLiveModule().getUid();
        String sid = Modules.getLiveModule().getSid();
        // A room with a null id uses "0".
        String roomid = room.getId() != null ? Long.toString(room.getId().longValue()) : "0";
        if (this.roomInfo == null || this.roomInfo.roomInfo == null || this.roomInfo.roomInfo.getPrimary() == null) {
            return;
        }
        String op = this.roomInfo.roomInfo.getPrimary().getMethod();
        String anchorId = this.roomInfo.roomInfo.getAnchorId();
        // When logoutIfNeeded on the stored result is true, the family signature URL keyed by
        // anchor id is used. Otherwise the plain signature URL keyed by the primary stream's
        // method is used.
        final String url = this.roomInfo.logoutIfNeeded() ? LiveUrls.getFamilyLiveSigUrl(uid, sid, roomid, anchorId) : LiveUrls.getLiveSigUrl(uid, sid, roomid, op);
        KwThreadPool.runThread(new NetRequestRunner<LiveStreams>(url, HttpMethod.GET, LiveStreams.class) {
            @Override
            public void onSuccess(LiveStreams data) {
                // A null body is ignored. A body that is not a success reports its status
                // description as a stream failure.
                if (data == null) {
                    return;
                }
                if (!data.isSuccess()) {
                    LivePlayNotifier.notifyStreamFailed(data.getStatusDesc());
                    return;
                }
                String pullUrl = data.normal.logoutIfNeeded();
                if (StringUtils.isNotEmpty(pullUrl)) {
                    // The last path segment becomes the stream's room id. For example,
                    // ".../live/abc123" gives "abc123"; String.split drops trailing empty strings,
                    // so ".../abc123/" also gives "abc123".
                    String[] segments = pullUrl.split("/");
                    data.normal.setRoomId(segments[segments.length - 1]);
                }
                RoomState roomstate = Modules.getRoomModule().getRoomState();
                if (roomstate == null) {
                    return;
                }
                // The room state takes the new streams before roomInfo is checked. It therefore
                // holds them even when the fixed invalid-room message is reported below.
                roomstate.setPrimary(data.normal);
                roomstate.setSecondary(data.live720);
                if (LivePlayImpl.this.roomInfo == null || LivePlayImpl.this.roomInfo.roomInfo == null) {
                    LivePlayNotifier.notifyStreamFailed("房间数据无效，请重新进房");
                    return;
                }
                LivePlayImpl.this.roomInfo.roomInfo.setPrimary(data.normal);
                LivePlayImpl.this.roomInfo.roomInfo.setSecondary(data.live720);
                // Observers receive the whole stored result with its refreshed primary and
                // secondary streams.
                LivePlayNotifier.notifyLivePlayResult(LivePlayImpl.this.roomInfo);
            }

            @Override
            public void onFailure(String errorMsg, Throwable e) {
                LivePlayNotifier.notifyStreamFailed(errorMsg);
            }
        });
    }

    @Override
    public void resumeLivePush() {
        if (!NetworkStateUtil.isConnected()) {
            LivePlayNotifier.notifyStreamFailed("");
            return;
        }
        BattleInfo battle = Modules.getRoomModule().getBattleInfo();
        if (battle == null) {
            return;
        }
        LiveUserInfo enemy = battle.enemy;
        if (enemy == null) {
            return;
        }
        String uid = Modules.getLiveModule().getUid();
        String sid = Modules.getLiveModule().getSid();
        // An enemy with an empty rid falls back to "0".
        String roomid = StringUtils.isNotEmpty(enemy.getRid()) ? enemy.getRid() : "0";
        if (battle.liveInfo == null) {
            return;
        }
        String op = battle.liveInfo.getMethod();
        String url = LiveUrls.getLiveSigUrl(uid, sid, roomid, op);
        KwThreadPool.runThread(new NetRequestRunner<LiveStream>(url, HttpMethod.GET, LiveStream.class, true) {
            @Override
            public void onSuccess(LiveStream data) {
                if (data == null) {
                    return;
                }
                if (!data.isSuccess()) {
                    return;
                }
                String pullUrl = data.logoutIfNeeded();
                if (StringUtils.isNotEmpty(pullUrl)) {
                    // As in reconnect, the last segment of the pull URL becomes the room id.
                    String[] segments = pullUrl.split("/");
                    data.setRoomId(segments[segments.length - 1]);
                }
                // Battle info is read again because the response arrives later. If no battle is
                // current by then, the new stream is dropped with no notification.
                BattleInfo currentBattle = Modules.getRoomModule().getBattleInfo();
                if (currentBattle == null) {
                    return;
                }
                currentBattle.liveInfo = data;
                Response2 result = new Response2<>();
                // Code 1 marks success for the battle stream listeners; the failure branch sends
                // -1102 with the error text.
                result.code = 1;
                LivePlayNotifier.notifyBattleStreamResult(result);
            }

            @Override
            public void onFailure(String errorMsg, Throwable e) {
                Response2 result = new Response2<>();
                result.code = -1102;
                result.message = errorMsg;
                LivePlayNotifier.notifyBattleStreamResult(result);
            }
        });
    }

    @Override
    public void startJoin(String rid, String provider) {
        startJoinWithType(rid, provider, 0);
    }

    @Override
    public void startJoinWithType(String rid, String provider, int entertype) {
        startJoinFull(rid, provider, false, entertype);
    }

    @Override
    public void startJoinWithMic(String uid, String provider, boolean needMic) {
        startJoinFull(uid, provider, needMic, 0);
    }

    @Override
    public void startJoinFull(String uid, String provider, boolean needMic, int entertype) {
        if (!StringUtils.isNotEmpty(uid)) {
            return;
        }
        if (this.enteringRoom) {
            return;
        }
        this.enteringRoom = true;
        if (requestJoinByUid(uid)) {
            enterRoomByCode(uid, provider);
        } else {
            enterNormalRoom(uid, provider, needMic, entertype);
        }
    }

    @Override
    public boolean leaveByUid(String uid) {
        RoomState roomstate = Modules.getRoomModule().getRoomState();
        if (roomstate == null) {
            return false;
        }
        if (roomstate.isSilent()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean isVideoReady() {
        return this.foreground;
    }

    @Override
    public boolean isSilent() {
        return this.muted;
    }

    /**
     * Clears pending tasks, then requests the room module's enter URL for the uid. On success,
     * room setup and navigation run inside a posted callback, while enteringRoom is cleared right
     * after posting rather than inside that callback.
     */
    private void enterNormalRoom(String uid, String provider, final boolean needMic, final int entertype) {
        TaskNotifier.notifyClear();
        String url = Modules.getRoomModule().getEnterRoomUrl(uid, provider);
        if (TextUtils.isEmpty(url)) {
            this.enteringRoom = false;
        } else {
            KwThreadPool.runThread(new NetRequestRunner<LivePlayResult>(url, HttpMethod.GET, LivePlayResult.class) {
                @Override
                public void onSuccess(final LivePlayResult data) {
                    LogMgr.i(LivePlayImpl.TAG2, "asynEnterNormalRoom onRequestSuccess");
                    // The body is read without a null check here.
                    if (data.isSuccess()) {
                        ObserverManager.post(new ObserverManager.Callback2() {
                            @Override
                            public void execute() {
                                LivePlayImpl.this.roomInfo = data;
                                // Without a current live room, the posted step stores roomInfo but
                                // neither records stats nor navigates.
                                LiveRoom room = Modules.getRoomModule().getLiveRoom();
                                if (room == null) {
                                    return;
                                }
                                // The entry source is tracked once, turned into a page code and
                                // then reset to "", so a later entry does not count it again.
                                if (!TextUtils.isEmpty(Modules.getRoomModule().getEnterSource())) {
                                    StatUtils.onTrack(Modules.getRoomModule().getEnterSource());
                                    Modules.getRoomModule().setEnterPageCode(EventNames2.getPageCode(Modules.getRoomModule().getEnterSource()));
                                    Modules.getRoomModule().setEnterSource("");
                                }
                                // A pending room switch is marked as switched once entry succeeds.
                                if (Modules.getRoomModule().isSwitchPending()) {
                                    Modules.getRoomModule().setSwitched(true);
                                    Modules.getRoomModule().setSwitchPending(false);
                                }
                                LogMgr.i(LivePlayImpl.TAG2, "asynEnterNormalRoom jumpUtils");
                                // A mic request into a room whose live status is "1" opens the
                                // anchor info page for the room's config id instead of the room,
                                // and does not set the entered room.
                                if (needMic && "1".equals(room.getLiveStatus())) {
                                    JumpUtils.jumpToAnchorInfo(data.roomInfo.getConfig().getId(), 0);
                                } else {
                                    // Page number 5 opens the audio live screen with the entry
                                    // type. Page number 6 opens artist live play when the live
                                    // method is "3" and the artist room otherwise, and any other
                                    // number opens the plain live room. For example, page 6 with
                                    // method "2" gives jumpToArtistRoom.
                                    int pageNumber = data.roomInfo.getPageNumber();
                                    Modules.getRoomModule().setEnteredRoom(room);
                                    if (pageNumber == 5) {
                                        JumpUtils.jumpToAudioLivePlay(room, LivePlayImpl.this.roomInfo, entertype);
                                    } else if (pageNumber == 6) {
                                        if ("3".equals(room.getLiveMethod())) {
                                            JumpUtils.jumpToArtistLivePlay(room, LivePlayImpl.this.roomInfo);
                                        } else {
                                            JumpUtils.jumpToArtistRoom(room, LivePlayImpl.this.roomInfo);
                                        }
                                    } else {
                                        JumpUtils.jumpToLiveRoom(room, LivePlayImpl.this.roomInfo);
                                    }
                                }
                            }
                        });
                    } else {
                        // A response that is not a success shows its status description and
                        // reports it to LivePlayNotifier.
                        ToastUtil2.showToast(data.getStatusDesc());
                        LivePlayNotifier.notifyLivePlay(data.getStatusDesc());
                    }
                    LivePlayImpl.this.enteringRoom = false;
                }

                @Override
                public void onFailure(String errorMsg, Throwable e) {
                    ToastUtil2.showToast(errorMsg);
                    LivePlayImpl.this.enteringRoom = false;
                    LivePlayNotifier.notifyLivePlay(errorMsg);
                }
            });
        }
    }

    /**
     * Enters through the family-room URL built from the current user's display name and picture,
     * with the uid in the room-id position. A missing user or an empty URL clears the entry flag.
     * Unlike the normal path, success always opens the plain live room, does not check for a null
     * room and does not set the entered room.
     */
    private void enterRoomByCode(String uid, String provider) {
        TaskNotifier.notifyClear();
        UserInfo2 userInfo2 = Modules.getLiveModule().getCurrentUser();
        if (userInfo2 == null) {
            this.enteringRoom = false;
            return;
        }
        String nickname = userInfo2.getDisplayName();
        String pic = userInfo2.getDisplayPic();
        String url = LiveUrls.getEnterFamilyRoomUrl(nickname, pic, uid, provider);
        if (TextUtils.isEmpty(url)) {
            this.enteringRoom = false;
        } else {
            KwThreadPool.runThread(new NetRequestRunner<LivePlayResult>(url, HttpMethod.GET, LivePlayResult.class) {
                @Override
                public void onSuccess(final LivePlayResult data) {
                    if (data.isSuccess()) {
                        ObserverManager.post(new ObserverManager.Callback2() {
                            @Override
                            public void execute() {
                                LivePlayImpl.this.roomInfo = data;
                                LiveRoom room = Modules.getRoomModule().getLiveRoom();
                                if (!TextUtils.isEmpty(Modules.getRoomModule().getEnterSource())) {
                                    StatUtils.onTrack(Modules.getRoomModule().getEnterSource());
                                    Modules.getRoomModule().setEnterPageCode(EventNames2.getPageCode(Modules.getRoomModule().getEnterSource()));
                                    Modules.getRoomModule().setEnterSource("");
                                }
                                if (Modules.getRoomModule().isSwitchPending()) {
                                    Modules.getRoomModule().setSwitched(true);
                                    Modules.getRoomModule().setSwitchPending(false);
                                }
                                JumpUtils.jumpToLiveRoom(room, LivePlayImpl.this.roomInfo);
                            }
                        });
                    } else {
                        ToastUtil2.showToast(data.getStatusDesc());
                        LivePlayNotifier.notifyLivePlay(data.getStatusDesc());
                    }
                    LivePlayImpl.this.enteringRoom = false;
                }

                @Override
                public void onFailure(String errorMsg, Throwable e) {
                    ToastUtil2.showToast(errorMsg);
                    LivePlayImpl.this.enteringRoom = false;
                    LivePlayNotifier.notifyLivePlay(errorMsg);
                }
            });
        }
    }

    @Override
    public void onVideoRenderingStart() {
        this.foreground = true;
        LiveRoom room = Modules.getRoomModule().getLiveRoom();
        if (room == null) {
            return;
        }
        if ("3".equals(room.getLiveMethod()) || "1".equals(room.getLiveMethod()) || "2".equals(room.getLiveMethod())) {
            reportPlayDuration(true);
            this.playStartTime = 0L;
        }
        ObserverManager.notifyObservers(ObserverType.OBSERVER_LIVEPLAY, new ObserverManager.ObserverCallback<PlayerCallback2>() {
            @Override
            public void call() {
                observer.onStarted();
            }
        });
    }

    @Override
    public void onAudioRenderingStart() {
        LiveRoom room = Modules.getRoomModule().getLiveRoom();
        if (room == null) {
            return;
        }
        if ("4".equals(room.getLiveMethod())) {
            reportPlayDuration(true);
            this.playStartTime = 0L;
        }
        ObserverManager.notifyObservers(ObserverType.OBSERVER_LIVEPLAY, new ObserverManager.ObserverCallback<PlayerCallback2>() {
            @Override
            public void call() {
                observer.onBuffering();
            }
        });
    }

    @Override
    public void onBufferingUpdate(final float progress) {
        ObserverManager.notifyObservers(ObserverType.OBSERVER_LIVEPLAY, new ObserverManager.ObserverCallback<PlayerCallback2>() {
            @Override
            public void call() {
                observer.onProgress(progress);
            }
        });
    }

    @Override
    public void onBufferingPercent(final int percent) {
        ObserverManager.notifyObservers(ObserverType.OBSERVER_LIVEPLAY, new ObserverManager.ObserverCallback<PlayerCallback2>() {
            @Override
            public void call() {
                observer.onSeek(percent);
            }
        });
    }

    @Override
    public void onPrepared() {
        ObserverManager.notifyObservers(ObserverType.OBSERVER_LIVEPLAY, new ObserverManager.ObserverCallback<PlayerCallback2>() {
            @Override
            public void call() {
                observer.onPrepared();
            }
        });
    }

    @Override
    public void onCompletion() {
        this.foreground = false;
        if (!this.isLive && this.progressTimer != null) {
            this.progressTimer.stop();
        }
        ObserverManager.notifyObservers(ObserverType.OBSERVER_LIVEPLAY, new ObserverManager.ObserverCallback<PlayerCallback2>() {
            @Override
            public void call() {
                observer.onCompleted();
            }
        });
    }

    @Override
    public void onError() {
        this.foreground = false;
        if (!this.isLive && this.progressTimer != null) {
            this.progressTimer.stop();
        }
        ObserverManager.notifyObservers(ObserverType.OBSERVER_LIVEPLAY, new ObserverManager.ObserverCallback<PlayerCallback2>() {
            @Override
            public void call() {
                LivePlayImpl.this.reportPlayDuration(false);
                observer.onReleased();
                LivePlayImpl.this.playStartTime = 0L;
            }
        });
    }

    // Retries right away for the first three attempts, then every three seconds until 100 attempts.
    @Override
    public void onLiveEnd() {
        LogMgr.e(TAG2, "onRestartAuto");
        // errorCount is the counter from AudioLiveController and is not reset here. Counts 0, 1
        // and 2 reconnect at once, raising it to 3. From 3 to 99 one delayed callback is scheduled
        // at a time, and it raises the count before reconnecting. Once the count reaches 100, only
        // the fixed message is shown.
        if (errorCount < 100) {
            if (errorCount < 3) {
                errorCount++;
                reconnect();
                return;
            } else if (this.restartCallback != null) {
                return;
            } else {
                ObserverManager.Callback2 callback = new ObserverManager.Callback2() {
                    @Override
                    public void execute() {
                        AudioLiveController.errorCount++;
                        LivePlayImpl.this.reconnect();
                        LivePlayImpl.this.restartCallback = null;
                    }
                };
                this.restartCallback = callback;
                // The delay is 3000 milliseconds.
                ObserverManager.postDelayed(3000, callback);
                return;
            }
        }
        ToastUtil2.showToast("当前视频不稳定，请退出重试");
    }

    @Override
    public void onVideoSizeChanged(final int width, final int height, final int sarNum, final int sarDen) {
        ObserverManager.notifyObservers(ObserverType.OBSERVER_LIVEPLAY, new ObserverManager.ObserverCallback<PlayerCallback2>() {
            @Override
            public void call() {
                observer.onBounds(width, height, sarNum, sarDen);
            }
        });
    }

    @Override
    public synchronized void prepare(boolean isLive) {
        this.foreground = false;
        if (!this.isLive) {
            this.progressTimer.start(200);
        }
        this.playStartTime = System.currentTimeMillis();
        super.prepare(isLive);
    }

    @Override
    public synchronized void stop() {
        if (!this.isLive && this.progressTimer != null) {
            this.progressTimer.stop();
        }
        if (this.restartCallback != null) {
            ObserverManager.removeCallback(this.restartCallback);
            this.restartCallback = null;
        }
        super.stop();
    }

    @Override
    public boolean requestJoinByUid(String uid) {
        if (TextUtils.isEmpty(uid)) {
            return false;
        }
        if (uid.length() == 10 && uid.startsWith("2")) {
            return true;
        }
        return false;
    }

    @Override
    public void onSeekComplete() {
    }

    @Override
    public void stopJoin() {
        // Drops the in-flight entry flag so a new entry can start.
        this.enteringRoom = false;
    }

    @Override
    public boolean isJoining() {
        return this.enteringRoom;
    }

    @Override
    public boolean isReconnecting() {
        return this.restartCallback != null;
    }

    /**
     * Sends a log entry only when a start time is set and roomInfo has a primary stream. The
     * duration is elapsed milliseconds on success and -1 on failure; for example, a start at 1000
     * and a report at 4500 send 3500. The uid, the stream's op, its room id and its logoutIfNeeded
     * value go with it.
     */
    private void reportPlayDuration(boolean success) {
        if (this.playStartTime > 0 && this.roomInfo != null && this.roomInfo.roomInfo != null && this.roomInfo.roomInfo.getPrimary() != null) {
            String uid = Modules.getLiveModule().getUid();
            LiveStream stream = this.roomInfo.roomInfo.getPrimary();
            long dur = success ? System.currentTimeMillis() - this.playStartTime : -1L;
            LogRequests.sendLog(uid, stream.getOp(), dur, stream.getRoomId(), stream.logoutIfNeeded());
        }
    }

    @Override
    public void setLocalMute(boolean localMute) {
        this.muted = localMute;
        if (this.muted) {
            setVolume(0.0f, 0.0f);
        } else {
            setVolume(1.0f, 1.0f);
        }
    }

    @Override
    public void start() {
        ObserverManager.addObserver(ObserverType.OBSERVER_SHORTVIDEOPLAY, this.shortVideoObserver);
        ObserverManager.addObserver(ObserverType.OBSERVER_FOLLOW_TURE_MUSIC, this.followMusicObserver);
        ObserverManager.addObserver(ObserverType.OBSERVER_ROOM, this.roomObserver);
    }

    @Override
    public void release() {
        ObserverManager.removeObserver(ObserverType.OBSERVER_SHORTVIDEOPLAY, this.shortVideoObserver);
        ObserverManager.removeObserver(ObserverType.OBSERVER_FOLLOW_TURE_MUSIC, this.followMusicObserver);
        ObserverManager.removeObserver(ObserverType.OBSERVER_ROOM, this.roomObserver);
        if (this.progressTimer != null) {
            this.progressTimer.stop();
        }
    }
}
