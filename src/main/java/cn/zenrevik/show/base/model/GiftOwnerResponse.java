/*
 * Parses a gift ownership reply into a list of user ids, taking for each gift the first owner
 * listed under that gift's id in the data object.
 */
package cn.zenrevik.show.base.model;

import cn.zenrevik.show.base.request.BaseResult;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GiftOwnerResponse extends BaseResult {

    /**
     * Stays null when there is no gifts array. Otherwise ids follow gift order and gifts with no
     * owner are skipped, so positions need not match the gifts array.
     */
    public ArrayList<Integer> uids;
     
      @Override
    protected void onBody(Object body) throws JSONException {
    	JSONObject bodyObj = (JSONObject)body;
        JSONArray gifts = bodyObj.optJSONArray("gifts");
        JSONObject data = bodyObj.optJSONObject("data");
        
        if (gifts == null){
            return;
        }
        
        uids = new ArrayList<Integer>();
        for	(int i=0; i< gifts.length(); ++i) {
        	JSONObject gift = gifts.optJSONObject(i);
        	int gid = gift.getInt("gid");
        	
        	// Owners are keyed by the gid as text, e.g. gid 12 looks up data["12"].
        	JSONArray dataItem = data.optJSONArray(String.valueOf(gid));
        	if (dataItem == null) {
                continue;
            }
        	
            // 每个礼物只取第一个拥有者
            for	(int j = 0; j < 1 && j < dataItem.length(); j++) {
                JSONObject owner = dataItem.optJSONObject(j);
                int uid = owner.getInt("uid");
                uids.add(uid);
            }
        }
    }
    
    
    /**
     * The whole text is parsed first, so malformed text throws JSONException before status is set;
     * onBody runs only when isSuccess passes.
     */
    @Override
    public void parse(String text) throws JSONException {
        JSONObject root = new JSONObject(text);
        status = getInt2(root, "stat");
        if (isSuccess()) {
            onBody(root);
        } else {
            handleFailure();
        }
    }
    
}
