/*
 * Sends comment and like requests through the shared ApiService. Each call runs on the io
 * scheduler and delivers its result on the main thread, and the user id always comes from SPUtils.
 * A response whose status is false is reported through the listener's error method, just like a
 * network failure, so callers handle both cases the same way.
 */
package com.bratalin.moneybao.util;

import android.content.Context;

import com.belvaro.base_lib.base.BaseGson;
import com.belvaro.base_lib.gson.CommentGson;
import com.belvaro.base_lib.gson.EmptyGson;
import com.belvaro.base_lib.gson.VideoGson;
import com.belvaro.base_lib.http.BaseObserver;
import com.belvaro.base_lib.http.RetrofitUtils;
import com.belvaro.base_lib.util.SPUtils;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 评论、点赞的请求：结果通过监听回调到主线程
 */
public class CommentUtil {

    /**
     * success receives the same content and url list that were sent, not data returned by the
     * server.
     */
    public interface OnSubmitListener {
        void error(String msg);

        void success(String content, List<String> urls);
    }

    /**
     * For video likes, submitSuccess carries the new liked state; comment likes always pass true.
     */
    public interface OnThumbsUpListener {
        void submitSuccess(boolean isClick);

        void error(String msg);
    }

    /**
     * 发表评论
     *
     * @param commentType 1 文字 2 图片 3 视频
     * @param urls        图片或视频地址，文字评论为空列表
     */
    public static void commentByUserId(Context context, VideoGson videoGson, String content, String commentType,
                                       List<String> urls, OnSubmitListener listener) {
        // A null url list becomes an empty one, so the server receives the JSON text [] and
        // success gets a non-null list.
        List<String> videoList = urls == null ? new ArrayList<>() : urls;
        RetrofitUtils.getInstance().create()
                .submitUserCommentByUserId(SPUtils.getUserId(), videoGson.getId(), content, commentType,
                        videoGson.getUser_id(), new Gson().toJson(videoList), "", "")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseGson<EmptyGson>>() {
                    @Override
                    public void onError(String errorMsg) {
                        listener.error(errorMsg);
                    }

                    @Override
                    public void onNext(BaseGson<EmptyGson> baseGson) {
                        if (baseGson.isStatus()) {
                            listener.success(content, videoList);
                        } else {
                            // A false status reports this fixed text rather than the server's
                            // message, unlike the like requests.
                            listener.error("评论失败");
                        }
                    }

                    @Override
                    public void onCompleted() {

                    }
                });
    }

    /**
     * 视频点赞或取消点赞
     *
     * @param isDel true 取消点赞，false 点赞
     */
    public static void thumbsUpByVideoId(Context context, String videoId, String postUserId, boolean isDel,
                                         OnThumbsUpListener listener) {
        RetrofitUtils.getInstance().create()
                .userThumbsUpByPostId(SPUtils.getUserId(), postUserId, videoId, isDel ? "1" : "0")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseGson<EmptyGson>>() {
                    @Override
                    public void onError(String errorMsg) {
                        listener.error(errorMsg);
                    }

                    @Override
                    public void onNext(BaseGson<EmptyGson> baseGson) {
                        if (baseGson.isStatus()) {
                            // Reports the state after the call: true once liked, false once the
                            // like is removed.
                            listener.submitSuccess(!isDel);
                        } else {
                            listener.error(baseGson.getMsg());
                        }
                    }

                    @Override
                    public void onCompleted() {

                    }
                });
    }

    /**
     * 评论点赞或取消点赞
     *
     * @param isThumbs 点击后的勾选状态：true 点赞，false 取消
     */
    public static void thumbsCommentByUserId(Context context, CommentGson commentGson, boolean isThumbs,
                                             OnThumbsUpListener listener) {
        RetrofitUtils.getInstance().create()
                .thumbsPostCommentByUserId(SPUtils.getUserId(), commentGson.getId(),
                        commentGson.getUser().getId(), isThumbs ? "0" : "1")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseGson<EmptyGson>>() {
                    @Override
                    public void onError(String errorMsg) {
                        listener.error(errorMsg);
                    }

                    @Override
                    public void onNext(BaseGson<EmptyGson> baseGson) {
                        if (baseGson.isStatus()) {
                            // Always passes true, whatever isThumbs was.
                            listener.submitSuccess(true);
                        } else {
                            listener.error(baseGson.getMsg());
                        }
                    }

                    @Override
                    public void onCompleted() {

                    }
                });
    }
}
