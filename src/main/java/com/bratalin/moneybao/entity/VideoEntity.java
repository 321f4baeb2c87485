/*
 * Describes one row of a mixed feed for a multi-type adapter: an itemType code plus independent
 * payload slots for a VideoGson, a ready-made View and a NativeUnifiedADData native ad. Nothing
 * ties a slot to a code; getItemType just returns what setItemType stored.
 */
package com.bratalin.moneybao.entity;

import android.view.View;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.belvaro.base_lib.gson.VideoGson;
import com.qq.e.ads.nativ.NativeUnifiedADData;

public class VideoEntity implements MultiItemEntity {
    /**
     * Codes 1 and 4 equal TitokVideoEntity's VIDEO_ITEM and CSJ_ITEM; itemType starts at 0, which
     * is none of the five.
     */
    public final static int VIDEO_HORIZONTAL_ITEM = 1;
    public final static int VIDEO_VERTICAL_ITEM = 2;
    public final static int AD_ITEM = 3;
    public final static int CSJ_ITEM = 4;
    public final static int PICTURE_ITEM = 5;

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

    private View mView;


    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public NativeUnifiedADData getNativeUnifiedADData() {
        return mNativeUnifiedADData;
    }

    public void setNativeUnifiedADData(NativeUnifiedADData nativeUnifiedADData) {
        mNativeUnifiedADData = nativeUnifiedADData;
    }

    private NativeUnifiedADData mNativeUnifiedADData;

}
