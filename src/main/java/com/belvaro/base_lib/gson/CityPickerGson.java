package com.belvaro.base_lib.gson;

import java.util.List;

/**
 * 省市区地址树的一个节点（assets/city_list.json），children 是下一级
 */
public class CityPickerGson {
    private String name;
    private List<CityPickerGson> children;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<CityPickerGson> getChildren() {
        return children;
    }

    public void setChildren(List<CityPickerGson> children) {
        this.children = children;
    }

}
