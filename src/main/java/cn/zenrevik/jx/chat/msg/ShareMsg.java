/*
 * Reads a share notice from flat keys: the sharer's nickname and the singer name are URL-decoded,
 * content and uid are taken as received, and sharecnt is read as an int that defaults to 0.
 */
package cn.zenrevik.jx.chat.msg;

import java.net.URLDecoder;

import org.json.JSONObject;

/**
 * 分享消息
 */
public class ShareMsg extends MessageBody{
    public String singername;
    public String content;
	public int sharecnt;
	
	public ShareMsg(JSONObject js) {
		sendername = URLDecoder.decode(js.optString("nickname"));
		sharecnt = js.optInt("sharecnt");
		singername = URLDecoder.decode(js.optString("singername"));
		content = js.optString("content");
		senderid = js.optString("uid");
	}
}
