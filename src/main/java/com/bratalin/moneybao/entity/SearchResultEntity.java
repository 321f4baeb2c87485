/*
 * Pairs one SearchResultGson with a row type (post 1, topic 2, user 3) that a multi-type list
 * adapter reads through getItemType to pick a layout.
 */
package com.bratalin.moneybao.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.bratalin.moneybao.gson.SearchResultGson;

public class SearchResultEntity implements MultiItemEntity {
    public static final int RESULT_TYPE_POST = 1;
    public static final int RESULT_TYPE_TOPIC = 2;
    public static final int RESULT_TYPE_USER = 3;
    private int itemType;
    private SearchResultGson data;

    /**
     * The row type is stored apart from data's own result_type, so changing one does not update
     * the other.
     */
    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public SearchResultGson getData() {
        return data;
    }

    public void setData(SearchResultGson data) {
        this.data = data;
    }

    public SearchResultEntity(int itemType, SearchResultGson data) {
        this.itemType = itemType;
        this.data = data;
    }

    @Override
    public int getItemType() {
        return itemType;
    }
}
