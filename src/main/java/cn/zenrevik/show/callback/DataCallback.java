/*
 * Observer2 listener with two methods. onDataLoaded pairs a string key with a ChatMessage list and
 * a trailing flag, and onItemsLoaded takes a ChatSession list.
 */
package cn.zenrevik.show.callback;

import cn.zenrevik.show.base.chat.ChatMessage;
import cn.zenrevik.show.base.chat.ChatSession;
import cn.zenrevik.show.observer.Observer2;

import java.util.ArrayList;

public interface DataCallback extends Observer2 {
    void onDataLoaded(String key, ArrayList<ChatMessage> messages, boolean flag);
    void onItemsLoaded(ArrayList<ChatSession> sessions);
}
