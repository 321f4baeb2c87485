/*
 * Wraps a JPush IM Message with a fixed row type so that a multi-type list adapter, which reads
 * getItemType, can choose a layout per message. receiveUser tags the message as received (1) and
 * sendUser tags it as sent (2).
 */
package com.bratalin.moneybao.entity;

import cn.jpush.im.android.api.model.Message;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class MessageEntity implements MultiItemEntity {
    public static final int TYPE_RECEIVE_MESSAGE = 1;
    public static final int TYPE_SEND_MESSAGE = 2;

    private int itemType;
    private Message data;

    public MessageEntity(int itemType, Message data) {
        this.itemType = itemType;
        this.data = data;
    }

    public static MessageEntity receiveUser(Message message){
        return new MessageEntity(TYPE_RECEIVE_MESSAGE,message);
    }
    public static MessageEntity sendUser(Message message){
        return new MessageEntity(TYPE_SEND_MESSAGE,message);
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public Message getData() {
        return data;
    }

    /**
     * Swaps the wrapped message but keeps the row type, because itemType has no setter and stays
     * as the constructor or factory set it.
     */
    public void setData(Message data) {
        this.data = data;
    }
}
