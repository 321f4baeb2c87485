/*
 * Host-side hooks for game lifecycle, score and video reward events, each receiving the data
 * object for that event.
 */
package com.dalraria.gamelibrary.common;

/**
 * 游戏事件回调，通过 GameBoxImpl.setGameCallback 设置
 */
public interface GameCallback {
    void onGameStart(GameData gameData);

    void onGameOver(GameData gameData);

    void onGameFinish(GameData gameData);

    void onGameScore(ScoreData scoreData);

    void onVideoPlay(GameData gameData);

    void onVideoReward(RewardData rewardData);
}
