package cn.zenrevik.show.mod.response;

import cn.zenrevik.show.base.chat.ChatMessage;
import cn.zenrevik.show.base.chat.ChatSession;
import cn.zenrevik.show.manager.ModuleLifecycle;

/**
 * Callback surface for chat display. Each show method has a matching hide method taking the same
 * arguments.
 */
public interface ChatView extends ModuleLifecycle {
    void showChatMessage(ChatSession session, String content);

    void showGiftMessage(ChatMessage msg, String extra);

    void showError(String error);

    void showRoomNotice(String title, int type, int level, String content);

    void showUserMessage(String feedName, String content);

    void hideUserMessage(String feedName, String content);

    void hideChatMessage(ChatSession session, String content);
}
