/*
 * Static helpers that publish short-video request results and player lifecycle events. Request
 * results go to OBSERVER_COMMUNITY_SHORTVIDEO through ObserverManager.notifyObservers as
 * AnchorCallback calls. Attach, detach and release go to OBSERVER_SHORTVIDEOPLAY through
 * dispatchToObservers as AttachCallback calls. CommunityServiceImpl produces the request events,
 * and ShortVideoPlayer produces the lifecycle ones. No state is kept, and each argument is
 * captured by reference in an anonymous callback.
 */
package cn.zenrevik.show.mod.community.shortvideo;

import cn.zenrevik.show.base.video.ShortVideo;
import cn.zenrevik.show.callback.AnchorCallback;
import cn.zenrevik.show.callback.AttachCallback;
import cn.zenrevik.show.observer.ObserverManager;
import cn.zenrevik.show.observer.ObserverType;

import java.util.ArrayList;

public class ShortVideoDispatcher {

    /**
     * The single-video overload, delivered to onVideoLoaded. CommunityServiceImpl selects it on
     * failure by casting null to ShortVideo.
     */
    public static void notifyVideoResult(final boolean isSuccess, final String message, final ShortVideo shortVideo) {
        ObserverManager.notifyObservers(ObserverType.OBSERVER_COMMUNITY_SHORTVIDEO, new ObserverManager.ObserverCallback<AnchorCallback>() {
            @Override
            public void call() {
                observer.onVideoLoaded(isSuccess, message, shortVideo);
            }
        });
    }

    /**
     * CommunityServiceImpl passes the praised video's id in videoId.
     */
    public static void notifyAddPraise(final boolean isSuccess, final String videoId, final String rspText) {
        ObserverManager.notifyObservers(ObserverType.OBSERVER_COMMUNITY_SHORTVIDEO, new ObserverManager.ObserverCallback<AnchorCallback>() {
            @Override
            public void call() {
                observer.onPair(isSuccess, videoId, rspText);
            }
        });

    }

    /**
     * Cancel of a video praise arrives at onVideoUpdated rather than a praise-named method. The
     * videoId may be null when the request failed in transport.
     */
    public static void notifyCancelPraise(final boolean isSuccess, final String videoId, final String rspText) {
        ObserverManager.notifyObservers(ObserverType.OBSERVER_COMMUNITY_SHORTVIDEO, new ObserverManager.ObserverCallback<AnchorCallback>() {
            @Override
            public void call() {
                observer.onVideoUpdated(isSuccess, videoId, rspText);
            }
        });
    }

    /**
     * Delivered to onVideoRemoved. The id is null when CommunityServiceImpl saw a network failure.
     */
    public static void notifyAddCommentPraise(final boolean isSuccess, final String id, final String rspText) {
        ObserverManager.notifyObservers(ObserverType.OBSERVER_COMMUNITY_SHORTVIDEO, new ObserverManager.ObserverCallback<AnchorCallback>() {
            @Override
            public void call() {
                observer.onVideoRemoved(isSuccess, id, rspText);
            }
        });
    }

    /**
     * Delivered to onVideoReset, with the same null-id behaviour on network failure.
     */
    public static void notifyCancelCommentPraise(final boolean isSuccess, final String id, final String rspText) {
        ObserverManager.notifyObservers(ObserverType.OBSERVER_COMMUNITY_SHORTVIDEO, new ObserverManager.ObserverCallback<AnchorCallback>() {
            @Override
            public void call() {
                observer.onVideoReset(isSuccess, id, rspText);
            }
        });
    }

    /**
     * onTriple receives message before videoId and comment, the reverse of the praise events,
     * which put the id before the text.
     */
    public static void notifyAddComment(final boolean isSuccess, final String message, final String videoId, final String comment) {
        ObserverManager.notifyObservers(ObserverType.OBSERVER_COMMUNITY_SHORTVIDEO, new ObserverManager.ObserverCallback<AnchorCallback>() {
            @Override
            public void call() {
                observer.onTriple(isSuccess, message, videoId, comment);
            }
        });
    }

    /**
     * The list overload, delivered to onVideos. The name is shared with the single-video method,
     * so callers choose by the static type of the third argument.
     */
    public static void notifyVideoResult(final boolean isSuccess, final String message, final ArrayList<ShortVideo> shortVideos) {
        ObserverManager.notifyObservers(ObserverType.OBSERVER_COMMUNITY_SHORTVIDEO, new ObserverManager.ObserverCallback<AnchorCallback>() {
            @Override
            public void call() {
                observer.onVideos(isSuccess, message, shortVideos);
            }
        });
    }

    /**
     * Uses dispatchToObservers on the play observer type. ShortVideoPlayer calls it when the first
     * frame renders.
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
     * Sent by ShortVideoPlayer when a non-looping video completes, or when stop runs while playing
     * is still true.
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
     * Sent by ShortVideoPlayer from onError after the view has been detached.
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
     * The int type is forwarded unchanged to onVideo.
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
