/*
 * Holds one novel category: an int id, a String class id and the class name.
 */
package com.belvaro.base_lib.gson;

import java.io.Serializable;

/**
 * 小说分类
 */
public class NovelCategoryGson implements Serializable {
    private int id;
    /**
     * classid is a String while id is an int; the two are independent and neither is checked.
     */
    private String classid;
    private String classname;

    public int getId() {
        return id;
    }

    public void setId(int id) {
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
