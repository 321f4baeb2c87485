/*
 * Parses one short video's detail response into a single ShortVideo, including its author, the
 * users who praised it and its comments. The response's users object is a lookup table keyed by
 * user id. The video author, every praiser id and every comment uid are resolved through that
 * table. Unlike the list parser, most reads use getX, so a missing required key throws
 * JSONException out of onBody instead of defaulting.
 */
package cn.zenrevik.show.base.video;

import cn.zenrevik.show.base.article.ArticleComment;
import cn.zenrevik.show.base.model.LiveUserInfo;
import cn.zenrevik.show.base.request.BaseResult;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ShortVideoDetailResult extends BaseResult {

    /**
     * logoutIfNeeded and getData both return this same instance, which onBody fills in place.
     */
    private ShortVideo video = new ShortVideo();

    public ShortVideo logoutIfNeeded() {
        return video;
    }

    @Override
    protected void onBody(Object dataObj) throws JSONException {
        JSONObject objData = (JSONObject) dataObj;

        if (isSuccess()) {

            // data must be an array whose element 0 holds shortvideo and users. comments and
            // praise are optional; when absent they leave the comments unset and the praiser list
            // empty.
            JSONObject obj_data = objData.getJSONArray("data").getJSONObject(0);
            JSONObject shortvideo = obj_data.has("shortvideo") ? obj_data.getJSONObject("shortvideo") : null;
            JSONObject users = obj_data.has("users") ? obj_data.getJSONObject("users") : null;
            JSONArray comments = obj_data.has("comments") ? obj_data.getJSONArray("comments") : null;
            JSONArray praises = obj_data.has("praise") ? obj_data.getJSONArray("praise") : null;
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");

            video.setTitle(shortvideo.getString("id"));
            video.setCommentCount(shortvideo.getInt("commentCnt"));
            video.setDuration(shortvideo.getLong("duration"));
            video.setPath(shortvideo.getString("path"));
            video.setCoverUrl(shortvideo.getString("img"));
            video.setId(shortvideo.getString("name"));
            video.setPlayCount(shortvideo.getInt("playcnt"));
            video.setPraiseCount(shortvideo.getInt("praseCnt"));
            // Times are in seconds and become milliseconds for Date. The pattern adds hour and
            // minute, so publishTm 90 gives 1970-01-01 00:01 in a UTC default zone.
            video.setDate(format.format(new Date(shortvideo.getLong("publishTm") * 1000)));
            // readCnt and currentPraise are the only optional video keys and default to 0.
            video.setReadCount(shortvideo.has("readCnt") ? shortvideo.getInt("readCnt") : 0);
            video.setCurrentPraise(shortvideo.has("currentPraise") ? shortvideo.getInt("currentPraise") : 0);

            LiveUserInfo singer = new LiveUserInfo();
            JSONObject jsSinger = users.getJSONObject(shortvideo.getString("uid"));
            singer.setNickname(jsSinger.getString("nickname"));
            singer.setPic(jsSinger.getString("logo"));
            singer.setId(shortvideo.getString("uid"));
            singer.setRid(jsSinger.getString("rid"));
            video.setAuthor(singer);

            ArrayList<LiveUserInfo> praiseUsers = new ArrayList<LiveUserInfo>();
            // praise holds user ids as strings, and each must also be a key in users, otherwise
            // getJSONObject throws. The praiser list is set even when it is empty.
            for (int i = 0; praises != null && i < praises.length(); i++) {
                LiveUserInfo liveUserInfo = new LiveUserInfo();
                liveUserInfo.setId(praises.getString(i));

                JSONObject jsPraiseUser = users.getJSONObject(liveUserInfo.getId());
                liveUserInfo.setNickname(jsPraiseUser.getString("nickname"));
                liveUserInfo.setPic(jsPraiseUser.getString("logo"));
                liveUserInfo.setRid(jsPraiseUser.getString("rid"));
                praiseUsers.add(liveUserInfo);
            }

            video.setPraisers(praiseUsers);
            if (comments != null) {
                ArrayList<ArticleComment> list = new ArrayList<ArticleComment>();
                for (int i = 0; i < comments.length(); i++) {
                    ArticleComment comment = new ArticleComment();
                    JSONObject idx_comment = comments.getJSONObject(i);
                    comment.setContent(idx_comment.getString("content"));
                    comment.setId(idx_comment.getString("id"));
                    comment.setDate(format.format(new Date(idx_comment.getLong("saveTm") * 1000)));
                    comment.setPraiseCount(idx_comment.getInt("praiseCnt"));

                    LiveUserInfo author = new LiveUserInfo();
                    JSONObject jsonUser = users.getJSONObject(idx_comment.getString("uid"));
                    author.setNickname(jsonUser.getString("nickname"));
                    author.setPic(jsonUser.getString("logo"));
                    author.setId(idx_comment.getString("uid"));
                    // rid is the only user field a comment author may lack, defaulting to "",
                    // while the video author and praisers require it.
                    author.setRid(jsonUser.has("rid") ? jsonUser.getString("rid") : "");
                    comment.setAuthor(author);
                    comment.setCurrentPraise(idx_comment.has("currentPraise") ? idx_comment.getInt("currentPraise") : 0);
                    list.add(comment);
                }
                video.setComments(list);
            }


        }
    }

    public ShortVideo getData() {
        return video;
    }
}
