/*
 * Sends short-video actions to the server on KwThreadPool and republishes each outcome through
 * ShortVideoDispatcher. Write actions (comment, praise, cancel praise, comment praise and cancel)
 * POST to the endpoint built from LiveUrls.getShortVideoUrl with type 0. Each of them picks its
 * server operation through a "fun" parameter and carries the session and user ids from the live
 * module. The two loading methods GET a typed URL, sending empty ids when no user is logged in.
 * Results arrive only through NetRequestRunner's onSuccess or onFailure, which call the
 * dispatcher. shareVideo and reportVideo fire a RefererRequest and report nothing back. start and
 * release are empty, so no call order is required.
 */
package cn.zenrevik.show.mod.community.shortvideo;

import cn.zenrevik.jx.base.utils.KwThreadPool;
import cn.zenrevik.jx.base.utils.StringUtils;
import cn.zenrevik.show.base.article.ArticleBaseResult;
import cn.zenrevik.show.base.video.CommunityListResult;
import cn.zenrevik.show.base.video.ShortVideo;
import cn.zenrevik.show.base.video.ShortVideoDetailResult;
import cn.zenrevik.show.base.request.HttpMethod;
import cn.zenrevik.show.base.request.NetRequestRunner;
import cn.zenrevik.show.base.utils.LiveUrls;
import cn.zenrevik.show.base.utils.ToastUtil2;
import cn.zenrevik.show.manager.Modules;
import cn.zenrevik.show.mod.log.RefererRequest;

/**
 * Has no fields. Each request captures its own arguments in its runner, so overlapping calls do
 * not interfere here.
 */
public class CommunityServiceImpl implements CommunityService {


    @Override
    public void addComment(final String videoId, final String comment) {
        // Type 0 with null ids yields the shared POST endpoint. The operation itself is chosen by
        // the "fun" parameter added below.
        String url = LiveUrls.getShortVideoUrl(0, null, null, null);
        NetRequestRunner<ArticleBaseResult> runner = new NetRequestRunner<ArticleBaseResult>(url, HttpMethod.POST, ArticleBaseResult.class, true) {
            @Override
            public void onSuccess(ArticleBaseResult response) {
                // Echoes the original videoId and comment together with the server's status.
                // Observers can then match a result to the comment they sent, even when the server
                // rejects it.
                ShortVideoDispatcher.notifyAddComment(response.isSuccess(), response.getStatusDesc(), videoId, comment);
            }

            @Override
            public void onFailure(String error, Throwable tr) {
                // A transport failure is reported as false with the runner's error text in place
                // of the server description.
                ShortVideoDispatcher.notifyAddComment(false, error, videoId, comment);
            }
        };

        // All parameters are added before runThread hands the runner to the pool.
        runner.addParam("websid", Modules.getLiveModule().getSid());
        runner.addParam("userid", Modules.getLiveModule().getUserId());
        runner.addParam("fun", "addComment");
        runner.addParam("videoId", videoId);
        // Only the comment body goes through StringUtils.encodeUrlTry. Ids and the "fun" value are
        // added as they are.
        runner.addParam("content", StringUtils.encodeUrlTry(comment));

        // The method returns immediately. The outcome is seen only through ShortVideoDispatcher,
        // never as a return value.
        KwThreadPool.runThread(runner);
    }

    @Override
    public void loadComments(String videoId, String sortType) {
        // When logged out, user and session ids become empty strings, so the URL still has its
        // slots but carries no identity.
        boolean logged = Modules.getLiveModule().isLoggedIn();
        String userId = logged ? Modules.getLiveModule().getUserId() : "";
        String sid = logged ? Modules.getLiveModule().getSid() : "";
        String url = LiveUrls.getShortVideoUrl(1, videoId, userId, sid);
        // sortType is appended raw as the "id" query value, e.g. "5" gives url + "&id=5".
        // CommunityService.requestDetail routes its video id into this argument and its author id
        // into videoId.
        url = url + "&id=" + sortType;
        NetRequestRunner<ShortVideoDetailResult> runner = new NetRequestRunner<ShortVideoDetailResult>(url, HttpMethod.GET, ShortVideoDetailResult.class, true) {
            @Override
            public void onSuccess(ShortVideoDetailResult response) {
                // ShortVideoDispatcher has two notifyVideoResult overloads. The one used is fixed
                // at compile time by the declared return type of logoutIfNeeded.
                ShortVideoDispatcher.notifyVideoResult(response.isSuccess(), response.getStatusDesc(), response.logoutIfNeeded());
            }

            @Override
            public void onFailure(String error, Throwable tr) {
                // The cast picks the single-ShortVideo overload. A bare null would match both
                // overloads and not compile.
                ShortVideoDispatcher.notifyVideoResult(false, error, (ShortVideo) null);
            }
        };

        KwThreadPool.runThread(runner);
    }

    @Override
    public void addPraise(final String videoId) {
        String url = LiveUrls.getShortVideoUrl(0, null, null, null);
        NetRequestRunner<ArticleBaseResult> runner = new NetRequestRunner<ArticleBaseResult>(url, HttpMethod.POST, ArticleBaseResult.class, true) {
            @Override
            public void onSuccess(ArticleBaseResult response) {
                // When the server accepts, a fixed success text replaces the server description
                // both in the event and in the toast. When it refuses, the server's own
                // description is used for both.
                if (response.isSuccess()) {
                    ShortVideoDispatcher.notifyAddPraise(response.isSuccess(), videoId, "点赞成功");
                    ToastUtil2.showToast("点赞成功");
                } else {
                    ShortVideoDispatcher.notifyAddPraise(response.isSuccess(), videoId, response.getStatusDesc());
                    ToastUtil2.showToast(response.getStatusDesc());
                }
            }

            @Override
            public void onFailure(String error, Throwable tr) {
                // On a network failure the videoId is still reported, and the error text is
                // toasted.
                ShortVideoDispatcher.notifyAddPraise(false, videoId, error);
                ToastUtil2.showToast(error);
            }
        };

        runner.addParam("websid", Modules.getLiveModule().getSid());
        runner.addParam("userid", Modules.getLiveModule().getUserId());
        runner.addParam("fun", "addPraise");
        runner.addParam("videoId", videoId);

        KwThreadPool.runThread(runner);
    }

    @Override
    public void cancelPraise(final String videoId) {
        String url = LiveUrls.getShortVideoUrl(0, null, null, null);
        NetRequestRunner<ArticleBaseResult> runner = new NetRequestRunner<ArticleBaseResult>(url, HttpMethod.POST, ArticleBaseResult.class, true) {
            @Override
            public void onSuccess(ArticleBaseResult response) {
                if (response.isSuccess()) {
                    ShortVideoDispatcher.notifyCancelPraise(response.isSuccess(), videoId, "取消成功");
                    ToastUtil2.showToast("取消成功");
                } else {
                    ShortVideoDispatcher.notifyCancelPraise(response.isSuccess(), videoId, response.getStatusDesc());
                    ToastUtil2.showToast(response.getStatusDesc());
                }
            }

            @Override
            public void onFailure(String error, Throwable tr) {
                // Unlike addPraise, a failed cancel reports null instead of the video id, so
                // observers of this event cannot tell which video it concerned.
                ShortVideoDispatcher.notifyCancelPraise(false, null, error);
                ToastUtil2.showToast(error);
            }
        };

        runner.addParam("websid", Modules.getLiveModule().getSid());
        runner.addParam("userid", Modules.getLiveModule().getUserId());
        // The fun value is sent exactly as written. The server operation is matched on this
        // string.
        runner.addParam("fun", "canclePraise");
        runner.addParam("videoId", videoId);

        KwThreadPool.runThread(runner);
    }

    @Override
    public void addCommentPraise(final String commentId) {
        String url = LiveUrls.getShortVideoUrl(0, null, null, null);
        NetRequestRunner<ArticleBaseResult> runner = new NetRequestRunner<ArticleBaseResult>(url, HttpMethod.POST, ArticleBaseResult.class, true) {
            @Override
            public void onSuccess(ArticleBaseResult response) {
                if (response.isSuccess()) {
                    // Same success and refusal split as addPraise, keyed by commentId and ending
                    // in the comment-praise event.
                    ShortVideoDispatcher.notifyAddCommentPraise(response.isSuccess(), commentId, "点赞成功");
                    ToastUtil2.showToast("点赞成功");
                } else {
                    ShortVideoDispatcher.notifyAddCommentPraise(response.isSuccess(), commentId, response.getStatusDesc());
                    ToastUtil2.showToast(response.getStatusDesc());
                }
            }

            @Override
            public void onFailure(String error, Throwable tr) {
                // A network failure reports a null comment id, as in cancelPraise.
                ShortVideoDispatcher.notifyAddCommentPraise(false, null, error);
                ToastUtil2.showToast(error);
            }
        };

        runner.addParam("websid", Modules.getLiveModule().getSid());
        runner.addParam("userid", Modules.getLiveModule().getUserId());
        runner.addParam("fun", "addCommentPraise");
        // Comment-level actions send "commentId" instead of "videoId".
        runner.addParam("commentId", commentId);

        KwThreadPool.runThread(runner);
    }

    @Override
    public void cancelCommentPraise(final String commentId) {
        String url = LiveUrls.getShortVideoUrl(0, null, null, null);
        NetRequestRunner<ArticleBaseResult> runner = new NetRequestRunner<ArticleBaseResult>(url, HttpMethod.POST, ArticleBaseResult.class, true) {
            @Override
            public void onSuccess(ArticleBaseResult response) {
                if (response.isSuccess()) {
                    ShortVideoDispatcher.notifyCancelCommentPraise(response.isSuccess(), commentId, "取消成功");
                    ToastUtil2.showToast("取消成功");
                } else {
                    ShortVideoDispatcher.notifyCancelCommentPraise(response.isSuccess(), commentId, response.getStatusDesc());
                    ToastUtil2.showToast(response.getStatusDesc());
                }
            }

            @Override
            public void onFailure(String error, Throwable tr) {
                ShortVideoDispatcher.notifyCancelCommentPraise(false, null, error);
                ToastUtil2.showToast(error);
            }
        };

        runner.addParam("websid", Modules.getLiveModule().getSid());
        runner.addParam("userid", Modules.getLiveModule().getUserId());
        runner.addParam("fun", "cancleCommentPraise");
        runner.addParam("commentId", commentId);

        KwThreadPool.runThread(runner);
    }

    @Override
    public void shareVideo(String videoId, String shareType) {
        // The stat URL uses the current user id plus both arguments in order.
        // CommunityService.addBrowseCount and reportVideoRead pass the author id as videoId and
        // the video id as shareType.
        String url = LiveUrls.getShortVideoReadStatUrl(Modules.getLiveModule().getUserId(), videoId, shareType);
        // Fire-and-forget: no dispatcher event follows, whatever the response.
        RefererRequest runner = new RefererRequest(url);
        KwThreadPool.runThread(runner);
    }

    @Override
    public void reportVideo(String videoId, String reportType) {
        // Same pattern with the reward-stat URL. CommunityService.addPlayCount fills the arguments
        // as author id then video id.
        String url = LiveUrls.getShortVideoRewardStatUrl(Modules.getLiveModule().getUserId(), videoId, reportType);
        RefererRequest runner = new RefererRequest(url);
        KwThreadPool.runThread(runner);
    }

    @Override
    public void loadReplies(String id, String page) {
        boolean logged = Modules.getLiveModule().isLoggedIn();
        String userId = logged ? Modules.getLiveModule().getUserId() : "";
        String sid = logged ? Modules.getLiveModule().getSid() : "";
        // Listing type 8, using the same login-dependent ids as loadComments.
        String url = LiveUrls.getShortVideoUrl(8, id, userId, sid);

        // The page is appended raw as "pn", e.g. "2" gives url + "&pn=2".
        url = url + "&pn=" + page;
        NetRequestRunner<CommunityListResult> runner = new NetRequestRunner<CommunityListResult>(url, HttpMethod.GET, CommunityListResult.class, true) {
            @Override
            public void onSuccess(CommunityListResult response) {
                // As in loadComments, the overload is picked by logoutIfNeeded's declared return
                // type, here on CommunityListResult.
                ShortVideoDispatcher.notifyVideoResult(response.isSuccess(), response.getStatusDesc(), response.logoutIfNeeded());
            }

            @Override
            public void onFailure(String error, Throwable tr) {
                ShortVideoDispatcher.notifyVideoResult(false, error, (ShortVideo) null);
            }
        };

        KwThreadPool.runThread(runner);
    }

    /**
     * Empty, because this service holds no resources. Requests work whether or not start ran.
     */
    @Override
    public void start() {

    }

    @Override
    public void release() {

    }
}
