/*
 * Turns the response's "data" array into SongItem entries via SongItem.parseSearchItem and appends
 * them to bannerList, which stays empty when the array is missing or empty.
 */
package cn.zenrevik.show.base.result;

import cn.zenrevik.show.base.request.BaseResult;
import cn.zenrevik.show.base.room.SongItem;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BannerListResult extends BaseResult{
	public ArrayList<SongItem> bannerList=new ArrayList<SongItem>();

	@Override
	protected void onBody(Object json) throws JSONException {		
		JSONArray vecs = ((JSONObject)json).optJSONArray("data");
		if (vecs != null && vecs.length() > 0){
			for (int i = 0; i < vecs.length(); i++){
				SongItem item = SongItem.parseSearchItem((JSONObject) vecs.opt(i));
				// A null from the parser is dropped, so bannerList can be shorter than the array.
				if (item != null)
					bannerList.add(item);
			}
		}
	}
}
