/*
 * Converts the data array of a successful square response into SquareRookie items appended to
 * rookies, and logs when the array is absent or empty. Fields use opt reads, so a missing key
 * gives 0 or an empty string. Only the current song, taken from the optional cursong object, is
 * URL-decoded; nickname is stored raw.
 */
package cn.zenrevik.show.base.square;

import cn.zenrevik.jx.base.log.LogMgr;
import cn.zenrevik.jx.base.utils.StringUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SquareRookieRequest extends SquareBaseRequest {

	public ArrayList<SquareRookie> rookies;
	
	public SquareRookieRequest() {
		// Each parse appends, so the list grows if one request object parses more than once.
		rookies = new ArrayList<SquareRookie>();
	}
	
	@Override
	protected void onBody(Object obj) throws JSONException {
		JSONObject dataObj = (JSONObject) obj;
		JSONArray array = dataObj.optJSONArray("data");
        if (array != null && array.length() >= 1) {
			if (array != null) {
	    		for (int i = 0; i < array.length(); i++) {
	    			SquareRookie rookie = new SquareRookie();
	    			// Each element must be a JSON object; any other value makes the cast throw
	    			// ClassCastException.
	    			JSONObject json = (JSONObject) array.get(i);
	                rookie.setUid(json.optLong("uid"));
	                rookie.setArtpic(json.optString("artpic"));
	                rookie.setLogo(json.optString("logo"));
	                rookie.setPic(json.optString("pic"));
	                rookie.setNickname(json.optString("nickname"));
	                rookie.setRoomId(json.optString("roomId"));
	                rookie.setSingerLevel(json.optInt("singerLevel"));
	                rookie.setOnlinecnt(json.optInt("onlinecnt"));
	    			
	    			// Without cursong the song stays null rather than empty.
	    			JSONObject songObj = json.optJSONObject("cursong");
	    			if (songObj != null) {
						rookie.setSong(StringUtils.decodeUrlTry(songObj.optString("song")));
					}
	    			rookies.add(rookie);
	    		}
	    	}
		} else {
			LogMgr.i("Square", "广场"+" - 大厅 - 推荐 - SquareRookieRequest: " 
					+"返回的新人王的数据为null或者长度为0!!!");
		}
	}
}
