package cn.zenrevik.show.mod.chat;

import cn.zenrevik.show.base.model.ShowRoomInfo;
import cn.zenrevik.show.manager.ModuleLifecycle;
import cn.zenrevik.show.ui.room.fragment.PubChatFragment;

/**
 * 聊天模块接口
 */
public interface ChatEventListener extends ModuleLifecycle {
    /**
     * Callbacks take the active room and the raw message string; the boolean checks decide whether
     * a message or action is allowed.
     */
    void onRoomEntered(ShowRoomInfo actRoom, String msgStr);

    void onFragmentMessage(PubChatFragment fragment, ShowRoomInfo actRoom, String msgStr);

    boolean canSend(ShowRoomInfo actRoom, String fromMicUid, String toMicUid);

    boolean canSendWithExtra(ShowRoomInfo actRoom, String fromMicUid, String msgStr, String type);

    boolean isBlocked(String msgStr);

    boolean isBlockedBy(String msgStr, String block);

    boolean checkPermission(ShowRoomInfo actRoom, String fromMicUid, String permission);

    void onLeave();

    void onClose();

}
