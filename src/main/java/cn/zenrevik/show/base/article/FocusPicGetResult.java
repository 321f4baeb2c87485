/*
 * On success, converts each element of the reply's "focusPics" array with FocusPic.parse and
 * collects the results in order.
 */
package cn.zenrevik.show.base.article;

import cn.zenrevik.show.base.focus.FocusPic;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取焦点图列表的返回结果
 */
public class FocusPicGetResult extends ArticleBaseResult {

	/**
	 * Stays null until a successful parse. getJSONArray throws when "focusPics" is missing.
	 */
	private ArrayList<FocusPic> focusPics;

	public ArrayList<FocusPic> getFocusPics() {
		return focusPics;
	}

	@Override
	protected void onBody(Object dataObj) throws JSONException {
		JSONObject json = (JSONObject) dataObj;
		if (isSuccess()) {
			JSONArray jarr = json.getJSONArray("focusPics");
			focusPics = new ArrayList<FocusPic>(jarr.length());
			for (int i = 0; i < jarr.length(); i++) {
				FocusPic pic = FocusPic.parse(jarr.getJSONObject(i));
				focusPics.add(pic);
			}
		}
	}

}
