/*
 * Carries one game's launch settings as an Android Parcelable. It is filled through its setters,
 * and GameFragment.newInstance puts it in the fragment's arguments. There, readArguments reads
 * back url, loadMode, gameFolder, version, gameId, the close-button flag and the star coordinates.
 * writeToParcel and the Parcel constructor must handle the fields in exactly the same order and
 * types, or every later field is read from the wrong bytes.
 */
package com.dalraria.gamelibrary.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class GameInfoData implements Parcelable {
    public String url;
    public int sortOrder;
    public int minVersion;
    public int priority;
    public String gameFolder;
    public int gameId;
    public int version;
    public boolean forceLandscape;
    /**
     * When both starX and starY are non-zero, GameFragment passes them to jsBridge.starGame as the
     * game starts; a zero in either one skips that call.
     */
    public int starX;
    public int starY;
    public boolean hideCloseButton;
    /**
     * 加载模式
     */
    public int loadMode;

    public int getMinVersion() {
        return minVersion;
    }

    public void setMinVersion(int minVersion) {
        this.minVersion = minVersion;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public String getGameFolder() {
        return gameFolder;
    }

    public void setGameFolder(String gameFolder) {
        this.gameFolder = gameFolder;
    }

    public int getSortOrder() {
        return sortOrder;
    }

    public void setSortOrder(int sortOrder) {
        this.sortOrder = sortOrder;
    }


    public int getGameId() {
        return gameId;
    }

    public void setGameId(int gameId) {
        this.gameId = gameId;
    }

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public void setForceLandscape(boolean forceLandscape) {
        this.forceLandscape = forceLandscape;
    }

    public int getStarX() {
        return starX;
    }

    public void setStarX(int starX) {
        this.starX = starX;
    }

    public int getStarY() {
        return starY;
    }

    public void setStarY(int starY) {
        this.starY = starY;
    }

    public int getLoadMode() {
        return loadMode;
    }

    public void setLoadMode(int loadMode) {
        this.loadMode = loadMode;
    }


    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public int describeContents() {
        // 0 means the payload holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Layout is url, sortOrder, minVersion, priority, gameFolder, gameId, version, starX,
        // starY, loadMode, then the two booleans. The constructor below must read the same
        // sequence, so a new field has to be added at the same position in both.
        dest.writeString(this.url);
        dest.writeInt(this.sortOrder);
        dest.writeInt(this.minVersion);
        dest.writeInt(this.priority);
        dest.writeString(this.gameFolder);
        dest.writeInt(this.gameId);
        dest.writeInt(this.version);
        dest.writeInt(this.starX);
        dest.writeInt(this.starY);
        dest.writeInt(this.loadMode);
        // Parcel booleans go as one byte each, 1 for true and 0 for false.
        dest.writeByte(this.forceLandscape ? (byte) 1 : (byte) 0);
        dest.writeByte(this.hideCloseButton ? (byte) 1 : (byte) 0);

    }

    public GameInfoData() {
    }

    /**
     * Reads in the order writeToParcel wrote; any nonzero byte becomes true.
     */
    public GameInfoData(Parcel in) {
        this.url = in.readString();
        this.sortOrder = in.readInt();
        this.minVersion = in.readInt();
        this.priority = in.readInt();
        this.gameFolder = in.readString();
        this.gameId = in.readInt();
        this.version = in.readInt();
        this.starX = in.readInt();
        this.starY = in.readInt();
        this.loadMode = in.readInt();
        this.forceLandscape = in.readByte() != 0;
        this.hideCloseButton = in.readByte() != 0;
    }

    /**
     * Android looks up this static CREATOR to rebuild the object, for example when
     * GameFragment.readArguments calls getParcelable.
     */
    public static final Parcelable.Creator<GameInfoData> CREATOR = new Parcelable.Creator<GameInfoData>() {
        @Override
        public GameInfoData createFromParcel(Parcel source) {
            return new GameInfoData(source);
        }

        @Override
        public GameInfoData[] newArray(int size) {
            return new GameInfoData[size];
        }
    };

    public boolean isHideCloseButton() {
        return hideCloseButton;
    }

    public void setHideCloseButton(boolean hideCloseButton) {
        this.hideCloseButton = hideCloseButton;
    }

    /**
     * 大厅启动游戏时给出的信息，由 GameLauncher 换成 url、gameFolder、loadMode
     */
    public String gameKey;
    /**
     * Like gameKey, these fields are not written by writeToParcel. An instance rebuilt from a
     * Parcel has them null or 0.
     */
    public String zipUrl;
    public int gameType;
    public int fullscreen;
    public int landscape;
    public int hGame;

    public String getGameKey() {
        return gameKey;
    }

    public void setGameKey(String gameKey) {
        this.gameKey = gameKey;
    }

    public String getZipUrl() {
        return zipUrl;
    }

    public void setZipUrl(String zipUrl) {
        this.zipUrl = zipUrl;
    }

    public void setGameType(int gameType) {
        this.gameType = gameType;
    }

    public void setFullscreen(int fullscreen) {
        this.fullscreen = fullscreen;
    }

    public int getLandscape() {
        return landscape;
    }

    public void setLandscape(int landscape) {
        this.landscape = landscape;
    }

    public int getHGame() {
        return hGame;
    }

    public void setHGame(int hGame) {
        this.hGame = hGame;
    }

    public boolean isForceLandscape() {
        return forceLandscape;
    }
}
