/*
 * Stand-in for the cmgame mini-game SDK (com.cmcm.cmgame), which is not served. Its game catalogue
 * comes from the vendor's server, which can't be had: the stand-in keeps the settings and callbacks
 * the app gives it and holds no games, so the game list stays empty.
 */
package com.cmcm.cmgame;

public interface IGameListReadyCallback {
    void onGameListReady();
}
