/*
 * One row of a multi-type list: type is returned as the item type, and the goods-kind list is
 * carried alongside it.
 */
package com.bratalin.moneybao.entity;

import com.belvaro.base_lib.gson.GoodsKindGson;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

/**
 * 发现页的一行：type 2 是顶部的挂件横幅，type 1 是一组商品分类
 */
public class HomeFindEntity implements MultiItemEntity {
    private int type;
    /**
     * Holds a whole group of kinds in one row; it stays null until set.
     */
    private List<GoodsKindGson> goodsKindGson;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public List<GoodsKindGson> getGoodsKindGson() {
        return goodsKindGson;
    }

    public void setGoodsKindGson(List<GoodsKindGson> goodsKindGson) {
        this.goodsKindGson = goodsKindGson;
    }

    @Override
    public int getItemType() {
        return type;
    }
}
