/*
 * Holds one row of a multi-type list: a postType code and three payload slots, a VideoGson post, a
 * View and a NativeUnifiedADData native ad, none of which is checked against the code. getItemType
 * returns postType unchanged, so the list adapter sees whatever setPostType last stored.
 */
package com.bratalin.moneybao.entity;

import android.view.View;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.belvaro.base_lib.gson.VideoGson;
import com.qq.e.ads.nativ.NativeUnifiedADData;

public class CookEntity implements MultiItemEntity {

    /**
     * Codes 21 to 23 are the only defined types; postType starts at 0, which matches none of them.
     */
    public final static int PICTURE_POST_ITEM = 21;
    public final static int CSJ_AD_ITEM = 22;
    public final static int GDT_AD_ITEM = 23;

    private int postType;

    private VideoGson mCookPostGson;

    private View view;

    private NativeUnifiedADData mNativeUnifiedADData;

    public NativeUnifiedADData getNativeUnifiedADData() {
        return mNativeUnifiedADData;
    }

    public void setNativeUnifiedADData(NativeUnifiedADData nativeUnifiedADData) {
        mNativeUnifiedADData = nativeUnifiedADData;
    }

    public View getView() {
        return view;
    }

    public void setView(View view) {
        this.view = view;
    }

    public VideoGson getCookPostGson() {
        return mCookPostGson;
    }

    public void setCookPostGson(VideoGson cookPostGson) {
        mCookPostGson = cookPostGson;
    }

    public int getPostType() {
        return postType;
    }

    public void setPostType(int postType) {
        this.postType = postType;
    }

    @Override
    public int getItemType() {
        return postType;
    }


}
