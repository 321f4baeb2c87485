/*
 * Marks the list valid only when it is non-empty and every object parses through EmptyResult with
 * a success status; the first failing object stops the scan.
 */
package cn.zenrevik.show.base.request;

import cn.zenrevik.show.base.utils.CollectionUtils;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Json集合验证器
 */
public class JsonListValidator extends JsonListHandler {
    private boolean valid;

    @Override
    public boolean isValid() {
        return valid;
    }

    @Override
    protected void onItems(List<JSONObject> jsonObjects) {
        if (CollectionUtils.isEmpty(jsonObjects)) {
            valid = false;
            return;
        }
        try {
            EmptyResult result;
            for (JSONObject object : jsonObjects) {
                result = new EmptyResult();
                // Each object goes through the full BaseResult parse, so an item with status 7
                // also queues the logout check.
                result.parse(object.toString());
                if (!result.isSuccess()) {
                    valid = false;
                    return;
                }
            }
            valid = true;
        } catch (JSONException e) {
            // A malformed item leaves valid at its previous value, which is false on a fresh
            // instance.
            e.printStackTrace();
        }
    }
}
