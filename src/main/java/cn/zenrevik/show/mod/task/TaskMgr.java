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
}
