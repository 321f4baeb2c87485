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

}
