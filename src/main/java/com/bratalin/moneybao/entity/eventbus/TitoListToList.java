/*
 * Event object built in one of two shapes, each tagged by the Typesof string and an int type: a
 * page number with a list of TitokVideoEntity rows, or a single video id. A receiver can tell the
 * shapes apart by which fields were left unset.
 */
package com.bratalin.moneybao.entity.eventbus;

import com.bratalin.moneybao.entity.TitokVideoEntity;

import java.util.List;

public class TitoListToList {
    private String Typesof;
    private int type;
    private String videoID;

    public String getTypesof() {
        return Typesof;
    }

    public void setTypesof(String typesof) {
        Typesof = typesof;
    }

    public String getVideoID() {
        return videoID;
    }

    public void setVideoID(String videoID) {
        this.videoID = videoID;
    }

    private int page;

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public List<TitokVideoEntity> getmVideoList() {
        return mVideoList;
    }

    public void setmVideoList(List<TitokVideoEntity> mVideoList) {
        this.mVideoList = mVideoList;
    }

    private List<TitokVideoEntity> mVideoList;

    /**
     * Stores the caller's list reference directly, so later changes to that list show through the
     * event; videoID stays null.
     */
    public TitoListToList(String typesof, int type, int page, List<TitokVideoEntity> videoList) {
        this.type = type;
        this.page = page;
        Typesof = typesof;
        mVideoList = videoList;
    }

    /**
     * Leaves page at 0 and the video list null.
     */
    public TitoListToList(String typesof, int type, String videoID) {
        this.type = type;
        Typesof = typesof;
        this.videoID = videoID;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
