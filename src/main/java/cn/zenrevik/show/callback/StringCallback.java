/*
 * Observer2 listener in which four methods receive a Response2 wrapper, three of them typed as
 * Response2<String>.
 */
package cn.zenrevik.show.callback;

import cn.zenrevik.show.base.model.MusicInfo;
import cn.zenrevik.show.base.model.Response2;
import cn.zenrevik.show.observer.Observer2;

public interface StringCallback extends Observer2 {
    void onInit();

    void onStringChanged(String text);

    void onItemChanged(MusicInfo musicInfo);

    void onLevelChanged(int level);

    void onStringLoaded(Response2<String> res);
    void onStringRemoved(String text);

    void onStringListLoaded(Response2<String> res);
    void onStringUpdated(Response2<String> res);

    /**
     * Takes a raw Response2, so its payload comes back untyped and any cast is unchecked.
     */
    void onRawLoaded(Response2 res);
}
