/*
 * Receives a list of JSON replies and reports whether they are valid; setItems stores the list
 * before calling onItems.
 */
package cn.zenrevik.show.base.request;

import java.util.List;

import org.json.JSONObject;

/**
 * 处理json 集合
 */
public abstract class JsonListHandler {
    private List<JSONObject> items;

    public void setItems(List<JSONObject> items) {
        this.items = items;
        onItems(items);
    }

    protected abstract void onItems(List<JSONObject> jsonObjects);

    public abstract boolean isValid();
}
