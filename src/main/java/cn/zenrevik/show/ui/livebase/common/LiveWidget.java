package cn.zenrevik.show.ui.livebase.common;

import cn.zenrevik.show.base.model.LiveUserInfo;
import cn.zenrevik.show.ui.chat.listener.Reloadable;

/**
 * Widget driven by a room id, a user's info and a LiveMode; destroy, onShow and onHide take no
 * arguments.
 */
public interface LiveWidget {
    void setRoomId(String roomId);

    void bindRoom(LiveUserInfo liveUserInfo, LiveMode liveMode);

    String getRoomName();

    LiveMode getLiveMode();

    void destroy();

    void onShow();

    void onHide();

    void setChatCallback(Reloadable reloadable);
}
