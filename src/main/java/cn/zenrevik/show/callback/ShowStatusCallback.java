/*
 * Declares a no-argument onReady, which VideoCallback also declares, and a status callback with a
 * boolean, a String and an int.
 */
package cn.zenrevik.show.callback;

import cn.zenrevik.show.observer.Observer2;

public interface ShowStatusCallback extends Observer2 {
    void onReady();

    void onStatus(boolean loading, String status, int showId);
}
