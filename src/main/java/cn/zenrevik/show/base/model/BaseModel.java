/*
 * Serializable bean of song fields with plain getters and setters. Nothing is validated, so every
 * String is null and duration is 0 until set.
 */
package cn.zenrevik.show.base.model;

import java.io.Serializable;

/**
 * Fields shared by a song and its cache entry. The file key (name of the cached files) is the song
 * id.
 */
public class BaseModel implements Serializable {
    /**
     * localPath is only stored and returned here; this class never reads or checks that file.
     */
    private String songId, songName, singerName, picUrl, localPath;
    private int duration;

    /**
     * Returns the song id unchanged, so it is null until setSongId is called, and two models with
     * equal ids give the same key.
     */
    public String getFileKey() {
        return songId;
    }

    public String getSongId() {
        return songId;
    }

    public void setSongId(String songId) {
        this.songId = songId;
    }

    public String getSongName() {
        return songName;
    }

    public void setSongName(String songName) {
        this.songName = songName;
    }

    public String getSingerName() {
        return singerName;
    }

    public void setSingerName(String singerName) {
        this.singerName = singerName;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public String getLocalPath() {
        return localPath;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }
}
