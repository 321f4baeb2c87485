/*
 * Empty implementation of ListLoadCallback: onListLoaded ignores the success flag and users list
 * unless a subclass overrides it.
 */
package cn.zenrevik.show.listener;

import cn.zenrevik.show.base.roomuser.RoomUser;
import cn.zenrevik.show.callback.ListLoadCallback;

import java.util.ArrayList;

public class FollowCallbackAdapter implements ListLoadCallback {
    @Override
    public void onListLoaded(boolean success, ArrayList<RoomUser> users) {

    }
}
