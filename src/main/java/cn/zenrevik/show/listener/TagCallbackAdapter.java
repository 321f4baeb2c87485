/*
 * Empty DataCallback: chat sessions, and an id's messages with a finished flag, are ignored unless
 * a subclass overrides these methods.
 */
package cn.zenrevik.show.listener;

import cn.zenrevik.show.base.chat.ChatMessage;
import cn.zenrevik.show.base.chat.ChatSession;
import cn.zenrevik.show.callback.DataCallback;

import java.util.ArrayList;

public class TagCallbackAdapter implements DataCallback {
    @Override
    public void onItemsLoaded(ArrayList<ChatSession> items) {

    }

    @Override
    public void onDataLoaded(String id, ArrayList<ChatMessage> data, boolean finished) {

    }
}
