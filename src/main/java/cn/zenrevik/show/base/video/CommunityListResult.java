/*
 * Parses a community video list response into ShortVideo objects, each with a LiveUserInfo author.
 * onBody acts only when the base result reports success. It then takes the first object of the
 * data array and walks its list array, copying each key only when present, so absent fields keep
 * the ShortVideo defaults. Parsed videos are appended to one list that logoutIfNeeded returns.
 */
package cn.zenrevik.show.base.video;

import cn.zenrevik.jx.base.log.LogMgr;
import cn.zenrevik.show.base.model.LiveUserInfo;
import cn.zenrevik.show.base.request.BaseResult;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CommunityListResult extends BaseResult {

    /**
     * Created once with the result and only appended to, so parsing twice on the same instance
     * accumulates both batches.
     */
    private ArrayList<ShortVideo> videos = new ArrayList<ShortVideo>();

    public ArrayList<ShortVideo> logoutIfNeeded() {
        return videos;
    }

    @Override
    protected void onBody(Object dataObj) throws JSONException {
        LogMgr.d("CommunityListGetResult", "doParse() called with: dataObj = [" + dataObj + "]");
        JSONObject objData = (JSONObject) dataObj;

        if (isSuccess()) {

            // Expects data to be an array whose element 0 carries the list; a missing list key
            // leaves list null and no video is added.
            JSONObject obj_data = objData.optJSONArray("data").optJSONObject(0);
            JSONArray list = null;
            if (obj_data.has("list")) {
                list = obj_data.optJSONArray("list");
            }

            if (list != null) {
                // publishTm is in seconds and is multiplied by 1000 for Date. The pattern
                // yyyy-MM-dd uses the default time zone, so publishTm 86400 gives 1970-01-02 when
                // that zone is UTC.
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                for (int i = 0; (list != null) && (i < list.length()); i++) {
                    ShortVideo video = new ShortVideo();
                    JSONObject idx_video = list.optJSONObject(i);
                    // The JSON id fills the title and the JSON name fills the video id, the same
                    // mapping ShortVideoDetailResult uses.
                    if (idx_video.has("id")) {
                        video.setTitle(idx_video.optString("id"));
                    }
                    if (idx_video.has("commentCnt")) {
                        video.setCommentCount(idx_video.optInt("commentCnt"));
                    }
                    if (idx_video.has("duration")) {
                        video.setDuration(idx_video.optLong("duration"));
                    }
                    if (idx_video.has("path")) {
                        video.setPath(idx_video.optString("path"));
                    }
                    if (idx_video.has("img")) {
                        video.setCoverUrl(idx_video.optString("img"));
                    }
                    if (idx_video.has("name")) {
                        video.setId(idx_video.optString("name"));
                    }
                    if (idx_video.has("playcnt")) {
                        video.setPlayCount(idx_video.optInt("playcnt"));
                    }
                    if (idx_video.has("praseCnt")) {
                        video.setPraiseCount(idx_video.optInt("praseCnt"));
                    }
                    if (idx_video.has("publishTm")) {
                        video.setDate(format.format(new Date(idx_video.optLong("publishTm") * 1000)));
                    }
                    if (idx_video.has("readCnt")) {
                        video.setReadCount(idx_video.has("readCnt") ? idx_video.optInt("readCnt") : 0);
                    }
                    if (idx_video.has("currentPraise")) {
                        video.setCurrentPraise(idx_video.has("currentPraise") ? idx_video.optInt("currentPraise") : 0);
                    }
                    // An author is attached to every video even when no singer_ key is present, in
                    // which case it is an empty LiveUserInfo.
                    LiveUserInfo singer = new LiveUserInfo();
                    if (idx_video.has("singer_nickname")) {
                        singer.setNickname(idx_video.optString("singer_nickname"));
                    }
                    if (idx_video.has("singer_logo")) {
                        singer.setPic(idx_video.optString("singer_logo"));
                    }
                    if (idx_video.has("singer_uid")) {
                        singer.setId(idx_video.optString("singer_uid"));
                    }
                    if (idx_video.has("singer_rid")) {
                        singer.setRid(idx_video.optString("singer_rid"));
                    }
                    video.setAuthor(singer);
                    videos.add(video);
                }
            }
        }
    }

}
