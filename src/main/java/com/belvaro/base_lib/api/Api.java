/*
 * Declares a Retrofit service that maps each method to one relative path on a single backend, and
 * Retrofit builds the implementation at runtime. Most methods are form-encoded POSTs: each @Field
 * parameter becomes one key in the body, written in parameter order, and a null argument is left
 * out. The reply is parsed into BaseGson wrapping a per-endpoint type. The methods share no state,
 * and Rx-typed calls send nothing until they are subscribed. Returning rx.Observable needs an
 * RxJava call adapter on the Retrofit instance. A few methods use GET or query parameters, and one
 * streaming download returns a plain Call.
 */
package com.belvaro.base_lib.api;

import com.belvaro.base_lib.base.BaseGson;
import com.belvaro.base_lib.gson.AppConfigGson;
import com.belvaro.base_lib.gson.CoinSumDataGson;
import com.belvaro.base_lib.gson.CommentGson;
import com.belvaro.base_lib.gson.CookKillGson;
import com.belvaro.base_lib.gson.CookMenuGson;
import com.belvaro.base_lib.gson.EmptyGson;
import com.belvaro.base_lib.gson.ExpSignDayGson;
import com.belvaro.base_lib.gson.GoodsDetailGson;
import com.belvaro.base_lib.gson.GoodsGson;
import com.belvaro.base_lib.gson.GoodsKindGson;
import com.belvaro.base_lib.gson.LiveSingerTypeGson;
import com.belvaro.base_lib.gson.MemberGson;
import com.belvaro.base_lib.gson.NovelCategoryGson;
import com.belvaro.base_lib.gson.NovelDetailGson;
import com.belvaro.base_lib.gson.NovelGson;
import com.belvaro.base_lib.gson.NovelPurseGson;
import com.belvaro.base_lib.gson.OrderDetailGson;
import com.belvaro.base_lib.gson.PopWindowAdGson;
import com.belvaro.base_lib.gson.ScoreRecorderGson;
import com.belvaro.base_lib.gson.SettleInGson;
import com.belvaro.base_lib.gson.SingerGson;
import com.belvaro.base_lib.gson.SystemMsgGson;
import com.belvaro.base_lib.gson.ThumbUpGson;
import com.belvaro.base_lib.gson.TopicGson;
import com.belvaro.base_lib.gson.UserDecGson;
import com.belvaro.base_lib.gson.UserDistictGson;
import com.belvaro.base_lib.gson.UserGson;
import com.belvaro.base_lib.gson.UserInviteScoreGson;
import com.belvaro.base_lib.gson.UserMeetingGson;
import com.belvaro.base_lib.gson.UserNovelHistoryGson;
import com.belvaro.base_lib.gson.UserOrderGson;
import com.belvaro.base_lib.gson.UserProfitGson;
import com.belvaro.base_lib.gson.VideoCollectionGson;
import com.belvaro.base_lib.gson.VideoGson;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

import rx.Observable;

/**
 * 定义retrofit 相应接口
 */

public interface Api {

    /**
     * Sends userId and uId as two separate form keys that differ only in letter case. A null
     * argument makes Retrofit leave that key out of the body. The reply is parsed as BaseGson of
     * UserGson.
     */
    @FormUrlEncoded
    @POST("waka/public/index.php/wakaApi/waka/queryUserDataByUserId")
    Observable<BaseGson<UserGson>> queryUserDataByUserId(@Field("userId") String userId, @Field("uId") String uid);

    /**
     * Paged read where page is a String the caller formats itself, so text such as "1" or "2" is
     * passed on unchecked. The reply is parsed as CommentGson.
     */
    @FormUrlEncoded
    @POST("waka/public/index.php/wakaApi/waka/queryUserCommentByUserId")
    Observable<BaseGson<CommentGson>> queryUserCommentByUserId(@Field("userId") String userId, @Field("page") String page);

    /**
     * Takes the same userId and page pair as the comment query above, but posts to
     * queryVideoHistoryByPage and parses the reply as VideoGson.
     */
    @FormUrlEncoded
    @POST("waka/public/index.php/wakaApi/waka/queryVideoHistoryByPage")
    Observable<BaseGson<VideoGson>> queryVideoHistoryByPage(@Field("userId") String userId, @Field("page") String page);

    /**
     * Writes the three fields into the body in parameter order; for example userId 7, postId 42
     * and page 1 produce userId=7&postId=42&page=1.
     */
    @FormUrlEncoded
    @POST("waka/public/index.php/wakaApi/waka/queryVideoCommentByPostId")
    Observable<BaseGson<CommentGson>> queryVideoCommentByPostId(@Field("userId") String userId, @Field("postId") String postId,
                                                                @Field("page") String page);

    /**
     * Has the same field set and CommentGson reply as queryUserCommentByUserId but a different
     * path, so callers choose between the two by endpoint, not by type.
     */
    @FormUrlEncoded
    @POST("waka/public/index.php/wakaApi/waka/queryUserCommentDataByUserId")
    Observable<BaseGson<CommentGson>> queryUserCommentDataByUserId(@Field("userId") String userId,
                                                                   @Field("page") String page);

    /**
     * Write call whose reply type is EmptyGson, so subscribers can use only what BaseGson itself
     * carries. userId and observeUserId are both sent as given.
     */
    @FormUrlEncoded
    @POST("waka/public/index.php/wakaApi/waka/observeUserByUserId")
    Observable<BaseGson<EmptyGson>> observeUserByUserId(@Field("userId") String userId,
                                                        @Field("observeUserId") String observeUserId);

    /**
     * Like every Observable call here, nothing is sent until subscription, and each new
     * subscription sends the request again.
     */
    @FormUrlEncoded
    @POST("waka/public/index.php/wakaApi/waka/shareVideoByUserId")
    Observable<BaseGson<EmptyGson>> shareVideoByUserId(@Field("userId") String userId,
                                                       @Field("postId") String postId);

    /**
     * Sends six String fields, including type and isDel, without validation. Because all six are
     * String, swapping two arguments still compiles, so callers must follow the declared order.
     */
    @FormUrlEncoded
    @POST("waka/public/index.php/wakaApi/waka/thumbsCommentByUserId")
    Observable<BaseGson<EmptyGson>> thumbsCommentByUserId(@Field("userId") String userId,
                                                          @Field("postId") String postId,
                                                          @Field("type") String type,
                                                          @Field("postUserId") String postUserId,
                                                          @Field("commentUserId") String commentUserId,
                                                          @Field("isDel") String isDel);

    /**
     * Uses a videoId key where the comment calls use postId. isDel is a String here, while
     * queryobserveTopicByUserId below takes an int for a key with the same name.
     */
    @FormUrlEncoded
    @POST("waka/public/index.php/wakaApi/waka/userThumbsUpByPostId")
    Observable<BaseGson<EmptyGson>> userThumbsUpByPostId(@Field("userId") String userId,
                                                         @Field("postUserId") String postUserId,
                                                         @Field("videoId") String videoId,
                                                         @Field("isDel") String isDel);

    /**
     * Sends only userId and videoId, with no isDel flag unlike the thumbs-up calls, and expects
     * EmptyGson.
     */
    @FormUrlEncoded
    @POST("waka/public/index.php/wakaApi/waka/userCollectedPostByUserId")
    Observable<BaseGson<EmptyGson>> userCollectedPostByUserId(@Field("userId") String userId,
                                                              @Field("videoId") String videoId);

    /**
     * The largest comment write, with eight fields including videoList, pretext and commentId. Any
     * argument passed as null is left out of the body instead of being sent as an empty value, so
     * null and an empty string reach the server differently.
     */
    @FormUrlEncoded
    @POST("waka/public/index.php/wakaApi/waka/submitUserCommentByUserId")
    Observable<BaseGson<EmptyGson>> submitUserCommentByUserId(@Field("userId") String userId,
                                                              @Field("postId") String postId,
                                                              @Field("content") String content,
                                                              @Field("commentType") String commentType,
                                                              @Field("postUserId") String postUserId,
                                                              @Field("videoList") String videoList,
                                                              @Field("pretext") String pretext,
                                                              @Field("commentId") String commentId);

    /**
     * Paged novel-history read keyed by userId; page is text, so the caller converts its counter
     * before calling.
     */
    @FormUrlEncoded
    @POST("waka/public/index.php/wakaApi/waka/queryUserNovelHistory")
    Observable<BaseGson<UserNovelHistoryGson>> queryUserNovelHistory(@Field("userId") String userId,
                                                                     @Field("page") String page);

    /**
     * Parameters run page, userId, videoType, unlike the userId-first order of most paged calls.
     * All three are String, so the compiler cannot catch a mismatch.
     */
    @FormUrlEncoded
    @POST("waka/public/index.php/wakaApi/waka/queryVideo")
    Observable<BaseGson<VideoGson>> queryVideo(@Field("page") String page,
                                               @Field("userId") String userId,
                                               @Field("videoType") String videoType);

    /**
     * Single-field write: only userId is posted, and the reply is parsed as EmptyGson.
     */
    @FormUrlEncoded
    @POST("waka/public/index.php/wakaApi/waka/userLuckyRewardByUserId")
    Observable<BaseGson<EmptyGson>> userLuckyRewardByUserId(@Field("userId") String userId);

    /**
     * Returns UserGson like the profile lookup, but sends a type field alongside page.
     * queryInviteUsersListHasLogin below uses the same three-field shape.
     */
    @FormUrlEncoded
    @POST("waka/public/index.php/wakaApi/waka/queryUserFansAndObserve")
    Observable<BaseGson<UserGson>> queryUserFansAndObserve(@Field("userId") String userId,
                                                           @Field("page") String page,
                                                           @Field("type") String type);

    /**
     * Takes the same userId, page and type fields and returns the same UserGson reply as
     * queryUserFansAndObserve; only the path differs.
     */
    @FormUrlEncoded
    @POST("waka/public/index.php/wakaApi/waka/queryInviteUsersListHasLogin")
    Observable<BaseGson<UserGson>> queryInviteUsersListHasLogin(@Field("userId") String userId,
                                                                @Field("page") String page,
                                                                @Field("type") String type);

    /**
     * Keyed by topicId alone, with no page or userId field; the reply is parsed as SettleInGson.
     */
    @FormUrlEncoded
    @POST("waka/public/index.php/wakaApi/waka/queryTopicObserveUsersByTopicId")
    Observable<BaseGson<SettleInGson>> queryTopicObserveUsersByTopicId(@Field("topicId") String topicId);

    /**
     * Paged collection read whose reply type, VideoCollectionGson, differs from the VideoGson used
     * by the other video lists.
     */
    @FormUrlEncoded
    @POST("waka/public/index.php/wakaApi/waka/queryUserCollectionPostByUserId")
    Observable<BaseGson<VideoCollectionGson>> queryUserCollectionPostByUserId(@Field("userId") String userId,
                                                                              @Field("page") String page);

    /**
     * The form keys pageindex, classid and ranktype come from the annotations, not the Java
     * parameter names. Renaming a parameter changes nothing on the wire, but editing an annotation
     * string changes the key the server receives.
     */
    @FormUrlEncoded
    @POST("waka/public/index.php/wakaApi/waka/queryNovelBySort")
    Observable<BaseGson<NovelGson>> queryNovelBySort(@Field("pageindex") String page,
                                                     @Field("classid") String classId,
                                                     @Field("ranktype") String rankType);

    /**
     * Read whose reply type is EmptyGson, so any answer must come from the BaseGson wrapper
     * itself. It posts userId and postUserId.
     */
    @FormUrlEncoded
    @POST("waka/public/index.php/wakaApi/waka/queryUserIsObserveByUserId")
    Observable<BaseGson<EmptyGson>> queryUserIsObserveByUserId(@Field("userId") String userId,
                                                               @Field("postUserId") String postUserId);

    /**
     * Paged list keyed by userId and page, parsed as VideoGson.
     */
    @FormUrlEncoded
    @POST("waka/public/index.php/wakaApi/waka/queryUserPostVideoByPage")
    Observable<BaseGson<VideoGson>> queryUserPostVideoByPage(@Field("userId") String userId,
                                                             @Field("page") String page);

    /**
     * Sends the key bookid in lower case, while saveNovelReadHistory sends bookId. Each annotation
     * string is sent exactly as written.
     */
    @FormUrlEncoded
    @POST("waka/public/index.php/wakaApi/waka/queryNovelDetailById")
    Observable<BaseGson<NovelDetailGson>> queryNovelDetailById(@Field("bookid") String bookId);

    /**
     * Paged goods list filtered by kindId. It shares the GoodsGson reply with
     * queryMemberGoodsByPage and queryUserOrderByGoodsId.
     */
    @FormUrlEncoded
    @POST("waka/public/index.php/wakaApi/waka/queryGoodsByKindId")
    Observable<BaseGson<GoodsGson>> queryGoodsByKindId(@Field("kindId") String kindId,
                                                       @Field("page") String page);

    /**
     * Only page is sent, so nothing in this body identifies a user.
     */
    @FormUrlEncoded
    @POST("waka/public/index.php/wakaApi/waka/queryMemberGoodsByPage")
    Observable<BaseGson<GoodsGson>> queryMemberGoodsByPage(@Field("page") String page);

    /**
     * Detail lookup by productId, parsed as GoodsDetailGson rather than the list type GoodsGson.
     */
    @FormUrlEncoded
    @POST("waka/public/index.php/wakaApi/waka/queryGoodsDetailById")
    Observable<BaseGson<GoodsDetailGson>> queryGoodsDetailById(@Field("productId") String productId);

    /**
     * Paged read by userId, parsed as SystemMsgGson.
     */
    @FormUrlEncoded
    @POST("waka/public/index.php/wakaApi/waka/querySystemMsgByUserId")
    Observable<BaseGson<SystemMsgGson>> querySystemMsgByUserId(@Field("userId") String userId,
                                                               @Field("page") String page);

    /**
     * Adds a type field to the usual userId and page pair; type is sent verbatim as text.
     */
    @FormUrlEncoded
    @POST("waka/public/index.php/wakaApi/waka/queryUserScoreRecorderByUserId")
    Observable<BaseGson<ScoreRecorderGson>> queryUserScoreRecorderByUserId(@Field("userId") String userId,
                                                                           @Field("page") String page,
                                                                           @Field("type") String type);

    /**
     * Paged read by userId, parsed as UserOrderGson. queryOrderDetailByOrderId below takes an
     * orderId together with the same userId and page fields.
     */
    @FormUrlEncoded
    @POST("waka/public/index.php/wakaApi/waka/queryUserGoodsOrderByUserId")
    Observable<BaseGson<UserOrderGson>> queryUserGoodsOrderByUserId(@Field("userId") String userId,
                                                                    @Field("page") String page);

    /**
     * Detail call that is still paged: orderId, userId and page are all posted, in that order.
     */
    @FormUrlEncoded
    @POST("waka/public/index.php/wakaApi/waka/queryOrderDetailByOrderId")
    Observable<BaseGson<OrderDetailGson>> queryOrderDetailByOrderId(@Field("orderId") String orderId,
                                                                    @Field("userId") String userId,
                                                                    @Field("page") String page);

    /**
     * Single-field read by userId, parsed as CoinSumDataGson.
     */
    @FormUrlEncoded
    @POST("waka/public/index.php/wakaApi/waka/queryUserAllCoinAndScore")
    Observable<BaseGson<CoinSumDataGson>> queryUserAllCoinAndScore(@Field("userId") String userId);

    /**
     * Unpaged read by userId. queryUserDecorationByType below returns the same UserDecGson type
     * but adds a page field.
     */
    @FormUrlEncoded
    @POST("waka/public/index.php/wakaApi/waka/queryUserDecByUserId")
    Observable<BaseGson<UserDecGson>> queryUserDecByUserId(@Field("userId") String userId);

    /**
     * Sends userId and page and no type key; the reply is parsed as UserDecGson.
     */
    @FormUrlEncoded
    @POST("waka/public/index.php/wakaApi/waka/queryUserDecorationByType")
    Observable<BaseGson<UserDecGson>> queryUserDecorationByType(@Field("userId") String userId,
                                                                @Field("page") String page);

    /**
     * Sends only pid, with no page field, and parses the reply as GoodsKindGson.
     */
    @FormUrlEncoded
    @POST("waka/public/index.php/wakaApi/waka/queryGoodsKind")
    Observable<BaseGson<GoodsKindGson>> queryGoodsKind(@Field("pid") String pid);

    /**
     * The path uses a create segment instead of waka, so its relative URL differs at that point
     * while sharing the same base. The reply is parsed as UserProfitGson.
     */
    @FormUrlEncoded
    @POST("waka/public/index.php/wakaApi/create/queryUserCreateDataByUserId")
    Observable<BaseGson<UserProfitGson>> queryUserCreateDataByUserId(@Field("userId") String userId);

    /**
     * Fields run page then userId, the reverse of queryObserveUsersByUserId below. Both are
     * String, so the compiler cannot catch swapped arguments.
     */
    @FormUrlEncoded
    @POST("waka/public/index.php/wakaApi/waka/queryObserveUserPostByUserId")
    Observable<BaseGson<UserGson>> queryObserveUserPostByUserId(@Field("page") String page,
                                                                @Field("userId") String userId);

    /**
     * Sends userId before page and parses the reply as UserGson.
     */
    @FormUrlEncoded
    @POST("waka/public/index.php/wakaApi/waka/queryObserveUsersByUserId")
    Observable<BaseGson<UserGson>> queryObserveUsersByUserId(@Field("userId") String userId,
                                                             @Field("page") String page);

    /**
     * Sends three fields: pid, page, userId. The TopicGson reply type is shared with
     * queryTopicByPage and queryUserObserveTopicByUserId.
     */
    @FormUrlEncoded
    @POST("waka/public/index.php/wakaApi/waka/queryTopicByPid")
    Observable<BaseGson<TopicGson>> queryTopicByPid(@Field("pid") String pid,
                                                    @Field("page") String page,
                                                    @Field("userId") String userId);

    /**
     * Topic list that sends only page, with no user field.
     */
    @FormUrlEncoded
    @POST("waka/public/index.php/wakaApi/waka/queryTopicByPage")
    Observable<BaseGson<TopicGson>> queryTopicByPage(@Field("page") String page);

    /**
     * Paged read by userId, parsed as UserDistictGson. The address writes below key on an
     * addressId field.
     */
    @FormUrlEncoded
    @POST("waka/public/index.php/wakaApi/waka/queryUserAddressByUserId")
    Observable<BaseGson<UserDistictGson>> queryUserAddressByUserId(@Field("userId") String userId,
                                                                   @Field("page") String page);

    /**
     * Sends four fields: userId, page, topicId, type. The type string is forwarded without checks.
     */
    @FormUrlEncoded
    @POST("waka/public/index.php/wakaApi/waka/queryUserVideoByTopicId")
    Observable<BaseGson<VideoGson>> queryUserVideoByTopicId(@Field("userId") String userId,
                                                            @Field("page") String page,
                                                            @Field("topicId") String topicId,
                                                            @Field("type") String type);

    /**
     * Overload without remark: Retrofit builds the body only from declared parameters, so this
     * version sends no remark key. Passing null as remark to the overload below gives the same
     * body, because null fields are omitted.
     */
    @FormUrlEncoded
    @POST("waka/public/index.php/wakaApi/waka/saveUserScoreRecorder")
    Observable<BaseGson<EmptyGson>> saveUserScoreRecorder(@Field("userId") String userId,
                                                          @Field("scoreType") String scoreType);

    /**
     * Posts to the same path as the two-field overload; for example ("7", "2", "a") posts
     * userId=7&scoreType=2&remark=a.
     */
    @FormUrlEncoded
    @POST("waka/public/index.php/wakaApi/waka/saveUserScoreRecorder")
    Observable<BaseGson<EmptyGson>> saveUserScoreRecorder(@Field("userId") String userId,
                                                          @Field("scoreType") String scoreType,
                                                          @Field("remark") String remark);

    /**
     * Paged read by userId, parsed as ThumbUpGson.
     */
    @FormUrlEncoded
    @POST("waka/public/index.php/wakaApi/waka/queryUserThumbsUpPostByUserId")
    Observable<BaseGson<ThumbUpGson>> queryUserThumbsUpPostByUserId(@Field("userId") String userId,
                                                                    @Field("page") String page);

    /**
     * Sends a single userId field; the reply is parsed as ExpSignDayGson.
     */
    @FormUrlEncoded
    @POST("waka/public/index.php/wakaApi/waka/queryCommonUserSignDays")
    Observable<BaseGson<ExpSignDayGson>> queryCommonUserSignDays(@Field("userId") String userId);

    /**
     * The path uses a time segment instead of waka. It posts userId only and expects EmptyGson.
     */
    @FormUrlEncoded
    @POST("waka/public/index.php/wakaApi/time/updateUserLoginTime")
    Observable<BaseGson<EmptyGson>> updateUserLoginTime(@Field("userId") String userId);

    /**
     * Numeric values travel as text. For example, if the caller formats them so, a clip of height
     * 1080, width 1920 and duration 15 goes as height=1080&width=1920&duration=15. height comes
     * before width in the parameter list, and both are String, so they are easy to swap unnoticed.
     */
    @FormUrlEncoded
    @POST("waka/public/index.php/wakaApi/waka/uploadVideoPost")
    Observable<BaseGson<EmptyGson>> uploadVideoPost(@Field("userId") String userId,
                                                    @Field("videoUrl") String videoUrl,
                                                    @Field("height") String height,
                                                    @Field("width") String width,
                                                    @Field("title") String title,
                                                    @Field("location") String location,
                                                    @Field("topicId") String topicId,
                                                    @Field("duration") String duration);

    /**
     * Single userId read, parsed as MemberGson.
     */
    @FormUrlEncoded
    @POST("waka/public/index.php/wakaApi/waka/queryMemberTimeByUserId")
    Observable<BaseGson<MemberGson>> queryMemberTimeByUserId(@Field("userId") String userId);

    /**
     * Sends five fields. The form-encoded body carries only text, so picture and checkModel must
     * already be string values when passed in.
     */
    @FormUrlEncoded
    @POST("waka/public/index.php/wakaApi/waka/uploadUserFeedBackByUserId")
    Observable<BaseGson<EmptyGson>> uploadUserFeedBackByUserId(@Field("userId") String userId,
                                                               @Field("content") String content,
                                                               @Field("tel") String tel,
                                                               @Field("picture") String picture,
                                                               @Field("checkModel") String checkModel);

    /**
     * Lookup by postId alone, with no userId; it returns VideoGson like the list calls.
     */
    @FormUrlEncoded
    @POST("waka/public/index.php/wakaApi/waka/queryUserVideoByPostId")
    Observable<BaseGson<VideoGson>> queryUserVideoByPostId(@Field("postId") String postId);

    /**
     * Single userId read, parsed as UserInviteScoreGson.
     */
    @FormUrlEncoded
    @POST("waka/public/index.php/wakaApi/waka/queryUserInviteData")
    Observable<BaseGson<UserInviteScoreGson>> queryUserInviteData(@Field("userId") String userId);

    /**
     * Single-field write posting only userId. Like every Observable here it runs once per
     * subscription, so subscribing twice sends it twice.
     */
    @FormUrlEncoded
    @POST("waka/public/index.php/wakaApi/waka/deleteUserAccountByUserId")
    Observable<BaseGson<EmptyGson>> deleteUserAccountByUserId(@Field("userId") String userId);

    /**
     * Posts userId, goodsId, addressId and skuId in that order, and expects EmptyGson.
     */
    @FormUrlEncoded
    @POST("waka/public/index.php/wakaApi/waka/submitUserScoreGoodsOrder")
    Observable<BaseGson<EmptyGson>> submitUserScoreGoodsOrder(@Field("userId") String userId,
                                                              @Field("goodsId") String goodsId,
                                                              @Field("addressId") String addressId,
                                                              @Field("skuId") String skuId);

    /**
     * Posts userId and videoId, and expects EmptyGson.
     */
    @FormUrlEncoded
    @POST("waka/public/index.php/wakaApi/waka/saveUserVideoHistory")
    Observable<BaseGson<EmptyGson>> saveUserVideoHistory(@Field("userId") String userId,
                                                         @Field("videoId") String videoId);

    /**
     * The only write here typed BaseGson<String>, so Gson reads the wrapped value as a string.
     * addressId comes first, before userId, and eight text fields follow in the declared order.
     */
    @FormUrlEncoded
    @POST("waka/public/index.php/wakaApi/waka/saveUserAddressByUserId")
    Observable<BaseGson<String>> saveUserAddressByUserId(@Field("addressId") String addressId,
                                                         @Field("userId") String userId,
                                                         @Field("province") String province,
                                                         @Field("city") String city,
                                                         @Field("district") String district,
                                                         @Field("address") String address,
                                                         @Field("tel") String tel,
                                                         @Field("username") String username);

    /**
     * Posts userId to testMethod and parses the reply as GoodsKindGson, the same type as
     * queryGoodsKind.
     */
    @FormUrlEncoded
    @POST("waka/public/index.php/wakaApi/waka/testMethod")
    Observable<BaseGson<GoodsKindGson>> testMethod(@Field("userId") String userId);

    /**
     * Sends userId with data and filed keys spelled exactly as in the annotations. data is one
     * string, so any structure must be encoded by the caller first.
     */
    @FormUrlEncoded
    @POST("waka/public/index.php/wakaApi/waka/updateUserDataByUserId")
    Observable<BaseGson<EmptyGson>> updateUserDataByUserId(@Field("userId") String userId,
                                                           @Field("data") String data,
                                                           @Field("filed") String filed);

    /**
     * commentId names the target and thumbsUserId is a second user id sent beside userId. isDel is
     * passed as text.
     */
    @FormUrlEncoded
    @POST("waka/public/index.php/wakaApi/waka/thumbsPostCommentByUserId")
    Observable<BaseGson<EmptyGson>> thumbsPostCommentByUserId(@Field("userId") String userId,
                                                              @Field("commentId") String commentId,
                                                              @Field("thumbsUserId") String thumbsUserId,
                                                              @Field("isDel") String isDel);

    /**
     * Sends six fields, including bookInfor spelled as annotated. bookId here is camel case,
     * unlike bookid in queryNovelDetailById.
     */
    @FormUrlEncoded
    @POST("waka/public/index.php/wakaApi/waka/saveNovelReadHistory")
    Observable<BaseGson<EmptyGson>> saveNovelReadHistory(@Field("userId") String userId,
                                                         @Field("bookId") String bookId,
                                                         @Field("bookTitle") String bookTitle,
                                                         @Field("chapterId") String chapterId,
                                                         @Field("bookImage") String bookImage,
                                                         @Field("bookInfor") String bookInfor);

    /**
     * Posts userId and goodsId and parses the reply as GoodsGson.
     */
    @FormUrlEncoded
    @POST("waka/public/index.php/wakaApi/waka/queryUserOrderByGoodsId")
    Observable<BaseGson<GoodsGson>> queryUserOrderByGoodsId(@Field("userId") String userId,
                                                            @Field("goodsId") String goodsId);

    /**
     * Single userId write with an EmptyGson reply.
     */
    @FormUrlEncoded
    @POST("waka/public/index.php/wakaApi/waka/userMemberRechargeByUserId")
    Observable<BaseGson<EmptyGson>> userMemberRechargeByUserId(@Field("userId") String userId);

    /**
     * Single userId write; each subscription posts it once more.
     */
    @FormUrlEncoded
    @POST("waka/public/index.php/wakaApi/waka/memberDailySignByUserId")
    Observable<BaseGson<EmptyGson>> memberDailySignByUserId(@Field("userId") String userId);

    /**
     * Adds decId to userId in the body, and expects EmptyGson.
     */
    @FormUrlEncoded
    @POST("waka/public/index.php/wakaApi/waka/rechargeUserDecByUserId")
    Observable<BaseGson<EmptyGson>> rechargeUserDecByUserId(@Field("userId") String userId,
                                                            @Field("decId") String decId);

    /**
     * A GET has no form body, so userId and page go into the query string, for example
     * ?userId=7&page=1. Null values are left out of the URL.
     */
    @GET("waka/public/index.php/wakaApi/waka/queryUserMeetingPostByUserId")
    Observable<BaseGson<UserMeetingGson>> queryUserMeetingPostByUserId(@Query("userId") String userId,
                                                                       @Query("page") String page);

    /**
     * Sends eleven String fields, so latitude and longitude are text whose decimal format the
     * caller decides. The key post_address has an underscore while the Java parameter is
     * postAddress, and address and post_address are separate keys.
     */
    @FormUrlEncoded
    @POST("waka/public/index.php/wakaApi/waka/uploadUserMeetingPostByUserId")
    Observable<BaseGson<EmptyGson>> uploadUserMeetingPostByUserId(@Field("userId") String userId,
                                                                  @Field("address") String address,
                                                                  @Field("city") String city,
                                                                  @Field("title") String title,
                                                                  @Field("latitude") String latitude,
                                                                  @Field("longitude") String longitude,
                                                                  @Field("meetType") String meetType,
                                                                  @Field("time") String time,
                                                                  @Field("payType") String payType,
                                                                  @Field("post_address") String postAddress,
                                                                  @Field("picture") String picture);

    /**
     * Sends five text fields, with reportUsername and postUsername alongside the userId and
     * postId.
     */
    @FormUrlEncoded
    @POST("waka/public/index.php/wakaApi/waka/uploadVideoReportByUserId")
    Observable<BaseGson<EmptyGson>> uploadVideoReportByUserId(@Field("userId") String userId,
                                                              @Field("postId") String postId,
                                                              @Field("reportContent") String reportContent,
                                                              @Field("reportUsername") String reportUsername,
                                                              @Field("postUsername") String postUsername);

    /**
     * Posts tel and type, and returns UserGson, the same reply type as the profile lookup.
     */
    @FormUrlEncoded
    @POST("waka/public/index.php/wakaApi/waka/userRegisterByTel")
    Observable<BaseGson<UserGson>> userRegisterByTel(@Field("tel") String tel,
                                                     @Field("type") String type);

    /**
     * Posts tel and code exactly as the caller supplies them, and expects EmptyGson.
     */
    @FormUrlEncoded
    @POST("waka/public/index.php/wakaApi/waka/sendSmsCode")
    Observable<BaseGson<EmptyGson>> sendSmsCode(@Field("tel") String tel,
                                                @Field("code") String code);

    @POST("waka/public/index.php/wakaApi/waka/queryNovelCategory")
    Observable<BaseGson<NovelCategoryGson>> queryNovelCategory();

    /**
     * Posts userId, message and postId in that order.
     */
    @FormUrlEncoded
    @POST("waka/public/index.php/wakaApi/waka/sendEatMeetingApplyByUserId")
    Observable<BaseGson<EmptyGson>> sendEatMeetingApplyByUserId(@Field("userId") String userId,
                                                                @Field("message") String message,
                                                                @Field("postId") String postId);

    /**
     * The path is observeTopicByUserId, while the method is named queryobserveTopicByUserId. isDel
     * is an int, which Retrofit writes as decimal text, so 1 becomes isDel=1.
     */
    @FormUrlEncoded
    @POST("waka/public/index.php/wakaApi/waka/observeTopicByUserId")
    Observable<BaseGson<EmptyGson>> queryobserveTopicByUserId(@Field("userId") String userId,
                                                              @Field("topicId") String topicId,
                                                              @Field("userAvatar") String userAvatar,
                                                              @Field("isDel") int isDel);

    /**
     * Paged read by userId, parsed as TopicGson.
     */
    @FormUrlEncoded
    @POST("waka/public/index.php/wakaApi/waka/queryUserObserveTopicByUserId")
    Observable<BaseGson<TopicGson>> queryUserObserveTopicByUserId(@Field("userId") String userId,
                                                                  @Field("page") String page);

    /**
     * Write that posts only userId.
     */
    @FormUrlEncoded
    @POST("waka/public/index.php/wakaApi/waka/userLuckyPanelScoreByUserId")
    Observable<BaseGson<EmptyGson>> userLuckyPanelScoreByUserId(@Field("userId") String userId);

    /**
     * Read by userId, parsed as NovelPurseGson.
     */
    @FormUrlEncoded
    @POST("waka/public/index.php/wakaApi/waka/queryPurseNovel")
    Observable<BaseGson<NovelPurseGson>> queryPurseNovel(@Field("userId") String userId);

    /**
     * page comes before userId here, and the reply is parsed as UserGson.
     */
    @FormUrlEncoded
    @POST("waka/public/index.php/wakaApi/waka/queryPurseUser")
    Observable<BaseGson<UserGson>> queryPurseUser(@Field("page") String page,
                                                  @Field("userId") String userId);

    /**
     * Write that posts only userId and expects EmptyGson.
     */
    @FormUrlEncoded
    @POST("waka/public/index.php/wakaApi/waka/userDailySignUpdateExpByUserId")
    Observable<BaseGson<EmptyGson>> userDailySignUpdateExpByUserId(@Field("userId") String userId);

    /**
     * Write that posts only userId; a repeated subscription repeats the request.
     */
    @FormUrlEncoded
    @POST("waka/public/index.php/wakaApi/waka/userGetUpEarlyByUserId")
    Observable<BaseGson<EmptyGson>> userGetUpEarlyByUserId(@Field("userId") String userId);

    /**
     * Write that posts only userId and expects EmptyGson.
     */
    @FormUrlEncoded
    @POST("waka/public/index.php/wakaApi/waka/videoTimeRollScoreRewardByUserId")
    Observable<BaseGson<EmptyGson>> videoTimeRollScoreRewardByUserId(@Field("userId") String userId);

    /**
     * Posts userId and parentUserId; both are String, so their order must match the declaration.
     */
    @FormUrlEncoded
    @POST("waka/public/index.php/wakaApi/waka/userInviteByUserId")
    Observable<BaseGson<EmptyGson>> userInviteByUserId(@Field("userId") String userId,
                                                       @Field("parentUserId") String parentUserId);

    /**
     * Sends page then type, and parses the reply as SingerGson.
     */
    @FormUrlEncoded
    @POST("waka/public/index.php/wakaApi/waka/queryLiveSingerListByPage")
    Observable<BaseGson<SingerGson>> queryLiveSingerListByPage(@Field("page") String page,
                                                               @Field("type") String type);

    /**
     * Sends only city; the SingerGson reply is shared with queryLiveSingerListByPage.
     */
    @FormUrlEncoded
    @POST("waka/public/index.php/wakaApi/waka/queryLocationSingerByCity")
    Observable<BaseGson<SingerGson>> queryLocationSingerByCity(@Field("city") String city);

    /**
     * Sends location and type with no page field, and parses the reply as UserMeetingGson.
     */
    @FormUrlEncoded
    @POST("waka/public/index.php/wakaApi/waka/queryMeetingPostByType")
    Observable<BaseGson<UserMeetingGson>> queryMeetingPostByType(@Field("location") String location,
                                                                 @Field("type") String type);

    /**
     * POST with no body, like queryNovelCategory, parsed as LiveSingerTypeGson.
     */
    @POST("waka/public/index.php/wakaApi/waka/querySingerTypeList")
    Observable<BaseGson<LiveSingerTypeGson>> querySingerTypeList();

    @GET
    @Streaming
    Call<ResponseBody> downloadFileUrl(@Url String url);

    /**
     * Sends only page, and parses the reply as CookMenuGson.
     */
    @FormUrlEncoded
    @POST("waka/public/index.php/wakaApi/waka/queryCookMenu")
    Observable<BaseGson<CookMenuGson>> queryCookMenu(@Field("page") String page);

    /**
     * Sends page before userId, and parses the reply as VideoGson.
     */
    @FormUrlEncoded
    @POST("waka/public/index.php/wakaApi/waka/queryCookPostByPage")
    Observable<BaseGson<VideoGson>> queryCookPostByPage(@Field("page") String page,
                                                        @Field("userId") String userId);

    /**
     * Sends a single type field and parses the reply as VideoGson.
     */
    @FormUrlEncoded
    @POST("waka/public/index.php/wakaApi/waka/queryCookSkillVideoBySkillId")
    Observable<BaseGson<VideoGson>> queryCookSkillVideoBySkillId(@Field("type") String type);

    /**
     * POST with no body, parsed as CookKillGson.
     */
    @POST("waka/public/index.php/wakaApi/waka/queryCookKillMenu")
    Observable<BaseGson<CookKillGson>> queryCookKillMenu();

    /**
     * Sends five text fields, so picture is passed as a string value.
     */
    @FormUrlEncoded
    @POST("waka/public/index.php/wakaApi/waka/shareCookPictureByUserId")
    Observable<BaseGson<EmptyGson>> shareCookPictureByUserId(@Field("userId") String userId,
                                                             @Field("cookName") String cookName,
                                                             @Field("content") String content,
                                                             @Field("location") String location,
                                                             @Field("picture") String picture);

    /**
     * Read by userId, parsed as AppConfigGson.
     */
    @FormUrlEncoded
    @POST("waka/public/index.php/wakaApi/waka/getAppConfig")
    Observable<BaseGson<AppConfigGson>> getAppConfig(@Field("userId") String userId);

    @POST("waka/public/index.php/wakaApi/waka/queryAdByType")
    Observable<BaseGson<PopWindowAdGson>> queryAdByType(@Query("typeName") String typeName);

    /**
     * 幸运面板广告奖励
     */
    @FormUrlEncoded
    @POST("waka/public/index.php/wakaApi/waka/luckyPanelWithAdByUserId")
    Observable<BaseGson<EmptyGson>> luckyPanelWithAdByUserId(@Field("userId") String userId);

    /**
     * 判断看视频奖励是否过期
     */
    @FormUrlEncoded
    @POST("waka/public/index.php/wakaApi/waka/checkVideoRewardExpireByUserId")
    Observable<BaseGson<EmptyGson>> checkVideoRewardExpireByUserId(@Field("userId") String userId,
                                                                   @Field("dbIndex") String dbIndex);

    /**
     * 删除地址
     */
    @FormUrlEncoded
    @POST("waka/public/index.php/wakaApi/waka/delUserAddressByUserId")
    Observable<BaseGson<EmptyGson>> delUserAddressByUserId(@Field("addressId") String addressId);

    /**
     * 检查幸运广告次数
     */
    @FormUrlEncoded
    @POST("waka/public/index.php/wakaApi/waka/checkLuckyAdCountByUserId")
    Observable<BaseGson<EmptyGson>> checkLuckyAdCountByUserId(@Field("userId") String userId);
}
