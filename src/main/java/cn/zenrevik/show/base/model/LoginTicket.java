/*
 * Holds a login response's id, ticket and user, built by parse from one JSON object.
 */
package cn.zenrevik.show.base.model;

import org.json.JSONArray;
import org.json.JSONObject;

public class LoginTicket {

	private String id;
	private String ticket;
	private LiveUserInfo user;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getTicket() {
		return ticket;
	}

	public void setTicket(String ticket) {
		this.ticket = ticket;
	}

	public LiveUserInfo getUser() {
		return user;
	}

	public void setUser(LiveUserInfo user) {
		this.user = user;
	}

	public static LoginTicket parse(JSONObject json) {
		LoginTicket entity = null;
		if (null != json) {
			entity = new LoginTicket();
			entity.setId(json.optString("id"));
			entity.setTicket(json.optString("ticket"));
			// Only the first element of the user array is read; an empty array hands null to
			// LiveUserInfo.fromJson, and a missing array leaves user null.
			JSONArray ary = json.optJSONArray("user");
			if (null != ary) {
				entity.setUser(LiveUserInfo.fromJson(ary.optJSONObject(0)));
			}
		}
		return entity;
	}

}
