/*
 * Describes an exchangeable product through three types that work together. The outer class holds
 * flat summary values, MainSkuBean holds the main SKU's id, name and price, and address points to
 * a UserDistictGson. Both nested types implement Serializable as well, matching the outer class.
 */
package com.belvaro.base_lib.gson;

import java.io.Serializable;

/**
 * 可兑换的商品
 */
public class GoodsGson implements Serializable {
    private String id;
    private String title;
    private String create_time;
    private String main_sku_pic;
    /**
     * Held as a double, unlike MainSkuBean.sku_price and GoodsDetailGson.main_sku_price, which are
     * Strings, so comparing them needs a conversion.
     */
    private double main_sku_price;
    /**
     * Stored apart from main_sku; nothing here checks that it matches main_sku's id.
     */
    private String main_sku_id;
    private String brand_name;
    private String thumbnail;
    /**
     * Primitive, so false when never set; a missing value reads the same as no stock.
     */
    private boolean has_stock;
    private GoodsGson.MainSkuBean main_sku;
    /**
     * Null until setAddress is called; getAddress returns the same object, so edits through it
     * change this product's address.
     */
    private UserDistictGson address;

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

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getMain_sku_pic() {
        return main_sku_pic;
    }

    public void setMain_sku_pic(String main_sku_pic) {
        this.main_sku_pic = main_sku_pic;
    }

    public double getMain_sku_price() {
        return main_sku_price;
    }

    public void setMain_sku_price(double main_sku_price) {
        this.main_sku_price = main_sku_price;
    }

    public String getMain_sku_id() {
        return main_sku_id;
    }

    public void setMain_sku_id(String main_sku_id) {
        this.main_sku_id = main_sku_id;
    }

    public String getBrand_name() {
        return brand_name;
    }

    public void setBrand_name(String brand_name) {
        this.brand_name = brand_name;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public boolean isHas_stock() {
        return has_stock;
    }

    public void setHas_stock(boolean has_stock) {
        this.has_stock = has_stock;
    }

    public GoodsGson.MainSkuBean getMain_sku() {
        return main_sku;
    }

    public void setMain_sku(GoodsGson.MainSkuBean main_sku) {
        this.main_sku = main_sku;
    }

    public UserDistictGson getAddress() {
        return address;
    }

    public void setAddress(UserDistictGson address) {
        this.address = address;
    }

    /**
     * 商品主规格
     */
    public static class MainSkuBean implements Serializable {
        private String id;
        private String sku_name;
        /**
         * Price as text, not a number.
         */
        private String sku_price;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getSku_name() {
            return sku_name;
        }

        public void setSku_name(String sku_name) {
            this.sku_name = sku_name;
        }

        public String getSku_price() {
            return sku_price;
        }

        public void setSku_price(String sku_price) {
            this.sku_price = sku_price;
        }
    }
}
