/*
 * Holds the basic record for a song: id, name, picture path and head. parse fills these from
 * camel-case JSON keys.
 */
package cn.zenrevik.show.base.content;

import cn.zenrevik.jx.base.utils.StringUtils;

import org.json.JSONObject;

public class SongInfo {
    private String id;
    private String picPath;
    private String head;
    private String songName;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getSongName() {
        return songName;
    }

    public void setSongName(String songName) {
        this.songName = songName;
    }

    public String getPicPath() {
        return picPath;
    }

    public void setPicPath(String picPath) {
        this.picPath = picPath;
    }

    public void setHead(String head) {
        this.head = head;
    }

    public String getHead() {
        return head;
    }

    /**
     * Missing keys give "". Name, picture path and head are URL-decoded and the id is not. Any
     * exception is swallowed, so the fields after the failing one keep their old values.
     * SongDetail replaces this method entirely.
     */
    public void parse(JSONObject obj) {
        try {

            this.id = obj.optString("id", "");
            this.songName = StringUtils.decodeUrl(obj.optString("songName", ""));
            this.picPath = StringUtils.decodeUrl(obj.optString("picPath", ""));
            this.head = StringUtils.decodeUrl(obj.optString("head", ""));

        } catch (Exception e) {

        }
    }
}
