/*
 * Parses a search-keyword reply into SearchKeyword entries and reports it through
 * SelectSongNotifier.notifyWordList.
 */
package cn.zenrevik.show.mod.songlist;

import cn.zenrevik.show.base.http.HttpResponse;
import cn.zenrevik.show.base.model.SearchKeyword;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class WordListHandler extends ResponseHandler {

	@Override
	public void onResponse(HttpResponse resp) {
		if (resp == null || !resp.isSuccess() || resp.data == null) {
			notifyWords(false, null, "");
		} else {
			String str = null;
			try {
				str = new String(resp.data, "");
			} catch (Exception e) {
				notifyWords(false, null, "");
				return;
			}
			try {
				JSONObject obj = new JSONObject(str);
				// The reply uses the upper-case keys STATUS and WORDITEMS. A status that does not
				// match fails with a null message, while any exception fails with an empty one.
				String okstr = obj.optString("STATUS");
				if ("".equals(okstr)) {
					ArrayList<SearchKeyword> items = new ArrayList<SearchKeyword>();
					JSONArray array = obj.optJSONArray("WORDITEMS");
					for (int i = 0; i < array.length(); i++) {
						// Entries for which SearchKeyword.parse returns null are dropped; a
						// missing WORDITEMS array throws inside this try and is reported as a
						// failure.
						SearchKeyword item = SearchKeyword.parse(array.getJSONObject(i));
						if (item != null) {
							items.add(item);
						}
					}
					notifyWords(true, items, null);
				} else {
					notifyWords(false, null, null);
				}
			} catch (Exception e) {
				notifyWords(false, null, "");
			}
		}
	}


	private void notifyWords(boolean success, ArrayList<SearchKeyword> words, String errormsg) {
		SelectSongNotifier.notifyWordList(success, words, errormsg);
	}

	@Override
	protected void onStart() {

	}
	


}
