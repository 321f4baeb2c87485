/*
 * Fills jsDataList from the response's "jsdata" array, parsing each element with
 * SongItem.parseContestItem. A missing or empty array leaves the list empty.
 */
package cn.zenrevik.show.base.result;

import cn.zenrevik.show.base.request.ResultWithStat;
import cn.zenrevik.show.base.room.SongItem;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsDataListResult extends ResultWithStat{
	public ArrayList<SongItem> jsDataList=new ArrayList<SongItem>();

	@Override
	protected void onBody(Object json) throws JSONException {		
		JSONArray vecs = ((JSONObject)json).optJSONArray("jsdata");
		if (vecs != null && vecs.length() > 0){
			for (int i = 0; i < vecs.length(); i++){
				// A non-object element fails the cast and ends the loop after the items already
				// added.
				SongItem item = SongItem.parseContestItem((JSONObject) vecs.get(i));
				jsDataList.add(item);
			}
		}
	}
}
