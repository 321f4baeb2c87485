package cn.zenrevik.show.mod.community;

import cn.zenrevik.show.manager.ModuleLifecycle;

import java.util.ArrayList;

/**
 * Contract for the community module. Every call returns at once and reports its result later to
 * observers, never through a return value.
 */
public interface CommunityMgr extends ModuleLifecycle {
  void addArticle(String content, ArrayList<String> pics);

  void addComment(String articleId, String content);

  void updateArticle(String content, String articleId, ArrayList<String> pics);

  void fetchArticleList();

  void fetchArticle(String articleId);

  void fetchArticleReplies(String articleId);

  void fetchComments(String articleId);

  void fetchUserArticles(String userId);

  void fetchArticlesBefore(String articleId, String publishTime);

  void fetchArticlesByTime(String articleId, String publishTime);

  void fetchUserComments(String articleId, String userId);

  void fetchCommentList(String articleId, String userId);

  void fetchArticleRecord(String userId, String articleId);

  void deleteArticle(String userId, String webSid, String articleId);

  /**
   * The cookie comes back unchanged in the upload-finished callback, so callers can match results
   * to requests.
   */
  void uploadImage(String localPath, long cookie);

  void fetchHotTags();

  void requestShare(String instruction, String shareType);

  void praiseComment(String commentId);

  void cancelCommentPraise(String commentId);

  /**
   * The flag is not used to build the request; it is passed through to observers with the result.
   */
  void checkPraiseStatus(String articleId, boolean reloadAfterSuccess);

  void praiseArticle(String articleId);

  void cancelArticlePraise(String articleId);

  /** Names the screens use for the calls above. */
  default void publishArticle(String content, ArrayList<String> pics) {
    addArticle(content, pics);
  }

  default void editArticle(String content, String articleId, ArrayList<String> pics) {
    updateArticle(content, articleId, pics);
  }

  default void sendComment(String articleId, String content) {
    addComment(articleId, content);
  }

  default void praise(String articleId) {
    praiseArticle(articleId);
  }

  default void cancelPraise(String articleId) {
    cancelArticlePraise(articleId);
  }

  default void cancelPraiseArticle(String articleId) {
    cancelArticlePraise(articleId);
  }

  /** The article itself (action 5), reported to onArticle. */
  default void requestArticleDetail(String userId, String articleId) {
    fetchArticleRecord(userId, articleId);
  }

  default void loadArticleDetail(String userId, String articleId) {
    fetchArticleRecord(userId, articleId);
  }

  /** Opening an article: its read statistic (no result is reported). */
  default void requestArticleInfo(String rid, String articleId) {
    requestShare(rid, articleId);
  }

  default void loadArticle(String rid, String articleId) {
    requestShare(rid, articleId);
  }

  /** A singer's articles, first page (action 2, "list"). */
  default void requestArticles(String singerId) {
    fetchComments(singerId);
  }

  /** The singer's articles after the given one (action 6, "refresh"). */
  default void requestNewerArticles(String articleId, String singerId) {
    fetchUserComments(articleId, singerId);
  }

  /** The singer's articles before the given one (action 7, "more"). */
  default void requestOlderArticles(String articleId, String singerId) {
    fetchCommentList(articleId, singerId);
  }

  /** The singer's picture wall (action 8, "imgList"); the flag comes back with the result. */
  default void requestPhotos(String singerId, boolean reloadAfterSuccess) {
    checkPraiseStatus(singerId, reloadAfterSuccess);
  }
}
