/*
 * Abstract player that also takes part in the module lifecycle and adds one entry point to request
 * playback data by id.
 */
package cn.zenrevik.show.mod.playback;

import cn.zenrevik.show.manager.ModuleLifecycle;
import cn.zenrevik.show.player.PlayerBase;

public abstract class PlayBackBase extends PlayerBase implements ModuleLifecycle {
    public PlayBackBase() {}

    public abstract void requestPlayBack(String id);
}
