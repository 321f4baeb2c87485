/*
 * Takes a Message from the global pool and sets only what and obj.
 */
package com.prisatra.sdk.gamesdk;

import android.os.Message;

/**
 * 构造带数据的 Handler 消息
 */
public class MessageBuilder {

    public static Message obtain(int what, Object obj) {
        Message msg = Message.obtain();
        msg.what = what;
        msg.obj = obj;
        return msg;
    }
}
