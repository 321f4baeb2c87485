/*
 * Empty JsonCallback with five no-op methods, one taking no arguments and four taking a
 * JSONObject; a subclass overrides just the ones it uses.
 */
package cn.zenrevik.show.listener;

import cn.zenrevik.show.callback.JsonCallback;

import org.json.JSONObject;

/**
 * JSON回调适配器
 */
public class JsonCallbackAdapter implements JsonCallback {
    @Override
    public void onRequest() {

    }

    @Override
    public void onJson(JSONObject json) {

    }

    @Override
    public void onJsonUpdated(JSONObject json) {

    }

    @Override
    public void onJsonReceived(JSONObject json) {

    }

    @Override
    public void onJsonLoaded(JSONObject json) {

    }
}
