/*
 * Declares the chat screen callbacks a chat module drives, each tagged with the owner id of the
 * conversation. The default methods are alternate names, and each forwards its arguments unchanged
 * to one abstract callback. An implementation therefore writes each behavior once and every alias
 * reaches it. The two gift lookups skip the view and ask the RoomManager singleton.
 */
package cn.zenrevik.show.mod.response;

import cn.zenrevik.show.base.chat.ChatMessage;
import cn.zenrevik.show.base.chat.ChatSession;
import cn.zenrevik.show.manager.ModuleLifecycle;

public interface ChatView extends ModuleLifecycle {
    void showChatMessage(ChatSession session, String ownerId);

    void showGiftMessage(ChatMessage msg, String ownerId);

    void showError(String ownerId);

    void showRoomNotice(String peerId, int offset, int count, String ownerId);

    void showUserMessage(String peerId, String ownerId);

    void hideUserMessage(String peerId, String ownerId);

    void hideChatMessage(ChatSession session, String ownerId);

    // Other names the callers use for the same calls

    default void insertChatUser(ChatSession session, String ownerId) {
        // The pairing goes by the code, not the names: insert, update, delete, clear and query
        // aliases land on the show and hide callbacks exactly as written below.
        showChatMessage(session, ownerId);
    }

    default void insertChatMessage(ChatMessage msg, String ownerId) {
        showGiftMessage(msg, ownerId);
    }

    default void updateChatUser(ChatSession session, String ownerId) {
        hideChatMessage(session, ownerId);
    }

    default void deleteChatUser(String peerId, String ownerId) {
        showUserMessage(peerId, ownerId);
    }

    default void clearChatContent(String peerId, String ownerId) {
        hideUserMessage(peerId, ownerId);
    }

    default void queryChatUserList(String ownerId) {
        showError(ownerId);
    }

    default void queryChatContent(String peerId, int offset, int count, String ownerId) {
        showRoomNotice(peerId, offset, count, ownerId);
    }

    default cn.zenrevik.show.base.model.GiftInfo getGiftById(int giftId) {
        return RoomManager.getInstance().getGiftById(giftId);
    }

    default cn.zenrevik.show.base.model.GiftInfo getGiftInfo(int giftId) {
        return RoomManager.getInstance().getGiftById(giftId);
    }
}
