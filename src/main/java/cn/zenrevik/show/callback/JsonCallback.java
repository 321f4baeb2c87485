package cn.zenrevik.show.callback;

import org.json.JSONObject;

import cn.zenrevik.show.observer.Observer2;

/**
 * Four methods share the same JSONObject parameter; an implementer must define each one
 * separately.
 */
public interface JsonCallback extends Observer2 {
    void onRequest();

    void onJson(JSONObject json);

    void onJsonUpdated(JSONObject json);

    void onJsonReceived(JSONObject json);

    void onJsonLoaded(JSONObject json);
}
