/*
 * Joins the numeric ids from the body's "userlist" array into one comma-separated string.
 */
package cn.zenrevik.show.base.model.result;

import cn.zenrevik.show.base.request.BaseResult;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UserIdsResult extends BaseResult {
	
	public String userIds = null;
	
	@Override
	protected void onBody(Object body) throws JSONException {
		if (body == null) {
			return;
		}
		JSONObject json = (JSONObject)body;
		if (json != null) {
			StringBuilder sb = new StringBuilder();
			JSONArray jsonarr = json.optJSONArray("userlist");
			for(int i =0;i<jsonarr.length();i++){
				JSONObject obj = jsonarr.getJSONObject(i);
				if(obj.has("id")){
					// Each id is followed by a comma, so ids 12 and 34 give "12,34,". Entries
					// without "id" are skipped, and an empty array gives "".
					sb.append(obj.optLong("id")+",");
				}
			}
            userIds = sb.toString();
		}
	}
	
}
