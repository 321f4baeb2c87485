/*
 * Reads "result" as an array of strings and turns each element into a ConfigItem appended to
 * items. Each item's title is the string and its index is the element's position.
 */
package cn.zenrevik.show.base.article;

import cn.zenrevik.jx.base.log.LogMgr;
import cn.zenrevik.jx.base.utils.StringUtils;
import cn.zenrevik.show.base.settings.ConfigItem;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ArticleIdListResult extends ArticleBaseResult {

	private ArrayList<ConfigItem> items;

	public ArticleIdListResult() {
		items = new ArrayList<>();
	}

	public ArrayList<ConfigItem> getItems() {
		return items;
	}

	@Override
	protected void onBody(Object dataObj) throws JSONException {
		LogMgr.d("CommunityListGetResult", "doParse() called with: dataObj = [" + dataObj + "]");
		JSONObject json = (JSONObject) dataObj;
		if (isSuccess() && json.has("result")) {
			JSONArray jarrD = json.getJSONArray("result");
			for (int i = 0; (jarrD != null) && (i < jarrD.length()); i++) {
				String article =  jarrD.getString(i);
				ConfigItem item = new ConfigItem();
				// An empty string still adds an item, with no title or index set. This keeps the
				// size of items equal to the array length.
				if (StringUtils.isNotEmpty((article))) {
					item.setTitle(article);
					item.setIndex(i);
				}
				items.add(item);
			}
		}
	}

}
