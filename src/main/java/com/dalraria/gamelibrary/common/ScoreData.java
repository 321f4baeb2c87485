package com.dalraria.gamelibrary.common;

/**
 * 游戏得分，isNewRecord 为1时表示刷新了最高分
 */
public class ScoreData extends GameData {
    public int score;
    public int isNewRecord;

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public int getIsNewRecord() {
        return isNewRecord;
    }

    public void setIsNewRecord(int isNewRecord) {
        this.isNewRecord = isNewRecord;
    }
}
