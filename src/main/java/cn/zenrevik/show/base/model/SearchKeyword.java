/*
 * Search suggestion parsed from upper-case JSON keys. parse returns null for a null object, and
 * any missing key becomes an empty string.
 */
package cn.zenrevik.show.base.model;

import org.json.JSONObject;

public class SearchKeyword {
	public String relWord;
	public String snum;
	public String rnum;
	public String type;

	public static SearchKeyword parse(JSONObject obj) {
		if (obj == null) {
			return null;
		}
		SearchKeyword item = new SearchKeyword();
		item.relWord = obj.optString("RELWORD", "");
		item.snum = obj.optString("SNUM", "");
		item.rnum = obj.optString("RNUM", "");
		item.type = obj.optString("TYPE", "");
		return item;
	}
}
