package cn.zenrevik.show.callback;

import org.json.JSONObject;

import cn.zenrevik.show.observer.Observer2;

/**
 * Room chat events (ChatEventDispatcher): onJson a chat message, onJsonUpdated a status message,
 * onJsonReceived a chat error, onJsonLoaded the chat closed, onRequest a chat reset.
 */
public interface JsonCallback extends Observer2 {
    void onRequest();

    void onJson(JSONObject json);

    void onJsonUpdated(JSONObject json);

    void onJsonReceived(JSONObject json);

    void onJsonLoaded(JSONObject json);
}
