package cn.zenrevik.show.base.result;

import cn.zenrevik.show.base.request.BaseResult;
import cn.zenrevik.show.base.room.SongItem;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RoomListResult extends BaseResult{
	public ArrayList<SongItem> roomList=new ArrayList<SongItem>();

	@Override
	protected void onBody(Object json) throws JSONException {		
		JSONArray vecs = ((JSONObject)json).optJSONArray("data");
		if (vecs != null && vecs.length() > 0){
			for (int i = 0; i < vecs.length(); i++){
				// get throws JSONException for a bad index and the cast fails on a non-object
				// element, aborting the whole parse.
				SongItem item = SongItem.parseSearchItem((JSONObject) vecs.get(i));
				// Null items are added as they are, unlike RankListResult.
				roomList.add(item);
			}
		}
	}
}
