/*
 * Carries the id and name of the game an event refers to, as passed to the GameCallback methods.
 */
package com.dalraria.gamelibrary.common;

/**
 * 回调给宿主的游戏信息
 */
public class GameData {
    public int gameId;
    public String gameName;

    public int getGameId() {
        return gameId;
    }

    public void setGameId(int gameId) {
        this.gameId = gameId;
    }

    public String getGameName() {
        return gameName;
    }

    public void setGameName(String gameName) {
        this.gameName = gameName;
    }
}
