/*
 * Playback module. requestPlayBack posts the live id on a pool thread and routes the result to
 * OBSERVER_PLAYBACK observers. Player callbacks are forwarded to those observers the same way,
 * through asyncNotify, as PlayerCallback calls. Some callbacks are renamed along the way:
 * buffering update becomes onProgress, buffering percent becomes onIndexChanged, rendering start
 * becomes onPlayResume and live end becomes onReset. Several callbacks are empty.
 */
package cn.zenrevik.show.mod.playback;

import cn.zenrevik.jx.base.utils.KwThreadPool;
import cn.zenrevik.show.base.request.HttpMethod;
import cn.zenrevik.show.base.request.NetRequestRunner;
import cn.zenrevik.show.callback.PlayerCallback;
import cn.zenrevik.show.observer.ObserverManager;
import cn.zenrevik.show.observer.ObserverType;

public class PlayBackPresenter extends PlayBackBase {
    private static final String TAG = PlayBackPresenter.class.getSimpleName();

    @Override
    public void requestPlayBack(String id) {
        // The response body is parsed into a PlayBackResponse before onSuccess sees it.
        NetRequestRunner<PlayBackResponse> request = new NetRequestRunner<PlayBackResponse>("", HttpMethod.POST, PlayBackResponse.class) {
            @Override
            public void onFailure(final String msg, Throwable e) {
                // msg is final so that the callback object can read it when asyncNotify runs it.
                ObserverManager.asyncNotify(ObserverType.OBSERVER_PLAYBACK, new ObserverManager.ObserverCallback<PlayerCallback>() {
                    @Override
                    public void call() {
                        observer.onTextChanged(msg);
                    }
                });
            }

            @Override
            public void onSuccess(final PlayBackResponse result) {
                ObserverManager.asyncNotify(ObserverType.OBSERVER_PLAYBACK, new ObserverManager.ObserverCallback<PlayerCallback>() {
                    @Override
                    public void call() {
                        // A parsed response can still report failure. In that case its status text
                        // goes to onTextChanged instead of the data going to onDataLoaded.
                        if (result.isSuccess()) {
                            observer.onDataLoaded(result);
                        } else {
                            observer.onTextChanged(result.getStatusDesc());
                        }
                    }
                });
            }
        };
        // The parameter must be added before the request is handed to KwThreadPool, which runs it
        // off the caller's thread.
        request.addParam("liveid", id);
        KwThreadPool.runThread(request);
    }

    @Override
    public void onPrepared() {
        ObserverManager.asyncNotify(ObserverType.OBSERVER_PLAYBACK, new ObserverManager.ObserverCallback<PlayerCallback>() {
            @Override
            public void call() {
                observer.onPrepared();
            }
        });
    }

    @Override
    public void onVideoSizeChanged(int width, int height, int videoSarNum, int videoSarDen) {
    }

    @Override
    public void onBufferingUpdate(final float msec) {
        // The float position is passed through unchanged as progress.
        ObserverManager.asyncNotify(ObserverType.OBSERVER_PLAYBACK, new ObserverManager.ObserverCallback<PlayerCallback>() {
            @Override
            public void call() {
                observer.onProgress(msec);
            }
        });
    }

    @Override
    public void onBufferingPercent(final int percent) {
        ObserverManager.asyncNotify(ObserverType.OBSERVER_PLAYBACK, new ObserverManager.ObserverCallback<PlayerCallback>() {
            @Override
            public void call() {
                observer.onIndexChanged(percent);
            }
        });
    }

    @Override
    public void onVideoRenderingStart() {
        ObserverManager.asyncNotify(ObserverType.OBSERVER_PLAYBACK, new ObserverManager.ObserverCallback<PlayerCallback>() {
            @Override
            public void call() {
                observer.onPlayResume();
            }
        });
    }

    @Override
    public void start() {
    }

    /**
     * Not an override here, so it fires only when something calls it directly.
     */
    public void onPlayPause() {
        ObserverManager.asyncNotify(ObserverType.OBSERVER_PLAYBACK, new ObserverManager.ObserverCallback<PlayerCallback>() {
            @Override
            public void call() {
                observer.onPlayPause();
            }
        });
    }

    @Override
    public void release() {
    }

    @Override
    public void onError() {
    }

    @Override
    public void onLiveEnd() {
        ObserverManager.asyncNotify(ObserverType.OBSERVER_PLAYBACK, new ObserverManager.ObserverCallback<PlayerCallback>() {
            @Override
            public void call() {
                observer.onReset();
            }
        });
    }

    @Override
    public void onCompletion() {
        ObserverManager.asyncNotify(ObserverType.OBSERVER_PLAYBACK, new ObserverManager.ObserverCallback<PlayerCallback>() {
            @Override
            public void call() {
                observer.onCompletion();
            }
        });
    }
}
