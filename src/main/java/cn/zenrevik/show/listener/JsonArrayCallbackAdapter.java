/*
 * Empty JsonArrayCallback: onJsonArray ignores the array unless a subclass overrides it.
 */
package cn.zenrevik.show.listener;

import cn.zenrevik.show.callback.JsonArrayCallback;

import org.json.JSONArray;

/**
 * 数组回调适配器
 */
public class JsonArrayCallbackAdapter implements JsonArrayCallback {
    @Override
    public void onJsonArray(JSONArray array) {

    }
}
