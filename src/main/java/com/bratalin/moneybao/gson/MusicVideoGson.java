/*
 * Describes one music track as returned page by page from queryMusicByPage; the fields map one to
 * one to snake_case JSON keys.
 */
package com.bratalin.moneybao.gson;

import java.io.Serializable;

/**
 * 背景音乐
 */
public class MusicVideoGson implements Serializable {

    /**
     * A numeric id, unlike most models here, which keep ids as strings; uploadUserVideoPost takes
     * musicId as a string, so callers convert it.
     */
    private int id;
    private String music_name;
    private String music_url;
    private String music_cover;
    /**
     * Kept as the server's string; this class parses no unit or format from it.
     */
    private String music_duration;
    private String author;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getMusic_name() {
        return music_name;
    }

    public void setMusic_name(String music_name) {
        this.music_name = music_name;
    }

    public String getMusic_url() {
        return music_url;
    }

    public void setMusic_url(String music_url) {
        this.music_url = music_url;
    }

    public String getMusic_cover() {
        return music_cover;
    }

    public void setMusic_cover(String music_cover) {
        this.music_cover = music_cover;
    }

    public String getMusic_duration() {
        return music_duration;
    }

    public void setMusic_duration(String music_duration) {
        this.music_duration = music_duration;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

}
