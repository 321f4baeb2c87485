/*
 * A BaseResult subclass that flattens tag data into SeatLabel objects. For a successful body it
 * walks each element of "data" and each entry of that element's "tagList", producing one label per
 * entry. The labels are appended to a list read through getList.
 */
package cn.zenrevik.show.mod.response;

import cn.zenrevik.show.base.request.BaseResult;
import cn.zenrevik.show.base.roomdetail.SeatLabel;

import java.net.URLDecoder;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TagListParser extends BaseResult {
    /**
     * Labels accumulate across onBody calls because nothing here clears the list.
     */
    private ArrayList<SeatLabel> tags = new ArrayList();

    /**
     * Returns the collected labels.
     */
    public ArrayList<SeatLabel> getList() {
        // Returns the live list, so changes made by the caller also affect this parser's state.
        return this.tags;
    }

    @Override
    protected void onBody(Object object) throws JSONException {
        JSONObject json = (JSONObject) object;
        // When BaseResult reports failure, the body is ignored and the list is left unchanged.
        if (isSuccess()) {
            JSONArray jdata;
            if (json.has("data")) {
                jdata = json.getJSONArray("data");
            } else {
                jdata = null;
            }
            if (jdata != null) {
                for (int i = 0; i < jdata.length(); i++) {
                    // The cast throws ClassCastException when an element of "data" is not a JSON
                    // object.
                    JSONObject jbody = (JSONObject) jdata.get(i);
                    JSONArray jalllabels;
                    if (jbody.has("tagList")) {
                        jalllabels = jbody.getJSONArray("tagList");
                    } else {
                        jalllabels = null;
                    }
                    if (jalllabels != null && jalllabels.length() > 0) {
                        for (int j = 0; j < jalllabels.length(); j++) {
                            JSONObject ssTag = (JSONObject) jalllabels.get(j);
                            // A label is created and added even when neither tagName nor roomType
                            // is present, which leaves its fields at their defaults.
                            SeatLabel tagInfo = new SeatLabel();
                            if (ssTag.has("tagName")) {
                                // Decoded with the platform default charset.
                                tagInfo.setText(URLDecoder.decode(ssTag.optString("tagName")));
                            }
                            if (ssTag.has("roomType")) {
                                tagInfo.setIndex(ssTag.optInt("roomType"));
                            }
                            this.tags.add(tagInfo);
                        }
                    }
                }
            }
        }
    }
}
