/*
 * Generic envelope for endpoints that return a single object; the JSON data member is bound to T
 * by the Observable type declared in ApiService, such as BaseGson<UserGson> or BaseGson<String>.
 */
package com.bratalin.moneybao.gson;

import java.io.Serializable;

/**
 * 接口返回的外层：code 为 0 表示成功，msg 为提示，data 为单个对象
 */
public class BaseGson<T> implements Serializable {

    private int code;
    private String msg;
    private T data;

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

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
