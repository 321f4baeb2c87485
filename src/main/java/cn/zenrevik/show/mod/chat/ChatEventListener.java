package cn.zenrevik.show.mod.chat;

import cn.zenrevik.show.base.model.ShowRoomInfo;
import cn.zenrevik.show.base.settings.PaySwitchConfig;
import cn.zenrevik.show.manager.ModuleLifecycle;
import cn.zenrevik.show.manager.Modules;
import cn.zenrevik.show.ui.room.fragment.PubChatFragment;

/**
 * 聊天模块接口
 */
public interface ChatEventListener extends ModuleLifecycle {
    /**
     * Callbacks take the active room and the raw message string; the boolean checks decide whether
     * a message or action is allowed.
     */
    void onRoomEntered(ShowRoomInfo room, String source);

    void onFragmentMessage(PubChatFragment fragment, ShowRoomInfo room, String source);

    boolean canSend(ShowRoomInfo room, String uid, String text);

    boolean canSendWithExtra(ShowRoomInfo room, String uid, String text, String extra);

    boolean isBlocked(String content);

    boolean isBlockedBy(String content, String uid);

    boolean checkPermission(ShowRoomInfo room, String uid, String text);

    void onLeave();

    void onClose();

    /** The room whose chat line is open (null before the first enter). */
    ShowRoomInfo getCurrentRoom();

    /** Whether the enter notice of this room is still to be sent. */
    boolean isFirstEnter();

    void setFirstEnter(boolean firstEnter);

    /* Names the room screens use for the calls above. */

    default void enterRoom(ShowRoomInfo room, String source) {
        onRoomEntered(room, source);
    }

    default void onLeaveRoom() {
        onLeave();
    }

    /** Closes the chat line of the room. */
    default void stop() {
        onLeave();
    }

    default boolean sendMessage(ShowRoomInfo room, String uid, String text) {
        return canSend(room, uid, text);
    }

    default boolean sendGuideMessage(ShowRoomInfo room, String uid, String text) {
        return checkPermission(room, uid, text);
    }

    /** The pay switches of the logged-in user. */
    default PaySwitchConfig getPaySwitch() {
        return Modules.getLiveModule().getPaySwitchConfig();
    }

    /** A page of the current user's fans. */
    default void requestFansList(int pageIndex) {
        Modules.getChatModule().loadHallPage(pageIndex);
    }

    /* Sends by room id: the text goes through the chat line of the room entered last. */

    /** A private message from fromId to the user with chat id toCid. */
    default boolean sendToUser(String roomId, String toCid, String fromId, String text) {
        ShowRoomInfo room = getCurrentRoom();
        return room != null && canSendWithExtra(room, fromId, toCid, text);
    }

    /** A public message addressed to a user ("toId:text"). */
    default boolean sendToUser(String roomId, String toId, String text) {
        ShowRoomInfo room = getCurrentRoom();
        return room != null && canSend(room, toId, text);
    }

    default boolean sendChatMessage(String roomId, String toId, String text) {
        return sendToUser(roomId, toId, text);
    }

    /** A bullet (flying word) over the room's video. */
    default boolean sendMessage(String channelId, String text) {
        return isBlockedBy(text, channelId);
    }
}
