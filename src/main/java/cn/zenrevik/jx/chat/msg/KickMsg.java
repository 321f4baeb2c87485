/*
 * Parses a mute or kick notice: a numeric type plus the first entries of the fuser and tuser
 * arrays, whose ids are parsed to long and whose names are URL-decoded.
 */
package cn.zenrevik.jx.chat.msg;

import java.net.URLDecoder;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 禁言踢人消息
 */
public class KickMsg extends MessageBody {
	public int type;
	/**
	 * These two fields hide the inherited MessageBody senderid and sendername. Code that holds
	 * this object as a MessageBody sees the base fields, which this constructor leaves unset.
	 */
	public long senderid;
	public String sendername;
	public long receiverid;
	public String receivername;
	public int receiveridentity;// 接收人身份
	public int senderidentity;// 发送人身份

	// 禁言踢人
	public KickMsg(JSONObject js) {
		// type is read as a string and then parsed, so a missing key yields "" and throws
		// NumberFormatException.
		type = Integer.parseInt(js.optString("type"));
		JSONObject fJs = null;
		JSONObject tJs = null;
		try {
			fJs = js.getJSONArray("fuser").getJSONObject(0);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			tJs = js.getJSONArray("tuser").getJSONObject(0);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		senderid = Long.parseLong(fJs.optString("id"));
		sendername = URLDecoder.decode(fJs.optString("name"));
		receiverid = Long.parseLong(tJs.optString("id"));
		receivername = URLDecoder.decode(tJs.optString("name"));
	}
}
