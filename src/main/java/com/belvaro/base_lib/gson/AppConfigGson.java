/*
 * Holds three on/off switches stored as ints and exposed as booleans.
 */
package com.belvaro.base_lib.gson;

public class AppConfigGson {

    /**
     * novel : 1
     * live_broadcast : 1
     * game : 1
     */
    private int novel;
    private int live_broadcast;
    private int game;

    /**
     * Returns true only for exactly 1, so 0, 2 or any other value reads as false. Each setter
     * stores the raw int unchanged.
     */
    public boolean getShowNovel() {
        return novel == 1;
    }

    public void setShowNovel(int show_novel) {
        this.novel = show_novel;
    }

    public boolean getLive_broadcast() {
        return live_broadcast == 1;
    }

    public void setLive_broadcast(int live_broadcast) {
        this.live_broadcast = live_broadcast;
    }

    public boolean getGame() {
        return game == 1;
    }

    public void setGame(int game) {
        this.game = game;
    }
}
