/*
 * Parses a room-entry notice: the entering user's id, decoded nickname, online status, rich level,
 * vehicle and related fields. The id, nickname and status are copied into the MessageBody sender
 * fields, and UserExtInfo is attached when ext is present. Any exception is printed and swallowed,
 * so the object can come out partly filled.
 */
package cn.zenrevik.jx.chat.msg;

import cn.zenrevik.jx.chat.entity.UserExtInfo;

import java.net.URLDecoder;

import org.json.JSONObject;

public class EnterRoomMsg extends MessageBody {
	public String userid;
	public String nickname;
	public String onlinestatus;
	public int richlevel;
	public String car;
	public String lianghao;
	public String guardid;
	public String identity;
	public String plattype; // 平台类型
	public String carname; // 车名称
    public String cardir; // 车动画

	/**
	 * Not set from the JSON; it starts false and changes only through setShow.
	 */
	private boolean isShow;

	public EnterRoomMsg(JSONObject js) {
		try {
			userid = js.optString("id");
			nickname = URLDecoder.decode(js.optString("nickname"));
			onlinestatus = js.optString("onlinestatus");
			senderid = userid;
			sendername = nickname;
			senderOnlinestatus = onlinestatus;
			// optString returns "" for a missing key, which gives 0. Otherwise the value goes
			// through parseInt: "12" gives 12, while "abc" throws and skips every field after this
			// point.
			String temp = js.optString("richlvl");
			if ("".equals(temp))
				richlevel = 0;
			else
				richlevel = Integer.parseInt(temp);

			car = js.optString("car");
			lianghao = js.optString("rid");
			guardid = js.optString("guardid");
			identity = js.optString("identity");
			plattype = js.optString("plattype");
            // carname falls back to 座驾 when absent.
            carname = js.optString("carname", "座驾");
            cardir = js.optString("cardir", "");

			JSONObject extJs = js.optJSONObject("ext");
			if (extJs != null) {
				userExtInfo = UserExtInfo.fromJs(extJs);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	public boolean isShow() {
		return isShow;
	}

	public void setShow(boolean isShow) {
		this.isShow = isShow;
	}

}
