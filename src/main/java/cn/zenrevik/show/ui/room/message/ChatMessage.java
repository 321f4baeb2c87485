/*
 * Turns one chat JSON message into a plain holder of sender and recipient ids, names, rooms, text,
 * identity levels and badges, with fixed fallbacks for missing keys. When an "ext" object is
 * present, it is parsed into a UserPair. That UserPair is then given the names, identities and
 * badges from this message's top-level keys. parse leaves level and flag at 0.
 */
package cn.zenrevik.show.ui.room.message;

import cn.zenrevik.show.base.model.UserPair;

import org.json.JSONObject;

public class ChatMessage {
    public String fromUserId;
    public String fromUserName;
    public String fromRoomId;
    public String toUserId;
    public String toUserName;
    public String toRoomId;
    public String content;
    public int fromIdentity;
    public int toIdentity;
    public String fromUserBadge;
    public String toUserBadge;
    public UserPair extInfo;
    public int level;
    public int flag;

    public static ChatMessage parse(JSONObject json) {
        ChatMessage bean = new ChatMessage();
        // Missing ids and room ids default to "0", missing names, text and badges to "", and
        // missing identities to 0.
        bean.fromUserId = json.optString("fcid", "0");
        bean.fromUserName = json.optString("fn", "");
        bean.fromRoomId = json.optString("frid", "0");
        bean.toUserId = json.optString("tcid", "0");
        bean.toUserName = json.optString("tn", "");
        bean.toRoomId = json.optString("trid", "0");
        bean.content = json.optString("value", "");
        bean.fromIdentity = json.optInt("fidentity", 0);
        bean.toIdentity = json.optInt("tidentity", 0);
        bean.fromUserBadge = json.optString("fuserbadge", "");
        bean.toUserBadge = json.optString("tuserbadge", "");
        JSONObject extObj = json.optJSONObject("ext");
        if (extObj != null) {
            bean.extInfo = UserPair.fromJson(extObj);
            // Guards against a null result from UserPair.fromJson; in that case extInfo stays
            // null, as it does when "ext" is absent.
            if (bean.extInfo != null) {
                bean.extInfo.setNickname(bean.fromUserName);
                bean.extInfo.setPartnerNickname(bean.toUserName);
                bean.extInfo.setIdentityType(bean.fromIdentity);
                bean.extInfo.setPartnerIdentityType(bean.toIdentity);
                bean.extInfo.setBadge(bean.fromUserBadge);
                bean.extInfo.setPartnerBadge(bean.toUserBadge);
            }
        }
        return bean;
    }
}
