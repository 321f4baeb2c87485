/*
 * Gives MessageCallback empty defaults. Family callbacks, onMessage and onRefreshed are overridden
 * directly. Five contract methods forward unchanged to onRank hooks: onStatus to onRankStatus,
 * onRoomsLoaded to onRankUsers, onRoomsUpdated to onRankRefresh, onAction to onRankUpdate and
 * onCleared to onRankReset.
 */
package cn.zenrevik.show.listener;

import cn.zenrevik.show.base.model.LiveRoom;
import cn.zenrevik.show.base.model.family.FamilyInfo;
import cn.zenrevik.show.base.model.family.FamilyLists;
import cn.zenrevik.show.callback.MessageCallback;

import java.util.List;

public class RankCallbackAdapter implements MessageCallback {
    @Override
    public void onMessage(String name) {

    }

    @Override
    public void onRefreshed(boolean enabled) {

    }

    @Override
    public void onFamilyLoaded(boolean flag, FamilyInfo info, String message, int code) {

    }

    @Override
    public void onFamiliesLoaded(boolean flag, FamilyLists lists, String message) {

    }

    /**
     * Reached from onStatus with flag and message unchanged.
     */
    public void onRankStatus(boolean flag, String message) {

    }

    @Override
    public void onFamilyList(boolean flag, List<FamilyInfo> familyInfo, int count, String message) {

    }

    /**
     * Reached from onRoomsLoaded; onRankRefresh below comes from onRoomsUpdated with the same
     * three arguments.
     */
    public void onRankUsers(boolean flag, List<LiveRoom> users, String message) {

    }

    public void onRankRefresh(boolean flag, List<LiveRoom> users, String message) {

    }

    /**
     * Reached from onAction, not from any of the family or room callbacks.
     */
    public void onRankUpdate(boolean flag, String message) {

    }

    @Override
    public void onFamiliesUpdated(boolean flag, List<FamilyInfo> changed, String message) {

    }

    public void onRankReset(boolean flag, String message) {

    }

    // The contract's names (MessageCallback), handed on to this adapter's names, which the subclasses override.
    @Override
    public void onStatus(boolean flag, String message) {
        // Overriding onStatus without calling super means onRankStatus never fires.
        onRankStatus(flag, message);
    }

    @Override
    public void onRoomsLoaded(boolean flag, List<LiveRoom> users, String message) {
        onRankUsers(flag, users, message);
    }

    @Override
    public void onRoomsUpdated(boolean flag, List<LiveRoom> users, String message) {
        onRankRefresh(flag, users, message);
    }

    @Override
    public void onAction(boolean flag, String message) {
        onRankUpdate(flag, message);
    }

    @Override
    public void onCleared(boolean flag, String message) {
        onRankReset(flag, message);
    }
}
