/*
 * Reads the fields of an interactive guide popup from flat JSON keys, defaulting guidetype to 0
 * and each string to empty. It sets none of the inherited sender fields and does not set
 * userExtInfo.
 */
package cn.zenrevik.jx.chat.msg;

import org.json.JSONObject;

/**
 * 互动引导弹窗
 */
public class InteractiveGuideMsg extends MessageBody {

    public int guidetype;
    public String pic;
    public String nickname;
    public String content;
    public String buttonText;

    public InteractiveGuideMsg(JSONObject js) {

        guidetype = js.optInt("guidetype", 0);
        pic = js.optString("pic", "");
        nickname = js.optString("nickname", "");
        content = js.optString("content", "");
        buttonText = js.optString("buttonText", "");

    }

}
