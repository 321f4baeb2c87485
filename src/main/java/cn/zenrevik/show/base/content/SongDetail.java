/*
 * Extends SongInfo with the fields of an uploaded recording. It declares its own id and overrides
 * the id accessors and parse. As a result, SongInfo's private id, songName, picPath and head are
 * never filled through this class, and the getters for those fields return whatever the parent
 * held. position is not read from JSON, so callers set it.
 */
package cn.zenrevik.show.base.content;

import cn.zenrevik.jx.base.utils.StringUtils;

import org.json.JSONObject;

public class SongDetail extends SongInfo {

    /**
     * Hides the parent's private id. The overridden getId and setId use this field instead.
     */
    private String id;
    private String title;
    private String singer;
    private String coverPicPath;
    private String duration;
    private String uploadTime;
    private String recordId;
    private String praiseCount;
    private String uid;
    private String songId;

    /**
     * Not part of the JSON. Callers set it, for example a list index, and it defaults to 0.
     */
    private int position;

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    @Override
    public void setId(String id) {
        this.id = id;
    }

    @Override
    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getSinger() {
        return singer;
    }
    public String getCoverPicPath() {
        return coverPicPath;
    }

    public String getDuration() {
        return duration;
    }

    public String getUploadTime() {
        return uploadTime;
    }

    public String getRecordId() {
        return recordId;
    }

    public String getPraiseCount() {
        return praiseCount;
    }


    public String getUid() {
        return uid;
    }

    public String getSongId() {
        return songId;
    }

    /**
     * This version does not call super.parse, so none of the parent's fields are set here.
     */
    @Override
    public void parse(JSONObject obj) {

        try {

            // Both id and recordId are read from the same "id" key, so after parse they are equal.
            this.id = obj.optString("id", "");
            // Song name, singer and cover path are URL-decoded; the other values are stored as raw
            // strings. Any failure is swallowed and leaves the later fields unchanged.
            this.title = StringUtils.decodeUrl(obj.optString("songname", ""));
            this.singer = StringUtils.decodeUrl(obj.optString("singername", ""));
            this.coverPicPath = StringUtils.decodeUrl(obj.optString("picpath", ""));
            this.duration = obj.optString("duration", "");
            this.uploadTime = obj.optString("uploadtm", "");
            this.recordId = obj.optString("id", "");
            this.praiseCount = obj.optString("praiseCnt", "");
            this.uid = obj.optString("uid", "");
            this.songId = obj.optString("songId","");
        } catch (Exception e) {

        }
    }
}
