/*
 * Holds one recipe category's id and name together with an int item type, as plain get/set pairs
 * with no checks.
 */
package com.belvaro.base_lib.gson;

import java.io.Serializable;

/**
 * 菜谱分类
 */
public class CookMenuGson implements Serializable {
    private String id;
    private String cook_category_name;
    /**
     * Unlike the snake_case fields, this one is camelCase; as a primitive it reads 0 until
     * setItemType is called.
     */
    private int itemType;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCook_category_name() {
        return cook_category_name;
    }

    public void setCook_category_name(String cook_category_name) {
        this.cook_category_name = cook_category_name;
    }

    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }
}
