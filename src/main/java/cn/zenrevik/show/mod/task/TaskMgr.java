package cn.zenrevik.show.mod.task;

import cn.zenrevik.show.manager.ModuleLifecycle;

/**
 * Lifecycle module for focus, mission and red dot data; results are delivered through reports and
 * observers, not return values.
 */
public interface TaskMgr extends ModuleLifecycle {

    void loadFocusData();

    void loadMissionData();

    void loadRedDotState();

    boolean isRedDotEnabled(int type);
    
    void dismissRedDot(int type);

    /* Names the callers use. */

    /** After a login: the host gets the user's focus data again. */
    default void refreshInfo() {
        loadFocusData();
    }

    /** After a login: the pay-back red dot is fetched again. */
    default void refreshState() {
        loadRedDotState();
    }

    default boolean isEnabled(int type) {
        return isRedDotEnabled(type);
    }

    /** A mission was completed in the room: the host gets the mission state again. */
    default void refreshTasks() {
        loadMissionData();
    }

    default void updateMissions() {
        loadMissionData();
    }

    default void refreshUserCoin() {
        loadMissionData();
    }
}
