/*
 * Holds one product category: a record id, a separate class id, its name, icon reference and
 * subtitle, all Strings with plain get/set pairs.
 */
package com.belvaro.base_lib.gson;

import java.io.Serializable;

/**
 * 商品分类
 */
public class GoodsKindGson implements Serializable {
    private String id;
    /**
     * id and classid are two independent Strings; nothing here relates one to the other or checks
     * either.
     */
    private String classid;
    private String kind_name;
    /**
     * Null until set; nothing checks that it names a real image.
     */
    private String kind_icon;
    private String sub_title;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getClassid() {
        return classid;
    }

    public void setClassid(String classid) {
        this.classid = classid;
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
