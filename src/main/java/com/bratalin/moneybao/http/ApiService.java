/*
 * Declares the app's HTTP endpoints for Retrofit, each a method returning an RxJava 1 Observable
 * of a BaseGson or BaseListGson envelope. Every path is relative, so it resolves against the base
 * URL of the Retrofit instance that builds this interface. Each Observable is cold: no request
 * goes out until a caller subscribes, and subscribing twice sends the request twice. Arguments are
 * sent as named form fields, and callers must pass them in the parameter order each method shows,
 * which differs between methods: some put page first, others put userId first.
 */
package com.bratalin.moneybao.http;

import com.bratalin.moneybao.gson.BaseGson;
import com.bratalin.moneybao.gson.BaseListGson;
import com.bratalin.moneybao.gson.BannerGson;
import com.bratalin.moneybao.gson.CityChooseGson;
import com.bratalin.moneybao.gson.CoinExchangeGson;
import com.bratalin.moneybao.gson.LittleProgramGson;
import com.bratalin.moneybao.gson.MusicVideoGson;
import com.bratalin.moneybao.gson.PostCommentGson;
import com.bratalin.moneybao.gson.RewardsGameGson;
import com.bratalin.moneybao.gson.RewardsHistoryGson;
import com.bratalin.moneybao.gson.SearchResultGson;
import com.bratalin.moneybao.gson.SystemMsgGson;
import com.bratalin.moneybao.gson.TopicGson;
import com.bratalin.moneybao.gson.TopicVideoGson;
import com.bratalin.moneybao.gson.UserCenterCommentGson;
import com.bratalin.moneybao.gson.UserCenterPageGson;
import com.bratalin.moneybao.gson.UserGson;
import com.bratalin.moneybao.gson.UserMissionGson;
import com.bratalin.moneybao.gson.VideoGson;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

/**
 * 定义 retrofit 相应接口：全部为表单 POST，参数都以字符串提交
 */
public interface ApiService {

    @FormUrlEncoded
    @POST("waka/public/index.php/wakaApi/waka/queryHotVideo")
    Observable<BaseListGson<VideoGson>> queryHotVideo(@Field("userId") String userId);

    /**
     * Paged lists take the page number as a string, so callers convert it, as the fragments do
     * with String.valueOf on their counters.
     */
    @FormUrlEncoded
    @POST("waka/public/index.php/wakaApi/waka/queryUserObserveVideoByUserId")
    Observable<BaseListGson<VideoGson>> queryUserObserveVideoByUserId(@Field("userId") String userId, @Field("page") String page);

    @FormUrlEncoded
    @POST("waka/public/index.php/wakaApi/waka/queryLatestVideo")
    Observable<BaseListGson<VideoGson>> queryLatestVideo(@Field("page") String page);

    /**
     * Order is userId, page, type; type is a free string chosen by the caller.
     */
    @FormUrlEncoded
    @POST("waka/public/index.php/wakaApi/waka/queryUserVideoByOffset")
    Observable<BaseListGson<VideoGson>> queryUserVideoByOffset(@Field("userId") String userId, @Field("page") String page, @Field("type") String type);

    @FormUrlEncoded
    @POST("waka/public/index.php/wakaApi/waka/queryUserPostByUserId")
    Observable<BaseListGson<VideoGson>> queryUserPostByUserId(@Field("userId") String userId, @Field("page") String page, @Field("videoType") String videoType);

    @FormUrlEncoded
    @POST("waka/public/index.php/wakaApi/waka/queryVideoByTagName")
    Observable<BaseListGson<VideoGson>> queryVideoByTagName(@Field("videoType") String videoType);

    /**
     * Unlike the other video lists, this returns one TopicVideoGson object in a BaseGson, not a
     * list.
     */
    @FormUrlEncoded
    @POST("waka/public/index.php/wakaApi/waka/queryVideoByTopicid")
    Observable<BaseGson<TopicVideoGson>> queryVideoByTopicid(@Field("userId") String userId, @Field("topicId") String topicId, @Field("page") String page);

    @FormUrlEncoded
    @POST("waka/public/index.php/wakaApi/waka/queryUserObserveTopicPostByUserId")
    Observable<BaseListGson<VideoGson>> queryUserObserveTopicPostByUserId(@Field("userId") String userId, @Field("page") String page);

    @POST("waka/public/index.php/wakaApi/waka/querySearchHotPost")
    Observable<BaseListGson<VideoGson>> querySearchHotPost();

    /**
     * The keyword list comes back as plain strings in BaseListGson<String>.
     */
    @POST("waka/public/index.php/wakaApi/waka/querySearchKeyword")
    Observable<BaseListGson<String>> querySearchKeyword();

    @POST("waka/public/index.php/wakaApi/waka/querySearchPageStarUsers")
    Observable<BaseListGson<UserGson>> querySearchPageStarUsers();

    /**
     * Order is page, input, videoType; the rows are SearchResultGson rather than VideoGson.
     */
    @FormUrlEncoded
    @POST("waka/public/index.php/wakaApi/waka/queryUserInputSearchResult")
    Observable<BaseListGson<SearchResultGson>> queryUserInputSearchResult(@Field("page") String page, @Field("input") String input, @Field("videoType") String videoType);

    @POST("waka/public/index.php/wakaApi/waka/querySquareBanner")
    Observable<BaseListGson<BannerGson>> querySquareBanner();

    @FormUrlEncoded
    @POST("waka/public/index.php/wakaApi/waka/queryHotUser")
    Observable<BaseListGson<UserGson>> queryHotUser(@Field("userId") String userId);

    /**
     * Takes two ids, userId and uId, as separate fields; swapping the arguments sends a different
     * pair to the server.
     */
    @FormUrlEncoded
    @POST("waka/public/index.php/wakaApi/waka/queryUserDetailByUserId")
    Observable<BaseGson<UserGson>> queryUserDetailByUserId(@Field("userId") String userId, @Field("uId") String uId);

    /**
     * Returns a single object that holds both the user and the banners; see UserCenterPageGson.
     */
    @FormUrlEncoded
    @POST("waka/public/index.php/wakaApi/waka/queryUserdataByUserId")
    Observable<BaseGson<UserCenterPageGson>> queryUserdataByUserId(@Field("userId") String userId);

    /**
     * Write calls like this one return BaseGson<String>, so the caller reads code and msg and gets
     * any payload only as a string.
     */
    @FormUrlEncoded
    @POST("waka/public/index.php/wakaApi/waka/submitUserObserveByUserId")
    Observable<BaseGson<String>> submitUserObserveByUserId(@Field("userId") String userId, @Field("observeId") String observeId, @Field("type") String type);

    @FormUrlEncoded
    @POST("waka/public/index.php/wakaApi/waka/queryUserFans")
    Observable<BaseListGson<UserGson>> queryUserFans(@Field("userId") String userId, @Field("page") String page, @Field("type") String type);

    @FormUrlEncoded
    @POST("waka/public/index.php/wakaApi/waka/queryObserveUserList")
    Observable<BaseListGson<UserGson>> queryObserveUserList(@Field("userId") String userId, @Field("page") String page, @Field("keyword") String keyword);

    /**
     * Here page comes before userId, unlike most paged calls; type chooses which notifications
     * come back.
     */
    @FormUrlEncoded
    @POST("waka/public/index.php/wakaApi/waka/queryUserPostCommentByUserId")
    Observable<BaseListGson<UserCenterCommentGson>> queryUserPostCommentByUserId(@Field("page") String page, @Field("userId") String userId, @Field("type") String type);

    @FormUrlEncoded
    @POST("waka/public/index.php/wakaApi/waka/querySystemMsg")
    Observable<BaseListGson<SystemMsgGson>> querySystemMsg(@Field("page") String page);

    @FormUrlEncoded
    @POST("waka/public/index.php/wakaApi/waka/queryTopicByPid")
    Observable<BaseListGson<TopicGson>> queryTopicByPid(@Field("topicPid") String topicPid, @Field("page") String page);

    @FormUrlEncoded
    @POST("waka/public/index.php/wakaApi/waka/queryTopicByKeyword")
    Observable<BaseListGson<TopicGson>> queryTopicByKeyword(@Field("page") String page, @Field("keyword") String keyword);

    @FormUrlEncoded
    @POST("waka/public/index.php/wakaApi/waka/queryUserObserveTopicByUserId")
    Observable<BaseListGson<TopicGson>> queryUserObserveTopicByUserId(@Field("userId") String userId);

    /**
     * type is the first parameter, followed by userId and topicId.
     */
    @FormUrlEncoded
    @POST("waka/public/index.php/wakaApi/waka/observeTopicByUserId")
    Observable<BaseGson<String>> observeTopicByUserId(@Field("type") String type, @Field("userId") String userId, @Field("topicId") String topicId);

    /**
     * Sends an imei string together with page and type, and no userId.
     */
    @FormUrlEncoded
    @POST("waka/public/index.php/wakaApi/waka/queryRewardGameList")
    Observable<BaseListGson<RewardsGameGson>> queryRewardGameList(@Field("page") String page, @Field("imei") String imei, @Field("type") String type);

    @FormUrlEncoded
    @POST("waka/public/index.php/wakaApi/waka/queryRewardsDataByUserId")
    Observable<BaseGson<UserMissionGson>> queryRewardsDataByUserId(@Field("userId") String userId);

    @FormUrlEncoded
    @POST("waka/public/index.php/wakaApi/waka/receivePostReward")
    Observable<BaseGson<String>> receivePostReward(@Field("userId") String userId);

    @FormUrlEncoded
    @POST("waka/public/index.php/wakaApi/waka/userSignByUserId")
    Observable<BaseGson<String>> userSignByUserId(@Field("userId") String userId);

    /**
     * score travels as a string, so the caller formats the number before calling.
     */
    @FormUrlEncoded
    @POST("waka/public/index.php/wakaApi/waka/updateUserScore")
    Observable<BaseGson<String>> updateUserScore(@Field("userId") String userId, @Field("score") String score, @Field("rewardName") String rewardName);

    @FormUrlEncoded
    @POST("waka/public/index.php/wakaApi/waka/queryUserScoreHistory")
    Observable<BaseListGson<RewardsHistoryGson>> queryUserScoreHistory(@Field("userId") String userId, @Field("page") String page);

    @FormUrlEncoded
    @POST("waka/public/index.php/wakaApi/waka/queryCoinExchangeHistoryByUserId")
    Observable<BaseListGson<CoinExchangeGson>> queryCoinExchangeHistoryByUserId(@Field("userId") String userId, @Field("page") String page);

    @POST("waka/public/index.php/wakaApi/waka/queryLittleProgram")
    Observable<BaseListGson<LittleProgramGson>> queryLittleProgram();

    /**
     * A generic update where field names a user attribute and value gives its new content; both
     * are free strings, and nothing here limits which field names are sent.
     */
    @FormUrlEncoded
    @POST("waka/public/index.php/wakaApi/waka/updateUserFieldByUserId")
    Observable<BaseGson<String>> updateUserFieldByUserId(@Field("userId") String userId, @Field("field") String field, @Field("value") String value);

    /**
     * Coordinates go as strings, so they keep only the precision of the caller's formatting; the
     * order is page, longitude, latitude.
     */
    @FormUrlEncoded
    @POST("waka/public/index.php/wakaApi/waka/queryLocation")
    Observable<BaseListGson<CityChooseGson>> queryLocation(@Field("page") String page, @Field("longitude") String longitude, @Field("latitude") String latitude);

    @FormUrlEncoded
    @POST("waka/public/index.php/wakaApi/waka/queryMusicByPage")
    Observable<BaseListGson<MusicVideoGson>> queryMusicByPage(@Field("page") String page);

    /**
     * Thirteen positional string fields: callers must match this exact order and convert numeric
     * values such as videoHeight, videoWidth and musicId to strings first.
     */
    @FormUrlEncoded
    @POST("waka/public/index.php/wakaApi/waka/uploadUserVideoPost")
    Observable<BaseGson<String>> uploadUserVideoPost(@Field("userId") String userId, @Field("videoUrl") String videoUrl, @Field("visible") String visible, @Field("location") String location, @Field("videoCover") String videoCover, @Field("videoHeight") String videoHeight, @Field("videoWidth") String videoWidth, @Field("videoTitle") String videoTitle, @Field("musicId") String musicId, @Field("musicCover") String musicCover, @Field("musicName") String musicName, @Field("atUsers") String atUsers, @Field("topicId") String topicId);

    /**
     * userId is the acting user and postUserId the post's author; type is sent as given.
     */
    @FormUrlEncoded
    @POST("waka/public/index.php/wakaApi/waka/userLikeVideoByUserId")
    Observable<BaseGson<String>> userLikeVideoByUserId(@Field("userId") String userId, @Field("postId") String postId, @Field("postUserId") String postUserId, @Field("type") String type);

    @FormUrlEncoded
    @POST("waka/public/index.php/wakaApi/waka/userCollectionPost")
    Observable<BaseGson<String>> userCollectionPost(@Field("userId") String userId, @Field("postId") String postId, @Field("postUserId") String postUserId);

    /**
     * Order is page, then postId, then userId.
     */
    @FormUrlEncoded
    @POST("waka/public/index.php/wakaApi/waka/queryPostCommentByPostId")
    Observable<BaseListGson<PostCommentGson>> queryPostCommentByPostId(@Field("page") String page, @Field("postId") String postId, @Field("userId") String userId);

    /**
     * Seven positional fields; isPicture and picture carry the optional image that matches
     * PostCommentGson's is_picture and comment_picture, and commentType is a free string.
     */
    @FormUrlEncoded
    @POST("waka/public/index.php/wakaApi/waka/submitUserPostCommentByUserId")
    Observable<BaseGson<String>> submitUserPostCommentByUserId(@Field("userId") String userId, @Field("postId") String postId, @Field("content") String content, @Field("postUserId") String postUserId, @Field("isPicture") String isPicture, @Field("picture") String picture, @Field("commentType") String commentType);

}
