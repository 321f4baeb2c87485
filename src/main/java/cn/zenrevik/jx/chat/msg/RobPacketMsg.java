/*
 * Parses a red-packet grab notice. The grabbing user comes from the first element of the user
 * array and is mirrored into the MessageBody sender fields; the packet id, coin amount, greeting
 * and optional UserExtInfo are then read from the top level. Any exception is printed and
 * swallowed, leaving the later fields unset.
 */
package cn.zenrevik.jx.chat.msg;

import cn.zenrevik.jx.chat.entity.UserExtInfo;

import java.net.URLDecoder;

import org.json.JSONArray;
import org.json.JSONObject;

public class RobPacketMsg extends MessageBody {
	public String userid;
	public int identity;
	public String rid;
	public String chatid;
	public String nickname;
	public String onlinestatus;// 在线状态
	public String userbadge;// 用户徽章
	public String packetid;
	public String getcoin;
	public String greetings;

	public RobPacketMsg(JSONObject js) {
		try {
			// getJSONArray and getJSONObject throw when user is missing or empty, which skips
			// every field, packetid included.
			JSONArray jsonArray = js.getJSONArray("user");
			JSONObject transform = jsonArray.getJSONObject(0);
			if(transform != null){
				userid = transform.optString("id","");
				identity = transform.optInt("identity", 0);
				rid = transform.optString("rid","");
				chatid = transform.optString("chatid","");
				nickname = URLDecoder.decode(transform.optString("nickname"));
				onlinestatus = transform.optString("onlinestatus", "");
				userbadge = transform.optString("userbadge", "");
				senderid = userid;
				sendername = nickname;
				senderOnlinestatus = onlinestatus;
			}
			packetid = js.optString("packetid","");
			getcoin = js.optString("getcoin","0");
			// greetings is decoded as UTF-8, while nickname above uses the default-charset
			// overload.
			greetings = URLDecoder.decode(js.optString("greetings"),"utf-8");
			JSONObject extJs = js.optJSONObject("ext");
			if (extJs != null) {
				userExtInfo = UserExtInfo.fromJs(extJs);
			} 
				
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

}
