/*
 * Wraps one raw JSON chat event and sorts it two ways by its "cmd" string. setJsonObject stores
 * the JSON and picks the display Type that the adapter uses to choose a row layout, while
 * getMessageBody later turns the same JSON into a parsed body class and caches it. The string
 * constants are the known cmd values, and several share a Type or a body class, such as the three
 * entry commands that all parse into EnterRoomMsg but display as COMMON, ENTRY or ENTRYVIP.
 */
package cn.zenrevik.jx.chat.entity;

import cn.zenrevik.jx.chat.msg.ChatMsg;
import cn.zenrevik.jx.chat.msg.EnterRoomMsg;
import cn.zenrevik.jx.chat.msg.GiftSendMsg;
import cn.zenrevik.jx.chat.msg.InteractiveGuideMsg;
import cn.zenrevik.jx.chat.msg.KickMsg;
import cn.zenrevik.jx.chat.msg.LuckyGiftMsg;
import cn.zenrevik.jx.chat.msg.MessageBody;
import cn.zenrevik.jx.chat.msg.RobPacketMsg;
import cn.zenrevik.jx.chat.msg.RoleMsg;
import cn.zenrevik.jx.chat.msg.SelectSongMsg;
import cn.zenrevik.jx.chat.msg.ShareMsg;
import cn.zenrevik.jx.chat.msg.SystemMsg;
import cn.zenrevik.jx.chat.msg.TrueLoveMsg;

import org.json.JSONObject;

public class MyMessage {

    public static final String channel = "channel";
    public static final String notifygift = "notifygift";
    public static final String notifyenter = "notifyenter";
    public static final String notifyentercar = "notifyentercar";
    public static final String notifyentervip = "notifyentervip";
    public static final String notifyaffiche = "notifyaffiche";// 系统消息
    public static final String notifyfanstop = "notifyfanstop";
    public static final String notifyfansrankfall = "notifyfansrankfall";
    public static final String notifyguardian = "notifyguardian";
    public static final String notifyrobredpackgamefeecoin = "notifyrobredpackgamefeecoin";
    public static final String notifymicconnect = "notifymicconnect";
    public static final String notifyluckygift = "notifyluckygift";
    public static final String notifyselectedsong = "notifyselectedsong";
    public static final String notifyrole = "notifyrole";
    public static final String notifykick = "notifykick";

    public static final String notifyredpacketrob = "notifyredpacketrob";
    public static final String notifytruelovemsg = "notifytruelovemsg";
    public static final String notifyfocusmsg = "notifyfocusmsg";
    public static final String notifyappshare = "notifyappshare";

    public static final String notifyinteractiveguidemsg = "notifyinteractiveguidemsg";
    /**
     * ChatMessageAdapter's view type count is the number of constants here, and it maps each
     * constant to a number and a row factory by hand, so a new constant needs cases in both
     * places.
     */
    public enum Type {
        COMMON, SYSTEM, ENTRY , ENTRYVIP,BUTTON,GUIDE
    }

    private String cmd;
    private JSONObject jsonObject;
    private MessageBody body;
    // 用户头像
    private String userAvatar;

    /**
     * Null until setJsonObject receives a non-null object, and set only there.
     */
    private Type msgType;// 消息类型

    private void setMsgType(Type msgType) {
        this.msgType = msgType;
    }

    public String getCmd() {
        return cmd;
    }

    public JSONObject getJsonObject() {
        return jsonObject;
    }

    /**
     * The first non-null result is kept and returned on later calls even if setJsonObject then
     * gives new JSON, so the JSON must be set before the body is first read. A cmd with no
     * matching branch returns null and is checked again on the next call.
     */
    public MessageBody getMessageBody() {
        if (body != null) {
            return body;
        } else if(jsonObject == null){
            return null;
        }

        if (channel.equals(cmd)) {
            // 发言
            body = new ChatMsg(jsonObject);
        } else if (notifygift.equals(cmd)) {
            // 礼物
            body = new GiftSendMsg(jsonObject);
        } else if (notifyenter.equals(cmd) || notifyentercar.equals(cmd) || notifyentervip.equals(cmd)) {
            // 用户入场
            body = new EnterRoomMsg(jsonObject);
        } else if(notifyaffiche.equals(cmd)){
            //系统公告
            body = new SystemMsg(jsonObject);
        }else if (notifyfanstop.equals(cmd) || notifyfansrankfall.equals(cmd)) {
            //粉丝排行通知
            body = new SystemMsg(jsonObject);
        }else if (notifyguardian.equals(cmd)) {
            //守护
            body = new SystemMsg(jsonObject);
        } else if (notifyrobredpackgamefeecoin.equals(cmd)) {
            body = new SystemMsg(jsonObject);
        } else if (notifymicconnect.equals(cmd)) {
            body = new SystemMsg(jsonObject);
        } else if (notifyluckygift.equals(cmd)) {
            // 幸运礼物中奖
            body = new LuckyGiftMsg(jsonObject);
        } else if (notifyselectedsong.equals(cmd)) {
            // 主播选歌
            body = new SelectSongMsg(jsonObject);
        } else if (notifyrole.equals(cmd)) {
            // 房间角色
            body = new RoleMsg(jsonObject);
        } else if (notifyredpacketrob.equals(cmd)) {
            body = new RobPacketMsg(jsonObject);
        } else if (notifykick.equals(cmd)) {
            body = new KickMsg(jsonObject);
        } else if (notifytruelovemsg.equals(cmd)) {
            body = new TrueLoveMsg(jsonObject);
        } else if (notifyfocusmsg.equals(cmd)) {
            // Both notifyfocusmsg and notifyinteractiveguidemsg parse into InteractiveGuideMsg,
            // though setJsonObject shows the first as BUTTON and the second as GUIDE.
            body = new InteractiveGuideMsg(jsonObject);
        } else if (notifyappshare.equals(cmd)) {
            body = new ShareMsg(jsonObject);
        } else if(notifyinteractiveguidemsg.equals(cmd)){
            body = new InteractiveGuideMsg(jsonObject);
        }

        return body;
    }

    public Type getType() {
        return msgType;
    }

    public String getUserAvatar() {
        return userAvatar;
    }

    public void setJsonObject(JSONObject jsonObject) {
        this.jsonObject = jsonObject;
        if (jsonObject != null) {
            // optString gives "" when the key is missing, which matches no constant, so such a
            // message ends as COMMON; a null object leaves cmd and the type as they were.
            cmd = jsonObject.optString("cmd");
            Type type = Type.COMMON;
            // These commands are named outright but get the same COMMON as the default, which also
            // covers any cmd not listed below.
            if (channel.equals(cmd) || notifygift.equals(cmd) || notifyenter.equals(cmd)
                    || notifyselectedsong.equals(cmd) || notifyredpacketrob.equals(cmd)) {
                type = Type.COMMON;
            } else if(notifyentercar.equals(cmd)){
                type = Type.ENTRY;
            } else if (notifyaffiche.equals(cmd) || notifyluckygift.equals(cmd)
                    || notifyfanstop.equals(cmd) || notifyfansrankfall.equals(cmd)
                    || notifyguardian.equals(cmd) || notifyrole.equals(cmd)
                    || notifykick.equals(cmd) || notifyrobredpackgamefeecoin.equals(cmd)|| notifymicconnect.equals(cmd) ) {
                type = Type.SYSTEM;
            } else if(notifyentervip.equals(cmd)){
                type = Type.ENTRYVIP;
            } else if(notifytruelovemsg.equals(cmd) || notifyfocusmsg.equals(cmd)){
                type = Type.BUTTON;
            } else if(notifyappshare.equals(cmd)){
                type = Type.COMMON;
            }
            else if(notifyinteractiveguidemsg.equals(cmd)){
                type = Type.GUIDE;
            }
            setMsgType(type);
        }
    }

    /**
     * The avatar is kept apart from the JSON and is not read from it here.
     */
    public void setUserAvatar(String avatarUrl) {
        this.userAvatar = avatarUrl;
    }

}
