/*
 * Parses a plain chat message into sender and receiver ids, names, lianghao values, text,
 * identities and badges, with the sender id and name stored in the MessageBody fields. It then
 * builds UserExtInfo from ext and overwrites that object's nickname, identity and badge fields
 * with the top-level values, so for those six fields the top-level keys take precedence over ext.
 */
package cn.zenrevik.jx.chat.msg;

import cn.zenrevik.jx.chat.entity.UserExtInfo;

import org.json.JSONObject;

/**
 * 普通聊天消息
 */
public class ChatMsg extends MessageBody {
	public String receiverid;
	public String receivername;
	public String receiverLianghao;
	public String chatmsg;
	public int senderrichlevel;
	public int receiverrichlevel;
	public String senderLianghao;
	public int fidentity;
	public int tidentity;
	public String fuserbadge;
	public String tuserbadge;

	public ChatMsg(JSONObject js) {
		// Missing ids and lianghao values default to the string "0"; missing names and text
		// default to empty.
		senderid = js.optString("fcid", "0");
		sendername = js.optString("fn", "");
		senderLianghao = js.optString("frid", "0");
		receiverid = js.optString("tcid", "0");
		receivername = js.optString("tn", "");
		receiverLianghao = js.optString("trid", "0");
		chatmsg = js.optString("value", "");
		fidentity = js.optInt("fidentity", 0);
		tidentity = js.optInt("tidentity", 0);
		fuserbadge = js.optString("fuserbadge", "");
		tuserbadge = js.optString("tuserbadge", "");
		JSONObject extJs = js.optJSONObject("ext");
		if (extJs != null) {
			userExtInfo = UserExtInfo.fromJs(extJs);
			if (userExtInfo != null) {
				// These calls replace the nicknames fromJs just decoded from u1/u2 with the fn/tn
				// strings exactly as they arrived at the top level.
				userExtInfo.setNickname1(sendername);
				userExtInfo.setNickname2(receivername);
				userExtInfo.setIdentity1(fidentity);
				userExtInfo.setIdentity2(tidentity);
				userExtInfo.setUserbadge1(fuserbadge);
				userExtInfo.setUserbadge2(tuserbadge);
			}

		}
	}
}
