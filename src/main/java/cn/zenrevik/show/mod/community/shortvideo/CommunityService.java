package cn.zenrevik.show.mod.community.shortvideo;

import cn.zenrevik.show.manager.ModuleLifecycle;

/**
 * Short-video community operations; every call is asynchronous and its outcome arrives through
 * ShortVideoDispatcher, not a return value.
 */
public interface CommunityService extends ModuleLifecycle {

    void addCommentPraise(String commentId);

    void addComment(String videoId, String comment);

    void cancelCommentPraise(String commentId);

    void loadComments(String videoId, String sortType);

    void addPraise(String videoId);

    void shareVideo(String videoId, String shareType);

    void cancelPraise(String id);

    void reportVideo(String videoId, String reportType);

    void loadReplies(String id, String page);

    /* Names the screens use for the calls above. */

    default void sendComment(String videoId, String comment) {
        addComment(videoId, comment);
    }

    /** The video's details; its URL takes the author id first and the video id as "id". */
    default void requestDetail(String authorId, String videoId) {
        loadComments(authorId, videoId);
    }

    /** A page of the user's videos (listing type 8). */
    default void requestUserVideos(String userId, String page) {
        loadReplies(userId, page);
    }

    default void praiseVideo(String videoId) {
        addPraise(videoId);
    }

    default void cancelVideoPraise(String videoId) {
        cancelPraise(videoId);
    }

    default void care(String videoId) {
        addPraise(videoId);
    }

    default void cancelCare(String videoId) {
        cancelPraise(videoId);
    }

    /** Read statistics of a video. */
    default void addBrowseCount(String authorId, String videoId) {
        shareVideo(authorId, videoId);
    }

    default void reportVideoRead(String authorId, String videoId) {
        shareVideo(authorId, videoId);
    }

    /** Play statistics of a video. */
    default void addPlayCount(String authorId, String videoId) {
        reportVideo(authorId, videoId);
    }
}
