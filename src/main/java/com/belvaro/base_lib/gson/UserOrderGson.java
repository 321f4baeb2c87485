/*
 * Describes one exchange order: order number and status, the goods name, picture, SKU name and
 * score needed, the recipient and full address written out as flat Strings, plus context, mark and
 * creation time. Every field is a String held exactly as given, and each has a plain get/set pair.
 */
package com.belvaro.base_lib.gson;

import java.io.Serializable;

/**
 * 兑换订单
 */
public class UserOrderGson implements Serializable {
    private String id;
    /**
     * The order number is a String, so leading zeros or letters survive unchanged.
     */
    private String order_num;
    /**
     * Status is free text; this class defines no set of allowed values.
     */
    private String order_status;
    private String goods_name;
    private String goods_pic;
    /**
     * The score is a String, whereas ScoreRecorderGson keeps amounts as double, so comparing the
     * two needs a parse first.
     */
    private String need_score;
    /**
     * These name, phone and address fields repeat the parts of UserDistictGson as flat Strings
     * instead of holding a UserDistictGson object, so they are filled one by one.
     */
    private String username;
    private String telphone;
    private String province;
    private String city;
    private String district;
    private String address;
    private String sku_name;
    /**
     * context and mark have no checks in their setters; nothing in this class fixes what they
     * hold.
     */
    private String context;
    private String mark;
    private String create_time;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getOrder_num() {
        return order_num;
    }

    public void setOrder_num(String order_num) {
        this.order_num = order_num;
    }

    public String getOrder_status() {
        return order_status;
    }

    public void setOrder_status(String order_status) {
        this.order_status = order_status;
    }

    public String getGoods_name() {
        return goods_name;
    }

    public void setGoods_name(String goods_name) {
        this.goods_name = goods_name;
    }

    public String getGoods_pic() {
        return goods_pic;
    }

    public void setGoods_pic(String goods_pic) {
        this.goods_pic = goods_pic;
    }

    public String getNeed_score() {
        return need_score;
    }

    public void setNeed_score(String need_score) {
        this.need_score = need_score;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getTelphone() {
        return telphone;
    }

    public void setTelphone(String telphone) {
        this.telphone = telphone;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getContext() {
        return context;
    }

    public void setContext(String context) {
        this.context = context;
    }

    public String getMark() {
        return mark;
    }

    public void setMark(String mark) {
        this.mark = mark;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getSku_name() {
        return sku_name;
    }

    public void setSku_name(String sku_name) {
        this.sku_name = sku_name;
    }
}
