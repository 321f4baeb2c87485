/*
 * Pairs a parsed SingerGson with its item type; there is no getType, so the type is read only
 * through getItemType.
 */
package com.bratalin.moneybao.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.belvaro.base_lib.gson.SingerGson;

/**
 * One anchor row of the singer lists; the type picks the row layout in SingerAdapter.
 */
public class SingerEntity implements MultiItemEntity {

    /**
     * Stays 0 until setType is called.
     */
    private int type;

    private SingerGson mSingerGson;

    public void setType(int type) {
        this.type = type;
    }

    public SingerGson getSingerGson() {
        return mSingerGson;
    }

    public void setSingerGson(SingerGson singerGson) {
        mSingerGson = singerGson;
    }

    @Override
    public int getItemType() {
        return type;
    }
}
