/*
 * Stand-in for the cmgame mini-game SDK (com.cmcm.cmgame), which is not served. Its game catalogue
 * comes from the vendor's server, which can't be had: the stand-in keeps the settings and callbacks
 * the app gives it and holds no games, so the game list stays empty.
 */
package com.cmcm.cmgame.data;

import com.cmcm.cmgame.gamedata.bean.GameInfo;

import java.util.HashMap;
import java.util.Map;

/** The games of the catalogue by id; empty, since the catalogue server can't be reached. */
public class GameInfoStore {
    private static final Map<String, GameInfo> GAMES = new HashMap<>();

    /** null for an unknown game */
    public static GameInfo getGameInfo(String gameId) {
        return GAMES.get(gameId);
    }
}
