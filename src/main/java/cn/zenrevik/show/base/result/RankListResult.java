package cn.zenrevik.show.base.result;

import cn.zenrevik.show.base.request.BaseResult;
import cn.zenrevik.show.base.room.SongItem;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RankListResult extends BaseResult{
	public ArrayList<SongItem> rankList=new ArrayList<SongItem>();

	@Override
	protected void onBody(Object json) throws JSONException {		
		// A body with no "data" array, or an empty one, leaves rankList empty; it is never
		// cleared, so a repeated parse appends.
		JSONArray vecs = ((JSONObject)json).optJSONArray("data");
		if (vecs != null && vecs.length() > 0){
			for (int i = 0; i < vecs.length(); i++){
				SongItem item = SongItem.parseSearchItem((JSONObject) vecs.opt(i));
				// Items that parseSearchItem returns as null are skipped.
				if (item != null)
					rankList.add(item);
			}
		}
	}
}
