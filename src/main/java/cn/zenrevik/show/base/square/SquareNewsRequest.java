/*
 * Converts the data array of a successful square response into SquareNews items appended to news.
 * Scalar fields use opt reads, so missing keys become 0, 0L or an empty string. Each item's
 * referSingers array becomes LiveRoom objects with id, logo, URL-decoded nickname and live status.
 * Only the singer nickname is decoded; title and originalUrl are stored raw.
 */
package cn.zenrevik.show.base.square;

import cn.zenrevik.jx.base.log.LogMgr;
import cn.zenrevik.jx.base.utils.StringUtils;
import cn.zenrevik.show.base.model.LiveRoom;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SquareNewsRequest extends SquareBaseRequest {

    public List<SquareNews> news;
	
	public SquareNewsRequest() {
		news = new ArrayList<SquareNews>();
	}
	
	@Override
	protected void onBody(Object obj) throws JSONException {
		
		if (obj != null) {
			
			// The object is turned into text and parsed again into a new JSONObject, so the work
			// is done on a copy of the response.
			JSONObject result = new JSONObject(obj.toString());
			JSONArray array = result.optJSONArray("data");
	    	
	    	if (array != null && array.length() > 0) {
	    		
	    		for (int i = 0; i < array.length(); i++) {
	    			SquareNews newsItem = new SquareNews();
	    			// Each item gets a fresh list, so the singers of one news entry are not shared
	    			// with another.
	    			List<LiveRoom> singersList = new ArrayList<LiveRoom>();
		    		JSONObject json = (JSONObject) array.get(i);
		    		newsItem.setId(json.optInt("id"));
		    		newsItem.setOriginalUrl(json.optString("originalUrl"));
		    		newsItem.setPics(json.optString("pics"));
		    		newsItem.setStatus(json.optInt("status"));
		    		newsItem.setShowType(json.optInt("showType"));
		    		newsItem.setIsTop(json.optInt("isTop"));
		    		newsItem.setTitle(json.optString("title"));
		    		newsItem.setPublishTm(json.optLong("publishTm"));
		    		newsItem.setUpdateTm(json.optLong("updateTm"));
		    		newsItem.setUploadTm(json.optLong("uploadTm"));
		    		
		    		JSONArray singerArray = json.optJSONArray("referSingers");
		    		
		    		if (singerArray != null && singerArray.length() > 0) {
		    			
		    			for (int j = 0; j < singerArray.length(); j++) {
		    				JSONObject jsonItem = (JSONObject) singerArray.get(j);
		    				LiveRoom room = new LiveRoom();
		    				// roomId is read as text and parsed as a long; an empty or non-numeric
		    				// value makes Long.parseLong throw NumberFormatException, which is not
		    				// a JSONException, and the current news item is never added.
		    				room.setId(Long.parseLong(jsonItem.optString("roomId")));
		    				room.setLogo(jsonItem.optString("pic"));
		    				room.setNickname(StringUtils.decodeUrlTry(jsonItem.optString("nickName")));
		    				room.setLiveStatus(jsonItem.optString("liveStatus"));
		    				
		    				singersList.add(room);
		    			}
		    		}
		    		newsItem.setSingers(singersList);
		    		news.add(newsItem);
	    		}
	    	}
	    	
	    	// Logged whenever obj is not null, even when data is missing or empty.
	    	LogMgr.i("Square", "广场" + " - 大厅 - 聚星事 - SquareNewsRequest: "
	    			+ "广场聚星事数据解析完毕!!!");
		}
	}
}
