/*
 * Reads the level-progress values from a successful reply's "data" object into levelInfo as a
 * StringPair2. If the reply is not a success or has no "data", levelInfo stays null. A "data"
 * value that is not an object throws JSONException to the caller of onBody.
 */
package cn.zenrevik.show.mod.response;

import cn.zenrevik.show.base.model.StringPair2;
import cn.zenrevik.show.base.request.BaseResult;

import org.json.JSONException;
import org.json.JSONObject;

public class UserLevelResponse extends BaseResult {

    public StringPair2 levelInfo;

    public UserLevelResponse() {

    }

    @Override
    protected void onBody(Object obj) throws JSONException {

        JSONObject jObject = (JSONObject) obj;

        if (!this.isSuccess()) {
            return;
        }

        if (jObject.has("data")) {
            JSONObject extraJObject = jObject.getJSONObject("data");
            {
                if (extraJObject != null) {
                    levelInfo = new StringPair2();
                    levelInfo.setFirst(extraJObject.optString("nextLevelNeedExp"));// 升级所需经验
                    levelInfo.setSecond(extraJObject.optString("curExp"));// 当前经验
                }
            }
        }

    }
}
