/*
 * Public-field holder with no logic; ints left unset stay 0 and strings stay null.
 */
package com.prisatra.sdk.gamesdk.model;

/**
 * 要打开的游戏
 */
public class GameInfo2 {

    public String token;
    public int gameId;
    public int gameType;
    public String url;
    public String webHeadTitle;
}
