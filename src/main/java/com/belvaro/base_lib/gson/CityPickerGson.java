/*
 * Each node holds a name, a code and child nodes of the same class, so one type serves every level
 * of the region tree; getChildren returns null for a node whose children were never set.
 */
package com.belvaro.base_lib.gson;

import java.io.Serializable;
import java.util.List;

/**
 * 省市区
 */
public class CityPickerGson implements Serializable {
    private String name;
    private String code;
    private List<CityPickerGson> children;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public List<CityPickerGson> getChildren() {
        return children;
    }

    public void setChildren(List<CityPickerGson> children) {
        this.children = children;
    }
}
