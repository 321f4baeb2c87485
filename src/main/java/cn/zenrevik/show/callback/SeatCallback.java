/*
 * Declares sixteen callbacks, ten of them with no arguments and three taking a Response2 without a
 * type argument.
 */
package cn.zenrevik.show.callback;

import cn.zenrevik.show.base.model.Response2;
import cn.zenrevik.show.observer.Observer2;

import java.util.ArrayList;

public interface SeatCallback extends Observer2 {
    /**
     * Matches ChatCallback.onLoaded, which ChatCallback's default onApplySingerPhotoFailed also
     * calls.
     */
    void onLoaded();

    void onResponse(Response2 v);

    /**
     * Takes a lone String, like MessageCallback.onMessage.
     */
    void onMessage(String message);

    void onIds(ArrayList<String> ids);

    void onEnabled(boolean isFlag);

    void onRefresh();

    void onSeatResult(Response2 response);

    void onClose();

    void onSeatError(Response2 response);

    void onSeatTaken();

    void onEmpty();

    void onSeatFree();

    void onMute();

    void onUnmute();

    void onLock();

    void onUnlock();
}
