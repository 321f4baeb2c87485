/*
 * Implements StringCallback with every method shown empty, so a subclass overrides only the events
 * it needs.
 */
package cn.zenrevik.show.listener;

import cn.zenrevik.show.base.model.MusicInfo;
import cn.zenrevik.show.base.model.Response2;
import cn.zenrevik.show.callback.StringCallback;

public class ShareListenerAdapter implements StringCallback {
    @Override
    public void onInit() {
    }

    @Override
    public void onLevelChanged(int level) {
    }

    @Override
    public void onItemChanged(MusicInfo musicInfo) {
    }

    @Override
    public void onStringLoaded(Response2<String> response2) {
    }

    @Override
    public void onStringChanged(String text) {
    }

    @Override
    public void onStringListLoaded(Response2<String> response2) {
    }

    @Override
    public void onStringRemoved(String text) {
    }

    @Override
    public void onStringUpdated(Response2<String> response2) {
    }

    /**
     * Takes the raw Response2 type, so its payload reaches an override unchecked and must be cast.
     * A wrong cast fails only at runtime.
     */
    @Override
    public void onRawLoaded(Response2 response2) {
    }
}
