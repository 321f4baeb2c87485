/*
 * Turns server JSON about song requests into one flat record, with four static parsers each
 * reading a different key set into the shared public fields. Fields a parser does not read stay
 * null or 0, so a consumer must know which parser produced the record. Decoded text fields go
 * through URLDecoder, and the tm value is read as seconds and stored in milliseconds; parse is the
 * same as parseRequest.
 */
package cn.zenrevik.show.base.model;

import java.net.URLDecoder;

import org.json.JSONObject;

public class SongRequest {

    public String requestId;
    public String songName;
    public String singer;
    public String songResId;
    public String fansUid;
    public String fansName;
    public String status;
    public String onlineStatus;
    public String pic;
    public String mobile;
    public int kind;
    public String uid;

    /**
     * Milliseconds; 0 when tm is absent or not a number.
     */
    public long timestamp;
    public String index;

    public String msg;
    public UserPair extra;


    public static SongRequest parseRequest(JSONObject json) {

        if (null == json) {
            return null;
        }

        SongRequest entity = new SongRequest();
        entity.requestId = json.optString("id");

        entity.singer = URLDecoder.decode(json.optString("singer", ""));
        entity.songName = URLDecoder.decode(json.optString("songname", ""));
        entity.fansUid = URLDecoder.decode(json.optString("fansuid", ""));
        entity.fansName = URLDecoder.decode(json.optString("fansname", ""));

        entity.status = json.optString("status");
        entity.onlineStatus = json.optString("onlinestatus");
        // optString gives an empty string for a missing tm, which Long.parseLong rejects; the
        // failure is swallowed and timestamp stays 0, so the multiply below leaves it 0. For tm
        // "1700" the result is 1700000.
        try {
            entity.timestamp = Long.parseLong(json.optString("tm"));
        } catch (Throwable t) {
        }
        entity.timestamp *= 1000;

        entity.msg = json.optString("msg");

        // extra is set only when ext is an object; otherwise it stays null.
        JSONObject ext = json.optJSONObject("ext");
        if (null != ext) {
            entity.extra = UserPair.fromJson(ext);
        }

        return entity;
    }

    public static SongRequest parseRequestDetail(JSONObject json) {

        if (null == json) {
            return null;
        }

        SongRequest entity = new SongRequest();
        entity.requestId = json.optString("id");
        // Unlike parseRequest, this also reads songresid, pic and mobile, but not ext, so extra
        // stays null.
        entity.songResId = json.optString("songresid");
        entity.singer = URLDecoder.decode(json.optString("singer", ""));
        entity.songName = URLDecoder.decode(json.optString("songname", ""));
        entity.fansUid = URLDecoder.decode(json.optString("fansuid", ""));
        entity.fansName = URLDecoder.decode(json.optString("fansname", ""));

        entity.status = json.optString("status");
        entity.onlineStatus = json.optString("onlinestatus");
        entity.pic = URLDecoder.decode(json.optString("pic", ""));
        entity.mobile = json.optString("mobile");
        try {
            entity.timestamp = Long.parseLong(json.optString("tm"));
        } catch (Throwable t) {
        }
        entity.timestamp *= 1000;

        entity.msg = json.optString("msg");

        return entity;
    }

    public static SongRequest parseSongSummary(JSONObject json) {

        if (null == json) {
            return null;
        }

        SongRequest entity = new SongRequest();
        // This shape uses the camel-case songName key, not songname as in the other parsers.
        entity.songName = URLDecoder.decode(json.optString("songName", ""));
        entity.singer = URLDecoder.decode(json.optString("singer", ""));
        entity.requestId = json.optString("id");
        entity.uid = json.optString("uid");

        return entity;
    }

    public static SongRequest parseSongIndex(JSONObject json) {

        if (null == json) {
            return null;
        }

        SongRequest entity = new SongRequest();
        // Here the song name and uid sit inside a nested id object; if id is missing or not an
        // object, both stay null.
        JSONObject idJson = json.optJSONObject("id");
        if (null != idJson) {
            entity.songName = URLDecoder.decode(idJson.optString("song", ""));
            entity.uid = idJson.optString("uid");
        }
        entity.singer = URLDecoder.decode(json.optString("singer", ""));
        entity.index = json.optString("index");

        try {
            entity.timestamp = Long.parseLong(json.optString("tm"));
        } catch (Throwable t) {
        }
        entity.timestamp *= 1000;

        return entity;
    }

    public static SongRequest parse(JSONObject json) {
        return parseRequest(json);
    }
}
