/*
 * Turns one of two body shapes into a list of LiveRoom objects: a flat "list" array, or the
 * "singerlist" nested in the first "roomlist" entry.
 */
package cn.zenrevik.show.base.model.result;

import cn.zenrevik.show.base.model.LiveRoom;
import cn.zenrevik.show.base.request.BaseResult;

import java.net.URLDecoder;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RoomListResult extends BaseResult {
	public ArrayList<LiveRoom> rooms;
	
	@SuppressWarnings("rawtypes")
	@Override
	protected void onBody(Object body) throws JSONException {
		JSONObject json = (JSONObject)body;
		// "list" is checked first, so if both keys are present, roomlist is ignored. If neither is
		// present, rooms stays null.
		if(json.has("list")){
			JSONArray jsonArray = json.optJSONArray("list");
			if(null != jsonArray) {
				rooms = new ArrayList<LiveRoom>();
				for(int i=0; i<jsonArray.length(); i++){
					LiveRoom room = new LiveRoom();
					// A non-object element throws JSONException out of onBody. The entries added
					// before it stay in rooms.
					JSONObject obj = jsonArray.getJSONObject(i);
					// In this branch the id comes from "rid", but in the roomlist branch it comes
					// from "id".
					room.setId(obj.optLong("rid"));
					room.setPic(URLDecoder.decode(obj.optString("pic", "")));
					room.setLiveMethod(obj.optString("livemethod"));
					// The two branches write different pageSize values, -999 here and -9999 below,
					// so a room's pageSize shows which shape built it.
					room.pageSize = -999;
					// displayType is the 1-based position in the array: the third element gets 3.
					room.setDisplayType(i + 1);
					rooms.add(room);
				}
			}
		}else if(json.has("roomlist")){
			JSONArray jsonarr = json.optJSONArray("roomlist");
			if(null != jsonarr && jsonarr.length() > 0) {
				// Only the first roomlist entry is read, and any further entries are ignored.
				JSONObject jobj = jsonarr.getJSONObject(0);
				JSONArray jsonArray = jobj.optJSONArray("singerlist");
				if(null != jsonArray){
					rooms = new ArrayList<LiveRoom>();
					for(int i=0; i<jsonArray.length(); i++){	
						LiveRoom room = new LiveRoom();	
						JSONObject obj = jsonArray.getJSONObject(i);
						room.setId(obj.optLong("id"));
						room.setPic(URLDecoder.decode(obj.optString("pic", "")));
						room.setLiveMethod(obj.optString("livemethod"));
						room.pageSize = -9999;
						room.setDisplayType(i + 1);
						rooms.add(room);
					}
				}
			}
		}
	}
}
