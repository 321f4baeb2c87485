/*
 * Builds ShowInfo items for singers from the body's "jsdata" array. ShowInfo's generic fields
 * carry the singer data: nickName goes to subtitle, the picture to name, singerLevel to
 * description, richLevel to tag and roomId to date.
 */
package cn.zenrevik.show.base.model.result;

import cn.zenrevik.show.base.model.ShowInfo;
import cn.zenrevik.show.base.request.BaseResult;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

// 歌手列表
public class SingerInfoListResult extends BaseResult {
    /**
     * The list is created once and only appended to, so each extra parseItems call adds the items
     * again.
     */
    public ArrayList<ShowInfo> singerInfos = new ArrayList<ShowInfo>();

    @Override
    protected void onBody(Object body) throws JSONException {
        if (null == body) {
            return;
        }
        JSONObject json = (JSONObject) body;
        if (null != json) {
            parseItems(json);
        }
    }

    /**
     * Public, so it can be called without onBody, but it does nothing unless isSuccess() is true.
     * A missing jsdata or a non-object element throws JSONException, which is caught and printed
     * here. Items added before the error stay in the list.
     */
    public void parseItems(JSONObject json) {
        try {
            if (isSuccess()) {
                JSONArray itemsArr = json.getJSONArray("jsdata");
                for (int i = 0; i < itemsArr.length(); i++) {
                    JSONObject json2 = itemsArr.getJSONObject(i);
                    ShowInfo info = new ShowInfo();
                    if (json2.has("nickName")) {
                    	info.setSubtitle(json2.optString("nickName"));
                    }
                    // Picture priority is logo, then artpic, then pic. An entry with none of these
                    // leaves name unset.
                    if (json2.has("logo")) {
                    	info.setName(json2.optString("logo"));
                    } else if (json2.has("artpic")) {
                    	info.setName(json2.optString("artpic"));
                    } else if (json2.has("pic")) {
                    	info.setName(json2.optString("pic"));
                    }
                    if (json2.has("singerLevel")) {
                    	info.setDescription(json2.optString("singerLevel"));
                    }
                    if (json2.has("richLevel")) {
                    	info.setTag(json2.optString("richLevel"));
                    }
					if (json2.has("roomId")) {
						info.setDate(json2.optString("roomId"));
					}
                    singerInfos.add(info);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
