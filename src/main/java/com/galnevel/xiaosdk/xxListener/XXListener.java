package com.galnevel.xiaosdk.xxListener;

/**
 * 小象SDK初始化结果：0 成功，其他为失败码
 */
public interface XXListener {
    void xxInitType(int code);
}
