/*
 * Fills giftList from the response's "data" array, parsing each element with
 * SongItem.parseSearchItem. A missing or empty array leaves the list empty.
 */
package cn.zenrevik.show.base.result;

import cn.zenrevik.show.base.request.BaseResult;
import cn.zenrevik.show.base.room.SongItem;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GiftListResult extends BaseResult{
	public ArrayList<SongItem> giftList=new ArrayList<SongItem>();

	@Override
	protected void onBody(Object json) throws JSONException {		
		JSONArray vecs = ((JSONObject)json).optJSONArray("data");
		if (vecs != null && vecs.length() > 0){
			for (int i = 0; i < vecs.length(); i++){
				// A non-object element fails the cast and stops the loop, leaving earlier items
				// already added.
				SongItem item = SongItem.parseSearchItem((JSONObject) vecs.get(i));
				giftList.add(item);
			}
		}
	}
}
