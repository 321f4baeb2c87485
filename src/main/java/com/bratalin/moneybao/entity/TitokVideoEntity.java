/*
 * Wraps one video-list row for a multi-type adapter, pairing an itemType code with a VideoGson
 * video and an optional View; lists of these travel in TitoListToList events.
 */
package com.bratalin.moneybao.entity;

import android.view.View;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.belvaro.base_lib.gson.VideoGson;

import java.io.Serializable;

public class TitokVideoEntity implements  MultiItemEntity, Serializable {
    /**
     * Only codes 1 and 4 are defined; itemType defaults to 0 until setItemType is called.
     */
    public final static int VIDEO_ITEM = 1;
    public final static int CSJ_ITEM = 4;

    private int itemType;

    public VideoGson getVideoGson() {
        return mVideoGson;
    }

    public void setVideoGson(VideoGson videoGson) {
        mVideoGson = videoGson;
    }

    private VideoGson mVideoGson;

    public View getView() {
        return mView;
    }

    public void setView(View view) {
        mView = view;
    }

    private View mView ;

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    @Override
    public int getItemType() {
        return itemType;
    }
}
