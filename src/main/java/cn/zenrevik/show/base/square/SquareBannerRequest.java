/*
 * Keeps the focusPics array from a successful square response. An absent or empty array leaves
 * focusPics unchanged, which is null on a fresh request, and only logs.
 */
package cn.zenrevik.show.base.square;

import cn.zenrevik.jx.base.log.LogMgr;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SquareBannerRequest extends SquareBaseRequest {

	public JSONArray focusPics;
	
	@Override
	protected void onBody(Object obj) throws JSONException {
		JSONObject dataObj = (JSONObject) obj;
		JSONArray array = dataObj.optJSONArray("focusPics");
        if (array != null && array.length() >= 1) {
        	// The array is kept as it is, not turned into item objects.
        	focusPics = array;
		} else {
			LogMgr.i("Square", "广场"+" - 大厅 - 推荐 - SquareBannerRequest: " 
					+"返回的焦点图的数据为null或者长度为0!!!");
		}
	}
}
