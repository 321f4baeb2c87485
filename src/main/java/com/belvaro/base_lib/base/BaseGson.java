/*
 * Generic envelope for server replies: a caller checks status and code, can show msg, then reads
 * data for list replies or singleData for single-object replies. The type parameter fixes the
 * element type of both payloads.
 */
package com.belvaro.base_lib.base;

import java.util.List;

/**
 * 接口返回的统一外层：status 表示成功与否，code 为业务码，msg 为提示，
 * 列表数据放在 data，单个对象放在 singleData。
 */
public class BaseGson<T> {

    private boolean status;
    private int code;
    private String msg;
    private List<T> data;
    private T singleData;

    public boolean isStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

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

    public T getSingleData() {
        return singleData;
    }

    public void setSingleData(T singleData) {
        this.singleData = singleData;
    }

    @Override
    public String toString() {
        // Lists every field, including both payloads, for logging; data and singleData print
        // through their own toString.
        return "BaseGson{" +
                "status=" + status +
                ", code=" + code +
                ", msg='" + msg + '\'' +
                ", data=" + data +
                ", singleData=" + singleData +
                '}';
    }
}
