/*
 * Generic list envelope that matches BaseGson except that data is a List<T>; ApiService uses this
 * type for every endpoint whose payload is an array, such as videos, users or comments.
 */
package com.bratalin.moneybao.gson;

import java.io.Serializable;
import java.util.List;

/**
 * 列表接口返回的外层：code 为 0 表示成功，msg 为提示，data 为列表
 */
public class BaseListGson<T> implements Serializable {

    private int code;
    private String msg;
    private List<T> data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public List<T> getData() {
        return data;
    }

    public void setData(List<T> data) {
        this.data = data;
    }
}
