package cn.zenrevik.show.ui.chat.b;

import cn.zenrevik.show.base.request.BaseResult;

import org.json.JSONException;
import org.json.JSONObject;

public class BarrageCount extends BaseResult{


    int count;
    private JSONObject messageJson;

    @Override
    protected void onBody(Object body) throws JSONException {
        // The body must be a JSON object with an integer "jnum", otherwise parsing throws
        // JSONException.
        messageJson = (JSONObject) body;
        count = messageJson.getInt("jnum");
    }

    /**
     * The reply body of the sent barrage, which the chat list shows as the message.
     */
    public JSONObject getMessageJson() {
        return messageJson;
    }

    /**
     * Returns null when the request failed, so callers must check for null.
     */
    public String getCountText(){
        if(isSuccess()){
            return String.valueOf(count);
        }
        return null;
    }
}
