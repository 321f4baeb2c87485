/*
 * Parses the "data" array into SongItems with parseRankItem and assigns the result to familyList.
 * Any exception during parsing is caught and logged, so a failed parse leaves the previous list in
 * place.
 */
package cn.zenrevik.show.base.result;

import cn.zenrevik.jx.base.log.LogMgr;
import cn.zenrevik.show.base.request.BaseResult;
import cn.zenrevik.show.base.room.SongItem;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FamilyListResult extends BaseResult{
	
	public List<SongItem> familyList = new ArrayList<SongItem>();

	@Override
	protected void onBody(Object json) throws JSONException {
		JSONObject jsonBody = (JSONObject) json;
		if(jsonBody == null) return;
		try {
			JSONArray jsonDatas = jsonBody.optJSONArray("data");
			// Items are collected in a local list first, so familyList is never left half-filled.
			List<SongItem> newlist = new ArrayList();

			// A missing "data" key makes jsonDatas null; the exception from length() is caught
			// below.
			int len = jsonDatas.length();
			for(int i = 0; i < len; ++i) {
				// optJSONObject gives null for a non-object element, and whatever parseRankItem
				// returns is added unchecked.
				SongItem data = SongItem.parseRankItem(jsonDatas.optJSONObject(i));
				newlist.add(data);
			}

			familyList = newlist;
		} catch (Throwable e) {
			LogMgr.i("GetShowFamilyListResult", "解析新人王数据发生异常!!!");
		}

	}

}
