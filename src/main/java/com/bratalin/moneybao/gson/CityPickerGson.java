package com.bratalin.moneybao.gson;

import java.util.List;
import java.io.Serializable;

/**
 * 省市区选择：名称和下一级列表
 */
public class CityPickerGson implements Serializable {

    private String code;
    private String name;
    private List<CityPickerGson> children;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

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
