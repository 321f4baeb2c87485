package com.belvaro.base_lib.gson;


/**
 * 商品分类
 */
public class GoodsKindGson {
    private int id;
    private String kind_name;
    private String kind_icon;
    private String sub_title;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getKind_name() {
        return kind_name;
    }

    public void setKind_name(String kind_name) {
        this.kind_name = kind_name;
    }

    public String getKind_icon() {
        return kind_icon;
    }

    public void setKind_icon(String kind_icon) {
        this.kind_icon = kind_icon;
    }

    public String getSub_title() {
        return sub_title;
    }

    public void setSub_title(String sub_title) {
        this.sub_title = sub_title;
    }

}
