/*
 * Reads the optional "istrueLove" JSON flag into isTrueLove, which stays false when the key is
 * missing.
 */
package cn.zenrevik.jx.chat.msg;

import org.json.JSONObject;

/**
 * @ClassName: TrueLoveMsg
 * @Description:真爱消息体
 */

public class TrueLoveMsg extends MessageBody {
	public boolean isTrueLove;
	public TrueLoveMsg(JSONObject jsonObject){
		isTrueLove = jsonObject.optBoolean("istrueLove");
	}
}
