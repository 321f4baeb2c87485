/*
 * Observer2 listener with one method delivering a success flag and a list of RoomUser.
 */
package cn.zenrevik.show.callback;

import cn.zenrevik.show.base.roomuser.RoomUser;
import cn.zenrevik.show.observer.Observer2;

import java.util.ArrayList;

public interface ListLoadCallback extends Observer2 {
    void onListLoaded(boolean success, ArrayList<RoomUser> users);
}
