/*
 * Builds a LiveRoom for each entry in the body's "userList" array, copying id, roomId, pic and a
 * UTF-8-decoded nickName when present.
 */
package cn.zenrevik.show.base.model.result;

import cn.zenrevik.show.base.model.LiveRoom;
import cn.zenrevik.show.base.request.BaseResult;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UserListResult extends BaseResult {
	
	public ArrayList<LiveRoom> users = null;
	
	@Override
	protected void onBody(Object body) throws JSONException {
		if (body == null) {
			return;
		}
		JSONObject json = (JSONObject)body;
		if (json != null) {
			// A new list is made on each call, so earlier results are replaced rather than added
			// to.
			users = new ArrayList<LiveRoom>();
			JSONArray jsonarr = json.optJSONArray("userList");
			for(int i =0;i<jsonarr.length();i++){
				JSONObject obj = jsonarr.getJSONObject(i);
				LiveRoom uinfo = new LiveRoom();
				// Each key is optional, and a missing one leaves that LiveRoom property unset.
				// Every entry is added, even one with no known keys.
				if(obj.has("id")){
					uinfo.setId(obj.optLong("id"));
				}
				if(obj.has("roomId")){
					// roomId is stored as a string in rid, while id is stored as a long.
					uinfo.setRid(obj.optString("roomId"));	
				}
				if(obj.has("pic")){
					uinfo.setPic(obj.optString("pic"));	
				}
				if(obj.has("nickName")){
					try {
						// UTF-8 is a charset every Java platform must support, so this catch does
						// not fire for that name.
						uinfo.setNickname(URLDecoder.decode(obj.optString("nickName"), "UTF-8"));
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					}
				}
				this.users.add(uinfo);
			}
		}
	}
	
}
