package cn.zenrevik.show.mod.community.shortvideo;

import cn.zenrevik.show.base.video.ShortVideo;
import cn.zenrevik.show.callback.AnchorCallback;
import cn.zenrevik.show.callback.AttachCallback;
import cn.zenrevik.show.observer.ObserverManager;
import cn.zenrevik.show.observer.ObserverType;

import java.util.ArrayList;

/**
 * Broadcasts short-video results to AnchorCallback observers under OBSERVER_COMMUNITY_SHORTVIDEO,
 * and playback attach state to AttachCallback observers under OBSERVER_SHORTVIDEOPLAY.
 */
public class ShortVideoDispatcher {

    public static void notifyVideoResult(final boolean isSuccess, final String requestType, final ShortVideo shortVideo) {
        ObserverManager.notifyObservers(ObserverType.OBSERVER_COMMUNITY_SHORTVIDEO, new ObserverManager.ObserverCallback<AnchorCallback>() {
            @Override
            public void call() {
                observer.onVideoLoaded(isSuccess, requestType, shortVideo);
            }
        });
    }

    /**
     * requestType carries whatever the caller puts there; CommunityServiceImpl passes the video id
     * in this slot.
     */
    public static void notifyAddPraise(final boolean isSuccess, final String requestType, final String rspText) {
        ObserverManager.notifyObservers(ObserverType.OBSERVER_COMMUNITY_SHORTVIDEO, new ObserverManager.ObserverCallback<AnchorCallback>() {
            @Override
            public void call() {
                observer.onPair(isSuccess, requestType, rspText);
            }
        });

    }

    public static void notifyCancelPraise(final boolean isSuccess, final String requestType, final String rspText) {
        ObserverManager.notifyObservers(ObserverType.OBSERVER_COMMUNITY_SHORTVIDEO, new ObserverManager.ObserverCallback<AnchorCallback>() {
            @Override
            public void call() {
                observer.onVideoUpdated(isSuccess, requestType, rspText);
            }
        });
    }

    /**
     * id is the comment id on success; CommunityServiceImpl passes null on network failure, so
     * observers cannot rely on it there.
     */
    public static void notifyAddCommentPraise(final boolean isSuccess, final String id, final String rspText) {
        ObserverManager.notifyObservers(ObserverType.OBSERVER_COMMUNITY_SHORTVIDEO, new ObserverManager.ObserverCallback<AnchorCallback>() {
            @Override
            public void call() {
                observer.onVideoRemoved(isSuccess, id, rspText);
            }
        });
    }

    public static void notifyCancelCommentPraise(final boolean isSuccess, final String id, final String rspText) {
        ObserverManager.notifyObservers(ObserverType.OBSERVER_COMMUNITY_SHORTVIDEO, new ObserverManager.ObserverCallback<AnchorCallback>() {
            @Override
            public void call() {
                observer.onVideoReset(isSuccess, id, rspText);
            }
        });
    }

    /**
     * The four strings are forwarded in order; CommunityServiceImpl puts the status text, the
     * video id and the comment text in them.
     */
    public static void notifyAddComment(final boolean isSuccess, final String requestType, final String rspText, final String provider) {
        ObserverManager.notifyObservers(ObserverType.OBSERVER_COMMUNITY_SHORTVIDEO, new ObserverManager.ObserverCallback<AnchorCallback>() {
            @Override
            public void call() {
                observer.onTriple(isSuccess, requestType, rspText, provider);
            }
        });
    }

    /**
     * Overload of notifyVideoResult taking a list; callers with null must cast it to pick the
     * overload, as CommunityServiceImpl does with (ShortVideo) null.
     */
    public static void notifyVideoResult(final boolean isSuccess, final String requestType, final ArrayList<ShortVideo> mShortVideos) {
        ObserverManager.notifyObservers(ObserverType.OBSERVER_COMMUNITY_SHORTVIDEO, new ObserverManager.ObserverCallback<AnchorCallback>() {
            @Override
            public void call() {
                observer.onVideos(isSuccess, requestType, mShortVideos);
            }
        });
    }

    /**
     * Playback events use dispatchToObservers on a separate observer type, so community listeners
     * do not receive them.
     */
    public static void notifyAttach() {
        ObserverManager.dispatchToObservers(ObserverType.OBSERVER_SHORTVIDEOPLAY, new ObserverManager.ObserverCallback<AttachCallback>() {
            @Override
            public void call() {
                observer.onAttach();
            }
        });
    }

    /**
     * Sent both when playback completes and when stop() runs while playing.
     */
    public static void notifyDetach() {
        ObserverManager.dispatchToObservers(ObserverType.OBSERVER_SHORTVIDEOPLAY, new ObserverManager.ObserverCallback<AttachCallback>() {
            @Override
            public void call() {
                observer.onDetach();
            }
        });
    }

    /**
     * ShortVideoPlayer sends this on playback error, instead of notifyDetach.
     */
    public static void notifyRelease() {
        ObserverManager.dispatchToObservers(ObserverType.OBSERVER_SHORTVIDEOPLAY, new ObserverManager.ObserverCallback<AttachCallback>() {
            @Override
            public void call() {
                observer.onRelease();
            }
        });
    }

    /**
     * type is forwarded without checking; its values are defined by callers.
     */
    public static void notifyCommentPosition(final boolean isSuccess, final ShortVideo shortVideo, final int type) {
        ObserverManager.notifyObservers(ObserverType.OBSERVER_COMMUNITY_SHORTVIDEO, new ObserverManager.ObserverCallback<AnchorCallback>() {
            @Override
            public void call() {
                observer.onVideo(isSuccess, shortVideo, type);
            }
        });
    }
}
