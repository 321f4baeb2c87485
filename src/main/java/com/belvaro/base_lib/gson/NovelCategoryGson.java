package com.belvaro.base_lib.gson;

import java.io.Serializable;

/**
 * 小说分类
 */
public class NovelCategoryGson implements Serializable {
    private String id;
    private String classid;
    private String classname;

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

    public String getClassname() {
        return classname;
    }

    public void setClassname(String classname) {
        this.classname = classname;
    }
}
