/*
 * Holds one multi-type row for a list of topics. The row's type is also its item type, so the
 * adapter picks the layout from it, and each row fills only the list its type uses.
 */
package com.bratalin.moneybao.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.belvaro.base_lib.gson.TopicGson;

import java.util.List;

/**
 * One row of the topic page: type 1 holds the followed topics, type 2 the grid of all topics,
 * types 3 and 4 are layout-only rows.
 */
public class HomeTopicEntity implements MultiItemEntity {

    /**
     * Defaults to 0 until setType is called.
     */
    private int type;

    /**
     * Topics the user follows, shown in the type-1 header.
     */
    private List<TopicGson> myAttentionGsons;

    /**
     * All topics, shown in the type-2 grid.
     */
    private List<TopicGson> topicGson;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public List<TopicGson> getMyAttentionGsons() {
        return myAttentionGsons;
    }

    /**
     * Only set on the type-1 row; on every other row it stays null.
     */
    public void setMyAttentionGsons(List<TopicGson> myAttentionGsons) {
        this.myAttentionGsons = myAttentionGsons;
    }

    public List<TopicGson> getTopicGson() {
        return topicGson;
    }

    /**
     * Only set on the type-2 row; on every other row it stays null.
     */
    public void setTopicGson(List<TopicGson> topicGson) {
        this.topicGson = topicGson;
    }

    @Override
    public int getItemType() {
        return type;
    }
}
