package com.galnevel.xiaosdk.xxHttp;

/**
 * 接口统一返回：code 为 200 表示成功，data 为数据
 */
public class XXExecResult<T> {
    public static final int SUCCESS = 200;

    public int code;
    public String msg;
    public T data;

    public boolean isSuccess() {
        return code == SUCCESS;
    }
}
