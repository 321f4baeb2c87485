/*
 * Parses a role change for the user in the first element of the user array: id, decoded nickname,
 * new role and, when present, the previous role. When the nickname fails the isNotEmpty check, the
 * receiver nickname from ext's UserExtInfo replaces it.
 */
package cn.zenrevik.jx.chat.msg;

import cn.zenrevik.jx.base.utils.StringUtils;
import cn.zenrevik.jx.chat.entity.UserExtInfo;

import java.net.URLDecoder;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 角色变更消息
 */
public class RoleMsg extends MessageBody{
	public long receiverid;
	public String nickname;
	public int role;
	/**
	 * Stays -1 when the JSON has no oldrole key.
	 */
	public int oldrole = -1;
	
	public RoleMsg(JSONObject js){
		JSONObject fJs = null;
		try {
			fJs = js.getJSONArray("user").getJSONObject(0);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		receiverid = Long.parseLong(fJs.optString("id"));
		nickname = URLDecoder.decode(fJs.optString("nickname"));
		role = Integer.parseInt(fJs.optString("role"));
		if (fJs.has("oldrole")){
			oldrole = Integer.parseInt(fJs.optString("oldrole"));
		}
		JSONObject extJs = js.optJSONObject("ext");
		if (extJs != null){
			userExtInfo = UserExtInfo.fromJs(extJs);
			// The fallback takes ext's u2 nickname, not u1's.
			if (!StringUtils.isNotEmpty(nickname) && userExtInfo != null){
				nickname = userExtInfo.getNickname2();
			}
		}
	}
}
