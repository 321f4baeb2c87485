/*
 * Carries a product's details for display: id, title, subtitle, brand, category, place of
 * production, and the main SKU's picture and price, each a String held as given with no checks.
 */
package com.belvaro.base_lib.gson;

import java.io.Serializable;

/**
 * 商品详情
 */
public class GoodsDetailGson implements Serializable {
    /**
     * Like every field here, null until its setter runs.
     */
    private String id;
    private String title;
    private String subtitle;
    private String brand_name;
    private String category_name;
    private String place_of_production;
    /**
     * Only the picture reference is held; nothing here loads or checks it.
     */
    private String main_sku_pic;
    /**
     * The price is a String here, whereas GoodsGson keeps main_sku_price as a double; any
     * arithmetic on it means parsing first, and Double.parseDouble throws NumberFormatException on
     * non-numeric text.
     */
    private String main_sku_price;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getBrand_name() {
        return brand_name;
    }

    public void setBrand_name(String brand_name) {
        this.brand_name = brand_name;
    }

    public String getCategory_name() {
        return category_name;
    }

    public void setCategory_name(String category_name) {
        this.category_name = category_name;
    }

    public String getPlace_of_production() {
        return place_of_production;
    }

    public void setPlace_of_production(String place_of_production) {
        this.place_of_production = place_of_production;
    }

    public String getMain_sku_pic() {
        return main_sku_pic;
    }

    public void setMain_sku_pic(String main_sku_pic) {
        this.main_sku_pic = main_sku_pic;
    }

    public String getMain_sku_price() {
        return main_sku_price;
    }

    public void setMain_sku_price(String main_sku_price) {
        this.main_sku_price = main_sku_price;
    }
}
