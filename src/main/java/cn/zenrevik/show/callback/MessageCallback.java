/*
 * Declares eleven callbacks delivering FamilyInfo, FamilyLists or LiveRoom data, all but onMessage
 * opening with a boolean and most also carrying a String.
 */
package cn.zenrevik.show.callback;

import cn.zenrevik.show.base.model.LiveRoom;
import cn.zenrevik.show.base.model.family.FamilyInfo;
import cn.zenrevik.show.base.model.family.FamilyLists;
import cn.zenrevik.show.observer.Observer2;

import java.util.List;

public interface MessageCallback extends Observer2 {
    /**
     * Takes only a String, so it does not match the onMessage(boolean, String) of FansCallback and
     * others.
     */
    void onMessage(String data);

    /**
     * onRefreshed(boolean) also appears in RoomListCallback.
     */
    void onRefreshed(boolean isFlag);

    void onFamilyLoaded(boolean isFlag, FamilyInfo familyInfo, String data, int index);

    void onFamiliesLoaded(boolean isFlag, FamilyLists familyLists, String data);

    /**
     * onStatus(boolean, String) also appears in PlayerCallback2 and ProfileCallback.
     */
    void onStatus(boolean isFlag, String data);

    /**
     * The int sits between the list and the String here, while onFamilyLoaded puts it last.
     */
    void onFamilyList(boolean isFlag, List<FamilyInfo> familyInfo, int index, String data);

    void onRoomsLoaded(boolean isFlag, List<LiveRoom> liver, String data);

    void onAction(boolean isFlag, String data);

    void onRoomsUpdated(boolean isFlag, List<LiveRoom> liver, String data);

    void onCleared(boolean isFlag, String data);

    void onFamiliesUpdated(boolean isFlag, List<FamilyInfo> familyInfo, String data);
}
