/*
 * Plays a live video stream into a SurfaceView that it creates itself and inserts as the bottom
 * child of a caller-supplied container, and hides the caller's control view once frames are
 * rendering. Each start path builds or fetches a play URL (from a network request or from the
 * anchor data passed in), then on the observer thread stops current playback, re-parents the
 * surface and starts the player. start() must run first because it creates the surface that the
 * other paths dereference. Player callbacks (rendering start, error, live end) update shared state
 * such as the playing flag, the surface-ready flag and the retry counter. In square-birthday mode,
 * errors and live-end events re-enter startVideoPlayback up to a bounded number of times.
 */
package cn.zenrevik.show.mod.liveplay;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import cn.zenrevik.jx.base.log.LogMgr;
import cn.zenrevik.jx.base.utils.KwThreadPool;
import cn.zenrevik.show.base.model.LiveRoom;
import cn.zenrevik.show.base.model.LiveStream;
import cn.zenrevik.show.base.settings.PaySwitchConfig;
import cn.zenrevik.show.base.square.SquareBirthday;
import cn.zenrevik.show.base.request.HttpMethod;
import cn.zenrevik.show.base.request.NetRequestRunner;
import cn.zenrevik.show.base.utils.AppInfo;
import cn.zenrevik.show.base.utils.DeviceInfo;
import cn.zenrevik.show.base.utils.LiveUrls;
import cn.zenrevik.show.base.utils.NetworkStateUtil;
import cn.zenrevik.show.base.utils.ScreenUtility;
import cn.zenrevik.show.manager.Modules;
import cn.zenrevik.show.observer.ObserverManager;
import cn.zenrevik.show.live.activities.MainActivity;

public class LivePlayList extends VideoLiveController {

    /**
     * Compared with retryCount, which starts at 1: retries run at counts 1, 2 and 3, and the check
     * fails at 4, so at most three retries happen between successful render starts.
     */
    private static final int MAX_RETRY = 3;
    /**
     * Used only for portrait video, to derive the surface width from surfaceSize.
     */
    private static final float ASPECT_RATIO = 0.75f; // 宽 : 高 = 3 / 4

    protected SurfaceView surfaceView;

    private static final String TAG3 = "LivePlayListImpl";
    private ViewGroup parentView;
    private View controlView;
    private boolean isSquareMode; // 标识是否是广场生日主播需要重复拉流
    private SquareBirthday liveInfo; // 保存广场生日主播信息，用于重复拉流
    private int retryCount = 1; // 广场生日主播需要统计重复拉流次数
    /**
     * Set by the holder callbacks and cleared by removeSurfaceView; the control view is hidden
     * only while this and isPlaying are both true.
     */
    private boolean surfaceReady = false;
    private boolean isPlaying = false;
    /**
     * Starts true, so the first stream plays silent; every start path reapplies it through
     * setVideoMute after startPlay, so a new stream follows the last mute choice.
     */
    private boolean muted = true;
    /**
     * Pixel size computed in start(); it becomes the surface height for portrait video.
     */
    private int surfaceSize;
    /**
     * The anchor uid from the previous startVideoPlayback call; it decides which URL source the
     * next call uses.
     */
    private String lastUid = "";

    @Override
    public void startVideoLive(LiveRoom info, String url, final ViewGroup parent, View controlEntrance) {
        isSquareMode = false;
        parentView = parent;
        controlView = controlEntrance;
        // A null room falls back to id "0" instead of failing here.
        String id = info == null ? "0" : Long.toString(info.getId());
        String getLiveNode = Modules.getRoomModule().getLiveNodeUrl(id, url);
        // With no node URL the method returns before any request, so the current playback and
        // views are left as they are.
        if (TextUtils.isEmpty(getLiveNode)) {
            return;
        }
        KwThreadPool.runThread(new NetRequestRunner<LivePlayResult>(getLiveNode, HttpMethod.GET, LivePlayResult.class) {
            @Override
            public void onSuccess(final LivePlayResult result) {
                ObserverManager.asyncRun(new ObserverManager.Callback2() {

                    @Override
                    public void call() {

                        // The surface is detached from any previous parent before it is added
                        // again; addView on a view that still has a parent throws.
                        stop();
                        // The surface can still be attached here if stop() skipped its removal
                        // because controlView was null.
                        if (surfaceView.getParent() != null) {
                            ((ViewGroup) surfaceView.getParent()).removeView(surfaceView);
                        }

                        parent.addView(surfaceView, 0);

                        String liveSigUrl = LivePlayResult.buildPlayUrl(result.roomInfo.getLiveStream());

                        startPlay(liveSigUrl, true);
                        setLooping(false);
                        setVideoMute(muted);
                    }

                });
            }

            // On failure nothing is stopped or shown, so the previous state stays on screen.
            @Override
            public void onFailure(String url, Throwable error) {
            }
        });

    }

    @Override
    public void startVideoPlayback(final SquareBirthday squareBirthday, String url, final ViewGroup parent, View controlEntrance) {

        // Marks square mode so that onError and onLiveEnd retry through this method.
        isSquareMode = true;
        parentView = parent;
        controlView = controlEntrance;
        liveInfo = squareBirthday;
        String sid = Modules.getLiveModule().getSid();
        String httpId = Modules.getLiveModule().getHttpId();
        String singerId = "";
        String rid = "";
        if (squareBirthday != null) {
            rid = squareBirthday.getRid(); // rid 房间号
            singerId = squareBirthday.getUid(); // singerId 主播Id
        }

        // Example: on the first call lastUid is "" and a uid "42" differs, so the embedded stream
        // info is used; a second call for "42" fetches a fresh signed URL from the server. A null
        // squareBirthday gives "" and takes the fetch branch on the first call.
        if (lastUid.equals(singerId)) {
            LogMgr.i("Square", "广场 - 生日主播播放 - LivePlayListImpl：lastUid与singerUid相同，getLiveSinger方式拼接拉流!!!");
            String sigUrl = LiveUrls.getLiveSigUrl(httpId, sid, rid, "listen");
            LogMgr.i("Square", "广场 - 生日主播播放 - LivePlayListImpl：调用getLiveSigUrl获取的拉流地址：sigUrl =  " + sigUrl);
            KwThreadPool.runThread(new NetRequestRunner<LiveStream>(sigUrl, HttpMethod.GET, LiveStream.class) {
                @Override
                public void onSuccess(final LiveStream liveStream) {
                    ObserverManager.asyncRun(new ObserverManager.Callback2() {
                        @Override
                        public void call() {

                            // Stopping first also detaches the surface and shows the control view,
                            // which the callbacks later hide again.
                            stop();

                            if (parentView != null && surfaceView != null) {
                                if (surfaceView.getParent() != null) {
                                    LogMgr.i("Square", "广场 - 生日主播播放 - LivePlayListImpl：再次移除!!!");

                                    ((ViewGroup) surfaceView.getParent()).removeView(surfaceView);
                                }
                                parentView.addView(surfaceView, 0);
                            }

                            if (squareBirthday != null) {
                                // A null stream from the server leaves playback stopped with the
                                // control view visible.
                                if (liveStream != null) {
                                    String liveSigUrl = LivePlayResult.buildPlayUrl(liveStream);
                                    LogMgr.i("Square", "广场 - 生日主播播放 - LivePlayListImpl：完整的拉流地址：url =  " + liveSigUrl);

                                    startPlay(liveSigUrl, true);
                                    setVideoMute(muted);
                                    setLooping(false);
                                }
                            }

                        }
                    });
                }

                @Override
                public void onFailure(String url, Throwable error) {

                }
            });
            // Updated as soon as the request is queued, before it completes, so an immediate
            // second call for the same uid also takes the fetch branch.
            lastUid = singerId;
        } else {
            LogMgr.i("Square", "广场 - 生日主播播放 - LivePlayListImpl：lastUid与singerUid不相同，接口本身live节点拼接拉流!!!");
            ObserverManager.asyncRun(new ObserverManager.Callback2() {
                @Override
                public void call() {
                    if (squareBirthday != null) {
                        // Without embedded stream info nothing is stopped and playback continues
                        // unchanged.
                        LiveStream liveStream = squareBirthday.getLiveInfo();
                        if (liveStream != null) {

                            stop();
                            if (parentView != null && surfaceView != null) {
                                if (surfaceView.getParent() != null) {
                                    LogMgr.i("Square", "广场 - 生日主播播放 - LivePlayListImpl：再次移除!!!");
                                    ((ViewGroup) surfaceView.getParent()).removeView(surfaceView);
                                }
                                parentView.addView(surfaceView, 0);
                            }

                            // Unlike the fetch branch, the play URL here also carries the anchor
                            // uid.
                            String liveSigUrl = LivePlayResult.buildPlayUrlWithUid(liveStream, squareBirthday.getUid());
                            LogMgr.i("Square", "广场 - 生日主播播放 - LivePlayListImpl：完整的拉流地址：url =  " + liveSigUrl);

                            startPlay(liveSigUrl, true);
                            setVideoMute(muted);
                            setLooping(false);
                        }
                    }
                }
            });
            lastUid = singerId;
        }
    }

    @Override
    public void setVideoSurface(final LiveRoom info, final SurfaceView view) {
        String httpId = Modules.getLiveModule().getHttpId();
        String sid = Modules.getLiveModule().getSid();
        String id = info == null ? "0" : Long.toString(info.getId());
        // The room id goes in the same slot that the anchor room number uses in
        // startVideoPlayback.
        String sigUrl = LiveUrls.getLiveSigUrl(httpId, sid, id, "listen");


        KwThreadPool.runThread(new NetRequestRunner<LiveStream>(sigUrl, HttpMethod.GET, LiveStream.class) {
            @Override
            public void onSuccess(final LiveStream stream) {
                ObserverManager.asyncRun(new ObserverManager.Callback2() {

                    @Override
                    public void call() {
                        stop();

                        // Uses the parentView saved by an earlier start call; it is null after
                        // release() or before any start call, and then the view is not added.
                        if (parentView != null) {
                            // Inserts the caller's view rather than surfaceView, and does not
                            // first detach it from any earlier parent.
                            parentView.addView(view, 0);
                        }

                        String liveSigUrl = LivePlayResult.buildPlayUrl(stream);

                        startPlay(liveSigUrl, true);
                        setLooping(false);
                        setVideoMute(muted);
                    }

                });
            }

            @Override
            public void onFailure(String url, Throwable error) {
            }
        });
    }

    @Override
    public void setVideoMute(boolean isMute) {
        muted = isMute;
        if (isMute) {
            setVolume(0.0f, 0.0f);
        } else {
            setVolume(1.0f, 1.0f);
            // Turning sound on also pauses the share module's playback, so the two sources do not
            // play audio together.
            if (Modules.getShareModule().isPlaying()) {
                Modules.getShareModule().pause();
            }
        }
    }

    @Override
    public boolean isVideoMute() {
        return muted;
    }

    @Override
    public synchronized boolean isPlaying() {
        return isPlaying;
    }

    @Override
    public void start() {
        // 263 dp is converted to pixels for the current screen density.
        surfaceSize = ScreenUtility.dpToPxByDpi(MainActivity.getInstance(), 263.0f);
        surfaceView = new SurfaceView(MainActivity.getInstance());
        surfaceView.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                LogMgr.e(TAG3, "surfaceCreated");
                surfaceReady = true;
                // Binds the player output to the surface only once the surface exists; after a
                // destroy and recreate it is bound again.
                setDisplay(surfaceView);
                // If rendering began before the surface was ready, this is the call that hides the
                // control view.
                hideControlIfPlaying();
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                surfaceReady = false;
                LogMgr.e(TAG3, "surfaceDestroyed");

            }
        });

        // 视频宽高比 4：3
        int screenShortSide = DeviceInfo.getScreenShortSide();
        // Example: a short side of 1080 px gives a 1080 by 810 surface, the 4:3 landscape size.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(screenShortSide, screenShortSide * 3 / 4);
        surfaceView.setLayoutParams(layoutParams);

    }

    @Override
    public void release() {
        // removeAllViews clears every child of the container, not only the surface, and the null
        // parent stops later callbacks from re-adding it.
        if (parentView != null) {
            parentView.removeAllViews();
            parentView = null;
        }
        controlView = null;
    }

    @Override
    public void onVideoRenderingStart() {
        isPlaying = true;
        // Whichever comes second, the surface creation or the first rendered frame, triggers the
        // hide.
        hideControlIfPlaying();

        LogMgr.e(TAG3, "onStartPlaying");
        LogMgr.i("Square", "广场 - 生日主播播放 - LivePlayListImpl：开始播放回调 onVideoStartPlaying!!!");
        // A successful start resets the retry budget, so later failures get three fresh attempts.
        retryCount = 1;

    }

    @Override
    public void onCompletion() {
        LogMgr.i("Square", "广场 - 生日主播播放 - LivePlayListImpl：播放停止回调 onPlayerStopped!!!");
        // Completion only stops; unlike errors, it never triggers a retry.
        stop();
    }

    @Override
    public void onError() {
        LogMgr.i("Square", "广场 - 生日主播播放 - LivePlayListImpl：播放失败回调 onEncounteredError!!!");

        stop();
        // Retries happen only in square mode; live-room playback just stops.
        retryPullLiveStream();
    }

    @Override
    public void onLiveEnd() {
        LogMgr.i("Square", "广场 - 生日主播播放 - LivePlayListImpl：重连回调 onRestartAuto!!!");

        stop();
        // A live-end event is handled exactly like an error.
        retryPullLiveStream();
    }

    @Override
    public void onPrepared() {
    }

    @Override
    public void onBufferingUpdate(float percent) {
    }

    @Override
    public void onBufferingPercent(int percent) {
    }

    @Override
    public void onVideoSizeChanged(int width, int height, int sar_num,
                                   int sar_den) {

        // 重新设置 SurfaceView 的宽高，保证视频等比率显示
        LogMgr.i("Square", "onVideoSizeChanged,  width: " + width + ", height: " + height);

        if (height > width) {//竖屏视频
            if (surfaceView != null) {
                ViewGroup.LayoutParams layoutParams = surfaceView.getLayoutParams();
                LogMgr.i("Square", "layoutParams: " + layoutParams);

                // Portrait resizing applies only when the surface's params are FrameLayout params,
                // which is the only type that carries gravity for centring.
                if (layoutParams != null && layoutParams instanceof FrameLayout.LayoutParams) {
                    FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) layoutParams;
                    // Example: with surfaceSize 789 px, the width is (int)(789 * 0.75) = 591 and
                    // the height is 789.
                    params.width = (int) (surfaceSize * ASPECT_RATIO);
                    params.height = surfaceSize;
                    params.gravity = Gravity.CENTER;
                    surfaceView.setLayoutParams(layoutParams);
                }
            }

        } else {//横屏视频
            if (surfaceView != null) {
                ViewGroup.LayoutParams layoutParams = surfaceView.getLayoutParams();
                LogMgr.i("Square", "layoutParams: " + layoutParams);
                // Landscape restores the same short-side 4:3 size that start() set.
                layoutParams.width = DeviceInfo.getScreenShortSide();
                layoutParams.height = DeviceInfo.getScreenShortSide() * 3 / 4;
                surfaceView.setLayoutParams(layoutParams);
            }

        }

    }

    @Override
    public synchronized void stop() {
        // Synchronized together with isPlaying(), so the flag is read consistently while another
        // thread stops playback.
        super.stop();
        isPlaying = false;
        removeSurfaceView();
    }

    private void removeSurfaceView() {
        // The surface is detached and the controls are shown only when a control view was given;
        // otherwise the surface stays attached.
        if (surfaceView != null && controlView != null) {
            controlView.setVisibility(View.VISIBLE);

            ViewParent parent = surfaceView.getParent();

            if (parent != null && parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(surfaceView);
                LogMgr.i("Square", "广场 - 生日主播播放 - LivePlayListImpl：移除surfaceView完毕!!!");
            }
        }

        // Cleared even when nothing was removed, so the control view cannot be hidden until the
        // surface reports created again.
        surfaceReady = false;
    }


    /**
     * 正在播放且 Surface 已创建时隐藏控制层
     */
    private void hideControlIfPlaying() {
        // Both flags are needed: hiding on rendering alone could uncover an empty area before the
        // surface exists.
        if (isPlaying && surfaceReady && controlView != null) {
            controlView.setVisibility(View.INVISIBLE);
        }
    }


    /**
     * 广场生日主播播放失败重复拉流
     */
    private void retryPullLiveStream() {
        // A retry is reached only when the config exists and its random-play flag is true; when
        // the flag is false, the mobile-network check can only log and return.
        PaySwitchConfig paySwitchCongfig = Modules.getLiveModule().getPaySwitchConfig();
        if (paySwitchCongfig != null) {
            if (!paySwitchCongfig.getRandomPlay()) {//自动播放开关关闭 不允许4G网络下重复拉流
                if (NetworkStateUtil.isMobile()) {
                    LogMgr.i("Square", "广场 - 生日主播播放 - LivePlayListImpl：4G网络下自动播放开关未开启,不再重试拉流!!!");
                    return;
                }
            } else {
                LogMgr.i("Square", "广场 - 生日主播播放 - LivePlayListImpl：retryPullLiveStream方法执行!!!  flag的值： " + isSquareMode);
                if (isSquareMode) {//广场 生日主播
                    if (retryCount > MAX_RETRY) {//重新拉流3次
                        LogMgr.i("Square", "广场 - 生日主播播放 - LivePlayListImpl：生日主播视频未播放起来，重复尝试拉流的次数已经超过上限3次，不再尝试去拉流!!!");
                        return;
                    }
                    // Re-enters with the saved anchor, container and control view, so a stream
                    // that is still failing ends up calling back here through onError.
                    startVideoPlayback(liveInfo, AppInfo.getDeviceId(), parentView, controlView);
                    LogMgr.i("Square", "广场 - 生日主播播放 - LivePlayListImpl：生日主播视频未播放起来，已经尝试拉流 " + retryCount + " 次,如果尝试3次还未拉流成功，则不再尝试去拉流!!!");
                    // Incremented after the call is queued, so the log line above reports the
                    // attempt number before it is counted.
                    retryCount++;

                }
            }
        }

    }

}
