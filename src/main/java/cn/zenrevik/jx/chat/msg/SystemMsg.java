/*
 * Builds a system notice whose content text depends on cmd. The cases are fan-board entry and
 * exit, guardian opening, red-packet fee coins, mic-link changes, or the decoded content field for
 * any other command. Top-level id, rid, nickname and online status are read first and may then be
 * replaced from the user array by parseJsonToFansTopMsg. Each fixed template contains a | between
 * its fixed text, and nothing in this class replaces it.
 */
package cn.zenrevik.jx.chat.msg;

import java.net.URLDecoder;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 系统通知消息
 */
public class SystemMsg extends MessageBody {
	public String content;
	public String userid;
	public String rid;
	public String nickname;
	public String onlinestatus;
    public String coin;

	public SystemMsg(JSONObject js) {
		userid = js.optString("id", "");
		rid = js.optString("rid", "");
		nickname = URLDecoder.decode(js.optString("nickname", ""));
		onlinestatus = js.optString("onlinestatus", "1");
		// optString without a default returns "" for a missing cmd, so equals never sees null and
		// control falls to the generic branch.
		String cmd = js.optString("cmd");
		if (cmd.equals("notifyfanstop")) {
			parseJsonToFansTopMsg(js);
			content = "系统消息: 恭喜 | 进入本场贡献榜，所有用户行注目礼！";
		} else if (cmd.equals("notifyfansrankfall")) {
			parseJsonToFansTopMsg(js);
			content = "系统消息: 亲爱的 | 匆匆忙忙消失在贡献榜，速来刷刷礼物，快来情浓守护！";
		} else if (cmd.equals("notifyguardian")) {
			// The guardian case reads the status from the key online, overwriting the earlier
			// value, and gives "" when that key is missing.
			onlinestatus = js.optString("online");
			content = "系统消息: 恭喜 | 开通了守护，拥有房间超值特权";
		} else if (cmd.equals("notifyrobredpackgamefeecoin")) {// 抢完包服务费
            coin = js.optString("coin", "");
			// With coin "50" the content ends in 抢到50星币！; a missing coin leaves nothing between
			// the two pieces of text.
			content = "系统消息: 恭喜 | " + "抢到" + coin + "星币！";
		} else if (cmd.equals("notifymicconnect")) {// 连麦提示
			// uid overrides the id read at the top.
			userid = js.optString("uid", "");
            // Any type other than 1 or 2 leaves content null.
            int type = js.optInt("type");
            if (type == 1) {
                content = "主播已接受 | 连麦";
            }
            if (type == 2) {
                content = " | 断开连麦";
            }
        } else {// 其他消息
			content = URLDecoder.decode(js.optString("content", ""));
		}

	}

	/**
	 * Reads only the first user element. A missing user key makes getJSONArray throw, which is
	 * caught, leaving the top-level values in place. Fields missing inside the element become
	 * empty strings.
	 */
	public void parseJsonToFansTopMsg(JSONObject json) {
		try {
			JSONArray jsonArray = json.getJSONArray("user");
			if (jsonArray != null && jsonArray.length() > 0) {
				JSONObject transform = jsonArray.getJSONObject(0);
				if (transform != null) {
					userid = transform.optString("id");
					rid = transform.optString("rid");
					nickname = URLDecoder.decode(transform.optString("nickname"));
					onlinestatus = transform.optString("onlinestatus");
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

}
