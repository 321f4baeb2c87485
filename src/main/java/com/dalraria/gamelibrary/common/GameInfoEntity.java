/*
 * Holds one game list entry, with every field kept as a string, including the id, the version and
 * the landscape and fullscreen flags. Callers parse these values where needed, and only the image
 * URL can be changed after creation.
 */
package com.dalraria.gamelibrary.common;

/**
 * 游戏列表中的一项，字段与 games_json 中的一致
 */
public class GameInfoEntity {
    public String gameid;
    public String name;
    public String version;
    public String update;
    public String landscape;
    public String fullscreen;
    public String type;
    public String imgUrl;

    public String getGameid() {
        return gameid;
    }

    public String getName() {
        return name;
    }

    public String getVersion() {
        return version;
    }

    public String getUpdate() {
        return update;
    }

    public String getLandscape() {
        return landscape;
    }

    public String getFullscreen() {
        return fullscreen;
    }

    public String getType() {
        return type;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }
}
