/*
 * Wraps one JMessage Message with its direction; the direction doubles as the multi-type adapter's
 * item type, so it picks the receive or send row layout.
 */
package com.bratalin.moneybao.entity;

import cn.jpush.im.android.api.model.Message;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * 单聊消息列表的一条：JMessage 的消息和它在列表中的方向（收到的 / 发出的）
 */
public class ChatMsgEntity implements MultiItemEntity {
    public static final int RECEIVE_USER = 1;
    public static final int SEND_USER = 2;

    private Message message;
    private int msgType;

    /**
     * Any int is accepted, but only RECEIVE_USER and SEND_USER are defined here.
     */
    public ChatMsgEntity(Message message, int msgType) {
        this.message = message;
        this.msgType = msgType;
    }

    public Message getMessage() {
        return message;
    }

    public int getMsgType() {
        return msgType;
    }

    @Override
    public int getItemType() {
        return msgType;
    }
}
