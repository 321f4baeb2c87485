/*
 * Parses a gift-count reply: onBody stores the integer "jnum" field of the JSON body, and
 * logoutIfNeeded returns it as text on success, otherwise null.
 */
package cn.zenrevik.show.ui.chat.gift;

import org.json.JSONException;
import org.json.JSONObject;

import cn.zenrevik.show.base.request.BaseResult;

public class GiftCountData extends BaseResult {
    int giftCount;

    @Override
    protected void onBody(Object body) throws JSONException {
        this.giftCount = ((JSONObject) body).getInt("jnum");
    }

    public String logoutIfNeeded() {
        if (isSuccess()) {
            return String.valueOf(this.giftCount);
        }
        return null;
    }
}
