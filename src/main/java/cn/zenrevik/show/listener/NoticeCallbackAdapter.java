/*
 * Empty ListCallback for MusicInfo items: selecting, changing at an index, deselecting and a
 * code-plus-message result all do nothing until a subclass overrides them.
 */
package cn.zenrevik.show.listener;

import cn.zenrevik.show.base.model.MusicInfo;
import cn.zenrevik.show.callback.ListCallback;

public class NoticeCallbackAdapter implements ListCallback {
    @Override
    public void onItemSelected(MusicInfo info) {

    }

    @Override
    public void onItemChanged(MusicInfo info, int index) {

    }

    @Override
    public void onResult(int code, String message) {

    }

    @Override
    public void onItemDeselected(MusicInfo info) {

    }
}
