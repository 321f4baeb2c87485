/*
 * Base class for parsed message bodies, holding the sender id, name and online status plus an
 * optional UserExtInfo that subclasses fill as their JSON allows.
 */
package cn.zenrevik.jx.chat.msg;

import cn.zenrevik.jx.chat.entity.UserExtInfo;

/**
 * 各个消息体(对应的是msg的具体内容)基类,这里面有的属性不一定适合所有的消息体使用,看具体情况
 */
public abstract class MessageBody {

    public String senderid;
    public String sendername; // 发送人名字
    /**
     * Stays "1" in any subclass that never assigns it.
     */
    public String senderOnlinestatus = "1"; // 发送人在线状态

    public UserExtInfo userExtInfo;
}
