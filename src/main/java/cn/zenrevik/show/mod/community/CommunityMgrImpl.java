/*
 * Sends the current user's community requests to the server and reports each outcome through the
 * static notify methods of CommunityDispatcher, or, for image uploads, through the community
 * observer. Write actions such as posting, commenting, editing, deleting and praising POST to one
 * shared endpoint and differ only in their "fun" parameter. List reads build a GET URL from an
 * action number and pass it to loadByType, whose type constant equals that number and picks the
 * dispatcher call. Every request runs on KwThreadPool, so each public method returns at once and
 * results arrive later through callbacks. Session values are read from the live module at call
 * time, and nothing is kept between calls.
 */
package cn.zenrevik.show.mod.community;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import cn.zenrevik.jx.base.log.LogMgr;
import cn.zenrevik.jx.base.utils.KwThreadPool;
import cn.zenrevik.jx.base.utils.StringUtils;
import cn.zenrevik.show.base.http.HttpResponse;
import cn.zenrevik.show.base.http.HttpSession;
import cn.zenrevik.show.base.model.Response2;
import cn.zenrevik.show.base.article.ArticleBaseResult;
import cn.zenrevik.show.base.article.ArticleDetail;
import cn.zenrevik.show.base.article.ArticleDetailGetResult;
import cn.zenrevik.show.base.article.ArticleIdListResult;
import cn.zenrevik.show.base.article.CommunityListResult;
import cn.zenrevik.show.base.article.FocusPicGetResult;
import cn.zenrevik.show.base.request.HttpMethod;
import cn.zenrevik.show.base.request.NetRequestRunner;
import cn.zenrevik.show.base.utils.LiveUrls;
import cn.zenrevik.show.base.utils.ToastUtil2;
import cn.zenrevik.show.callback.FansCallback;
import cn.zenrevik.show.manager.Modules;
import cn.zenrevik.show.observer.ObserverManager;
import cn.zenrevik.show.observer.ObserverType;
import cn.zenrevik.show.mod.log.RefererRequest;
import cn.zenrevik.show.ui.utils.ImageUploader;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Keeps no instance fields, so one instance can serve any number of concurrent calls. The only
 * shared values are the static type constants that pair each list request with its dispatcher
 * call.
 */
public class CommunityMgrImpl implements CommunityMgr {
  /**
   * Posts a new article as the current user and reports the success flag and message to
   * notifyStatusChanged.
   */
  @Override
  public void addArticle(String content, ArrayList<String> urls) {
    // Every write action uses action 0 with no session arguments in the URL. websid and userid
    // travel as POST params instead, and "fun" selects the operation.
    String url = LiveUrls.getSingerCircleUrl(0, null, null, null);
    NetRequestRunner<ArticleBaseResult> requestRunner =
        new NetRequestRunner<ArticleBaseResult>(url, HttpMethod.POST, ArticleBaseResult.class, true) {
          @Override
          public void onFailure(String errDescrpt, Throwable e) {
            // A transport failure reports false with the runner's error text, so listeners get
            // exactly one callback whichever path is taken.
            CommunityDispatcher.notifyStatusChanged(false, errDescrpt);
          }

          @Override
          public void onSuccess(ArticleBaseResult result) {
            // A reply that arrives but is not successful still reaches listeners, together with
            // the server's own message.
            CommunityDispatcher.notifyStatusChanged(result.isSuccess(), result.getMessage());
          }
        };
    requestRunner.addParam("websid", Modules.getLiveModule().getWebSid());
    requestRunner.addParam("userid", Modules.getLiveModule().getCurrentUserId());
    requestRunner.addParam("fun", "addArticle");
    // singerId is the same current user id that is sent as userid.
    requestRunner.addParam("singerId", Modules.getLiveModule().getCurrentUserId());
    // Picture urls are joined with "$" and no trailing separator. For example, [a.jpg, b.jpg,
    // c.jpg] becomes "a.jpg$b.jpg$c.jpg", and a single url is sent alone. A null or empty list
    // sends no pics param at all.
    if (null != urls && urls.size() > 0) {
      StringBuffer sb = new StringBuffer();
      for (int i = 0; i < urls.size(); i++) {
        sb.append(urls.get(i));
        if (i != urls.size() - 1) {
          sb.append("$");
        }
      }
      requestRunner.addParam("pics", sb.toString());
    }
    // Only the content goes through StringUtils.encodeUrlTry; the ids are added as they are.
    requestRunner.addParam("content", StringUtils.encodeUrlTry(content));
    // Every param is set before the runner goes to the pool, so the request is complete when a
    // worker thread starts it.
    KwThreadPool.runThread(requestRunner);
  }

  /**
   * Adds a comment to articleId. Both the article id and the content as the caller passed it,
   * before encoding, are echoed to notifyCommentResult on both paths, so a listener can match the
   * outcome to what it sent.
   */
  @Override
  public void addComment(String articleId, String content) {
    String url = LiveUrls.getSingerCircleUrl(0, null, null, null);
    NetRequestRunner<ArticleBaseResult> requestRunner =
        new NetRequestRunner<ArticleBaseResult>(url, HttpMethod.POST, ArticleBaseResult.class, true) {
          @Override
          public void onFailure(String errDescrpt, Throwable e) {
            CommunityDispatcher.notifyCommentResult(false, errDescrpt, articleId, content);
          }

          @Override
          public void onSuccess(ArticleBaseResult result) {
            CommunityDispatcher.notifyCommentResult(result.isSuccess(), result.getMessage(), articleId, content);
          }
        };
    requestRunner.addParam("websid", Modules.getLiveModule().getWebSid());
    requestRunner.addParam("userid", Modules.getLiveModule().getCurrentUserId());
    requestRunner.addParam("fun", "addComment");
    requestRunner.addParam("articleId", articleId);
    requestRunner.addParam("content", StringUtils.encodeUrlTry(content));
    KwThreadPool.runThread(requestRunner);
  }

  /**
   * Edits an existing article with the same params as addArticle plus articleId, and reports the
   * outcome through notifyFollowChanged.
   */
  @Override
  public void updateArticle(String content, String articleId, ArrayList<String> picList) {
    String url = LiveUrls.getSingerCircleUrl(0, null, null, null);
    NetRequestRunner<ArticleBaseResult> requestRunner =
        new NetRequestRunner<ArticleBaseResult>(url, HttpMethod.POST, ArticleBaseResult.class, true) {
          @Override
          public void onFailure(String errDescrpt, Throwable e) {
            CommunityDispatcher.notifyFollowChanged(false, errDescrpt);
          }

          @Override
          public void onSuccess(ArticleBaseResult result) {
            CommunityDispatcher.notifyFollowChanged(result.isSuccess(), result.getMessage());
          }
        };
    requestRunner.addParam("websid", Modules.getLiveModule().getWebSid());
    requestRunner.addParam("userid", Modules.getLiveModule().getCurrentUserId());
    requestRunner.addParam("fun", "updateArticle");
    requestRunner.addParam("singerId", Modules.getLiveModule().getCurrentUserId());
    // Uses the same "$" join as addArticle. A null or empty list leaves pics out of the request.
    if (null != picList && picList.size() > 0) {
      StringBuffer sb = new StringBuffer();
      for (int i = 0; null != picList && i < picList.size(); i++) {
        sb.append(picList.get(i));
        if (i != picList.size() - 1) {
          sb.append("$");
        }
      }
      requestRunner.addParam("pics", sb.toString());
    }
    requestRunner.addParam("articleId", articleId);
    requestRunner.addParam("content", StringUtils.encodeUrlTry(content));
    KwThreadPool.runThread(requestRunner);
  }

  /**
   * Loads the main article list with action 1 and hands the URL to loadByType with the matching
   * type 1.
   */
  @Override
  public void fetchArticleList() {
    boolean isLogin = Modules.getLiveModule().isLogin();
    // When nobody is logged in, the user id and websid are empty strings rather than the live
    // module's values, and the request still goes out.
    String userId = isLogin ? Modules.getLiveModule().getCurrentUserId() : "";
    String websId = isLogin ? Modules.getLiveModule().getWebSid() : "";
    String requestUrl = LiveUrls.getSingerCircleUrl(1, userId, websId, null);
    // Only fetchArticleList, fetchArticle and fetchArticleReplies append from=android; the other
    // list URLs go out without it.
    requestUrl = requestUrl + "&from=android";
    loadByType(TYPE_LOAD_ARTICLE_ENTRIES, requestUrl);
  }

  /**
   * Fetches one article with action 3; articleId is appended to the URL as it is, and results go
   * to notifyItemsRefreshed.
   */
  @Override
  public void fetchArticle(String articleId) {
    boolean isLogin = Modules.getLiveModule().isLogin();
    String userId = isLogin ? Modules.getLiveModule().getCurrentUserId() : "";
    String websId = isLogin ? Modules.getLiveModule().getWebSid() : "";
    String requestUrl = LiveUrls.getSingerCircleUrl(3, userId, websId, null);
    requestUrl = requestUrl + "&articleId=" + articleId;
    requestUrl = requestUrl + "&from=android";
    loadByType(TYPE_GET_ARTICLE_BY_IDS, requestUrl);
  }

  /**
   * Action 4 with articleId appended; loadByType reports the outcome to notifyItemsCleared.
   */
  @Override
  public void fetchArticleReplies(String articleId) {
    boolean isLogin = Modules.getLiveModule().isLogin();
    String userId = isLogin ? Modules.getLiveModule().getCurrentUserId() : "";
    String websId = isLogin ? Modules.getLiveModule().getWebSid() : "";
    String requestUrl = LiveUrls.getSingerCircleUrl(4, userId, websId, null);
    requestUrl = requestUrl + "&articleId=" + articleId;
    requestUrl = requestUrl + "&from=android";
    loadByType(TYPE_GET_ARTICLE_REPLIES_BEFORE_TIME, requestUrl);
  }

  /**
   * The id is passed as the URL builder's fourth argument rather than appended as an articleId
   * param. The interface's requestArticles routes its singer id here. Results carry the page's min
   * publish time for notifyListUpdated.
   */
  @Override
  public void fetchComments(String articleId) {
    boolean isLogin = Modules.getLiveModule().isLogin();
    String userId = isLogin ? Modules.getLiveModule().getCurrentUserId() : "";
    String websId = isLogin ? Modules.getLiveModule().getWebSid() : "";
    String requestUrl = LiveUrls.getSingerCircleUrl(2, userId, websId, articleId);
    loadByType(TYPE_LOAD_COMMENTS_BY_TIME, requestUrl);
  }

  /**
   * The id fills the builder's fourth argument for action 9. The results also carry a count and
   * min publish time for notifyItemsUpdated.
   */
  @Override
  public void fetchUserArticles(String articleId) {
    boolean isLogin = Modules.getLiveModule().isLogin();
    String userId = isLogin ? Modules.getLiveModule().getCurrentUserId() : "";
    String websId = isLogin ? Modules.getLiveModule().getWebSid() : "";
    String requestUrl = LiveUrls.getSingerCircleUrl(9, userId, websId, articleId);
    loadByType(TYPE_LOAD_USER_ARTICLES, requestUrl);
  }

  /**
   * Action 11 with publishTime appended as publish_tm; the result and count go to
   * notifyItemsRemoved.
   */
  @Override
  public void fetchArticlesBefore(String articleId, String publishTime) {
    boolean isLogin = Modules.getLiveModule().isLogin();
    String userId = isLogin ? Modules.getLiveModule().getCurrentUserId() : "";
    String websId = isLogin ? Modules.getLiveModule().getWebSid() : "";
    String requestUrl = LiveUrls.getSingerCircleUrl(11, userId, websId, articleId);
    requestUrl = requestUrl + "&publish_tm=" + publishTime;
    loadByType(TYPE_LOAD_ATTENTION_USER_ARTICLES, requestUrl);
  }

  /**
   * Action 10 with publishTime appended as publish_tm; the result and count go to
   * notifyItemsAdded.
   */
  @Override
  public void fetchArticlesByTime(String articleId, String publishTime) {
    boolean isLogin = Modules.getLiveModule().isLogin();
    String userId = isLogin ? Modules.getLiveModule().getCurrentUserId() : "";
    String websId = isLogin ? Modules.getLiveModule().getWebSid() : "";
    String requestUrl = LiveUrls.getSingerCircleUrl(10, userId, websId,
        articleId);
    requestUrl = requestUrl + "&publish_tm=" + publishTime;
    loadByType(TYPE_LOAD_ATTENTION_USER_ARTICLES_BY_TIME, requestUrl);
  }

  /**
   * Two ids are used here. ownId is the logged-in viewer and fills the session slots, while userId
   * is the target and is passed fourth. The anchor articleId is appended, and action 6 maps to
   * notifyListLoaded.
   */
  @Override
  public void fetchUserComments(String articleId, String userId) {
    boolean isLogin = Modules.getLiveModule().isLogin();
    String ownId = isLogin ? Modules.getLiveModule().getCurrentUserId() : "";
    String webSId = isLogin ? Modules.getLiveModule().getWebSid() : "";
    String requestUrl = LiveUrls.getSingerCircleUrl(6, ownId, webSId, userId);
    requestUrl = requestUrl + "&articleId=" + articleId;
    loadByType(TYPE_GET_FOLLOW_USER_COMMENT, requestUrl);
  }

  private static final String TAG = "CommunityMgrImpl";

  /**
   * Each type constant equals the action number its fetch method passes to getSingerCircleUrl; for
   * example, fetchUserArticles uses 9 and TYPE_LOAD_USER_ARTICLES is 9. Actions 5 and 8 have no
   * type because fetchArticleRecord and checkPraiseStatus handle their own replies.
   */
  private static final int TYPE_LOAD_ARTICLE_ENTRIES = 1;

  private static final int TYPE_LOAD_COMMENTS_BY_TIME = 2;

  private static final int TYPE_GET_ARTICLE_BY_IDS = 3;

  private static final int TYPE_GET_ARTICLE_REPLIES_BEFORE_TIME = 4;

  private static final int TYPE_GET_FOLLOW_USER_COMMENT = 6;

  private static final int TYPE_GET_FOLLOW_USER_COMMENT_BY_ID = 7;

  private static final int TYPE_LOAD_USER_ARTICLES = 9;

  private static final int TYPE_LOAD_ATTENTION_USER_ARTICLES_BY_TIME = 10;

  private static final int TYPE_LOAD_ATTENTION_USER_ARTICLES = 11;

  /**
   * Runs one GET parsed into CommunityListResult and routes the outcome by type to a dispatcher
   * method. A type with no case sends nothing, so a new list request needs a constant and a case
   * in both switches.
   */
  private void loadByType(final int type, String url) {
    KwThreadPool.runThread(new NetRequestRunner<CommunityListResult>(url, HttpMethod.GET, CommunityListResult.class,
        true) {
      @Override
      public void onFailure(String errDescrpt, Throwable e) {
        LogMgr.d(TAG, "onRequestFailed() called with: errDescrpt = [" + errDescrpt + "], e = [" + e + "]");
        // On failure, each type's listener gets false and null items, and no error text is passed
        // on. The three count-carrying types get "" as their count.
        switch (type) {
          case TYPE_LOAD_ARTICLE_ENTRIES:
            CommunityDispatcher.notifyItemsReset(false, null);
            break;
          case TYPE_LOAD_COMMENTS_BY_TIME:
            CommunityDispatcher.notifyListUpdated(false, null, null);
            break;
          case TYPE_GET_ARTICLE_BY_IDS:
            CommunityDispatcher.notifyItemsRefreshed(false, null);
            break;
          case TYPE_GET_ARTICLE_REPLIES_BEFORE_TIME:
            CommunityDispatcher.notifyItemsCleared(false, null);
            break;
          case TYPE_GET_FOLLOW_USER_COMMENT:
            CommunityDispatcher.notifyListLoaded(false, null);
            break;
          case TYPE_GET_FOLLOW_USER_COMMENT_BY_ID:
            CommunityDispatcher.notifyListAppended(false, null);
            break;
          case TYPE_LOAD_USER_ARTICLES:
            CommunityDispatcher.notifyItemsUpdated(false, null, null, "");
            break;
          case TYPE_LOAD_ATTENTION_USER_ARTICLES_BY_TIME:
            CommunityDispatcher.notifyItemsAdded(false, null, "");
            break;
          case TYPE_LOAD_ATTENTION_USER_ARTICLES:
            CommunityDispatcher.notifyItemsRemoved(false, null, "");
            break;
        }
      }

      @Override
      public void onSuccess(CommunityListResult result) {
        LogMgr.d(TAG, "onRequestSuccess() called with: result = [" + result + "]");
        switch (type) {
          case TYPE_LOAD_ARTICLE_ENTRIES:
            // getItems is called only on success, and a failed response sends null instead
            // of its payload.
            CommunityDispatcher.notifyItemsReset(result.isSuccess(), result.isSuccess() ? result.getItems() : null);
            break;
          // Type 2 also sends the result's min publish time, or "" when the reply is not
          // successful.
          case TYPE_LOAD_COMMENTS_BY_TIME:
            CommunityDispatcher.notifyListUpdated(result.isSuccess(), result.isSuccess() ? result.getItems() : null,
                result.isSuccess() ? result.getMinPublishTime() : "");
            break;
          case TYPE_GET_ARTICLE_BY_IDS:
            CommunityDispatcher.notifyItemsRefreshed(result.isSuccess(), result.isSuccess() ? result.getItems() : null);
            break;
          case TYPE_GET_ARTICLE_REPLIES_BEFORE_TIME:
            CommunityDispatcher.notifyItemsCleared(result.isSuccess(), result.isSuccess() ? result.getItems() : null);
            break;
          case TYPE_GET_FOLLOW_USER_COMMENT:
            CommunityDispatcher.notifyListLoaded(result.isSuccess(), result.isSuccess() ? result.getItems() : null);
            break;
          case TYPE_GET_FOLLOW_USER_COMMENT_BY_ID:
            CommunityDispatcher.notifyListAppended(result.isSuccess(), result.isSuccess() ? result.getItems() : null);
            break;
          // Types 9, 10 and 11 also pass getCount. Unlike the items, the count is read whether or
          // not the reply succeeded.
          case TYPE_LOAD_USER_ARTICLES:
            CommunityDispatcher.notifyItemsUpdated(result.isSuccess(), result.isSuccess() ? result.getItems() : null,
                result.isSuccess() ? result.getMinPublishTime() : "", result.getCount());
            break;
          case TYPE_LOAD_ATTENTION_USER_ARTICLES_BY_TIME:
            CommunityDispatcher.notifyItemsAdded(result.isSuccess(), result.isSuccess() ? result.getItems() : null,
                result.getCount());
            break;
          case TYPE_LOAD_ATTENTION_USER_ARTICLES:
            CommunityDispatcher.notifyItemsRemoved(result.isSuccess(), result.isSuccess() ? result.getItems() : null,
                result.getCount());
            break;
        }
      }
    });
  }

  /**
   * Same shape as fetchUserComments, using action 7; loadByType maps it to notifyListAppended.
   */
  @Override
  public void fetchCommentList(String articleId, String userId) {
    boolean isLogin = Modules.getLiveModule().isLogin();
    String ownId = isLogin ? Modules.getLiveModule().getCurrentUserId() : "";
    String webSId = isLogin ? Modules.getLiveModule().getWebSid() : "";
    String requestUrl = LiveUrls.getSingerCircleUrl(7, ownId, webSId, userId);
    requestUrl = requestUrl + "&articleId=" + articleId;
    loadByType(TYPE_GET_FOLLOW_USER_COMMENT_BY_ID, requestUrl);
  }

  /**
   * Action 5 returns a single record, so it parses ArticleDetailGetResult itself instead of going
   * through loadByType. The outcome goes to notifyEntryChanged.
   */
  @Override
  public void fetchArticleRecord(String userId, String articleId) {
    boolean isLogin = Modules.getLiveModule().isLogin();
    String ownId = isLogin ? Modules.getLiveModule().getCurrentUserId() : "";
    String webSId = isLogin ? Modules.getLiveModule().getWebSid() : "";
    String requestUrl = LiveUrls.getSingerCircleUrl(5, ownId, webSId, userId);
    requestUrl = requestUrl + "&articleId=" + articleId;
    KwThreadPool.runThread(
        new NetRequestRunner<ArticleDetailGetResult>(requestUrl, HttpMethod.GET, ArticleDetailGetResult.class,
            true) {
          @Override
          public void onFailure(String errDescrpt, Throwable e) {
            // A transport failure sends a null detail along with the runner's error text.
            CommunityDispatcher.notifyEntryChanged(false, errDescrpt, null);
          }

          @Override
          public void onSuccess(ArticleDetailGetResult result) {
            // Unlike the list loaders, getDetail is called whether or not the result
            // succeeded, and its value is passed on as is.
            CommunityDispatcher
                .notifyEntryChanged(result.isSuccess(), result.getMessage(), result.getDetail());
          }
        });
  }

  /**
   * Unlike the other write actions, the session comes from the caller and the live module is not
   * read. userId is sent as both userid and uid, and webSid is sent as websid.
   */
  @Override
  public void deleteArticle(String userId, String webSid, final String articleId) {
    String url = LiveUrls.getSingerCircleUrl(0, null, null, null);
    NetRequestRunner<ArticleBaseResult> runner =
        new NetRequestRunner<ArticleBaseResult>(url, HttpMethod.POST, ArticleBaseResult.class, true) {
          @Override
          public void onFailure(String errDescrpt, Throwable e) {
            // articleId is echoed on both paths, so listeners know which article the outcome
            // belongs to even after a transport failure.
            CommunityDispatcher.notifyDetailChanged(false, errDescrpt, articleId);
          }

          @Override
          public void onSuccess(ArticleBaseResult result) {
            CommunityDispatcher.notifyDetailChanged(result.isSuccess(), result.getMessage(), articleId);
          }
        };
    // operatorArticle together with action=delete selects deletion on the shared write endpoint.
    runner.addParam("fun", "operatorArticle");
    runner.addParam("action", "delete");
    runner.addParam("articleId", articleId);
    runner.addParam("websid", webSid);
    runner.addParam("userid", userId);
    runner.addParam("uid", userId);
    KwThreadPool.runThread(runner);
  }

  /**
   * Compresses and uploads a local image off the calling thread, then reports to
   * OBSERVER_COMMUNITY listeners through onTimed. localPath and cookie are handed back unchanged
   * with every result.
   */
  @Override
  public void uploadImage(final String localPath, final long cookie) {
    // The user id is read once here, on the caller's thread. The pool thread then uses that value
    // for both the upload headers and the URL.
    final String userId = Modules.getLiveModule().getCurrentUserId();
    KwThreadPool.runThread(new Runnable() {
      @Override
      public void run() {
        final Response2<String> response = compressAndUpload(userId, localPath);
        ObserverManager.asyncNotify(ObserverType.OBSERVER_COMMUNITY,
            new ObserverManager.ObserverCallback<FansCallback>() {
              @Override
              public void call() {
                // Success means code 1, the value compressAndUpload sets when the server answers
                // stat 200. The response's message is not passed to onTimed.
                if (1 == response.code) {
                  observer.onTimed(true, localPath, response.data, cookie);
                } else {
                  observer.onTimed(false, localPath, null, cookie);
                }
              }
            });
      }
    });
  }

  /**
   * Reads the discovery focus map URL rather than the community endpoint. Its focus pictures go to
   * notifyEntriesChanged, and getFocusPics is read whatever the success flag is.
   */
  @Override
  public void fetchHotTags() {
    String url = LiveUrls.getDiscoveryFocusMapDefaultUrl();
    KwThreadPool.runThread(new NetRequestRunner<FocusPicGetResult>(url, HttpMethod.GET, FocusPicGetResult.class,
        true) {
      @Override
      public void onFailure(String errDescrpt, Throwable e) {
        CommunityDispatcher.notifyEntriesChanged(false, errDescrpt, null);
      }

      @Override
      public void onSuccess(FocusPicGetResult result) {
        CommunityDispatcher.notifyEntriesChanged(result.isSuccess(), result.getMessage(), result.getFocusPics());
      }
    });
  }

  /**
   * Fires a RefererRequest at the stat URL built from the current user id and both arguments, and
   * reports nothing back. The interface's requestArticleInfo and loadArticle route here.
   */
  @Override
  public void requestShare(String instruction, String shareType) {
    String url = LiveUrls.getQuanziStatUrl(Modules.getLiveModule().getCurrentUserId(), instruction, shareType);
    RefererRequest request = new RefererRequest(url);
    KwThreadPool.runThread(request);
  }

  /**
   * Praises a comment. On every path it calls notifyCommentAdded and also shows a toast with the
   * same message.
   */
  @Override
  public void praiseComment(String commentId) {
    String url = LiveUrls.getSingerCircleUrl(0, null, null, null);
    NetRequestRunner<ArticleBaseResult> runnable = new NetRequestRunner<ArticleBaseResult>(url, HttpMethod.POST,
        ArticleBaseResult.class, true) {
      @Override
      public void onFailure(String errDescrpt, Throwable e) {
        // A transport failure reports a null comment id; only replies that actually arrive carry
        // commentId.
        CommunityDispatcher.notifyCommentAdded(false, null, errDescrpt);
        ToastUtil2.showToast(errDescrpt);
      }

      @Override
      public void onSuccess(ArticleBaseResult raw) {
        if (raw.isSuccess()) {
          // A successful reply uses a fixed string for both the listener and the toast, instead of
          // the server's message.
          CommunityDispatcher.notifyCommentAdded(raw.isSuccess(), commentId, "\u70b9\u8d5e\u6210\u529f");
          ToastUtil2.showToast("\u70b9\u8d5e\u6210\u529f");
        } else {
          CommunityDispatcher.notifyCommentAdded(raw.isSuccess(), commentId, raw.getMessage());
          ToastUtil2.showToast(raw.getMessage());
        }
      }
    };
    runnable.addParam("websid", Modules.getLiveModule().getWebSid());
    runnable.addParam("userid", Modules.getLiveModule().getCurrentUserId());
    runnable.addParam("fun", "addCommentPraise");
    runnable.addParam("commentId", commentId);
    KwThreadPool.runThread(runnable);
  }

  /**
   * Mirrors praiseComment with fun cancleCommentPraise and its own fixed success string, reporting
   * through notifyCommentDeleted.
   */
  @Override
  public void cancelCommentPraise(String commentId) {
    String url = LiveUrls.getSingerCircleUrl(0, null, null, null);
    NetRequestRunner<ArticleBaseResult> runnable = new NetRequestRunner<ArticleBaseResult>(url, HttpMethod.POST,
        ArticleBaseResult.class, true) {
      @Override
      public void onFailure(String errDescrpt, Throwable e) {
        CommunityDispatcher.notifyCommentDeleted(false, null, errDescrpt);
        ToastUtil2.showToast(errDescrpt);
      }

      @Override
      public void onSuccess(ArticleBaseResult raw) {
        if (raw.isSuccess()) {
          CommunityDispatcher.notifyCommentDeleted(raw.isSuccess(), commentId, "\u53d6\u6d88\u6210\u529f");
          ToastUtil2.showToast("\u53d6\u6d88\u6210\u529f");
        } else {
          CommunityDispatcher.notifyCommentDeleted(raw.isSuccess(), commentId, raw.getMessage());
          ToastUtil2.showToast(raw.getMessage());
        }
      }
    };
    runnable.addParam("websid", Modules.getLiveModule().getWebSid());
    runnable.addParam("userid", Modules.getLiveModule().getCurrentUserId());
    runnable.addParam("fun", "cancleCommentPraise");
    runnable.addParam("commentId", commentId);
    KwThreadPool.runThread(runnable);
  }

  /**
   * Action 8 returns an id list parsed as ArticleIdListResult. The loadOnRequestFinished flag is
   * passed back untouched on both paths, so the caller decides what follows. The interface's
   * requestPhotos routes a singer id here as articleId.
   */
  @Override
  public void checkPraiseStatus(String articleId, final boolean loadOnRequestFinished) {
    boolean isLogin = Modules.getLiveModule().isLogin();
    String userId = isLogin ? Modules.getLiveModule().getCurrentUserId() : "";
    String webSid = isLogin ? Modules.getLiveModule().getWebSid() : "";
    String url = LiveUrls.getSingerCircleUrl(8, userId, webSid, articleId);
    KwThreadPool.runThread(new NetRequestRunner<ArticleIdListResult>(url, HttpMethod.GET, ArticleIdListResult.class,
        true) {
      @Override
      public void onFailure(String errDescrpt, Throwable e) {
        LogMgr.d(TAG, "onRequestFailed() called with: errDescrpt = [" + errDescrpt + "], e = [" + e + "]");
        CommunityDispatcher.notifyPagesChanged(false, null, loadOnRequestFinished);
      }

      @Override
      public void onSuccess(ArticleIdListResult result) {
        LogMgr.d(TAG, "onRequestSuccess() called with: result = [" + result + "]");
        // Items are sent only when the reply succeeds and are null otherwise, the same as in
        // loadByType.
        CommunityDispatcher.notifyPagesChanged(result.isSuccess(), result.isSuccess() ? result.getItems() : null,
            loadOnRequestFinished);
      }
    });
  }

  /**
   * Same pattern as praiseComment, keyed by articleId with fun addPraise and reported through
   * notifyPraised.
   */
  @Override
  public void praiseArticle(final String articleId) {
    String url = LiveUrls.getSingerCircleUrl(0, null, null, null);
    NetRequestRunner<ArticleBaseResult> runnable = new NetRequestRunner<ArticleBaseResult>(url, HttpMethod.POST,
        ArticleBaseResult.class, true) {
      @Override
      public void onFailure(String errDescrpt, Throwable e) {
        CommunityDispatcher.notifyPraised(false, null, errDescrpt);
        ToastUtil2.showToast(errDescrpt);
      }

      @Override
      public void onSuccess(ArticleBaseResult raw) {
        if (raw.isSuccess()) {
          CommunityDispatcher.notifyPraised(raw.isSuccess(), articleId, "\u70b9\u8d5e\u6210\u529f");
          ToastUtil2.showToast("\u70b9\u8d5e\u6210\u529f");
        } else {
          CommunityDispatcher.notifyPraised(raw.isSuccess(), articleId, raw.getMessage());
          ToastUtil2.showToast(raw.getMessage());
        }
      }
    };
    runnable.addParam("websid", Modules.getLiveModule().getWebSid());
    runnable.addParam("userid", Modules.getLiveModule().getCurrentUserId());
    runnable.addParam("fun", "addPraise");
    runnable.addParam("articleId", articleId);
    KwThreadPool.runThread(runnable);
  }

  /**
   * Mirrors praiseArticle with fun canclePraise and reports through notifyPraiseCancelled.
   */
  @Override
  public void cancelArticlePraise(final String articleId) {
    String url = LiveUrls.getSingerCircleUrl(0, null, null, null);
    NetRequestRunner<ArticleBaseResult> runnable = new NetRequestRunner<ArticleBaseResult>(url, HttpMethod.POST,
        ArticleBaseResult.class, true) {
      @Override
      public void onFailure(String errDescrpt, Throwable e) {
        CommunityDispatcher.notifyPraiseCancelled(false, null, errDescrpt);
        ToastUtil2.showToast(errDescrpt);
      }

      @Override
      public void onSuccess(ArticleBaseResult raw) {
        if (raw.isSuccess()) {
          CommunityDispatcher.notifyPraiseCancelled(raw.isSuccess(), articleId, "\u53d6\u6d88\u6210\u529f");
          ToastUtil2.showToast("\u53d6\u6d88\u6210\u529f");
        } else {
          CommunityDispatcher.notifyPraiseCancelled(raw.isSuccess(), articleId, raw.getMessage());
          ToastUtil2.showToast(raw.getMessage());
        }
      }
    };
    runnable.addParam("websid", Modules.getLiveModule().getWebSid());
    runnable.addParam("userid", Modules.getLiveModule().getCurrentUserId());
    runnable.addParam("fun", "canclePraise");
    runnable.addParam("articleId", articleId);
    KwThreadPool.runThread(runnable);
  }

  /**
   * Nothing to set up, since the manager has no fields and every call builds its own runner.
   */
  @Override
  public void start() {

  }

  /**
   * Nothing to free. Requests already handed to KwThreadPool are not cancelled here.
   */
  @Override
  public void release() {

  }

  /**
   * Runs on a pool thread for uploadImage. It decodes the file, JPEG-encodes it at quality 100,
   * re-encodes large images through ImageUploader, then POSTs the bytes and turns the server's
   * JSON into a Response2. Code 1 means success with the picture in data. -1102 marks local read,
   * transport or parse failures, and any other stat is copied into code along with the server's
   * inf text.
   */
  private Response2<String> compressAndUpload(String userId, String sourcePath) {
    Bitmap bitmap = BitmapFactory.decodeFile(sourcePath);
    Response2<String> responseData = new Response2<>();
    // decodeFile returns null for a missing or undecodable file, and then the method returns -1102
    // at once without touching the network.
    if (null == bitmap) {
      responseData.code = -1102;
      responseData.message = "\u56fe\u7247\u8bfb\u53d6\u5931\u8d25";
      return responseData;
    }
    ByteArrayOutputStream output = new ByteArrayOutputStream();
    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, output);
    byte[] imageData = output.toByteArray();
    // Images above 500 KB are re-encoded through a temporary file first
    if (imageData.length / 1024 > 500) {
      // Integer division puts the cut at 501 KB: 512,999 bytes gives 500 and is sent as is, while
      // 513,024 bytes gives 501 and is re-encoded. The buffer is reset so the new bytes replace
      // the first encoding instead of following it.
      output.reset();
      File imageFile = ImageUploader.compressToFile(bitmap);
      // If the temporary file does not exist, imageData keeps the quality-100 bytes and the upload
      // goes on with them.
      if (imageFile.exists()) {
        FileInputStream input = null;
        try {
          input = new FileInputStream(imageFile);
          int bytesRead;
          byte[] buffer = new byte[1024];
          while ((bytesRead = input.read(buffer)) != -1) {
            output.write(buffer, 0, bytesRead);
          }
          imageData = output.toByteArray();
        } catch (IOException e) {
          // A read failure returns -1102, and the finally block still closes both streams and
          // deletes the temporary file.
          responseData.code = -1102;
          responseData.message = "\u56fe\u7247\u8bfb\u53d6\u5931\u8d25";
          return responseData;
        } finally {
          if (null != input) {
            try {
              input.close();
            } catch (IOException e) {
              e.printStackTrace();
            }
          }
          try {
            // Closing a ByteArrayOutputStream has no effect, so the imageData copied out earlier
            // stays valid.
            output.close();
          } catch (IOException e) {
            e.printStackTrace();
          }
          // The temporary file is deleted whether or not reading it succeeded.
          imageFile.delete();
        }
      }
    }
    // The bitmap is recycled only after both encodings are done, since compressToFile still needs
    // it.
    ImageUploader.recycleBitmaps(bitmap);
    HttpSession request = new HttpSession();
    // Header names and values are sent exactly as written, and the body is marked as raw
    // octet-stream bytes.
    request.addHeader("id ", userId);
    request.addHeader("cat ", "koowoLive");
    request.addHeader("comp", "39");
    request.addHeader("src", "Android");
    request.addHeader("Content-Type", "application/octet-stream");
    HttpResponse response = request.post(LiveUrls.getUploadStreamNewUrl(userId), imageData);
    // A null response, a failed one, or one without a body string each map to -1102 with their own
    // fixed message.
    if (null != response && response.isSuccess() &&
        null != response.getString()) {
      String responseString = response.getString();
      try {
        JSONObject jsonObject = new JSONObject(responseString);
        // optInt yields 0 when stat is missing or not a number, so such a reply ends with code 0
        // and counts as failed in uploadImage.
        int status = jsonObject.optInt("stat");
        if (200 == status) {
          responseData.code = 1;
          // The pic value is what onTimed receives as the uploaded picture.
          responseData.data = jsonObject.optString("pic");
        } else {
          responseData.code = status;
          responseData.message = jsonObject.optString("inf");
        }
      } catch (JSONException e) {
        e.printStackTrace();
        responseData.code = -1102;
        responseData.message = "\u6570\u636e\u89e3\u6790\u5f02\u5e38";
      }
    } else {
      responseData.code = -1102;
      responseData.message = "\u6570\u636e\u8bf7\u6c42\u5f02\u5e38";
    }
    return responseData;
  }
}
