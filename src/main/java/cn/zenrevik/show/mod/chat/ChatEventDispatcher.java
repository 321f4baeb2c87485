/*
 * Fans chat, gift, song and room-input events out to observers. Each method wraps a single call on
 * the callback's observer in an anonymous ObserverManager.ObserverCallback and hands it to
 * ObserverManager.notifyObservers with the ObserverType of that audience. The arguments are final
 * so that the anonymous classes can capture them. They reach the observer unchanged. Chat JSON
 * goes to OBSERVER_CHAT_MGR observers typed as JsonCallback, gift lists to OBSERVER_USERINFO as
 * ShowRoomView, song events to OBSERVER_SELECT_SONG as ResultCallback, and room input to
 * OBSERVER_ROOM_INPUT_EVENT as ItemListCallback.
 */
package cn.zenrevik.show.mod.chat;

import cn.zenrevik.show.base.model.LiveUserInfo;
import cn.zenrevik.show.base.model.SongRequest;
import cn.zenrevik.show.base.model.keyvalue.KeyValueHolder;
import cn.zenrevik.show.callback.ItemListCallback;
import cn.zenrevik.show.callback.JsonCallback;
import cn.zenrevik.show.callback.ResultCallback;
import cn.zenrevik.show.callback.ShowRoomView;
import cn.zenrevik.show.observer.ObserverManager;
import cn.zenrevik.show.observer.ObserverType;

import java.util.ArrayList;

import org.json.JSONObject;

public final class ChatEventDispatcher {

    /** 通知聊天观察者 */
    public static void notifyChatMessage(final JSONObject json) {
        // A new chat message reaches each chat-manager observer through onJson. The JSONObject is
        // passed as the same reference, so an observer that changes it changes it for the
        // observers after it.
        ObserverManager.notifyObservers(ObserverType.OBSERVER_CHAT_MGR, new ObserverManager.ObserverCallback<JsonCallback>() {
            @Override
            public void call() {
                observer.onJson(json);
            }
        });
    }

    /** 通知礼物列表 */
    public static void notifyGiftList(final ArrayList<KeyValueHolder> gifts) {
        // The gift list is built by HeartbeatGiftHandler, where each holder's key is a count and
        // its value a gift id. The same ArrayList object is given to setKeyValues.
        ObserverManager.notifyObservers(ObserverType.OBSERVER_USERINFO, new ObserverManager.ObserverCallback<ShowRoomView>() {
            @Override
            public void call() {
                observer.setKeyValues(gifts);
            }
        });
    }

    /** 通知聊天观察者 */
    public static void notifyChatStatus(final JSONObject json) {
        ObserverManager.notifyObservers(ObserverType.OBSERVER_CHAT_MGR, new ObserverManager.ObserverCallback<JsonCallback>() {
            @Override
            public void call() {
                // A status update maps to onJsonUpdated on the chat observers.
                observer.onJsonUpdated(json);
            }
        });
    }

    /** 通知聊天观察者 */
    public static void notifyChatClosed(final JSONObject json) {
        ObserverManager.notifyObservers(ObserverType.OBSERVER_CHAT_MGR, new ObserverManager.ObserverCallback<JsonCallback>() {
            @Override
            public void call() {
                // A close event maps to onJsonLoaded, not to a close-specific callback.
                observer.onJsonLoaded(json);
            }
        });
    }

    /** 通知聊天观察者 */
    public static void notifyChatError(final JSONObject json) {
        ObserverManager.notifyObservers(ObserverType.OBSERVER_CHAT_MGR, new ObserverManager.ObserverCallback<JsonCallback>() {
            @Override
            public void call() {
                // An error maps to onJsonReceived. sendMessage and dispatch use this same route.
                observer.onJsonReceived(json);
            }
        });
    }

    /** 通知聊天观察者 */
    public static void notifyChatReset() {
        // The reset carries no data. ChatRoomJoinHandler sends it once it has written the new chat
        // connection fields into the room's player info, and observers then call onRequest.
        ObserverManager.notifyObservers(ObserverType.OBSERVER_CHAT_MGR, new ObserverManager.ObserverCallback<JsonCallback>() {
            @Override
            public void call() {
                observer.onRequest();
            }
        });
    }

    /** 通知点歌观察者 */
    public static void notifySongChanged(final boolean showPlayIcon, final SongRequest songrequest) {
        ObserverManager.notifyObservers(ObserverType.OBSERVER_SELECT_SONG, new ObserverManager.ObserverCallback<ResultCallback>() {
            @Override
            public void call() {
                // The play-icon flag and the request go to onSingleResult together, in this order.
                observer.onSingleResult(showPlayIcon, songrequest);
            }
        });
    }
    
    /** 通知点歌观察者 */
    public static void notifySelectSong(final JSONObject jsonobj) {
        ObserverManager.notifyObservers(ObserverType.OBSERVER_SELECT_SONG, new ObserverManager.ObserverCallback<ResultCallback>() {
            @Override
            public void call() {
                observer.onJsonResult(jsonobj);
            }
        });
    }
    
    /** 通知房间输入事件观察者 */
    public static void notifyRoomInput(final LiveUserInfo userInfo) {
        ObserverManager.notifyObservers(ObserverType.OBSERVER_ROOM_INPUT_EVENT, new ObserverManager.ObserverCallback<ItemListCallback>() {
            @Override
            public void call() {
                // Room-input observers get the user through onItemUpdated.
                observer.onItemUpdated(userInfo);
            }
        });
    }

    /* Names the room screens use to put a built message (e.g. a system line) into the chat. */
    public static void sendMessage(JSONObject json) {
        // This goes through notifyChatError, so the chat observers see the message as
        // onJsonReceived.
        notifyChatError(json);
    }

    /**
     * This is the same path as sendMessage: chat observers get onJsonReceived with the JSON.
     */
    public static void dispatch(JSONObject json) {
        notifyChatError(json);
    }
}
